/*
 * Fills the smoothness card of a report row. It finds the smoothness part result and exits if
 * there is none, then sets the title and hides the help icon. All four fruit buttons are first
 * reset to their plain icon and light text. Only the button whose code matches the result's type,
 * "0" to "3", then gets its active icon and bold text. This reset-then-highlight order keeps an
 * earlier highlight from staying on when the same views are filled again. It ends with the
 * proposal label, proposal and action button.
 */
package ai.syrezo.duling.module.skin.setting;

import ai.syrezo.duling.R;
import ai.syrezo.duling.constant.SkinType;
import ai.syrezo.duling.entity.PartResultsEntity;
import ai.syrezo.duling.entity.SkinReportEntity;
import ai.syrezo.duling.util.PubFuncUtil;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.dxjia.library.ImageTextButton;

public class ReportSmoothnessSetting implements IReportItemSetting {
    public static final String SMOOTHNESS_TYPE_0 = "0";
    public static final String SMOOTHNESS_TYPE_1 = "1";
    public static final String SMOOTHNESS_TYPE_2 = "2";
    public static final String SMOOTHNESS_TYPE_3 = "3";

    //皮肤光滑度------组渲染
    @Override
    public void settingContent(@NonNull BaseViewHolder helper, SkinReportEntity item) {
        PartResultsEntity partResultsEntity = findPartResultEntity(item, SkinType.TYPE_SMOOTHNESS);
        if (partResultsEntity == null) {
            return;
        }

        //皮肤质量------组-标题
        helper.setText(R.id.tv_title, partResultsEntity.getPartName());
        helper.setVisible(R.id.iv_help, false);

        // Each button is reset to the inactive look before any is activated. The colour is always
        // resolved through itb_cherry's context, which all four buttons share in this row.
        ImageTextButton itb_cherry = helper.getView(R.id.itb_cherry);
        itb_cherry.setIcon(R.drawable.ic_cherry);
        itb_cherry.getButtonTextView().setTextColor(ContextCompat.getColor(itb_cherry.getContext(), R.color.colorTextLight2));

        ImageTextButton itb_nectarine = helper.getView(R.id.itb_nectarine);
        itb_nectarine.setIcon(R.drawable.ic_nectarine);
        itb_nectarine.getButtonTextView().setTextColor(ContextCompat.getColor(itb_cherry.getContext(), R.color.colorTextLight2));

        ImageTextButton itb_lemon = helper.getView(R.id.itb_lemon);
        itb_lemon.setIcon(R.drawable.ic_lemon);
        itb_lemon.getButtonTextView().setTextColor(ContextCompat.getColor(itb_cherry.getContext(), R.color.colorTextLight2));

        ImageTextButton itb_berries = helper.getView(R.id.itb_berries);
        itb_berries.setIcon(R.drawable.ic_berries);
        itb_berries.getButtonTextView().setTextColor(ContextCompat.getColor(itb_cherry.getContext(), R.color.colorTextLight2));

        //皮肤光滑度（4个状态呈现）
        if (SMOOTHNESS_TYPE_0.equalsIgnoreCase(partResultsEntity.getType())) {
            itb_cherry.setIcon(R.drawable.ic_cherry_active);
            itb_cherry.getButtonTextView().setTextColor(ContextCompat.getColor(itb_cherry.getContext(), R.color.colorTextBold));
        } else if (SMOOTHNESS_TYPE_1.equalsIgnoreCase(partResultsEntity.getType())) {
            itb_nectarine.setIcon(R.drawable.ic_nectarine_active);
            itb_nectarine.getButtonTextView().setTextColor(ContextCompat.getColor(itb_cherry.getContext(), R.color.colorTextBold));
        } else if (SMOOTHNESS_TYPE_2.equalsIgnoreCase(partResultsEntity.getType())) {
            itb_lemon.setIcon(R.drawable.ic_lemon_active);
            itb_lemon.getButtonTextView().setTextColor(ContextCompat.getColor(itb_cherry.getContext(), R.color.colorTextBold));
        } else if (SMOOTHNESS_TYPE_3.equalsIgnoreCase(partResultsEntity.getType())) {
            itb_berries.setIcon(R.drawable.ic_berries_active);
            itb_berries.getButtonTextView().setTextColor(ContextCompat.getColor(itb_cherry.getContext(), R.color.colorTextBold));
        }

        // The proposal label shows the result's type name.
        helper.setText(R.id.tv_proposalLabel, partResultsEntity.getTypeName());

        settingProposal(helper, partResultsEntity.getProposal());

        PubFuncUtil.setReportActionButtonIfNeed(helper, partResultsEntity.getMore());
    }
}
