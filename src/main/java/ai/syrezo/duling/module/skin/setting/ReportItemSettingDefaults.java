/*
 * Supplies the shared default behaviour behind IReportItemSetting as static methods, each taking
 * the calling setting as its first argument. Implementations forward their interface methods here
 * and pass themselves in. The defaults call back through that argument for getString and
 * settingProposalContent, so an implementation's own versions are still used. Lookups go to
 * ReportSettingUtil, and the level bars are built as coloured, labelled segments on a 0–100 scale.
 */
package ai.syrezo.duling.module.skin.setting;

import ai.syrezo.duling.R;
import ai.syrezo.duling.constant.SkinType;
import ai.syrezo.duling.entity.PartResultsEntity;
import ai.syrezo.duling.entity.ProblemsEntity;
import ai.syrezo.duling.entity.ProposalEntity;
import ai.syrezo.duling.entity.SkinReportEntity;
import ai.syrezo.duling.module.skin.util.ReportSettingUtil;
import ai.syrezo.duling.widget.segmentbar.Segment;
import ai.syrezo.duling.widget.segmentbar.SegmentedBarView;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;

/**
 * {@link IReportItemSetting} 各方法的默认实现，以静态方法形式提供，由实现类转调。
 */
public final class ReportItemSettingDefaults {

    /** 等级分界线 1。 */
    static final float LEVEL_1 = 25.0f;

    /** 等级分界线 2。 */
    static final float LEVEL_2 = 55.0f;

    /** 等级分界线 3。 */
    static final float LEVEL_3 = 75.0f;

    /**
     * The setting argument is unused here; the lookup depends only on the report and the skin
     * type.
     */
    public static PartResultsEntity findPartResultEntity(IReportItemSetting setting, SkinReportEntity item, SkinType type) {
        return ReportSettingUtil.findPartResultEntity(item, type);
    }

    public static ProblemsEntity findProblemEntity(IReportItemSetting setting, SkinReportEntity item, SkinType type) {
        return ReportSettingUtil.findProblemEntity(item, type);
    }

    /**
     * Overriding getString in an implementation changes every level-bar label, because the bar
     * builders below fetch their labels through setting.getString.
     */
    public static String getString(IReportItemSetting setting, Context context, int resId) {
        return context.getString(resId);
    }

    /**
     * A null proposal leaves the holder's views untouched. An empty title skips only the title, so
     * a recycled holder can keep the title text from its previous binding.
     */
    public static void settingProposal(IReportItemSetting setting, BaseViewHolder helper, ProposalEntity item) {
        if (item == null) return;

        if (!TextUtils.isEmpty(item.getTitle())) {
            helper.setText(R.id.tv_proposalTitle, item.getTitle());
        }

        // Goes through setting so that an implementation overriding settingProposalContent still
        // gets its own version called.
        setting.settingProposalContent(helper, item);
    }

    public static void settingProposalContent(IReportItemSetting setting, BaseViewHolder helper, ProposalEntity proposalEntity) {
        // When the list of sub-proposals is null, the content view is not written and keeps any
        // earlier text.
        if (proposalEntity == null || proposalEntity.getSubProposals() == null) {
            return;
        }

        StringBuilder advices = new StringBuilder();
        // Joins the sub-proposals with newlines but adds none after the last one, so ["a","b","c"]
        // becomes "a\nb\nc". An empty list writes an empty string.
        for (int i = 0; i < proposalEntity.getSubProposals().size(); i++) {
            String advice = proposalEntity.getSubProposals().get(i);
            advices.append(advice);
            if (i != proposalEntity.getSubProposals().size() - 1) {
                advices.append("\n");
            }
        }

        helper.setText(R.id.tv_proposalContent, advices.toString());
    }

    /**
     * Builds four bands on a 0–100 scale, split at LEVEL_1, LEVEL_2 and LEVEL_3 (25, 55, 75). For
     * example, a score of 60 lies between 55 and 75, which is the range of the third, "middle"
     * band. The item is read without a null check, so it must be non-null.
     */
    public static void settingReportLevel(IReportItemSetting setting, BaseViewHolder helper, ProblemsEntity item) {
        SegmentedBarView segmentedBarView = helper.getView(R.id.sbv_level);
        ArrayList<Segment> segments = new ArrayList<>();

        segments.add(new Segment(0f, LEVEL_1, setting.getString(segmentedBarView.getContext(), R.string.label_level_none),
                Color.parseColor("#FFDCE9")));
        segments.add(new Segment(LEVEL_1, LEVEL_2, setting.getString(segmentedBarView.getContext(), R.string.label_level_light),
                Color.parseColor("#FFBAD2")));
        segments.add(new Segment(LEVEL_2, LEVEL_3, setting.getString(segmentedBarView.getContext(), R.string.label_level_middle),
                Color.parseColor("#FE97BB")));

        segments.add(new Segment(LEVEL_3, 100f, setting.getString(segmentedBarView.getContext(), R.string.label_level_weight),
                Color.parseColor("#F5678F")));

        segmentedBarView.setUserSampleSegmented(true);
        // 显示文字
        segmentedBarView.setShowDescriptionText(true);
        segmentedBarView.setSegments(segments);
        segmentedBarView.setValue(item.getScore(), true);
    }

    /**
     * Builds three bands of about a third each, with sensitivity labels, for part results rather
     * than problems. The same bar id is used, so the last builder called decides what the bar
     * shows.
     */
    public static void settingReportLevel(IReportItemSetting setting, BaseViewHolder helper, PartResultsEntity item) {
        SegmentedBarView segmentedBarView = helper.getView(R.id.sbv_level);

        ArrayList<Segment> segments = new ArrayList<>();

        segments.add(new Segment(0f, 33.33f, setting.getString(segmentedBarView.getContext(), R.string.label_sensitive_level_1),
                Color.parseColor("#FFDCE9")));
        segments.add(new Segment(33.33f, 66.66f, setting.getString(segmentedBarView.getContext(), R.string.label_sensitive_level_2),
                Color.parseColor("#FFBAD2")));
        segments.add(new Segment(66.6f, 100f, setting.getString(segmentedBarView.getContext(), R.string.label_sensitive_level_3),
                Color.parseColor("#FE97BB")));

        segmentedBarView.setUserSampleSegmented(true);
        // 显示文字
        segmentedBarView.setShowDescriptionText(true);
        segmentedBarView.setSegments(segments);
        segmentedBarView.setValue(item.getScore(), true);
    }
}
