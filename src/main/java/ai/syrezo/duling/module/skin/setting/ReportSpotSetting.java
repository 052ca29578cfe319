/*
 * Fills the spot section of a skin report from the spot problem entry. It picks a sex-specific
 * template image by level and shows the proposal, the type name and a summed count. It then draws
 * a three-band level bar and sets up the action and detection-image navigation. The shared
 * interface methods forward to ReportItemSettingDefaults with this instance, so the callbacks
 * there reach this class's versions.
 */
package ai.syrezo.duling.module.skin.setting;

import ai.syrezo.duling.R;
import ai.syrezo.duling.constant.NaviJiancetuTab;
import ai.syrezo.duling.constant.SkinType;
import ai.syrezo.duling.entity.PartResultsEntity;
import ai.syrezo.duling.entity.ProblemsEntity;
import ai.syrezo.duling.entity.ProposalEntity;
import ai.syrezo.duling.entity.SkinReportEntity;
import ai.syrezo.duling.util.PubFuncUtil;
import ai.syrezo.duling.widget.segmentbar.SampleSegmentedBarView;
import ai.syrezo.duling.widget.segmentbar.Segment;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReportSpotSetting implements IReportItemSetting {


    /**
     * Draws its own three-band bar on a SampleSegmentedBarView instead of the default four-band
     * bar, with none, light and middle labels and the description text turned off. The score is
     * widened to float for setValue.
     */
    void settingLevelBar(@NonNull BaseViewHolder helper, ProblemsEntity item) {
        SampleSegmentedBarView segmentedBarView = helper.getView(R.id.sbv_level);
        ArrayList<Segment> segments = new ArrayList<>();

        segments.add(new  Segment( 0f, 33.33f, getString(segmentedBarView.getContext(), R.string.label_level_none),
                Color.parseColor("#FFDCE9")));
        segments.add(new  Segment( 33.33f, 66.66f, getString(segmentedBarView.getContext(), R.string.label_level_light),
                Color.parseColor("#FFBAD2")));
        segments.add(new  Segment( 66.6f, 100f, getString(segmentedBarView.getContext(), R.string.label_level_middle),
                Color.parseColor("#FE97BB")));

        // 不显示文字
        segmentedBarView.setShowDescriptionText(false);
        segmentedBarView.setSegments(segments);
        segmentedBarView.setValue(item.getScore() * 1.0f, false);
    }

    @Override
    public void settingContent(@NonNull BaseViewHolder helper, SkinReportEntity item) {

        // Without a spot problem in the report, nothing in the holder is changed.
        ProblemsEntity problemsEntity = findProblemEntity(item, SkinType.TYPE_SKIN_SPOT);
        if (problemsEntity == null) return;

        PubFuncUtil.settingShowGroupTitleIfNeed(helper, problemsEntity);

        helper.setText(R.id.tv_title, problemsEntity.getPartName());

        helper.setVisible(R.id.iv_help, false);

        List<Integer> ic_ban_level_model_male = Arrays.asList(R.drawable.rpt_ban_problem_0_male,
                R.drawable.rpt_ban_problem_1_male,
                R.drawable.rpt_ban_problem_2_male);

        List<Integer> ic_ban_level_model_female = Arrays.asList(R.drawable.rpt_ban_problem_0_female,
                R.drawable.rpt_ban_problem_1_female,
                R.drawable.rpt_ban_problem_2_female);

        // Turns the type into a zero-based index clamped to 0..2. This index picks the male list
        // when sex is 1 and the female list for any other value. For example, type "2" gives index
        // 1, and type "5" gives 4, which is clamped to 2.
        int level = PubFuncUtil.parseInt(problemsEntity.getType()) - 1;
        if (level < 0) {
            level = 0;
        }

        if (level > 2) {
            level = 2;
        }

        // 设置雀斑模板
        helper.setImageResource(R.id.iv_ban_level_model,
                item.getSex() == 1 ? ic_ban_level_model_male.get(level) : ic_ban_level_model_female.get(level));

        ProposalEntity proposal = problemsEntity.getProposal();
        // Goes through this object's settingProposal so the defaults call back into this class.
        settingProposal(helper, proposal);

        helper.setText(R.id.tv_proposalLabel, problemsEntity.getTypeName());

        // The displayed count is the sum of the two counts; for example, 3 and 2 show as "5".
        helper.setText(R.id.tv_ban_count_value, String.valueOf(problemsEntity.getCount() + problemsEntity.getZhiCount()));

        // 设置等级条
        settingLevelBar(helper, problemsEntity);

        PubFuncUtil.setReportActionButtonIfNeed(helper, problemsEntity.getMore());

        // 设置跳转检测图
        PubFuncUtil.settingNaviJiancetu2(helper, NaviJiancetuTab.TYPE_BAN, problemsEntity.getDetect());
    }

    /**
     * The interface methods from here down carry no spot-specific logic and simply forward to the
     * defaults, passing this.
     */
    @Override
    public PartResultsEntity findPartResultEntity(SkinReportEntity item, SkinType type) {
        return ReportItemSettingDefaults.findPartResultEntity(this, item, type);
    }

    @Override
    public ProblemsEntity findProblemEntity(SkinReportEntity item, SkinType type) {
        return ReportItemSettingDefaults.findProblemEntity(this, item, type);
    }

    @Override
    public String getString(Context context, @StringRes int resId) {
        return ReportItemSettingDefaults.getString(this, context, resId);
    }

    @Override
    public void settingProposal(@NonNull BaseViewHolder helper, ProposalEntity item) {
        ReportItemSettingDefaults.settingProposal(this, helper, item);
    }

    @Override
    public void settingProposalContent(@NonNull BaseViewHolder helper, ProposalEntity item) {
        ReportItemSettingDefaults.settingProposalContent(this, helper, item);
    }

    @Override
    public void settingReportLevel(@NonNull BaseViewHolder helper, PartResultsEntity item) {
        ReportItemSettingDefaults.settingReportLevel(this, helper, item);
    }

    @Override
    public void settingReportLevel(@NonNull BaseViewHolder helper, ProblemsEntity item) {
        ReportItemSettingDefaults.settingReportLevel(this, helper, item);
    }
}
