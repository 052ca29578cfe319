/*
 * Fills the pore card of a skin report row. settingContent finds the pore problem entry and exits
 * if there is none. It then sets the title, hides the help icon and picks a level illustration by
 * sex. Next it shows up to three named category scores, each drawn on a three-band segmented bar
 * by showScoreNameAndValue and showLevelSegments. Last it fills the proposal text and label, the
 * action button and the detect-image navigation for the pore tab.
 */
package ai.syrezo.duling.module.skin.setting;

import ai.syrezo.duling.R;
import ai.syrezo.duling.constant.NaviJiancetuTab;
import ai.syrezo.duling.constant.SkinType;
import ai.syrezo.duling.entity.CategoryScoresEntity;
import ai.syrezo.duling.entity.ProblemsEntity;
import ai.syrezo.duling.entity.SkinReportEntity;
import ai.syrezo.duling.util.PubFuncUtil;
import ai.syrezo.duling.widget.segmentbar.SampleSegmentedBarView;
import ai.syrezo.duling.widget.segmentbar.Segment;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReportPoreSetting implements IReportItemSetting {

    /**
     * A null container does nothing; a null entity hides the whole container. The bar is looked up
     * inside the container rather than through helper, because each of the three score containers
     * holds its own view with the same sbv_level id.
     */
    private void showScoreNameAndValue(@NonNull BaseViewHolder helper, View container, CategoryScoresEntity entity, int textId) {
        if (container == null) {
            return;
        }
        if (entity == null) {
            container.setVisibility(View.GONE);
        } else {
            TextView tv = container.findViewById(textId);
            if (tv != null) {
                tv.setText(entity.getClsName());
            }
            SampleSegmentedBarView segmentedBarView = container.findViewById(R.id.sbv_level);
            showLevelSegments(helper, segmentedBarView, entity.getScore());
        }
    }

    /**
     * Rebuilds the three bands on every call, so a rebound view gets a fresh list. The bands are
     * none, light and middle, spaced evenly across 0 to 100, for example a score of 50 lands in
     * the light band. Description text under the bar is turned off.
     */
    void showLevelSegments(@NonNull BaseViewHolder helper, SampleSegmentedBarView segmentedBarView, float score) {
        if (segmentedBarView == null) {
            return;
        }
        ArrayList<Segment> segments = new ArrayList<>();
        segments.add(new Segment(0f, 33.33f, getString(segmentedBarView.getContext(), R.string.label_level_none), Color.parseColor("#FFDCE9")));
        segments.add(new Segment(33.33f, 66.66f, getString(segmentedBarView.getContext(), R.string.label_level_light), Color.parseColor("#FFBAD2")));
        segments.add(new Segment(66.6f, 100f, getString(segmentedBarView.getContext(), R.string.label_level_middle), Color.parseColor("#FE97BB")));
        segmentedBarView.setShowDescriptionText(false);
        segmentedBarView.setSegments(segments);
        segmentedBarView.setValue(score, false);
    }

    @Override
    public void settingContent(@NonNull BaseViewHolder helper, SkinReportEntity item) {
        // Each list has three drawables, indexed by the clamped level 0 to 2 below.
        final List<Integer> maleResList = Arrays.asList(R.drawable.rpt_maokong_0_male, R.drawable.rpt_maokong_1_male, R.drawable.rpt_maokong_2_male);
        final List<Integer> femaleResList = Arrays.asList(R.drawable.rpt_maokong_0_female, R.drawable.rpt_maokong_1_female, R.drawable.rpt_maokong_2_female);
        // Without a pore entry nothing on the row is changed.
        ProblemsEntity proplemsEntity = findProblemEntity(item, SkinType.TYPE_PORE);
        if (proplemsEntity == null) {
            return;
        }
        PubFuncUtil.settingShowGroupTitleIfNeed(helper, proplemsEntity);

        //皮肤质量------组-标题
        helper.setText(R.id.tv_title, proplemsEntity.getPartName());
        helper.setVisible(R.id.iv_help, false);

        // The type is shifted down by one and clamped to 0 to 2, so "1" gives 0, "3" gives 2, "5"
        // gives 2 and "0" gives -1, which becomes 0.
        int level = PubFuncUtil.parseInt(proplemsEntity.getType()) - 1;
        if (level < 0) {
            level = 0;
        }
        if (level > 2) {
            level = 2;
        }
        // A sex value of 1 selects the male images; any other value selects the female ones.
        helper.setImageResource(R.id.iv_maokong_level_model, item.getSex() == 1 ? maleResList.get(level) : femaleResList.get(level));

        //皮肤质量-各级别评分
        View view1 = helper.getView(R.id.ll_maokong_score_1);
        View view2 = helper.getView(R.id.ll_maokong_score_2);
        View view3 = helper.getView(R.id.ll_maokong_score_3);
        List<CategoryScoresEntity> categoryScores = proplemsEntity.getCategoryScore();
        // Only the first three entries are shown, entry i going to container i+1. Further entries
        // are ignored, and containers beyond the list length are left as they are.
        if (categoryScores != null && categoryScores.size() > 0) {
            for (int i = 0; i < categoryScores.size(); i++) {
                CategoryScoresEntity t = categoryScores.get(i);
                if (i == 0) {
                    showScoreNameAndValue(helper, view1, t, R.id.tv_maokong_label_1);
                } else if (i == 1) {
                    showScoreNameAndValue(helper, view2, t, R.id.tv_maokong_label_2);
                } else if (i == 2) {
                    showScoreNameAndValue(helper, view3, t, R.id.tv_maokong_label_3);
                }
            }
        }

        //皮肤质量-改善意见
        settingProposal(helper, proplemsEntity.getProposal());
        helper.setText(R.id.tv_proposalLabel, proplemsEntity.getTypeName());

        PubFuncUtil.setReportActionButtonIfNeed(helper, proplemsEntity.getMore());

        // Links the card to the detect images under the pore tab.
        PubFuncUtil.settingNaviJiancetu2(helper, NaviJiancetuTab.TYPE_MAOKONG, proplemsEntity.getDetect());
    }
}
