/*
 * Fills the blackhead section from the problem whose part type matches the blackhead SkinType, and
 * leaves the holder untouched if there is none. Otherwise it sets the group title, heading, count,
 * degree text, proposal label and action button, hides the help icon, and wires the jump to the
 * blackhead tab of the detection image.
 */
package ai.syrezo.duling.module.skin.setting;

import ai.syrezo.duling.R;
import ai.syrezo.duling.constant.NaviJiancetuTab;
import ai.syrezo.duling.constant.SkinType;
import ai.syrezo.duling.entity.ProblemsEntity;
import ai.syrezo.duling.entity.SkinReportEntity;
import ai.syrezo.duling.util.PubFuncUtil;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;

public class ReportBlackHeadSetting implements IReportItemSetting {

    @Override
    public void settingContent(@NonNull BaseViewHolder holder, SkinReportEntity entity) {
        ProblemsEntity problem = findProblemEntity(entity, SkinType.TYPE_BLACK_HEAD);
        if (problem == null) {
            return;
        }

        PubFuncUtil.settingShowGroupTitleIfNeed(holder, problem);
        holder.setText(R.id.tv_title, problem.getPartName());
        holder.setVisible(R.id.iv_help, false);

        // 黑头数量
        holder.setText(R.id.tv_bhCount, String.valueOf(problem.getCount()));

        // 黑头程度
        holder.setText(R.id.tv_bhLevel, problem.getTypeName());

        // 建议
        settingProposal(holder, problem.getProposal());
        // The label reuses typeName, the same text shown as the degree above.
        holder.setText(R.id.tv_proposalLabel, problem.getTypeName());

        // 干预操作按钮
        PubFuncUtil.setReportActionButtonIfNeed(holder, problem.getMore());

        PubFuncUtil.settingNaviJiancetu2(holder, NaviJiancetuTab.TYPE_HEITOU, problem.getDetect());
    }
}
