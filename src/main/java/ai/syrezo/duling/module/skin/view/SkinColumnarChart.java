/*
 * Fills a skin score chart of up to five rows, each a name label and a segmented bar, using views
 * found through a list-item view holder. setData gives each bar three labelled, coloured bands
 * split at 40 and 60. setDataForZhouwen instead moves two vertical guide lines, hides the axis
 * numbers, relabels the axis and gives each bar three equal unlabelled bands. Both walk the score
 * list in order and stop after the fifth entry. The layout is inflated into this frame when the
 * object is built.
 */
package ai.syrezo.duling.module.skin.view;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.CategoryScoresEntity;
import ai.syrezo.duling.entity.PartResultsEntity;
import ai.syrezo.duling.entity.ProblemsEntity;
import ai.syrezo.duling.widget.segmentbar.SampleSegmentedBarView;
import ai.syrezo.duling.widget.segmentbar.Segment;
import ai.syrezo.duling.widget.segmentbar.SegmentedBarView;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.aries.library.fast.util.SizeUtil;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SkinColumnarChart extends FrameLayout {

    /* container的根视图 */
    FrameLayout containerRoot = (FrameLayout) LayoutInflater.from(getContext()).inflate(R.layout.layout_skin_columnar_chart, this).findViewById(R.id.fl_containerRoot);

    public SkinColumnarChart(@NonNull Context context) {
        super(context);
    }

    public SkinColumnarChart(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinColumnarChart(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private List<Segment> createSegments() {
        ArrayList<Segment> segments = new ArrayList<>();
        segments.add(new Segment(0f, 40f, "", 0));
        segments.add(new Segment(40f, 60f, "", 0));
        segments.add(new Segment(60f, 100f, "", 0));
        return segments;
    }

    /**
     * 调整一个view
     *
     * @param helper
     * @param viewId
     * @param widthDp
     * @param heightDp
     * @param marginTopDp
     * @param marginStartDp
     */
    private void moveVLineViewPosX(BaseViewHolder helper, Integer viewId, int widthDp, int heightDp,
                                   int marginTopDp, int marginStartDp) {

        // The generic getView casts to VerticalLineView, so the id must name a view of that type.
        VerticalLineView lview = helper.getView(viewId);

        // Fresh margin params replace the view's old params outright, so nothing from the old
        // params, such as gravity, is carried over. Sizes are in dp and converted to pixels: a
        // start margin of 138 dp at density 2 becomes 276 px.
        ViewGroup.MarginLayoutParams layoutParam = new ViewGroup.MarginLayoutParams(SizeUtil.dp2px(widthDp), SizeUtil.dp2px(heightDp));
        layoutParam.topMargin = SizeUtil.dp2px(marginTopDp);
        layoutParam.setMarginStart(SizeUtil.dp2px(marginStartDp));
        lview.setLayoutParams(layoutParam);

    }


    void bindSegmentedBar(@NonNull BaseViewHolder holder, SampleSegmentedBarView segmentedBarView,
                          float percent) {

        // A null bar leaves the row untouched; the holder argument is not read here.
        if (null == segmentedBarView) {
            return;
        }
        ArrayList<Segment> segments = new ArrayList<>();
        // Bands split 0–100 at 40 and 60, each with a label from string resources and a colour
        // parsed from hex.
        segments.add(new Segment(0f, 40f, segmentedBarView.getContext().getString(R.string.label_level_none), Color.parseColor("#FFDCE9")));
        segments.add(new Segment(40f, 60f, segmentedBarView.getContext().getString(R.string.label_level_light), Color.parseColor("#FFBAD2")));
        segments.add(new Segment(60f, 100f, segmentedBarView.getContext().getString(R.string.label_level_middle), Color.parseColor("#FE97BB")));
        segmentedBarView.setShowDescriptionText(false);
        segmentedBarView.setSegments(segments);
        // The score goes in unchanged, so it must already be on the 0–100 scale: 50 falls in the
        // second band and 75 in the third.
        segmentedBarView.setValue(percent, false);

    }


    public void setData(BaseViewHolder helper, PartResultsEntity body) {

        // No body or an empty score list leaves every row as it was.
        if (null == body || null == body.getCategoryScore() || 0 == body.getCategoryScore().size()) {
            return;
        }

        List<Integer> names = new ArrayList<Integer>();
        List<Integer> sliders = new ArrayList<Integer>();

        // Index i of the scores maps to name view i and bar i, so only five rows can be filled.
        Collections.addAll(names, R.id.tv_name1, R.id.tv_name2, R.id.tv_name3, R.id.tv_name4, R.id.tv_name5);
        Collections.addAll(sliders, R.id.slider_bar1, R.id.slider_bar2, R.id.slider_bar3, R.id.slider_bar4, R.id.slider_bar5);

        List<CategoryScoresEntity> categoryScoresEntities = body.getCategoryScore();
        Integer nameId;
        Integer sliderId;
        for (int i = 0; i < categoryScoresEntities.size(); i++) {
            // Scores past the fifth have no row and are dropped; rows beyond the score count are
            // not touched.
            if (i >= names.size()) {
                break;
            }
            CategoryScoresEntity entity = categoryScoresEntities.get(i);
            nameId = names.get(i);
            sliderId = sliders.get(i);
            // set name
            helper.<TextView>getView(nameId).setText(entity.getClsName());
            // set slider
            bindSegmentedBar(helper, (SampleSegmentedBarView) helper.getView(sliderId), entity.getScore() * 1.0f);
        }

        return;
    }

    private List<Segment> createSegments(int segmentCount) {
        // Counts outside 1–10 fall back to 3.
        if (segmentCount < 1 || segmentCount > 10) {
            segmentCount = 3;
        }
        ArrayList<Segment> segments = new ArrayList<>();
        // Each band spans 100 divided by the count: with 3 bands the bounds are 0, 33.33, 66.67
        // and 100.
        float segmentWith = 100f / segmentCount;
        for (int i = 0; i < segmentCount; ++i) {
            segments.add(new Segment(i * segmentWith, (i + 1) * segmentWith, "", 0));
        }
        return segments;
    }

    /**
     * 专为 "皱纹" 设计
     *  @param helper
     * @param problemsEntity
     */

    public void setDataForZhouwen(BaseViewHolder helper, ProblemsEntity problemsEntity) {

        // Same guard as setData; nothing, including the axis changes below, is applied without
        // scores.
        if (null == problemsEntity || null == problemsEntity.getCategoryScore() ||
                0 == problemsEntity.getCategoryScore().size()) {
            return;
        }
        //　垂线位置
        moveVLineViewPosX(helper, R.id.vv_x_axis_line_1, 1, 250, 46, 138);
        // Both guide lines are 1 dp wide and 250 dp tall, 46 dp from the top, at 138 dp and 201 dp
        // from the start edge.
        moveVLineViewPosX(helper, R.id.vv_x_axis_line_2, 1, 250, 46, 201);

        // 清除 横轴的 数字 ，强迫症
        List<Integer> xAxisNumbersId = Arrays.asList(R.id.tv_x_axis_value_0, R.id.tv_x_axis_value_1,
                R.id.tv_x_axis_value_2, R.id.tv_x_axis_value_3);

        // GONE rather than INVISIBLE, so the axis numbers also give up their space.
        for (int i = 0; i < xAxisNumbersId.size(); i++) {
            helper.<TextView>getView(xAxisNumbersId.get(i)).setVisibility(View.GONE);
        }

        //  横线 上的 标签
        List<Integer> xAxisLabelId = Arrays.asList(R.id.tv_x_axis_text_0, R.id.tv_x_axis_text_1, R.id.tv_x_axis_text_2);
        List<Integer> xAxisLabel = Arrays.asList(R.string.label_level_light,
                R.string.label_level_middle, R.string.label_level_weight);
        // Index i of the view ids pairs with index i of the string resources; the holder's setText
        // takes a resource id.
        for (int i = 0; i < xAxisLabelId.size(); i++) {
            helper.setText(xAxisLabelId.get(i), xAxisLabel.get(i));
        }


        List<Integer> names = new ArrayList<Integer>();
        List<Integer> sliders = new ArrayList<Integer>();

        Collections.addAll(names, R.id.tv_name1, R.id.tv_name2, R.id.tv_name3, R.id.tv_name4, R.id.tv_name5);
        Collections.addAll(sliders, R.id.slider_bar1, R.id.slider_bar2, R.id.slider_bar3, R.id.slider_bar4, R.id.slider_bar5);

        //　填充 数据
        List<CategoryScoresEntity> categoryScoresEntities = problemsEntity.getCategoryScore();

        for (int i = 0; i < categoryScoresEntities.size(); i++) {
            if (i >= names.size()) {
                break;
            }

            CategoryScoresEntity entity = categoryScoresEntities.get(i);
            Integer nameId = names.get(i);
            Integer sliderId = sliders.get(i);
            // set name
            helper.<TextView>getView(nameId).setText(entity.getClsName());
            // set slider

            SegmentedBarView sliderView = helper.getView(sliderId);
            // Unlike setData, the bands are equal thirds with empty labels and colour 0, and a new
            // list is built for each row.
            sliderView.setSegments(createSegments(3));
            // The integer score is turned into a float and placed on the 0–100 range of the three
            // bands.
            sliderView.setValue(entity.getScore() * 1.0f, false);
        }

        return;
    }

}
