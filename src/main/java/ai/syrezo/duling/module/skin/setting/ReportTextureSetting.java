/*
 * Fills the texture section of a skin report from the texture part result. It picks a compactness
 * icon from the parsed type and shows the type name and proposal. It then sets the action button.
 * The shared interface methods forward to ReportItemSettingDefaults with this instance.
 */
package ai.syrezo.duling.module.skin.setting;

import ai.syrezo.duling.R;
import ai.syrezo.duling.constant.SkinType;
import ai.syrezo.duling.entity.PartResultsEntity;
import ai.syrezo.duling.entity.ProblemsEntity;
import ai.syrezo.duling.entity.ProposalEntity;
import ai.syrezo.duling.entity.SkinReportEntity;
import ai.syrezo.duling.util.PubFuncUtil;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.chad.library.adapter.base.BaseViewHolder;

public class ReportTextureSetting implements IReportItemSetting {

    @Override
    public void settingContent(@NonNull BaseViewHolder helper, SkinReportEntity item) {

        // Reads a part result rather than a problem entry. If none is found, the holder is left as
        // it was.
        PartResultsEntity partResultsEntity = findPartResultEntity(item, SkinType.TYPE_TEXTURE);
        if (partResultsEntity == null) return;

        helper.setText(R.id.tv_title, partResultsEntity.getPartName());

        helper.setVisible(R.id.iv_help, false);

        // Only types 1 and 2 get their own icons; any other parsed value, such as 0 or 7, falls
        // back to the level-0 icon.
        int level = PubFuncUtil.parseInt(partResultsEntity.getType());
        int iconResource = R.drawable.ic_compactness_0;
        if (level == 1) {
            iconResource = R.drawable.ic_compactness_1;
        } else if (level == 2) {
            iconResource = R.drawable.ic_compactness_2;
        }

        helper.setImageResource(R.id.iv_compactness_type, iconResource);
        helper.setText(R.id.tv_proposalLabel, partResultsEntity.getTypeName());

        ProposalEntity proposal = partResultsEntity.getProposal();
        // Goes through this object's settingProposal so the default's call to
        // settingProposalContent returns here.
        settingProposal(helper, proposal);

        PubFuncUtil.setReportActionButtonIfNeed(helper, partResultsEntity.getMore());
    }

    /**
     * The interface methods below forward to the defaults, passing this.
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
