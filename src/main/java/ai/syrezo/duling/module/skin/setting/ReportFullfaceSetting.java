/*
 * Fills the full-face section. It sets five rows, for wrinkles, dark circles, spots, pores and
 * blackheads, each with a name and a problem name, plus a model image chosen by sex and the
 * sharpness tips. The rows are read from the fullface data of the matching problem, and the jump
 * to the detection image is wired only when that problem exists.
 */
package ai.syrezo.duling.module.skin.setting;

import ai.syrezo.duling.R;
import ai.syrezo.duling.constant.NaviJiancetuTab;
import ai.syrezo.duling.constant.SkinType;
import ai.syrezo.duling.entity.FullfaceEntity;
import ai.syrezo.duling.entity.ProblemsEntity;
import ai.syrezo.duling.entity.SkinReportEntity;
import ai.syrezo.duling.util.PubFuncUtil;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;

public class ReportFullfaceSetting implements IReportItemSetting {

    /**
     * Each row is an included layout sharing the child ids tv_fullface_item_name and
     * tv_fullface_item_value, so one lookup serves all five; a missing row or child is skipped.
     */
    private void setFaceItemValue(@NonNull BaseViewHolder holder, Integer viewIdBase, String itemName, String itemValue) {
        View tmpView = holder.getView(viewIdBase);
        if(tmpView == null) {
            return;
        }
        TextView tvName = tmpView.findViewById(R.id.tv_fullface_item_name);
        if(tvName != null) {
            tvName.setText(itemName);
        }

        TextView tvValue = tmpView.findViewById(R.id.tv_fullface_item_value);
        if(tvValue != null) {
            tvValue.setText(itemValue);
        }
    }

    @Override
    public void settingContent(@NonNull BaseViewHolder holder, SkinReportEntity entity) {
        ProblemsEntity problem = findProblemEntity(entity, SkinType.TYPE_FULLFACE);

        // Without a problem or its fullface data, the rows keep their names but get empty values,
        // so a reused holder shows no earlier item's results.
        if (problem == null || problem.getFullface() == null) {
            setFaceItemValue(holder, R.id.layout_ff_item_zhouwen, "皱纹", "");
            setFaceItemValue(holder, R.id.layout_ff_item_heiyanquan, "黑眼圈", "");
            setFaceItemValue(holder, R.id.layout_ff_item_seban, "色斑", "");
            setFaceItemValue(holder, R.id.layout_ff_item_maokong, "毛孔", "");
            setFaceItemValue(holder, R.id.layout_ff_item_heitou, "黑头", "");
        } else {
            FullfaceEntity fullface = problem.getFullface();
            setFaceItemValue(holder, R.id.layout_ff_item_zhouwen, "皱纹", fullface.getZhouwenProblemName());
            setFaceItemValue(holder, R.id.layout_ff_item_heiyanquan, "黑眼圈", fullface.getHeiyanquanProblemName());
            setFaceItemValue(holder, R.id.layout_ff_item_seban, "色斑", fullface.getSebanProblemName());
            setFaceItemValue(holder, R.id.layout_ff_item_maokong, "毛孔", fullface.getMaokongProblemName());
            setFaceItemValue(holder, R.id.layout_ff_item_heitou, "黑头", fullface.getHeitouProblemName());
        }

        ImageView ivModelView = holder.getView(R.id.iv_fullface_model_view);
        // The model image is set even when no problem was found; only sex 1 picks the male image.
        if(entity.getSex() == 1) {
            // 男
            ivModelView.setImageResource(R.drawable.ic_rpt_fullface_male);
        } else {
            // 女
            ivModelView.setImageResource(R.drawable.ic_rpt_fullface_female);
        }

        // 清晰度
        PubFuncUtil.setReportSharpnessTipsIfNeed(holder, entity.getSharpness());
        // 设置去检测图按钮的事件
        if (problem != null) {
            // A problem with null fullface data still gets this button wired, although its rows
            // were left blank.
            PubFuncUtil.settingGotoFullface(holder, NaviJiancetuTab.TYPE_FULLFACE, problem.getDetect());
        }
    }
}
