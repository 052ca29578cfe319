/*
 * Fills the summary section of a skin report. It shows skin age and overall score on circular
 * progress bars, each rendered as a percentage of the bar's maximum. It draws a radar view with
 * one icon-tagged point per component score, then fills in the proposal and the full-face
 * navigation. If the report has no summary, nothing is changed. The shared interface methods
 * forward to ReportItemSettingDefaults with this instance.
 */
package ai.syrezo.duling.module.skin.setting;

import ai.syrezo.duling.R;
import ai.syrezo.duling.constant.NaviJiancetuTab;
import ai.syrezo.duling.constant.SkinType;
import ai.syrezo.duling.entity.ComponentScoresEntity;
import ai.syrezo.duling.entity.PartResultsEntity;
import ai.syrezo.duling.entity.ProblemsEntity;
import ai.syrezo.duling.entity.ProposalEntity;
import ai.syrezo.duling.entity.SkinReportEntity;
import ai.syrezo.duling.entity.SummaryEntity;
import ai.syrezo.duling.util.PubFuncUtil;
import ai.syrezo.duling.widget.progressbar.CircleProgressBar;
import ai.syrezo.duling.widget.radarview.ZMRadarDataItem;
import ai.syrezo.duling.widget.radarview.ZMRadarView;

import android.content.Context;
import android.graphics.Color;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.charts.RadarChart;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarDataSet;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReportSummarySetting implements IReportItemSetting {

    /**
     * A single formatter instance is shared by both progress bars.
     */
    ProgressFormatter progressFormatter = new ProgressFormatter();

    class ProgressFormatter implements CircleProgressBar.ProgressFormatter {
        @Override
        public CharSequence format(int value, int maxValue) {
            // Converts to a rounded percentage capped at 100; for example, value 45 of 60 gives 75
            // and value 130 of 100 gives 100. Float division means a maxValue of 0 yields 100 for
            // a positive value, through infinity, and 0 for a value of 0, through NaN.
            int leftScore = (int)Math.min(Math.round(((float)value/maxValue) * 100f), 100);
            return String.format("%d", leftScore);
        }
    }

    /**
     * Makes one radar entry per component score in list order, puts them in a single filled data
     * set with a drawable fill and a zero-width line, then sets the data on the chart. invalidate
     * forces a redraw with the new data.
     */
    private void settingRadarData(RadarChart chart, List<ComponentScoresEntity> componentScoresEntities) {
        ArrayList<RadarEntry> values1 = new ArrayList<>();
        for (int i = 0; i < componentScoresEntities.size(); i++) {
            RadarEntry entry = new RadarEntry(componentScoresEntities.get(i).getScore());
            values1.add(entry);
        }

        RadarDataSet set1 = new RadarDataSet(values1, "Last Week");
        set1.setColor(Color.parseColor("#E8E8E8"));
        set1.setFillDrawable(ContextCompat.getDrawable(chart.getContext(), R.drawable.radar_chart));
        set1.setDrawFilled(true);
        set1.setLineWidth(0f);
        set1.setDrawValues(true);
        set1.setDrawIcons(true);
        set1.setDrawHighlightCircleEnabled(true);
        set1.setDrawHighlightIndicators(false);

        ArrayList<IRadarDataSet> sets = new ArrayList<>();
        sets.add(set1);

        ChartData<IRadarDataSet> data = new RadarData(sets);
        data.setValueTextSize(8f);
        data.setDrawValues(true);
        data.setValueTextColor(Color.parseColor("#666666"));
        chart.setData(data);
        chart.invalidate();
    }

    /**
     * Builds one radar item per component score, pairing name and score with an icon chosen by the
     * same index. At most five components are allowed, since a sixth index is past the end of
     * iconRes and get would throw IndexOutOfBoundsException.
     */
    void settingRadarView(@NonNull BaseViewHolder helper, SummaryEntity item) {

        ZMRadarView zmRadarView = helper.getView(R.id.rc_skinSummary);
        List<ComponentScoresEntity> componentScoresEntities = item.getComponentScores();
        // A null component list leaves the radar view with whatever data it already had.
        if (componentScoresEntities == null) {
            return;
        }

        List<Integer> iconRes = Arrays.asList(R.drawable.ic_health, R.drawable.ic_dry_oliy,
                R.drawable.ic_presenile,
                R.drawable.ic_color_average,
                R.drawable.ic_smooth);

        List<ZMRadarDataItem> list = new ArrayList<>();
        for (int i = 0; i < componentScoresEntities.size(); i++) {
            ZMRadarDataItem item1 = new ZMRadarDataItem();
            item1.setName(componentScoresEntities.get(i).getName());
            item1.setScore(componentScoresEntities.get(i).getScore());
            item1.setIconRes(iconRes.get(i));
            list.add(item1);
        }

        zmRadarView.setDataList(list);
    }

    @Override
    public void settingContent(@NonNull BaseViewHolder helper, SkinReportEntity item) {
        SummaryEntity summaryEntity =  item.getSummary();
        if (summaryEntity == null) return;

        // The sharpness tip is applied before the early-outs below, once a summary exists.
        PubFuncUtil.setReportSharpnessTipsIfNeed(helper, item.getSharpness());

        helper.setText(R.id.tv_title, R.string.label_synthesize);
        // Unlike the other sections, which hide iv_help, the summary keeps it and registers it as
        // a child click for the adapter to handle.
        helper.addOnClickListener(R.id.iv_help);

        CircleProgressBar cpb_skinAge = helper.getView(R.id.cpb_skinAge);
        cpb_skinAge.setProgressFormatter(progressFormatter);
        // Both bars use the shared formatter, so each shows its progress as a percentage of that
        // bar's maximum.
        cpb_skinAge.setProgress(summaryEntity.getSkinAge(), true);

        CircleProgressBar cpb_skinScore = helper.getView(R.id.cpb_skinScore);
        cpb_skinScore.setProgressFormatter(progressFormatter);
        cpb_skinScore.setProgress(summaryEntity.getScore(), true);

        // 设置雷达图
        settingRadarView(helper, summaryEntity);

        // The proposal label is hidden here because the summary sets no type name into it.
        helper.setVisible(R.id.tv_proposalLabel, false);
        ProposalEntity proposal = summaryEntity.getProposal();
        settingProposal(helper, proposal);

        PubFuncUtil.settingGotoFullface(helper, NaviJiancetuTab.TYPE_FULLFACE, summaryEntity.getDetect());
    }

    /**
     * From here down, each interface method forwards to the defaults, passing this.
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
