/*
 * Fills the skin-colour card of a report row. It finds the skin colour part result, exits if there
 * is none and sets the title. It maps the result's type code, "0" to "4", to one of five colour
 * illustrations. It then fills the proposal through settingProposalContent and the action button.
 * This card sets no proposal label and no detect-image navigation.
 */
package ai.syrezo.duling.module.skin.setting;

import ai.syrezo.duling.R;
import ai.syrezo.duling.constant.SkinType;
import ai.syrezo.duling.entity.PartResultsEntity;
import ai.syrezo.duling.entity.SkinReportEntity;
import ai.syrezo.duling.util.PubFuncUtil;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;

public class ReportSkinColorSetting implements IReportItemSetting {

    /**
     * Type codes compared with the part result's type string to choose the illustration.
     */
    public static final String SKIN_TYPE_0 = "0";
    public static final String SKIN_TYPE_1 = "1";
    public static final String SKIN_TYPE_2 = "2";
    public static final String SKIN_TYPE_3 = "3";
    public static final String SKIN_TYPE_4 = "4";


    @Override
    public void settingContent(@NonNull BaseViewHolder helper, SkinReportEntity item) {

        PartResultsEntity partResultsEntity = findPartResultEntity(item, SkinType.TYPE_SKIN_COLOR);
        if (partResultsEntity == null) {
            return;
        }
        //皮肤质量------组-标题
        helper.setText(R.id.tv_title, partResultsEntity.getPartName());
        helper.setVisible(R.id.iv_help, false);

        // The nature image is the fallback, so code "2", any unknown code and a null type, which
        // equalsIgnoreCase never matches, all show it.
        @DrawableRes int imgRes = R.drawable.img_nature;
        if (SKIN_TYPE_0.equalsIgnoreCase(partResultsEntity.getType())) {
            imgRes = R.drawable.img_transparent_white;
        } else if (SKIN_TYPE_1.equalsIgnoreCase(partResultsEntity.getType())) {
            imgRes = R.drawable.img_white_skinned;
        } else if (SKIN_TYPE_2.equalsIgnoreCase(partResultsEntity.getType())) {
            imgRes = R.drawable.img_nature;
        } else if (SKIN_TYPE_3.equalsIgnoreCase(partResultsEntity.getType())) {
            imgRes = R.drawable.img_wheat;
        } else if (SKIN_TYPE_4.equalsIgnoreCase(partResultsEntity.getType())) {
            imgRes = R.drawable.img_discoloration;
        }


        helper.setImageResource(R.id.iv_skinColor, imgRes);

        //皮肤质量-改善意见
        settingProposalContent(helper, partResultsEntity.getProposal());

        PubFuncUtil.setReportActionButtonIfNeed(helper, partResultsEntity.getMore());
    }

}
