/*
 * Fills the pockmark section from the matching problem: group title, heading, advice lines, level
 * badge and action button. It then sets a model image by sex and draws the problem's points on it.
 * Nothing is bound when no problem matches.
 */
package ai.syrezo.duling.module.skin.setting;

import ai.syrezo.duling.R;
import ai.syrezo.duling.constant.SkinType;
import ai.syrezo.duling.entity.ProblemsEntity;
import ai.syrezo.duling.entity.SkinReportEntity;
import ai.syrezo.duling.module.skin.view.PointImageView;
import ai.syrezo.duling.util.PubFuncUtil;

import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;

public class ReportPockmarkSetting implements IReportItemSetting {

    @Override
    public void settingContent(@NonNull BaseViewHolder holder, SkinReportEntity entity) {
        ProblemsEntity problem = findProblemEntity(entity, SkinType.TYPE_POCKMARK);
        if (problem == null) {
            return;
        }

        PubFuncUtil.settingShowGroupTitleIfNeed(holder, problem);
        holder.setText(R.id.tv_title, problem.getPartName());
        holder.setVisible(R.id.iv_help, false);

        // 建议
        settingProposalContent(holder, problem.getProposal());

        // 问题等级
        settingReportLevel(holder, problem);

        // 干预操作按钮
        PubFuncUtil.setReportActionButtonIfNeed(holder, problem.getMore());

        PointImageView pointImageView = holder.getView(R.id.iv_pointImageView);
        // Only sex 1 selects the male model.
        if(entity.getSex() == 1) {
            pointImageView.setImageResource(R.drawable.img_cartoon_model_male);
        } else {
            pointImageView.setImageResource(R.drawable.img_cartoon_model_female);
        }

        // A null or empty point list hides the image. Visibility is set in both branches, so a
        // reused holder shows the image again once points are present.
        if(problem.getPoints() == null || problem.getPoints().size() == 0) {
            pointImageView.setVisibility(View.GONE);
        } else {
            pointImageView.setVisibility(View.VISIBLE);
            pointImageView.setData(problem.getPoints());
        }
    }
}
