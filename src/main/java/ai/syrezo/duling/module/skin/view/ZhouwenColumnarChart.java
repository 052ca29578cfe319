/*
 * Fills up to five rows, each a name label plus a segmented bar, from a list of category scores.
 * setData uses plain three-band bars, while setDataForZhouwen uses labelled, coloured bands
 * through bindSegmentBar and hides four x-axis value labels. The row views are looked up through
 * the BaseViewHolder passed in, using fixed id lists whose order defines which score goes to which
 * row. The layout itself is inflated into this view when the object is built.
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
import java.util.List;

public class ZhouwenColumnarChart extends FrameLayout {
    // inflated for every constructor
    FrameLayout containerRoot = LayoutInflater.from(getContext())
            .inflate(R.layout.layout_zhouwen_columnar_chart, this).findViewById(R.id.fl_containerRoot);
    public ZhouwenColumnarChart(@NonNull Context context) {
        super(context);
    }

    public ZhouwenColumnarChart(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ZhouwenColumnarChart(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Three unlabelled, uncoloured bands split at 40 and 60 on a 0 to 100 scale.
     */
    private List<Segment> createSegments(){
        List<Segment> segments = new ArrayList<>();
        segments.add(new Segment(0, 40, "", 0));
        segments.add(new Segment(40, 60, "", 0));
        segments.add(new Segment(60, 100, "",0));
        return segments;
    }
    /**
     * Replaces the line view's layout params with new margin params; width, height, top and start
     * margin are given in dp and converted to pixels, e.g. top 8 becomes dp2px(8).
     */
    private void moveVLineViewPosX(BaseViewHolder helper,Integer vLineId,int widht,int height,int top, int left){
        VerticalLineView vlineView = helper.getView(vLineId);
        ViewGroup.MarginLayoutParams vlineParams = new ViewGroup.MarginLayoutParams(SizeUtil.dp2px(widht), SizeUtil.dp2px(height));
        vlineParams.topMargin = SizeUtil.dp2px(top);
        vlineParams.setMarginStart(SizeUtil.dp2px(left));
        vlineView.setLayoutParams(vlineParams);
    }
    /**
     * Returns early on a null result, a null score list or an empty one; otherwise row i gets
     * score i's name and a fresh three-band bar.
     */
    public void setData(BaseViewHolder helper,PartResultsEntity partResult){
        if(partResult == null)
            return;
        if(partResult.getCategoryScore() == null)
            return;
        if(partResult.getCategoryScore().size() == 0)
            return;
        List<Integer> nameList = new ArrayList<>();
        List<Integer> sliderList = new ArrayList<>();
        nameList.addAll(Arrays.asList(R.id.tv_name1,R.id.tv_name2,R.id.tv_name3,R.id.tv_name4,R.id.tv_name5));
        sliderList.addAll(Arrays.asList(R.id.slider_bar1,R.id.slider_bar2,R.id.slider_bar3,R.id.slider_bar4,R.id.slider_bar5));
        List<CategoryScoresEntity> categoryScores = partResult.getCategoryScore();
        // Like setDataForZhouwen, this loop stops at five rows; further category scores are not
        // shown.
        for(int i = 0; i < categoryScores.size() && i < nameList.size(); i++){
            CategoryScoresEntity categoryScore = categoryScores.get(i);
            TextView ttv = helper.getView(nameList.get(i));
            ttv.setText(categoryScore.getClsName());
            SegmentedBarView sbv = helper.getView(sliderList.get(i));
            List<Segment> segments = createSegments();
            sbv.setSegments(segments);
            // Multiplying by 1.0f gives the float that setValue takes.
            sbv.setValue(categoryScore.getScore() * 1.0f,true);
        }
    }
    /**
     * Splits 0 to 100 into maxValue equal bands; values below 1 or above 10 fall back to 3. For
     * example, 4 gives a step of 25 and bands 0–25, 25–50, 50–75, 75–100, while 0 or 11 gives
     * three bands of about 33.33.
     */
    private List<Segment> createSegments(int maxValue){
        int step = 3;
        List<Segment> segments = new ArrayList<>();
        if(maxValue < 1)
            maxValue = step;
        if(maxValue > 10)
            maxValue = step;
        float stepLen = 100.0f / maxValue;
        for(int i = 0; i < maxValue; i++){
            float start = stepLen * i;
            float end = stepLen * (i + 1);
            segments.add(new Segment(start, end, "", 0));
        }
        return segments;
    }
    /**
     * Gives the bar three labelled, coloured bands of about a third each, hides their description
     * text and sets the value with false passed as the second argument.
     */
    void bindSegmentBar(@NonNull BaseViewHolder holder, SampleSegmentedBarView vSegmentBar, float value){
        if(vSegmentBar == null)
            return;
        List<Segment> segments = new ArrayList<>();
        segments.add(new Segment(0, 33.33f, vSegmentBar.getContext().getString(R.string.label_level_none), Color.parseColor("#FFDCE9")));
        segments.add(new Segment(33.33f, 66.66f, vSegmentBar.getContext().getString(R.string.label_level_light), Color.parseColor("#FFBAD2")));
        segments.add(new Segment(66.6f, 100, vSegmentBar.getContext().getString(R.string.label_level_middle), Color.parseColor("#FE97BB")));

        vSegmentBar.setShowDescriptionText(false);
        vSegmentBar.setSegments(segments);
        vSegmentBar.setValue(value,false);

    }
    /**
     * Hides the four x-axis labels first, then fills rows as setData does, but through
     * bindSegmentBar; scores past the fifth are skipped by the continue.
     */
    public void setDataForZhouwen(BaseViewHolder holder, ProblemsEntity mProblemsEntity){
        if(mProblemsEntity == null)
            return;
        if(mProblemsEntity.getCategoryScore() == null)
            return;
        if(mProblemsEntity.getCategoryScore().size() == 0)
            return;
        List<Integer> ids = Arrays.asList(R.id.tv_x_axis_value_0,R.id.tv_x_axis_value_1,R.id.tv_x_axis_value_2,R.id.tv_x_axis_value_3);
        for(int i = 0; i < ids.size(); i++){
            TextView tv = holder.getView(ids.get(i));
            tv.setVisibility(View.GONE);
        }
        List<Integer> nameList = new ArrayList<>();
        List<Integer> sliderList = new ArrayList<>();
        nameList.addAll(Arrays.asList(R.id.tv_name1,R.id.tv_name2,R.id.tv_name3,R.id.tv_name4,R.id.tv_name5));
        sliderList.addAll(Arrays.asList(R.id.slider_bar1,R.id.slider_bar2,R.id.slider_bar3,R.id.slider_bar4,R.id.slider_bar5));
        List<CategoryScoresEntity> categoryScores = mProblemsEntity.getCategoryScore();
        for(int i = 0; i < categoryScores.size(); i++){
            if(i >= nameList.size())
                continue;
            CategoryScoresEntity categoryScore = categoryScores.get(i);
            TextView ttv = holder.getView(nameList.get(i));
            ttv.setText(categoryScore.getClsName());
            SampleSegmentedBarView sbv = holder.getView(sliderList.get(i));
            bindSegmentBar(holder,sbv,categoryScore.getScore() * 1.0f);
        }
    }
}
