/*
 * Shows one tracking report, identified by the "id" extra that ARouter injects into traceReportId.
 * After injection, initView sets up a bounce-only scroll layout and requests the report from
 * ApiRepository, with the subscription bound to the activity's DESTROY event. The response is
 * stored in trackReportEntity, and showTrackReport hands it to five section renderers. Each
 * renderer reads its own part of the entity and silently skips views or data that are absent. The
 * score section draws a line chart with fixed 0–100 y-axis ticks. The "view all images" click
 * forwards the loaded entity to another route.
 */
package ai.syrezo.duling.module.track;

import ai.syrezo.duling.R;
import ai.syrezo.duling.adapter.TrackReportProductItemAdapter;
import ai.syrezo.duling.constant.RouterPathConstant;
import ai.syrezo.duling.entity.DataEntity;
import ai.syrezo.duling.entity.LineChartSettingEntity;
import ai.syrezo.duling.entity.NormalUserEntity;
import ai.syrezo.duling.entity.TrackDetailItemEntity;
import ai.syrezo.duling.entity.TrackReportEntity;
import ai.syrezo.duling.entity.TrackReportTrendEntity;
import ai.syrezo.duling.entity.TrackScoreChangeEntity;
import ai.syrezo.duling.entity.UserEntity;
import ai.syrezo.duling.entity.YaxisEntity;
import ai.syrezo.duling.retrofit.repository.ApiRepository;
import ai.syrezo.duling.util.ResponseUtil;
import ai.syrezo.duling.util.UserInfoManager;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.aries.library.fast.entity.BaseEntity;
import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.FastFormatUtil;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ZMStatManager;
import com.aries.ui.view.title.TitleBarView;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.trello.rxlifecycle3.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/activity/track.report.activity", extras = RouterPathConstant.PathExtras.LOGIN)
public class TrackReportActivity extends FastTitleActivity {

    @BindView(R.id.smartLayout_rootFastLib)
    SmartRefreshLayout mRefreshLayout;

    /**
     * Set only by ARouter.inject in beforeInitView. The report request reads it afterwards.
     */
    @Autowired(name = "id")
    public String traceReportId;

    // 种类
    private final static String kTraceTypePore = "pore";
    /**
     * Each trace-type constant is compared case-insensitively with the report's trace type in
     * showTrackReportHeader, to pick the label and the diff value shown in the percent row.
     */
    private final static String kTraceTypeWrinkleFaling = "wrinkle_faling";
    private final static String kTraceTypeWrinkleYan = "wrinkle_yan";
    private final static String kTraceTypeSpot = "spot";
    private final static String kTraceTypeBlackhead = "blackhead";
    private final static String kTraceTypePockmark = "pockmark";

    @BindView(R.id.fl_track_report_header)
    View trackReportHeader;

    @BindView(R.id.rl_track_report_trend)
    View trackReportTrend;

    @BindView(R.id.rl_track_report_image_comp)
    View trackReportImageComp;

    @BindView(R.id.rl_track_report_products)
    View trackReportProducts;
    /**
     * Not bound by annotation: both fields are assigned, and replaced, each time
     * showTrackReportProducts runs.
     */
    RecyclerView productRecyclerView;
    TrackReportProductItemAdapter productAdapter;

    @BindView(R.id.rl_track_report_score_changes)
    View trackReportScoreChanges;

    /**
     * Stays null until a response arrives. showTrackReport and the image-compare click both return
     * early while it is null.
     */
    private TrackReportEntity trackReportEntity;

    @Override
    public void setTitleBar(TitleBarView titleBarView) {

        titleBarView
                .setLeftTextDrawable(R.drawable.ic_back_black)
                .setLeftTextDrawableWidth(SizeUtil.dp2px(25))
                .setLeftTextDrawableHeight(SizeUtil.dp2px(25))
                .setTitleMainText("")
                .setOnLeftTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The ZMStatManager call is made before finish(), while the activity is
                        // still alive.
                        ZMStatManager.getInstance().set_kEventId_trace_tracereport_back_click();
                        finish();
                    }
                });
    }

    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        super.beforeInitView(savedInstanceState);
        // Must run before initView starts the request, since traceReportId is only filled by this
        // injection.
        ARouter.getInstance().inject(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_track_report;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(this).setSpinnerStyle(SpinnerStyle.Translate));
        // 不要刷新功能.
        mRefreshLayout.setEnableRefresh(false);

        mRefreshLayout.setEnableOverScrollBounce(true);
        // Pure scroll mode, together with over-scroll drag and bounce, keeps the elastic pull
        // effect while no refresh can be triggered.
        mRefreshLayout.setEnablePureScrollMode(true);
        mRefreshLayout.setEnableOverScrollDrag(true);
        // 加载数据
        loadTrackTaskFromService();
    }

    private void loadTrackTaskFromService() {

        // The request uses traceReportId as the report key. bindUntilEvent(DESTROY) ends the
        // subscription when the activity is destroyed, so the callbacks don't touch views
        // afterwards.
        ApiRepository.getInstance().getTrackReportDetail(traceReportId)
                .compose(this.<BaseEntity<TrackReportEntity>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity<TrackReportEntity>>() {
                    @Override
                    public void _onError(Throwable e) {
                        // Errors get only FastObserver's default handling; the screen keeps its
                        // empty layout.
                        super._onError(e);
                    }

                    @Override
                    public void _onNext(BaseEntity<TrackReportEntity> reportEntityBaseEntity) {
                        // The extracted result may be null, in which case showTrackReport draws
                        // nothing.
                        trackReportEntity = ResponseUtil.getResponseResult(reportEntityBaseEntity);
                        showTrackReport();
                    }
                });
    }

    private void showTrackReport() {

        if (trackReportEntity == null) {
            return;
        }

        // The sections don't depend on each other. Each one guards its own missing data, so this
        // order only decides which views are filled first.
        showTrackReportHeader();
        showTrackReportProducts();
        showTrackReportScoreChanges();
        showTrackReportImageComp();
        showTrackReportTrend();
    }


    /**
     * Turns a fraction into a signed whole percent, truncated toward zero. For example, 0.125
     * gives "+12", -0.059 gives "-5", 0 gives "0", and 0.004 gives "+0".
     */
    private String getItemPercentV(float value) {
        if (value > 0) {
            return String.format("+%d", (int) (value * 100));
        } else {
            return String.format("%d", (int) (value * 100));
        }
    }

    /**
     * 显示图像比较部分
     */
    private void showTrackReportImageComp() {

        List<TrackDetailItemEntity> trackDetailEntities = trackReportEntity.getTraceDetail();
        // A null or empty detail list leaves both comparison images unset.
        if (trackDetailEntities == null || trackDetailEntities.size() <= 0) {
            return;
        }

        ImageView imageView1 = trackReportImageComp.findViewById(R.id.iv_image_day_first);
        ImageView imageView2 = trackReportImageComp.findViewById(R.id.iv_image_day_last);

        // Each ImageView is null-checked separately, so a layout lacking one still fills the
        // other.
        if(imageView1 != null){
            // 第一个图片给上
            TrackDetailItemEntity entity = trackDetailEntities.get(0);
            if (entity.getDetect() != null && entity.getDetect().getImageUrl() != null) {
                GlideManager.loadRoundImg(entity.getDetect().getImageUrl(), imageView1, 6);
            }
        }

        if(imageView2 != null){
            // With a single detail item, first and last are the same entry, so both views show one
            // image.
            int lastImageIndex = trackDetailEntities.size() - 1;
            TrackDetailItemEntity entity2 = trackDetailEntities.get(lastImageIndex);
            if (entity2.getDetect() != null && entity2.getDetect().getImageUrl() != null) {
                GlideManager.loadRoundImg(entity2.getDetect().getImageUrl(), imageView2, 6);
            }
        }
    }

    private void showTrackReportTrend() {

        TrackReportTrendEntity trendEntity = trackReportEntity.getReportTrend();
        if (trendEntity == null) {
            return;
        }

        // The result text is set even when both trend images are missing.
        setTextViewData(trackReportTrend, R.id.tv_trend_result, trendEntity.getResult());
        ImageView imageView1 = trackReportTrend.findViewById(R.id.iv_trend_day_first);
        ImageView imageView2 = trackReportTrend.findViewById(R.id.iv_trend_day_last);
        if(imageView1 != null){
            if (trendEntity.getImageBefore() != null && trendEntity.getImageBefore().getImageUrl() != null) {
                GlideManager.loadRoundImg(trendEntity.getImageBefore().getImageUrl(), imageView1, 6);
            }
        }

        if(imageView2 != null){
            if (trendEntity.getImageAfter() != null && trendEntity.getImageAfter().getImageUrl() != null) {
                GlideManager.loadRoundImg(trendEntity.getImageAfter().getImageUrl(), imageView2, 6);
            }
        }
    }

    /**
     * 展示图表部分
     */
    private void showTrackReportScoreChanges() {

        LineChart scoreChart = trackReportScoreChanges.findViewById(R.id.chart_score_changes);
        List<TrackScoreChangeEntity> scoreChanges = trackReportEntity.getScoreChanges();
        // If the chart view or the score list is absent, the chart is left untouched. An empty
        // list still goes through the setup below.
        if (scoreChart == null || scoreChanges == null) {
            return;
        }

        // 设定线的颜色
        LineChartSettingEntity settingEntity = new LineChartSettingEntity(
                Color.parseColor("#67C5EE"),
                Color.parseColor("#8CD4F4"),
                R.drawable.line_chart_track_scores);

        // Each score point uses its timestamp as x and its score as y. The x-axis formatter later
        // renders that timestamp as MM/dd.
        List<DataEntity> values = new ArrayList<>();
        for (int i = 0; i < scoreChanges.size(); i++) {
            TrackScoreChangeEntity scoreChangeEntity = scoreChanges.get(i);
            DataEntity dataEntity = new DataEntity();
            dataEntity.setTime(scoreChangeEntity.getTimestamp());
            dataEntity.setValue(scoreChangeEntity.getScore());
            values.add(dataEntity);
        }
        // Six ascending ticks, 0 to 100 in steps of 20. settingLineChart takes the first and last
        // as the axis bounds and uses each name as the label for its band.
        List<YaxisEntity> yaxisEntityList = new ArrayList<>();
        yaxisEntityList.add(makeYaxisEntity("0",0));
        yaxisEntityList.add(makeYaxisEntity("20",20));
        yaxisEntityList.add(makeYaxisEntity("40",40));
        yaxisEntityList.add(makeYaxisEntity("60",60));
        yaxisEntityList.add(makeYaxisEntity("80",80));
        yaxisEntityList.add(makeYaxisEntity("100",100));
        settingLineChart(scoreChart, values, yaxisEntityList, settingEntity);
    }

    private YaxisEntity makeYaxisEntity(String name, int value) {
        YaxisEntity yaxisEntity = new YaxisEntity();
        yaxisEntity.setName(name);
        yaxisEntity.setValue(value);
        return yaxisEntity;
    }

    /**
     * Silently does nothing when either the container or the child TextView is missing, so every
     * section tolerates layouts without some fields.
     */
    private void setTextViewData(View view, int viewId, String theText) {
        if (view == null) {
            return;
        }
        TextView textView = view.findViewById(viewId);
        if (textView == null) {
            return;
        }
        textView.setText(theText);
    }

    // 显示Header:
    private void showTrackReportHeader() {
        // 标题
        setTextViewData(trackReportHeader, R.id.tv_track_report_title, trackReportEntity.getName() + "变化追踪分析报告");

        // 头像：没有登录用户时取报告中的用户信息，否则取当前登录用户
        UserEntity entity = UserInfoManager.getInstance().getUserEntity();

        // The avatar view may be absent; the nickname is still set through setTextViewData.
        ImageView imageView = trackReportHeader.findViewById(R.id.iv_user_avatar);
        // The report's own user is shown only when no logged-in user entity exists. If that report
        // user is also null, nickname and avatar stay unset.
        if (entity == null) {
            NormalUserEntity normalUserEntity = trackReportEntity.getUser();
            if (normalUserEntity != null) {
                setTextViewData(trackReportHeader, R.id.tv_user_nickname, normalUserEntity.getNickname());
                if (imageView != null) {
                    GlideManager.loadCircleImg(normalUserEntity.getAvatar(), imageView);
                }
            }
        } else {
            setTextViewData(trackReportHeader, R.id.tv_user_nickname, entity.getNickname());
            if (imageView != null) {
                GlideManager.loadCircleImg(entity.getAvatar(), imageView);
            }
        }

        // 追踪区间、追踪天数
        setTextViewData(trackReportHeader, R.id.tv_trace_period, trackReportEntity.getTracePeriod());
        setTextViewData(trackReportHeader, R.id.tv_traced_days_v, String.valueOf(trackReportEntity.getTracedDays()));


        // 综合评分 -- 注意正负号问题
        if (trackReportEntity.getScoreDiff() > 0) {
            // The cast truncates toward zero. For example, 3.7 shows "+3", 0.4 shows "+0", and
            // -2.5 shows "-2".
            setTextViewData(trackReportHeader, R.id.tv_item_score_v, "+" + String.valueOf((int) trackReportEntity.getScoreDiff()));
        } else {
            setTextViewData(trackReportHeader, R.id.tv_item_score_v, String.valueOf((int) trackReportEntity.getScoreDiff()));
        }

        String traceType = trackReportEntity.getTraceType();
        // The constant is the receiver, so a null trace type matches nothing and both percent
        // fields keep their layout text. Pore shows the area diff ("area share"). Both wrinkle
        // types show the depth diff ("depth share"). Spot, blackhead and pockmark show the count
        // diff ("count share").
        if (kTraceTypePore.equalsIgnoreCase(traceType)) {
            setTextViewData(trackReportHeader, R.id.tv_item_percent_k, "面积占比");
            setTextViewData(trackReportHeader, R.id.tv_item_percent_v, getItemPercentV(trackReportEntity.getAreaDiff()));
        } else if (kTraceTypeWrinkleFaling.equalsIgnoreCase(traceType)) {
            setTextViewData(trackReportHeader, R.id.tv_item_percent_k, "深浅占比");
            setTextViewData(trackReportHeader, R.id.tv_item_percent_v, getItemPercentV(trackReportEntity.getDepthDiff()));
        } else if (kTraceTypeWrinkleYan.equalsIgnoreCase(traceType)) {
            setTextViewData(trackReportHeader, R.id.tv_item_percent_k, "深浅占比");
            setTextViewData(trackReportHeader, R.id.tv_item_percent_v, getItemPercentV(trackReportEntity.getDepthDiff()));
        } else if (kTraceTypeSpot.equalsIgnoreCase(traceType)) {
            setTextViewData(trackReportHeader, R.id.tv_item_percent_k, "数量占比");
            setTextViewData(trackReportHeader, R.id.tv_item_percent_v, getItemPercentV(trackReportEntity.getCountDiff()));
        } else if (kTraceTypeBlackhead.equalsIgnoreCase(traceType)) {
            setTextViewData(trackReportHeader, R.id.tv_item_percent_k, "数量占比");
            setTextViewData(trackReportHeader, R.id.tv_item_percent_v, getItemPercentV(trackReportEntity.getCountDiff()));
        } else if (kTraceTypePockmark.equalsIgnoreCase(traceType)) {
            setTextViewData(trackReportHeader, R.id.tv_item_percent_k, "数量占比");
            setTextViewData(trackReportHeader, R.id.tv_item_percent_v, getItemPercentV(trackReportEntity.getCountDiff()));
        }
    }

    /**
     * Converts the points to chart entries. It then either restyles the chart's existing first
     * data set or builds a new styled one.
     */
    private void setLineChartData(LineChart mChart, List<DataEntity> values, LineChartSettingEntity settingEntity) {
        ArrayList<Entry> value1 = new ArrayList<>();
        for (DataEntity entity : values) {
            value1.add(new Entry(entity.getTime(), entity.getValue()));
        }

        // On reuse, only values, colours and fill are replaced. The three notify calls are needed
        // so the data set, the LineData and the chart recompute their ranges before the next draw.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {  //第二次加载的时候走这边
            LineDataSet set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            set1.setValues(value1);
            set1.setColor(settingEntity.getLienColor());     //线条颜色
            set1.setCircleColor(settingEntity.getCircleColor());   //点的颜色
            set1.setFillDrawable(ContextCompat.getDrawable(mChart.getContext(), settingEntity.getFillDrawable()));   //渐变颜色
            set1.notifyDataSetChanged();
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {    //第一次加载走这边
            LineDataSet set1 = new LineDataSet(value1, "DataSet 1");
            // Horizontal Bezier smooths the curve between points. The dash pattern below is 10 px
            // on and 5 px off for the legend form and the highlight line.
            set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);   //显示的曲线，还是平滑的曲线
            set1.setDrawIcons(false);
            set1.setColor(settingEntity.getLienColor());     //线条颜色
            set1.setCircleColor(settingEntity.getCircleColor());   //点的颜色
            set1.setFillDrawable(ContextCompat.getDrawable(mChart.getContext(), settingEntity.getFillDrawable()));   //渐变颜色
            set1.setLineWidth(1f);
            set1.setCircleRadius(3f);
            set1.setDrawCircleHole(false);
            set1.setFormLineWidth(1f);
            set1.setFormLineDashEffect(new DashPathEffect(new float[]{10f, 5f}, 0f));
            set1.setFormSize(15.f);
            set1.setValueTextSize(9f);
            set1.setDrawValues(false);
            set1.enableDashedHighlightLine(10f, 5f, 0f);
            set1.setDrawFilled(true);
            set1.setFillFormatter(new IFillFormatter() {
                @Override
                public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
                    // The fill runs down to the left axis minimum, read at draw time, so it
                    // follows the minimum that settingLineChart sets after this method returns.
                    return mChart.getAxisLeft().getAxisMinimum();
                }
            });
            ArrayList<ILineDataSet> dataSets = new ArrayList<>();
            dataSets.add(set1);
            LineData data = new LineData(dataSets);
            mChart.setData(data);
        }
    }


    //初始化图表
    private void settingLineChart(LineChart mChart, List<DataEntity> values, List<YaxisEntity> yaxisEntities, LineChartSettingEntity settingEntity) {
        mChart.setBackgroundColor(Color.TRANSPARENT);

        mChart.getDescription().setEnabled(false);
        mChart.setTouchEnabled(true);
        mChart.setDragEnabled(true);
        mChart.setScaleXEnabled(true);
        mChart.setScaleYEnabled(true);
        mChart.setPinchZoom(true);

        XAxis xAxis = mChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.enableGridDashedLine(10f, 10f, 0f);

        // Axis values are timestamps; the float is cast to long before formatting as month/day.
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getAxisLabel(float value, AxisBase axis) {
                return FastFormatUtil.formatTime((long) value, "MM/dd");
            }
        });
        // The data is set before the axes are configured. The axis bounds and formatters below
        // still apply, because they are read when the chart is drawn.
        setLineChartData(mChart, values, settingEntity);
        AxisBase axisLeft = mChart.getAxisLeft();
        YAxis rightAxis = mChart.getAxisRight();
        rightAxis.setEnabled(false);
        axisLeft.enableGridDashedLine(10f, 10f, 0f);
        // The 0–100 defaults apply only when no ticks are given. Otherwise the first and last tick
        // values replace them, which assumes the list is ascending.
        axisLeft.setAxisMaximum(100);
        axisLeft.setAxisMinimum(0);
        if (yaxisEntities != null && yaxisEntities.size() != 0) {
            int minmumY = yaxisEntities.get(0).getValue();
            axisLeft.setAxisMaximum(yaxisEntities.get(yaxisEntities.size() - 1).getValue());
            axisLeft.setAxisMinimum(minmumY);
            // Forcing the count spreads exactly one label per tick evenly between min and max.
            // With 0..100 and six ticks, they land on 0, 20, 40, 60, 80 and 100.
            axisLeft.setLabelCount(yaxisEntities.size(), true);       //设置左y轴的维度数字
            axisLeft.setValueFormatter(new ValueFormatter() {
                @Override
                public String getAxisLabel(float value, AxisBase axis) {
                    // The top value gets its own check because the band loop below uses half-open
                    // ranges, which never include the last tick.
                    if (value == yaxisEntities.get(yaxisEntities.size() - 1).getValue()) {         //展示最大值
                        return yaxisEntities.get(yaxisEntities.size() - 1).getName();
                    } else {
                        for (int i = 0; i < yaxisEntities.size() - 1; i++) {
                            // A value takes the name of the band's lower tick. For example, 47
                            // falls in [40, 60) and shows "40". Values outside all bands fall
                            // through to the default label.
                            if (value >= yaxisEntities.get(i).getValue() && value < yaxisEntities.get(i + 1).getValue()) {
                                return yaxisEntities.get(i).getName();
                            }
                        }
                    }

                    return super.getAxisLabel(value, axis);
                }
            });
        }
        // The points rise from the bottom over 1000 ms on first display.
        mChart.animateY(1000);
        mChart.getLegend().setEnabled(false);   //隐藏下面标示
    }


    @OnClick(R.id.ll_view_image_all)
    void onClickTrackImageCompare() {
        // The ZMStatManager call runs even before the report has loaded. Navigation happens only
        // once trackReportEntity is set.
        ZMStatManager.getInstance().set_kEventId_trace_tracereport_allpics_click();
        if (trackReportEntity == null) {
            return;
        }
        // withObject passes the entity under the key "tag". ARouter sends it through its
        // SerializationService.
        ARouter.getInstance().build("/activity/track.image.compare.activity")
                .withObject("tag", trackReportEntity).navigation();
    }

    private void showTrackReportProducts() {
        productRecyclerView = trackReportProducts.findViewById(R.id.rv_track_report_products);
        if (productRecyclerView == null) {
            return;
        }
        // A horizontal list with a fresh adapter, so calling this again replaces any earlier
        // adapter instead of appending to it.
        LinearLayoutManager llmRecommendOther = new LinearLayoutManager(this);
        llmRecommendOther.setOrientation(RecyclerView.HORIZONTAL);
        productRecyclerView.setLayoutManager(llmRecommendOther);
        productAdapter = new TrackReportProductItemAdapter();
        productAdapter.closeLoadAnimation();
        productRecyclerView.setAdapter(productAdapter);

        // 设置数据
        productAdapter.setNewData(trackReportEntity.getProducts());
    }
}
