/*
 * Fills the dry/oily section from the report's part results rather than its problems. It picks a
 * male or female model image by the report's sex, hands the holder and the result to the columnar
 * chart, and sets the proposal label from typeName. Nothing is bound when no part result matches.
 */
package ai.syrezo.duling.module.skin.setting;

import ai.syrezo.duling.R;
import ai.syrezo.duling.constant.SkinType;
import ai.syrezo.duling.entity.PartResultsEntity;
import ai.syrezo.duling.entity.SkinReportEntity;
import ai.syrezo.duling.module.skin.view.SkinColumnarChart;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseViewHolder;

public class ReportDryOilySetting implements IReportItemSetting {

    @Override
    public void settingContent(@NonNull BaseViewHolder holder, SkinReportEntity entity) {
        PartResultsEntity partResult = findPartResultEntity(entity, SkinType.TYPE_DRY_OILY);
        if (partResult == null) {
            return;
        }

        holder.setText(R.id.tv_title, partResult.getPartName());
        holder.setVisible(R.id.iv_help, false);

        // Only sex 1 selects the male image; every other value falls to the female one.
        if (entity.getSex() == 1) {
            holder.setImageResource(R.id.iv_dryOilyModel, R.drawable.img_dry_oily_male);
        } else {
            holder.setImageResource(R.id.iv_dryOilyModel, R.drawable.img_dry_oily_female);
        }

        SkinColumnarChart skinColumnarChart = holder.getView(R.id.skin_columnarChart);
        skinColumnarChart.setData(holder, partResult);

        holder.setText(R.id.tv_proposalLabel, partResult.getTypeName());
        settingProposal(holder, partResult.getProposal());
    }
}
