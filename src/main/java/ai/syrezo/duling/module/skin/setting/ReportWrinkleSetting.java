/*
 * Fills the wrinkle section of a skin report from the wrinkle problem entry. It sets a
 * sex-specific model image and passes the holder and entry to the wrinkle column chart. It then
 * shows the proposal and type name, the action button and navigation to the wrinkle detection
 * image. The shared interface methods forward to ReportItemSettingDefaults with this instance.
 */
package ai.syrezo.duling.module.skin.setting;

import ai.syrezo.duling.R;
import ai.syrezo.duling.constant.NaviJiancetuTab;
import ai.syrezo.duling.constant.SkinType;
import ai.syrezo.duling.entity.PartResultsEntity;
import ai.syrezo.duling.entity.ProblemsEntity;
import ai.syrezo.duling.entity.ProposalEntity;
import ai.syrezo.duling.entity.SkinReportEntity;
import ai.syrezo.duling.module.skin.view.ZhouwenColumnarChart;
import ai.syrezo.duling.util.PubFuncUtil;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.chad.library.adapter.base.BaseViewHolder;

public class ReportWrinkleSetting implements IReportItemSetting {

    @Override
    public void settingContent(@NonNull BaseViewHolder helper, SkinReportEntity item) {

        // Without a wrinkle problem, the method returns before touching any view.
        ProblemsEntity problemsEntity = findProblemEntity(item, SkinType.TYPE_WRINKLE);
        if (problemsEntity == null) return;

        PubFuncUtil.settingShowGroupTitleIfNeed(helper, problemsEntity);

        helper.setText(R.id.tv_title, problemsEntity.getPartName());

        helper.setVisible(R.id.iv_help, false);

        // 设置皱纹模型
        ImageView imageView = helper.getView(R.id.iv_zhouwen_model_image);
        // Only sex code 1 selects the male model; any other value, including 0, shows the female
        // one.
        if (item.getSex() == 1) {
            imageView.setImageResource(R.drawable.ic_rpt_zhouwen_male);
        } else {
            imageView.setImageResource(R.drawable.ic_rpt_zhouwen_female);
        }

        ZhouwenColumnarChart zhouwenColumnarChart = helper.getView(R.id.skin_columnarChart_zhouwen);
        // The chart receives the whole holder as well as the entry, so it can write into views
        // beyond itself.
        zhouwenColumnarChart.setDataForZhouwen( helper, problemsEntity);

        ProposalEntity proposal = problemsEntity.getProposal();
        settingProposal(helper, proposal);

        helper.setText(R.id.tv_proposalLabel, problemsEntity.getTypeName());

        PubFuncUtil.setReportActionButtonIfNeed(helper, problemsEntity.getMore());

        // 设置跳转检测图
        PubFuncUtil.settingNaviJiancetu2(helper, NaviJiancetuTab.TYPE_ZHOUWEN, problemsEntity.getDetect());
    }

    /**
     * The interface methods from here on forward to the defaults, passing this.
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
