/*
 * Fills the dark circle section from the problem matching the dark circle SkinType. The problem's
 * index string selects both the illustration and which of four radio buttons is checked. The
 * shared helpers then set the level badge and the advice lines. With no matching problem the
 * holder is left unchanged.
 */
package ai.syrezo.duling.module.skin.setting;

import ai.syrezo.duling.R;
import ai.syrezo.duling.constant.SkinType;
import ai.syrezo.duling.entity.ProblemsEntity;
import ai.syrezo.duling.entity.SkinReportEntity;
import ai.syrezo.duling.util.PubFuncUtil;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;

public class ReportDarkCircleSetting implements IReportItemSetting {

    /**
     * These are the index codes read from the problem: "0" means no dark circle, and "1" to "4"
     * each select one type image and its radio button.
     */
    public static final String DARK_CIRCLE_INDEX_0 = "0";
    public static final String DARK_CIRCLE_INDEX_1 = "1";
    public static final String DARK_CIRCLE_INDEX_2 = "2";
    public static final String DARK_CIRCLE_INDEX_3 = "3";
    public static final String DARK_CIRCLE_INDEX_4 = "4";

    @Override
    public void settingContent(@NonNull BaseViewHolder holder, SkinReportEntity entity) {
        ProblemsEntity problem = findProblemEntity(entity, SkinType.TYPE_DARK_CIRCLE);
        if (problem == null) {
            return;
        }

        PubFuncUtil.settingShowGroupTitleIfNeed(holder, problem);
        holder.setText(R.id.tv_title, problem.getPartName());
        // Taps on the help icon go to the adapter's item child click listener rather than being
        // handled here.
        holder.addOnClickListener(R.id.iv_help);
        RadioGroup indexGroup = holder.getView(R.id.rg_indexContainer);
        RadioButton dcColor = holder.getView(R.id.rb_dc_color);
        RadioButton dcBlood = holder.getView(R.id.rb_dc_blood);
        RadioButton dcShadow = holder.getView(R.id.rb_dc_shadow);
        RadioButton dcBlend = holder.getView(R.id.rb_dc_blend);

        // All four buttons are enabled first, because a reused holder may still have them disabled
        // from an item with index "0".
        dcColor.setEnabled(true);
        dcBlood.setEnabled(true);
        dcShadow.setEnabled(true);
        dcBlend.setEnabled(true);

        // Index "0" shows the no-dark-circle image and disables all four buttons.
        if (DARK_CIRCLE_INDEX_0.equalsIgnoreCase(problem.getIndex())) {
            holder.setImageResource(R.id.iv_darkCircleType, R.drawable.img_dc_none);
            dcColor.setEnabled(false);
            dcBlood.setEnabled(false);
            dcShadow.setEnabled(false);
            dcBlend.setEnabled(false);
        } else if(DARK_CIRCLE_INDEX_1.equalsIgnoreCase(problem.getIndex())) {
            holder.setImageResource(R.id.iv_darkCircleType, R.drawable.img_dc_color);
            indexGroup.check(R.id.rb_dc_color);
        } else if(DARK_CIRCLE_INDEX_2.equalsIgnoreCase(problem.getIndex())) {
            holder.setImageResource(R.id.iv_darkCircleType, R.drawable.img_dc_blood);
            indexGroup.check(R.id.rb_dc_blood);
        } else if(DARK_CIRCLE_INDEX_3.equalsIgnoreCase(problem.getIndex())) {
            holder.setImageResource(R.id.iv_darkCircleType, R.drawable.img_dc_shadow);
            indexGroup.check(R.id.rb_dc_shadow);
        } else if(DARK_CIRCLE_INDEX_4.equalsIgnoreCase(problem.getIndex())) {
            holder.setImageResource(R.id.iv_darkCircleType, R.drawable.img_dc_blend);
            indexGroup.check(R.id.rb_dc_blend);
        }

        // 等级
        settingReportLevel(holder, problem);

        // 建议
        settingProposalContent(holder, problem.getProposal());
    }
}
