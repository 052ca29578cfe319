/*
 * Shows one skin-change line chart per SkinChangeItemEntity, styled per skin type from a colour
 * and fill table built in the constructor. When the item has no categories its whole data list is
 * charted; otherwise a row of radio buttons, one per category, is built, and checking one filters
 * the data by that category and redraws the chart. settingLineChart sets gestures and axes,
 * setLineChartData updates the chart's first data set in place or creates it, and the y-axis range
 * and labels come from the item's yAxis list when it has entries.
 */
package ai.syrezo.duling.adapter;

import ai.syrezo.duling.R;
import ai.syrezo.duling.constant.SkinType;
import ai.syrezo.duling.entity.CategoriesEntity;
import ai.syrezo.duling.entity.DataEntity;
import ai.syrezo.duling.entity.LineChartSettingEntity;
import ai.syrezo.duling.entity.SkinChangeItemEntity;
import ai.syrezo.duling.entity.YaxisEntity;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.aries.library.fast.util.FastFormatUtil;
import com.aries.library.fast.util.SizeUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SkinChangeAdapter extends BaseQuickAdapter<SkinChangeItemEntity, BaseViewHolder> {


  /**
   * Maps a skin type name to its line colour, point colour and fill drawable; filled once in the
   * constructor and only read afterwards.
   */
  HashMap<String, LineChartSettingEntity> lineChartSettings = new HashMap<>();

  public SkinChangeAdapter() {
    super(R.layout.item_skin_change);

    // Each type uses the same colour for line and points; smoothness and pore share a colour but
    // have their own fill drawables.
    lineChartSettings.put(SkinType.TYPE_SUMMARY.getName(), new LineChartSettingEntity(Color.parseColor("#FE5478"), Color.parseColor("#FE5478"), R.drawable.line_chart_summary));
    lineChartSettings.put(SkinType.TYPE_DRY_OILY.getName(), new LineChartSettingEntity(Color.parseColor("#FD8957"), Color.parseColor("#FD8957"), R.drawable.line_chart_dry_oily));
    lineChartSettings.put(SkinType.TYPE_SMOOTHNESS.getName(), new LineChartSettingEntity(Color.parseColor("#62A5FF"), Color.parseColor("#62A5FF"), R.drawable.line_chart_smoothness));
    lineChartSettings.put(SkinType.TYPE_DARK_CIRCLE.getName(), new LineChartSettingEntity(Color.parseColor("#9176FD"), Color.parseColor("#9176FD"), R.drawable.line_chart_dark_circle));
    lineChartSettings.put(SkinType.TYPE_POCKMARK.getName(), new LineChartSettingEntity(Color.parseColor("#48DFF8"), Color.parseColor("#48DFF8"), R.drawable.line_chart_pockmark));
    lineChartSettings.put(SkinType.TYPE_BLACK_HEAD.getName(), new LineChartSettingEntity(Color.parseColor("#FD73B3"), Color.parseColor("#FD73B3"), R.drawable.line_chart_black_head));
    lineChartSettings.put(SkinType.TYPE_PORE.getName(), new LineChartSettingEntity(Color.parseColor("#62A5FF"), Color.parseColor("#62A5FF"), R.drawable.line_chart_pore));

  }

  /**
   * A type with no entry, including a null type, falls back to the setting stored under the key
   * "summary".
   */
  private LineChartSettingEntity getLineChartSettingEntity(SkinChangeItemEntity item) {
    LineChartSettingEntity setting = lineChartSettings.get(item.getType());
    if (setting == null) {
      setting = lineChartSettings.get("summary");
    }
    return setting;
  }

  @Override
  protected void convert(@NonNull BaseViewHolder holder, SkinChangeItemEntity item) {
    holder.setText(R.id.tv_skinChangeTitle, item.getName());
    settingInfoData(holder, item);
  }

  private void setLineChartData(LineChart lineChart, List<DataEntity> datas, LineChartSettingEntity settingEntity) {
    // Each point uses the entry's time as x and its value as y; the x-axis formatter later prints
    // x as a MM-dd date.
    List<Entry> values = new ArrayList<>();
    for (DataEntity data : datas) {
      values.add(new Entry(data.getTime(), data.getValue()));
    }
    // A chart view that already holds data, from a recycled row or an earlier category choice,
    // keeps its first data set: values and colours are swapped, and the data set, LineData and
    // chart are notified in that order so bounds are recomputed before drawing.
    if (lineChart.getData() != null && lineChart.getData().getDataSetCount() > 0) {
      LineDataSet set1 = (LineDataSet) lineChart.getData().getDataSetByIndex(0);
      set1.setValues(values);
      set1.setColor(settingEntity.getLienColor());
      set1.setCircleColor(settingEntity.getCircleColor());
      set1.setFillDrawable(ContextCompat.getDrawable(lineChart.getContext(), settingEntity.getFillDrawable()));
      set1.notifyDataSetChanged();
      lineChart.getData().notifyDataChanged();
      lineChart.notifyDataSetChanged();
    } else {
      // create a dataset and give it a type
      LineDataSet set1 = new LineDataSet(values, "DataSet 1");
      set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
      set1.setDrawIcons(false);
      set1.setColor(settingEntity.getLienColor());
      set1.setCircleColor(settingEntity.getCircleColor());
      set1.setFillDrawable(ContextCompat.getDrawable(lineChart.getContext(), settingEntity.getFillDrawable()));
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
      // The fill reaches down to the left axis minimum as read at draw time, so it follows the
      // range set afterwards in settingLineChart, e.g. down to 20 when the first yAxis value is
      // 20.
      set1.setFillFormatter(new IFillFormatter() {
        @Override
        public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
          return lineChart.getAxisLeft().getAxisMinimum();
        }
      });

      ArrayList<ILineDataSet> lineDataSets = new ArrayList<>();
      lineDataSets.add(set1); // add the data sets
      // create a data object with the data sets
      LineData data = new LineData(lineDataSets);
      // set data
      lineChart.setData(data);
    }

  }

  private void settingInfoData(BaseViewHolder holder, SkinChangeItemEntity item) {
    List<CategoriesEntity> categories = item.getCategories();
    // Without categories the scroller is hidden and all data is charted right away; with them the
    // chart is drawn by the radio group's checked-change handler.
    if (categories == null || categories.size() == 0) {
      holder.getView(R.id.hsv_category).setVisibility(View.GONE);
      settingLineChart(holder, item.getData(), item.getyAxis(), getLineChartSettingEntity(item));
    } else {
      holder.getView(R.id.hsv_category).setVisibility(View.VISIBLE);
      settingRadioGroup(holder, item);
    }
  }

  private void settingLineChart(BaseViewHolder holder, List<DataEntity> dataEntityList, List<YaxisEntity> yAxisList, LineChartSettingEntity settingEntity) {
    LineChart lineChart = holder.getView(R.id.chart_skinChange);
    //背景色。
    lineChart.setBackgroundColor(Color.TRANSPARENT);

    lineChart.getDescription().setEnabled(false);

    // enable touch gestures
    lineChart.setTouchEnabled(true);

    // enable scaling and dragging
    lineChart.setDragEnabled(true);
    lineChart.setScaleXEnabled(true);
    lineChart.setScaleYEnabled(true);

    // if disabled, scaling can be done on x- and y-axis separately
    lineChart.setPinchZoom(true);

    XAxis xAxis = lineChart.getXAxis();
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    xAxis.enableGridDashedLine(10f, 10f, 0f);
    xAxis.setValueFormatter(new ValueFormatter() {
      @Override
      public String getAxisLabel(float value, AxisBase axis) {
        return FastFormatUtil.formatTime((long) value, "MM-dd");
      }
    });

    ///setting data
    setLineChartData(lineChart, dataEntityList, settingEntity);

    AxisBase yAxisLeft = lineChart.getAxisLeft();
    AxisBase yAxisRight = lineChart.getAxisRight();
    yAxisRight.setEnabled(false);
    yAxisLeft.enableGridDashedLine(10f, 10f, 0f);
    // Defaults of 0 to 100 with about six labels are restored first and the label formatter is
    // replaced, so a recycled chart does not keep the range or labels of a previous item.
    yAxisLeft.setAxisMaximum(100);
    yAxisLeft.setAxisMinimum(0);
    yAxisLeft.setLabelCount(6, false);
    yAxisLeft.setValueFormatter(null);

    // The first and last yAxis entries give the minimum and maximum, so the list is expected in
    // ascending order. For values 0, 40, 70, 100 the axis spans 0 to 100 with exactly four evenly
    // spaced labels, at 0, 33.3, 66.7 and 100.
    if (yAxisList != null && yAxisList.size() != 0) {
      int yMin = yAxisList.get(0).getValue();
      int yMax = yAxisList.get(yAxisList.size() - 1).getValue();

      yAxisLeft.setAxisMaximum(yMax);
      yAxisLeft.setAxisMinimum(yMin);
      yAxisLeft.setLabelCount(yAxisList.size(), true);

      // Each label takes the name of the band it falls in, from one entry's value up to the next.
      // With 0 "low", 50 "mid" and 100 "high", a label at 25 reads low, 50 reads mid, and exactly
      // 100 reads high. A value outside all bands falls back to the inherited formatting.
      yAxisLeft.setValueFormatter(new ValueFormatter() {
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
          if (value == yAxisList.get(yAxisList.size() - 1).getValue()) {
            return yAxisList.get(yAxisList.size() - 1).getName();
          }
          for (int i = 0; i < yAxisList.size() - 1; i++) {
            if (value >= yAxisList.get(i).getValue() && value < yAxisList.get(i + 1).getValue()) {
              return yAxisList.get(i).getName();
            }
          }
          return super.getAxisLabel(value, axis);
        }
      });
    }

    // animate calls invalidate()...
    lineChart.animateY(1000);

    // get the legend (only possible after setting data)
    Legend l = lineChart.getLegend();

    l.setEnabled(false);
  }


  /**
   * 显示单选按钮
   */
  private void settingRadioGroup(BaseViewHolder holder, SkinChangeItemEntity item) {
    List<CategoriesEntity> categories = item.getCategories();
    RadioGroup radioGroup = holder.getView(R.id.rg_category);
    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.rightMargin = SizeUtil.dp2px(24f);
    // Button ids are list indexes 0..n-1, which the checked-change listener uses to look up
    // categories. Existing buttons and the checked state are cleared on every bind before the
    // new buttons are added.
    radioGroup.setOnCheckedChangeListener(null);
    radioGroup.clearCheck();
    radioGroup.removeAllViews();
    for (int i = 0; i < categories.size(); i++) {
      CategoriesEntity entity = categories.get(i);
      RadioButton radioButton = new RadioButton(radioGroup.getContext());
      radioButton.setId(i);
      radioButton.setButtonDrawable(R.drawable.selector_radio_change);
      // The label is the string resource formatted with the category name, and the tag keeps the
      // category key.
      radioButton.setText(String.format(radioGroup.getContext().getString(R.string.label_skin_radio), entity.getName()));
      radioButton.setTag(entity.getCategory());
      radioGroup.addView(radioButton, layoutParams);
    }

    radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup group, int checkedId) {
        // checkedId is used directly as the list index, which holds because the button ids were
        // set to indexes above.
        CategoriesEntity entity = categories.get(checkedId);
        List<DataEntity> data = item.getData();
        List<DataEntity> selectData = new ArrayList<>();
        for (DataEntity dataEntity : data) {
          // Data points are kept when their category matches the chosen one ignoring case, so "A"
          // matches "a".
          if (entity.getCategory().equalsIgnoreCase(dataEntity.getCategory())) {
            selectData.add(dataEntity);
          }
        }

        //设置数据。
        settingLineChart(holder, selectData, item.getyAxis(), getLineChartSettingEntity(item));
      }
    });

    // Checking the first button after the handler is attached fires it, so the first category is
    // charted as soon as the row is bound.
    radioGroup.check(0);
  }
}
