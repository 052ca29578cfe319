/*
 * Binds one section of a skin report into a list item's view holder. Each implementation's
 * settingContent picks its own entry out of the SkinReportEntity and fills the holder using the
 * shared default methods. Two lookups return the first part result or problem whose part type
 * matches a SkinType name. settingProposalContent rebuilds the advice lines, and the two
 * settingReportLevel overloads style the level badge. These helpers set or clear each view they
 * touch, so a holder bound earlier for other data keeps none of its old text or lines.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public interface IReportItemSetting {

    String TYPE_0 = "0";
    String TYPE_1 = "1";
    String TYPE_2 = "2";
    String TYPE_3 = "3";

    /**
     * A linear scan returns the first part result whose partType equals the type's name ignoring
     * case, so a name "Abc" matches "ABC". Later duplicates are ignored, and an empty list or no
     * match gives null, which callers take as nothing to show.
     */
    default PartResultsEntity findPartResultEntity(SkinReportEntity entity, SkinType skinTypeEntity) {
        List<PartResultsEntity> patternSkinData = entity.getPartResults();
        PartResultsEntity rse = null;
        for (PartResultsEntity tmpEntity : patternSkinData) {
            if (skinTypeEntity.getName().equalsIgnoreCase(tmpEntity.getPartType())) {
                rse = tmpEntity;
                break;
            }
        }
        return rse;
    }

    /**
     * This is the same first-match, case-insensitive search as findPartResultEntity, but over the
     * report's problems list, and it gives null when nothing matches.
     */
    default ProblemsEntity findProblemEntity(SkinReportEntity entity, SkinType skinTypeEntity) {
        List<ProblemsEntity> patternSkinData = entity.getProblems();
        ProblemsEntity rse = null;
        for (ProblemsEntity tmpEntity : patternSkinData) {
            if (skinTypeEntity.getName().equalsIgnoreCase(tmpEntity.getPartType())) {
                rse = tmpEntity;
                break;
            }
        }
        return rse;
    }

    default void settingProposal(@NonNull BaseViewHolder holder, ProposalEntity proposal) {
        if (proposal == null) {
            return;
        }
    }

    /**
     * Rebuilds the advice lines inside ll_proposalLines. If there is no sub list, or no sub entry
     * indexed "1", the proposal's own value is added in one call. Otherwise the "1" entry leads
     * and the other entries follow.
     */
    default void settingProposalContent(@NonNull BaseViewHolder holder, ProposalEntity proposal) {
        if (proposal == null) {
            return;
        }

        // The marker is hidden and the tips text emptied before anything is added, because
        // BaseViewHolder views are reused across bindings and would otherwise keep the previous
        // item's state.
        View proposalFuhao = holder.getView(R.id.ll_proposalFuhao);
        if(proposalFuhao != null) {
            proposalFuhao.setVisibility(View.GONE);
        }
        TextView proposalTips = holder.getView(R.id.tv_proposalTips);
        if(proposalTips != null) {
            proposalTips.setText("");
        }
        LinearLayout proposalLayout = holder.getView(R.id.ll_proposalLines);
        // Without the lines container nothing more is done, though the marker and tips have
        // already been reset.
        if (proposalLayout == null) {
            return;
        }

        // Drops lines left from an earlier binding; without this each rebind would append a second
        // copy.
        proposalLayout.removeAllViews();

        if(proposal != null && proposal.getSubList()==null) {
            PubFuncUtil.addProposalTextToLayout(proposalLayout, proposalTips, proposalFuhao, proposal.getValue());
            return;
        }

        ProposalEntity recommendProposal = null;
        // The recommended entry is the first sub entry whose subIndex is "1", compared ignoring
        // case.
        for(ProposalEntity subProposal : proposal.getSubList()) {
            if("1".equalsIgnoreCase(subProposal.getSubIndex())) {
                recommendProposal = subProposal;
                break;
            }
        }
        // If there are sub entries but none is indexed "1", only the top-level value is shown and
        // the sub entries are not used at all.
        if(recommendProposal == null) {
            PubFuncUtil.addProposalTextToLayout(proposalLayout, proposalTips, proposalFuhao, proposal.getValue());
            return;
        }

        // Each ";"-separated piece of the recommended value becomes its own line, so "a;b" adds a,
        // then b.
        String[] textArr = PubFuncUtil.split(recommendProposal.getValue(), ";");
        for(String tmpStr:textArr) {
            PubFuncUtil.addProposalTextToLayout(proposalLayout, proposalTips, proposalFuhao, tmpStr);
        }

        // Then every other sub entry is appended in list order. E.g. subs 1:"a;b", 2:"c", 3:"d"
        // give lines a, b, c, d.
        List<ProposalEntity> subProposalList = proposal.getSubList();
        // Every entry indexed "1" is skipped here, not only the one picked above, so a second "1"
        // entry is never shown.
        for (ProposalEntity subProposal : subProposalList) {
            if("1".equalsIgnoreCase(subProposal.getSubIndex())) {
                continue;
            }
            PubFuncUtil.addProposalTextToLayout(proposalLayout, proposalTips, proposalFuhao, subProposal.getValue());
        }
    }

    /**
     * Called with the whole report; each implementation selects what it needs from it and fills
     * the holder.
     */
    void settingContent(@NonNull BaseViewHolder holder, SkinReportEntity entity);

    /**
     * Shows levelValue on tv_level and styles it by the level code. "flag1" to "flag5", matched
     * ignoring case, choose the matching background and text color, so "FLAG3" gets the level 3
     * pair. Any other code hides the badge and clears its text.
     */
    default void settingReportLevel(@NonNull BaseViewHolder holder, PartResultsEntity partResult){
        TextView tvLevel = holder.getView(R.id.tv_level);
        if(tvLevel == null) {
            return;
        }

        Context context = tvLevel.getContext();
        String levelStr = partResult.getLevel();
        // Made visible first, because the last branch below may have hidden this reused view for
        // an earlier item.
        tvLevel.setVisibility(View.VISIBLE);
        tvLevel.setText(partResult.getLevelValue());

        // A null level becomes "" here, so it falls through to the hiding branch.
        if(TextUtils.isEmpty(levelStr)) {
            levelStr = "";
        }

        if ("flag1".equalsIgnoreCase(levelStr)) {
            tvLevel.setBackgroundResource(R.drawable.bg_report_level_1);
            tvLevel.setTextColor(context.getResources().getColor(R.color.report_level_1, null));
        } else if ("flag2".equalsIgnoreCase(levelStr)) {
            tvLevel.setBackgroundResource(R.drawable.bg_report_level_2);
            tvLevel.setTextColor(context.getResources().getColor(R.color.report_level_2, null));
        } else if ("flag3".equalsIgnoreCase(levelStr)) {
            tvLevel.setBackgroundResource(R.drawable.bg_report_level_3);
            tvLevel.setTextColor(context.getResources().getColor(R.color.report_level_3, null));
        } else if ("flag4".equalsIgnoreCase(levelStr)) {
            tvLevel.setBackgroundResource(R.drawable.bg_report_level_4);
            tvLevel.setTextColor(context.getResources().getColor(R.color.report_level_4, null));
        } else if ("flag5".equalsIgnoreCase(levelStr)) {
            tvLevel.setBackgroundResource(R.drawable.bg_report_level_5);
            tvLevel.setTextColor(context.getResources().getColor(R.color.report_level_5, null));
        } else {
            tvLevel.setVisibility(View.GONE);
            tvLevel.setText("");
        }
    }

    /**
     * Uses the same flag1 to flag5 mapping as the part-result overload, read from a problem's
     * level and levelValue.
     */
    default void settingReportLevel(@NonNull BaseViewHolder holder, ProblemsEntity problem){
        TextView tvLevel = holder.getView(R.id.tv_level);
        if(tvLevel == null) {
            return;
        }
        Context context = tvLevel.getContext();
        String levelStr = problem.getLevel();
        tvLevel.setVisibility(View.VISIBLE);
        tvLevel.setText(problem.getLevelValue());

        if(TextUtils.isEmpty(levelStr)) {
            levelStr = "";
        }

        if ("flag1".equalsIgnoreCase(levelStr)) {
            tvLevel.setBackgroundResource(R.drawable.bg_report_level_1);
            tvLevel.setTextColor(context.getResources().getColor(R.color.report_level_1, null));
        } else if ("flag2".equalsIgnoreCase(levelStr)) {
            tvLevel.setBackgroundResource(R.drawable.bg_report_level_2);
            tvLevel.setTextColor(context.getResources().getColor(R.color.report_level_2, null));
        } else if ("flag3".equalsIgnoreCase(levelStr)) {
            tvLevel.setBackgroundResource(R.drawable.bg_report_level_3);
            tvLevel.setTextColor(context.getResources().getColor(R.color.report_level_3, null));
        } else if ("flag4".equalsIgnoreCase(levelStr)) {
            tvLevel.setBackgroundResource(R.drawable.bg_report_level_4);
            tvLevel.setTextColor(context.getResources().getColor(R.color.report_level_4, null));
        } else if ("flag5".equalsIgnoreCase(levelStr)) {
            tvLevel.setBackgroundResource(R.drawable.bg_report_level_5);
            tvLevel.setTextColor(context.getResources().getColor(R.color.report_level_5, null));
        } else {
            tvLevel.setVisibility(View.GONE);
            tvLevel.setText("");
        }
    }

    /**
     * Resolves only the five level label ids; any other id returns an empty string without a
     * resource lookup.
     */
    default String getString(Context context, @StringRes int resId) {
        switch(resId) {
            case R.string.label_level_1:
                return context.getResources().getString(R.string.label_level_1);

            case R.string.label_level_2:
                return context.getResources().getString(R.string.label_level_2);

            case R.string.label_level_3:
                return context.getResources().getString(R.string.label_level_3);

            case R.string.label_level_4:
                return context.getResources().getString(R.string.label_level_4);

            case R.string.label_level_5:
                return context.getResources().getString(R.string.label_level_5);
        }
        return "";
    }
}
