/*
 * Fills the sensitivity card of a skin report row. It finds the sensitive part result and exits if
 * there is none, then sets the title and hides the help icon. It picks a level illustration by sex
 * from the result's type, hides the level title and lets settingReportLevel draw the level. Last
 * it fills the proposal, its label, the action button and the detect-image navigation for the
 * sensitivity tab.
 */
package ai.syrezo.duling.module.skin.setting;

import ai.syrezo.duling.R;
import ai.syrezo.duling.constant.NaviJiancetuTab;
import ai.syrezo.duling.constant.SkinType;
import ai.syrezo.duling.entity.PartResultsEntity;
import ai.syrezo.duling.entity.SkinReportEntity;
import ai.syrezo.duling.util.PubFuncUtil;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.Arrays;
import java.util.List;

public class ReportSensitiveSetting implements IReportItemSetting {

    @Override
    public void settingContent(@NonNull BaseViewHolder helper, SkinReportEntity item) {
        final List<Integer> maleResList = Arrays.asList(R.drawable.rpt_naishouxing_0_male, R.drawable.rpt_naishouxing_1_male, R.drawable.rpt_naishouxing_2_male);
        final List<Integer> femaleResList = Arrays.asList(R.drawable.rpt_naishouxing_0_female, R.drawable.rpt_naishouxing_1_female, R.drawable.rpt_naishouxing_2_female);

        PartResultsEntity partResultsEntity = findPartResultEntity(item, SkinType.TYPE_SENSITIVE);
        if (partResultsEntity == null) {
            return;
        }
        //皮肤质量------组-标题
        helper.setText(R.id.tv_title, partResultsEntity.getPartName());
        helper.setVisible(R.id.iv_help, false);

        // Unlike the pore card, the type is used without shifting, then clamped to 0 to 2: "0"
        // gives 0, "2" gives 2 and "4" gives 2.
        int level = PubFuncUtil.parseInt(partResultsEntity.getType());
        if (level < 0) {
            level = 0;
        }
        if (level > 2) {
            level = 2;
        }
        helper.setImageResource(R.id.iv_naishouxing_level_model, item.getSex() == 1 ? maleResList.get(level) : femaleResList.get(level));

        //皮肤质量-各级别评分
        TextView levelTitle = helper.getView(R.id.sbv_level_title);
        if (levelTitle != null) {
            levelTitle.setVisibility(View.GONE);
        }
        settingReportLevel(helper, partResultsEntity);

        //皮肤质量-改善意见
        settingProposal(helper, partResultsEntity.getProposal());
        helper.setText(R.id.tv_proposalLabel, partResultsEntity.getTypeName());

        PubFuncUtil.setReportActionButtonIfNeed(helper, partResultsEntity.getMore());

        PubFuncUtil.settingNaviJiancetu2(helper, NaviJiancetuTab.TYPE_NAISHOUXING, partResultsEntity.getDetect());
    }
}
