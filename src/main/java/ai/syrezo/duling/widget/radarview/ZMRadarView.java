/*
 * Draws a radar chart: concentric polygon rings, spokes from the centre, a label with icon, score
 * and title beyond each axis, and a translucent gradient region with a dot at each scored point.
 * onSizeChanged sets the centre, the radius and the region's fill. onDraw paints rings, spokes,
 * labels, then the region, in that order, so the region sits on top of the grid. setDataList fills
 * the parallel data and titles lists that drawing reads by axis index. Unit direction vectors for
 * each axis are computed once in init, from the count in place at that moment.
 */
package ai.syrezo.duling.widget.radarview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.aries.library.fast.util.SizeUtil;

import java.util.ArrayList;
import java.util.List;

public class ZMRadarView extends View {
    private int centerX, centerY;
    private float radius;
    /**
     * Entry i is sin(PI - angle*i) and angleYs holds the matching cosine, so axis 0 is (0, -1),
     * straight up on screen. With five axes, axis 1 is about (0.951, -0.309), so the axes run
     * clockwise.
     */
    private List<Double> angleXs;
    private List<Double> angleYs;
    private float angle;
    private Paint mainPaint;
    private Paint textPaint;
    private int count = 5;
    private List<Double> data;
    private float maxValue = 100;
    private Paint radarPaint;
    private LinearGradient linearGradient;
    private List<String> titles;
    private List<String> icons;
    private List<ZMRadarDataItem> dataList;

    private Paint pointPaint;

    private Paint inpointPaint;


    public ZMRadarView(Context context) {
        this(context, null);
    }

    public ZMRadarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZMRadarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Half a pixel is added but the result stays a float, so it is offset rather than rounded: at
     * density 2, 1dp gives 2.5.
     */
    private float dp2px(float dp) {
        float density = getContext().getResources().getDisplayMetrics().density;
        return dp * density + 0.5f;
    }

    private void init() {
        mainPaint = new Paint();
        mainPaint.setColor(Color.parseColor("#E8E8E8"));
        mainPaint.setAntiAlias(true);
        mainPaint.setStrokeWidth(dp2px(1));
        mainPaint.setStyle(Paint.Style.STROKE);

        textPaint = new Paint();
        textPaint.setColor(0xFF666666);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize((float) SizeUtil.dp2px(13));
        textPaint.setAntiAlias(true);


        pointPaint = new Paint();
        pointPaint.setColor(Color.parseColor("#FE5478"));
        pointPaint.setStrokeWidth(dp2px(0.7f));
        pointPaint.setAntiAlias(true);
        pointPaint.setStyle(Paint.Style.STROKE);

        inpointPaint = new Paint();
        inpointPaint.setColor(Color.WHITE);
        inpointPaint.setStrokeWidth(dp2px(0.7f));
        inpointPaint.setAntiAlias(true);
        inpointPaint.setStyle(Paint.Style.FILL);

        radarPaint = new Paint();
        radarPaint.setColor(Color.WHITE);
        radarPaint.setStrokeWidth(1);
        radarPaint.setAntiAlias(true);
        radarPaint.setStyle(Paint.Style.STROKE);
        // Alpha 0 keeps the region invisible until onSizeChanged gives this paint its gradient,
        // alpha 128 and FILL style.
        radarPaint.setAlpha(0);

        // Five axes give 2*PI/5, that is 72 degrees between neighbours.
        angle = (float) (2 * Math.PI / count);
        angleXs = new ArrayList<>();
        angleYs = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            angleXs.add(Math.sin(Math.PI - angle * i));
            angleYs.add(Math.cos(Math.PI - angle * i));
        }
    }

    public List<Double> getData() {
        return data;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Nothing is drawn until setDataList supplies at least one item, even if setData was
        // called.
        if (dataList != null && dataList.size() > 0) {
            drawPolygon(canvas);
            drawLines(canvas);
            drawTitle(canvas);
            drawRegion(canvas);
        }
    }

    private void drawLines(Canvas canvas) {
        Path path = new Path();
        for (int i = 0; i < count; i++) {
            path.reset();
            path.moveTo(centerX, centerY);
            float x = (float) (centerX + radius * angleXs.get(i));
            float y = (float) (centerY + radius * angleYs.get(i));
            path.lineTo(x, y);
            canvas.drawPath(path, mainPaint);
        }
    }

    private void drawPolygon(Canvas canvas) {
        Path path = new Path();
        angle = (float) (2 * Math.PI / count);
        // Rings are spaced evenly from the centre: with five axes and radius 140, they have radii
        // 0, 35, 70, 105 and 140. Ring 0 collapses to a point. A count of 1 divides by zero here.
        float r = radius / (count - 1);
        for (int i = 0; i < count; i++) {
            float curR = r * i;
            path.reset();
            for (int j = 0; j < count; j++) {
                if (j == 0) {
                    // Axis 0 has an x factor of sin(PI), which is about 0, so its vertex uses
                    // centerX directly.
                    path.moveTo(centerX, (float) (centerY + curR * angleYs.get(j)));
                } else {
                    float x = (float) (centerX + curR * angleXs.get(j));
                    float y = (float) (centerY + curR * angleYs.get(j));
                    path.lineTo(x, y);
                }
            }
            path.close();
            canvas.drawPath(path, mainPaint);
        }
    }

    private void drawRegion(Canvas canvas) {
        pointPaint.setStyle(Paint.Style.STROKE);

        // The inner paint's style is set here on every draw, replacing the FILL set in init.
        inpointPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        Path path = new Path();
        List<PointF> pointFList = new ArrayList<>();
        for (int i = 0; i < Math.min(count, data.size()); i++) {
            // Each value is scaled against maxValue, so a score of 50 with maxValue 100 sits
            // halfway along its axis. Values above maxValue fall outside the outer ring, and a
            // maxValue of 0 gives infinite coordinates. Fewer than count values mark only their
            // own axes.
            double percent = data.get(i) / maxValue;
            double l = (radius * percent);
            float x = (float) (centerX + l * angleXs.get(i));
            float y = (float) (centerY + l * angleYs.get(i));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            PointF pointF = new PointF(x,y);
            pointFList.add(pointF);

        }
        path.close();

        // Fills the closed score polygon with the gradient paint set up in onSizeChanged.
        canvas.drawPath(path, radarPaint);
        //绘制顶点位置的圆形
        for (int i = 0; i < pointFList.size(); i++) {
            PointF pointF = pointFList.get(i);
            // The 8px stroked ring is drawn first, and the 6px white disc is drawn over its
            // centre. Reversing the order would hide the disc.
            canvas.drawCircle(pointF.x,pointF.y,8,pointPaint);
            canvas.drawCircle(pointF.x,pointF.y,6,inpointPaint);
        }

    }


    private void drawTitle(Canvas canvas) {
        // Labels are skipped unless there is exactly one title per axis. Titles built by
        // setDataList meet this when the item count equals count.
        if (count != titles.size()) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float textHeight = fm.descent - fm.ascent;
        // Labels sit one text height beyond the outer ring, along each axis direction.
        float r = radius + textHeight;
        for (int i = 0; i < count; i++) {
            float x = (float) (centerX + r * angleXs.get(i));
            float y = (float) (centerY + r * angleYs.get(i));

            Resources r2 = getContext().getResources();
            // Each icon is decoded from its item's resource id on every draw, so dataList must
            // hold at least count items.
            Bitmap bMap = BitmapFactory.decodeResource(r2, dataList.get(i).getIconRes());
            Rect src = new Rect(0, 0, bMap.getWidth(), bMap.getHeight());

            // The left edge is the title's start, minus a 16dp icon and a 3dp gap, so the icon
            // sits just left of the title.
            float left = x - textPaint.measureText(titles.get(i)) / 2 - dp2px(16) - dp2px(3);

            // Offsets are fixed per index for five axes. Top (0): score above the title. Upper
            // right (1): shifted about 22dp right. Lower pair (2, 3): title above the score, 8dp
            // lower. Upper left (4): shifted 8dp left. Indices past 4 draw no label.
            if (i == 0) {
                canvas.drawBitmap(bMap, src, new RectF(left, y - textHeight + 10 + textHeight / 2, left + dp2px(16), y - textHeight + 10 + textHeight / 2 + dp2px(16)), new Paint());
                canvas.drawText(Integer.toString(data.get(i).intValue()), x, y + textHeight / 2 - textHeight, textPaint);
                canvas.drawText(titles.get(i), x, y + textHeight / 2, textPaint);
            } else if (i == 1) {
                canvas.drawBitmap(bMap, src, new RectF(left + dp2px(22), y - textHeight + 10 + textHeight, left + dp2px(16) + dp2px(22), y - textHeight + 10 + dp2px(16) + textHeight), new Paint());
                canvas.drawText(Integer.toString(data.get(i).intValue()), x + dp2px(22), y, textPaint);
                canvas.drawText(titles.get(i), x + dp2px(20), y + textHeight, textPaint);
            } else if (i == 2 || i == 3) {
                canvas.drawBitmap(bMap, src, new RectF(left, y - textHeight + 10 + dp2px(8), left + dp2px(16), y - textHeight + 10 + dp2px(16) + dp2px(8)), new Paint());
                canvas.drawText(Integer.toString(data.get(i).intValue()), x, y + textHeight + dp2px(8), textPaint);
                canvas.drawText(titles.get(i), x, y + dp2px(8), textPaint);
            } else if (i == 4) {
                canvas.drawBitmap(bMap, src, new RectF(left - dp2px(8), y - textHeight + 10 + textHeight, left + dp2px(16) - dp2px(8), y - textHeight + 10 + dp2px(16) + textHeight), new Paint());
                canvas.drawText(Integer.toString(data.get(i).intValue()), x - dp2px(8), y, textPaint);
                canvas.drawText(titles.get(i), x - dp2px(8), y + textHeight, textPaint);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The division is integer before scaling: for a 400 by 600 view, 400/2 = 200 and 200*0.7
        // gives radius 140.
        radius = Math.min(w, h) / 2 * 0.7f;
        centerX = w / 2;
        centerY = h / 2;
        // The gradient runs horizontally across the outer ring's width, from left to right edge.
        // The colour stops already carry alpha, and setAlpha(128) is applied on top of that.
        linearGradient = new LinearGradient(centerX - radius, centerY, centerX + radius, centerY, new int[]{0x666FD4F0, 0x66FC4271}, null, Shader.TileMode.CLAMP);
        radarPaint.setShader(linearGradient);
        radarPaint.setAlpha(128);
        radarPaint.setStyle(Paint.Style.FILL);
        postInvalidate();
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * The drawing loops index angleXs and angleYs up to this count, and those tables hold the
     * entries built in init.
     */
    public void setCount(int count) {
        this.count = count;
        postInvalidate();
    }

    /**
     * Replaces only the scores. Titles and dataList are left as they are, and drawing still needs
     * a non-empty dataList.
     */
    public void setData(List<Double> data) {
        this.data = data;
        postInvalidate();
    }

    public void setMainPaint(Paint mainPaint) {
        this.mainPaint = mainPaint;
        postInvalidate();
    }

    public void setTextPaint(Paint textPaint) {
        this.textPaint = textPaint;
    }

    /**
     * Nothing is redrawn here. The new scale applies on the next draw, when each score is divided
     * by it.
     */
    public void setMaxValue(float maxValue) {
        this.maxValue = maxValue;
    }

    public void setTitles(ArrayList<String> titles) {
        this.titles = titles;
    }

    public void setIcons(ArrayList<String> icons) {
        this.icons = icons;
    }

    /**
     * Rebuilds data and titles as fresh lists in item order, so index i in each list refers to the
     * same axis as dataList.get(i). A null list throws when its size is read.
     */
    public void setDataList(List<ZMRadarDataItem> datalist) {
        this.dataList = datalist;
        data = new ArrayList<>();
        titles = new ArrayList<>();
        for (int i = 0; i < datalist.size(); i++) {
            ZMRadarDataItem item = datalist.get(i);
            data.add(item.getScore());
            titles.add(item.getName());
        }
        postInvalidate();
    }

}
