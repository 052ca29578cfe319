/*
 * Overlays a dimmed eyebrow photo with timed measurement graphics, built from face landmarks and
 * from line data computed by Plastic. Every animation works through one shared list, drawItems:
 * animator listeners fill or clear it at each phase, and onDraw paints the dim layer and then each
 * item in the list. startAnalyzeAnimation runs a proportion phase (horizontal guide lines,
 * labelled arrows and an optional external label animator), then an eyebrow-line phase.
 * startLoadingAnimation instead loops grouped gradient dots until endLoadingAnimation is called.
 * setData must come first, since both phases read faceLandmarkResult and the second also needs
 * plastic; progress is reported through the nested Listener.
 */
package ai.syrezo.duling.module.eyebrow.view;

import ai.syrezo.duling.constant.LandmarkKey;
import ai.syrezo.duling.entity.FaceLandmarkResult;
import ai.syrezo.duling.entity.FeaturesEntity;
import ai.syrezo.duling.module.eyebrow.animation.AnimationDotLine;
import ai.syrezo.duling.module.eyebrow.animation.AnimationDrawBase;
import ai.syrezo.duling.module.eyebrow.animation.AnimationDrawCurveDashLine;
import ai.syrezo.duling.module.eyebrow.animation.AnimationDrawGradientDot;
import ai.syrezo.duling.module.eyebrow.animation.AnimationDrawKeyDot;
import ai.syrezo.duling.module.eyebrow.animation.AnimationHorizontalDotArrow;
import ai.syrezo.duling.module.eyebrow.animation.AnimationHorizontalLine;
import ai.syrezo.duling.module.eyebrow.animation.AnimationVerticalDotArrow;
import ai.syrezo.duling.module.eyebrow.animation.AnimationVerticalDotLine;
import ai.syrezo.duling.module.eyebrow.entity.PhotoViewEntity;
import ai.syrezo.plastic.Plastic;
import ai.syrezo.plastic.eyebrow.EyebrowAnimationLine;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

import com.aries.library.fast.util.SizeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 眉毛修型详情动画VIew
 */

public class EyebrowAnimationPhotoView extends EyebrowPhotoView {

    /**
     * Phase-one timings in milliseconds. ANIMATION_ONE_TIME becomes the duration of each
     * sub-group, the delay comes before the second and later groups, and the stop time is a final
     * pause.
     */
    public static final int ANIMATION_ONE_DELAY_TIME = 400;
    public static final int ANIMATION_ONE_TIME = 800;
    public static final int ANIMATION_ONE_STOP_TIME = 2000;

    /**
     * Phase-two timings in milliseconds. Each of the four parts has its own duration, the delay
     * comes before parts two to four, and the stop time is a closing pause.
     */
    public static final int ANIMATION_TWO_DELAY_TIME = 400;
    public static final int ANIMATION_TWO_PART_ONE_TIME = 500;
    public static final int ANIMATION_TWO_PART_TWO_TIME = 500;
    public static final int ANIMATION_TWO_PART_THREE_TIME = 500;
    public static final int ANIMATION_TWO_PART_FOUR_TIME = 500;
    public static final int ANIMATION_TWO_STOP_TIME = 800;
    public static final int EYEBROW_LINES = 12;
    public static final String TAG = "EyebrowAnimationView";


    /**
     * Set by setData. createAnimationTwo calls it with no null check, so it must be set before
     * startAnalyzeAnimation.
     */
    Plastic plastic;

    /**
     * Items painted on each frame, in list order, after the dim layer. Animator listeners replace
     * or extend this list as each phase starts and clear it as phases end, so what is visible is
     * decided by whichever listener ran last.
     */
    ArrayList<AnimationDrawBase> drawItems = new ArrayList<>();
    /**
     * Point lists for the loading animation, one list per group; each group is shown alone while
     * its dots animate.
     */
    ArrayList<ArrayList<PointF>> landmarkGroups = new ArrayList<>();
    /**
     * Translucent layer drawn over the whole photo. The default alpha of 51 out of 255 gives about
     * 20% black.
     */
    Paint dimPaint;
    Paint strokePaint = new Paint();

    /**
     * Outer set that plays phase one and then phase two. It is kept so endAnalyzeAnimation or a
     * detach can end it.
     */
    AnimatorSet analyzeAnimator;

    /**
     * All three constructors set up the same two paints after calling the superclass constructor.
     */
    public EyebrowAnimationPhotoView(Context context) {
        super(context);
        strokePaint.setColor(Color.BLUE);
        strokePaint.setStrokeWidth(SizeUtil.dp2px(4));

        dimPaint = new Paint();
        dimPaint.setAntiAlias(true);
        int dimColor = Color.argb(51, 0, 0, 0);
        dimPaint.setColor(dimColor);
    }

    public EyebrowAnimationPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setColor(Color.BLUE);
        strokePaint.setStrokeWidth(SizeUtil.dp2px(4));

        dimPaint = new Paint();
        dimPaint.setAntiAlias(true);
        int dimColor = Color.argb(51, 0, 0, 0);
        dimPaint.setColor(dimColor);
    }

    public EyebrowAnimationPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokePaint.setColor(Color.BLUE);
        strokePaint.setStrokeWidth(SizeUtil.dp2px(4));
        dimPaint = new Paint();
        dimPaint.setAntiAlias(true);
        int dimColor = Color.argb(51, 0, 0, 0);
        dimPaint.setColor(dimColor);
    }

    /**
     * Eyebrow line data from plastic, filled by createAnimationTwo. A line is picked by its index,
     * and a point within that line by a second index.
     */
    EyebrowAnimationLine animationLine;


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The dim layer goes over the photo drawn by super and under the graphics, so the graphics
        // sit on top of it.
        canvas.drawRect(0, 0, getWidth(), getHeight(), dimPaint);

        for (int i = 0; i < drawItems.size(); i++) {
            drawItems.get(i).onDraw(canvas);
        }
    }

    /**
     * 开始第一部分动画和第二部分动画
     */
    public void startAnalyzeAnimation() {
        // Both phases are built here, at start time, so labelAnimator, plastic and the landmark
        // data must already be set. Phase one also adds its graphics to drawItems straight away.
        AnimatorSet analyzeAnimation = createAnimationOne();
        AnimatorSet analyzeAnimation2 = createAnimationTwo();

        analyzeAnimator = new AnimatorSet();
        analyzeAnimator.playSequentially(analyzeAnimation, analyzeAnimation2);
        analyzeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (listener != null) {
                    listener.onAllAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Listeners are dropped once the whole sequence finishes, so a later end() on this
                // set reports nothing more.
                analyzeAnimator.removeAllListeners();
                if (listener != null) {
                    listener.onAllAnimationEnd();
                }
            }
        });
        analyzeAnimator.start();
    }

    AnimatorSet loadingAnimator;
    AnimatorSet labelAnimator;
    /**
     * True while no loading loop is running. Because of it, only the first start of a loop reports
     * onAnimationLoadingStart; setting it during a loop stops the restart in onAnimationEnd.
     */
    private volatile boolean endLoadingAnimation = true;

    /**
     * 结束分析动画
     */
    public void endAnalyzeAnimation() {
        // Items are cleared first. end() then jumps a running set to its end, which fires the end
        // listeners still attached, including onAllAnimationEnd.
        drawItems.clear();
        if (analyzeAnimator != null) {
            analyzeAnimator.end();
        }
    }

    /**
     * 装载流动中的动画
     */
    private void createGroupLandmark() {
        // Cleared first, so repeated starts do not stack duplicate groups.
        landmarkGroups.clear();
        // Each sub-range includes both of its keys. Ranges joined with addAll form one group whose
        // dots light up together.
        ArrayList<PointF> temp = createSubGroupLandmark(LandmarkKey.LANDMARK_KEY_33, LandmarkKey.LANDMARK_KEY_42);
        ArrayList<PointF> temp1 = createSubGroupLandmark(LandmarkKey.LANDMARK_KEY_64, LandmarkKey.LANDMARK_KEY_71);
        temp.addAll(temp1);
        landmarkGroups.add(temp);

        ArrayList<PointF> temp2 = createSubGroupLandmark(LandmarkKey.LANDMARK_KEY_52, LandmarkKey.LANDMARK_KEY_63);
        ArrayList<PointF> temp3 = createSubGroupLandmark(LandmarkKey.LANDMARK_KEY_72, LandmarkKey.LANDMARK_KEY_77);
        ArrayList<PointF> temp4 = createSubGroupLandmark(LandmarkKey.LANDMARK_KEY_104, LandmarkKey.LANDMARK_KEY_105);
        temp2.addAll(temp3);
        temp2.addAll(temp4);
        landmarkGroups.add(temp2);

        ArrayList<PointF> temp5 = createSubGroupLandmark(LandmarkKey.LANDMARK_KEY_43, LandmarkKey.LANDMARK_KEY_51);
        ArrayList<PointF> temp6 = createSubGroupLandmark(LandmarkKey.LANDMARK_KEY_78, LandmarkKey.LANDMARK_KEY_79);
        ArrayList<PointF> temp7 = createSubGroupLandmark(LandmarkKey.LANDMARK_KEY_80, LandmarkKey.LANDMARK_KEY_83);
        temp5.addAll(temp6);
        temp5.addAll(temp7);
        landmarkGroups.add(temp5);

        ArrayList<PointF> temp8 = createSubGroupLandmark(LandmarkKey.LANDMARK_KEY_84, LandmarkKey.LANDMARK_KEY_103);
        landmarkGroups.add(temp8);

        // Five groups are built in this order, which is also the order in which they play.
        ArrayList<PointF> temp9 = createSubGroupLandmark(LandmarkKey.LANDMARK_KEY_0, LandmarkKey.LANDMARK_KEY_32);
        landmarkGroups.add(temp9);
    }

    /**
     * 创建loading动画
     */
    private void createLoadingAnimation() {
        // A new set is built for each start, and its groups play one after another.
        loadingAnimator = new AnimatorSet();
        List<Animator> animatorSets = new ArrayList<>();
        for (int i = 0; i < landmarkGroups.size(); i++) {
            animatorSets.add(createCurrentLoadingAnimation(landmarkGroups.get(i)));
        }
        loadingAnimator.playSequentially(animatorSets);
        // setDuration on an AnimatorSet is applied to each child, so every group plays for one
        // second.
        loadingAnimator.setDuration(1 * 1000L);
        loadingAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Only the first start after the flag was true reports the loading start. Restarts
                // from onAnimationEnd see false and stay silent.
                if (endLoadingAnimation && listener != null) {
                    listener.onAnimationLoadingStart();
                }
                endLoadingAnimation = false;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // While the flag is still false, the loop restarts the same set. Once
                // endLoadingAnimation sets it, the current cycle finishes, listeners are removed
                // and the end is reported once.
                if (!endLoadingAnimation) {
                    loadingAnimator.start();
                } else {
                    loadingAnimator.removeAllListeners();
                    if (listener != null) {
                        listener.onAnimationLoadingEnd();
                    }
                }
            }
        });
    }

    /**
     * Builds one group: a gradient dot for each point, all played together. The group's dots
     * replace drawItems when it starts and are cleared when it ends, so groups never overlap on
     * screen.
     */
    private AnimatorSet createCurrentLoadingAnimation(ArrayList<PointF> points) {
        AnimatorSet am = new AnimatorSet();
        ArrayList<Animator> datas = new ArrayList<>();
        ArrayList<AnimationDrawBase> drawLists = new ArrayList<>();
        for (PointF point : points) {
            AnimationDrawGradientDot gradientDot = new AnimationDrawGradientDot(EyebrowAnimationPhotoView.this, point.x, point.y);
            datas.add(gradientDot.getAnimator());
            drawLists.add(gradientDot);
        }
        am.playTogether(datas);
        am.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                drawItems.clear();
                drawItems.addAll(drawLists);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                drawItems.clear();
            }
        });
        return am;
    }

    /**
     * 开始流动中的动画
     */
    public void startLoadingAnimation() {
        // Groups are rebuilt from the current landmarks at every start.
        createGroupLandmark();
        if (landmarkGroups.size() == 0) {
            return;
        }
        createLoadingAnimation();
        if (loadingAnimator != null) {
            loadingAnimator.start();
        }
    }

    /**
     * 结束流动中的动画
     */
    public void endLoadingAnimation() {
        // Does not stop the animator. The remaining groups of the current cycle still run and
        // refill drawItems; when the cycle ends, onAnimationEnd sees the flag and reports the end
        // instead of restarting.
        endLoadingAnimation = true;
        landmarkGroups.clear();
        drawItems.clear();
    }

    /**
     * Returns the landmark points from startIndex to endIndex, both included. It needs
     * faceLandmarkResult from setData.
     */
    private ArrayList<PointF> createSubGroupLandmark(int startIndex, int endIndex) {
        ArrayList<PointF> temp = new ArrayList<>();
        for (int i = startIndex; i <= endIndex; i++) {
            temp.add(faceLandmarkResult.keyPoint[i]);
        }
        return temp;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        landmarkGroups.clear();
        drawItems.clear();
        if (analyzeAnimator != null) {
            // Listeners are removed before end(), so ending the sets on detach reports nothing to
            // the listener and the loading loop cannot restart itself.
            analyzeAnimator.removeAllListeners();
            analyzeAnimator.end();
        }

        // Also marks the loading loop as ended, so a later startLoadingAnimation reports its start
        // again.
        endLoadingAnimation = true;
        if (loadingAnimator != null) {
            loadingAnimator.removeAllListeners();
            loadingAnimator.end();
        }
    }

    //--------------------data-----------------

    public void setData(PhotoViewEntity entity, FaceLandmarkResult result, Plastic plastic) {
        // The superclass keeps the entity and the landmark result; plastic is kept here for phase
        // two.
        super.setData(entity, result);
        this.plastic = plastic;
    }

    //--------------------anim-----------------

    public void setDimColor(int color){
        // The new colour shows the next time the view draws.
        if (dimPaint != null){
            dimPaint.setColor(color);
        }
    }

    /**
     * Builds phase one. All its graphics go into drawItems as this runs, and each group then plays
     * its items' animators in turn.
     */
    private AnimatorSet createAnimationOne(){
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);

        PointF key6 = faceLandmarkResult.keyPoint[LandmarkKey.LANDMARK_KEY_6];
        PointF key26 = faceLandmarkResult.keyPoint[LandmarkKey.LANDMARK_KEY_26];
        PointF key49 = faceLandmarkResult.keyPoint[LandmarkKey.LANDMARK_KEY_49];
        PointF key12 = faceLandmarkResult.keyPoint[LandmarkKey.LANDMARK_KEY_12];
        PointF key21 = faceLandmarkResult.keyPoint[LandmarkKey.LANDMARK_KEY_21];
        PointF key16 = faceLandmarkResult.keyPoint[LandmarkKey.LANDMARK_KEY_16];
        PointF key0 = faceLandmarkResult.keyPoint[LandmarkKey.LANDMARK_KEY_0];
        PointF key32 = faceLandmarkResult.keyPoint[LandmarkKey.LANDMARK_KEY_32];

        PointF key37 = faceLandmarkResult.keyPoint[LandmarkKey.LANDMARK_KEY_37];
        PointF key38 = faceLandmarkResult.keyPoint[LandmarkKey.LANDMARK_KEY_38];
        PointF key35 = faceLandmarkResult.keyPoint[LandmarkKey.LANDMARK_KEY_35];
        PointF key40 = faceLandmarkResult.keyPoint[LandmarkKey.LANDMARK_KEY_40];


        /*第一部分*/
        float yCenter = (key35.y + key40.y) / 2;

        // yCenter is the midpoint of key35.y and key40.y, so 300 and 320 give 310. The first line
        // runs from key0.x to key32.x at that height; the other two sit at key49.y and key16.y.
        AnimationDrawBase content20 = new AnimationHorizontalLine(EyebrowAnimationPhotoView.this, key0.x, yCenter, key32.x, yCenter);
        drawItems.add(content20);
        AnimationDrawBase content21 = new AnimationHorizontalLine(EyebrowAnimationPhotoView.this, key6.x, key49.y, key26.x, key49.y);
        drawItems.add(content21);
        AnimationDrawBase content12 = new AnimationHorizontalLine(EyebrowAnimationPhotoView.this, key12.x, key16.y, key21.x, key16.y);
        drawItems.add(content12);
        // The three horizontal lines animate together as the first group.
        AnimatorSet group = new AnimatorSet();
        group.playTogether(content20.getAnimator(), content21.getAnimator(),
                content12.getAnimator());


        /*第二部分*/
        int arrowLen = SizeUtil.dp2px(80);
        // Arrow 80 dp to the right of key49, running from yCenter to key49.y. With key49.x = 200
        // and 80 dp = 240 px, it is drawn at x = 440.
        AnimationDrawBase content22 = new AnimationVerticalDotArrow(EyebrowAnimationPhotoView.this, key49.x + arrowLen, yCenter, key49.x + arrowLen, key49.y);
        drawItems.add(content22);

        //如果端点和文字数据都不为空,添加文字数据
        if (featuresEntity != null &&
                featuresEntity.getThreeParts() != null) {
            // The label is set only when both the three-parts data and its length are present;
            // otherwise setTexts is skipped.
            if (featuresEntity.getThreeParts().getTwoPartLength() != null) {
                List<String> texts = new ArrayList<>();
                texts.add("中庭");
                texts.add(featuresEntity.getThreeParts().getTwoPartLength());
                content22.setTexts(texts);
            }
        }
        final int vLineLen = SizeUtil.dp2px(30);
        // Dotted vertical line at key49.x, reaching 30 dp past yCenter above and 30 dp past
        // key16.y below.
        AnimationDrawBase content23 = new AnimationVerticalDotLine(EyebrowAnimationPhotoView.this, key49.x, yCenter - vLineLen, key49.x, key16.y + vLineLen);
        drawItems.add(content23);
        int arrowLen2 = SizeUtil.dp2px(45);
        // Second arrow, 45 dp to the left of key49, running from key49.y to key16.y.
        AnimationDrawBase content24 = new AnimationVerticalDotArrow(EyebrowAnimationPhotoView.this, key49.x - arrowLen2, key49.y, key49.x - arrowLen2, key16.y);
        drawItems.add(content24);


        //如果下庭的数据不为空，添加文字信息
        if (featuresEntity != null &&
                featuresEntity.getThreeParts() != null) {

            // Same null checks as the middle-court label, using the three-part length instead.
            if (featuresEntity.getThreeParts().getThreePartLength() != null) {
                List<String> texts = new ArrayList<>();
                texts.add("下庭");
                texts.add(featuresEntity.getThreeParts().getThreePartLength());
                content24.setTexts(texts);
            }
        }

        // The two arrows and the dotted line animate together as the second group.
        AnimatorSet group2 = new AnimatorSet();
        group2.playTogether(content22.getAnimator(), content23.getAnimator(), content24.getAnimator());


        /*第三部分*/
        AnimationDrawBase content25 = new AnimationHorizontalDotArrow(EyebrowAnimationPhotoView.this, key37.x, key35.y - SizeUtil.dp2px(9), key38.x, key35.y - SizeUtil.dp2px(9));

        // The third group holds one horizontal arrow between key37.x and key38.x, 9 dp above
        // key35.y. Its label follows the same null checks, using the five-eyes data.
        if (featuresEntity != null &&
                featuresEntity.getFiveEyes() != null) {
            if (featuresEntity.getFiveEyes().getThreeEyeLength() != null
            ) {
                List<String> texts = new ArrayList<>();
                texts.add("眉间距");
                texts.add(featuresEntity.getFiveEyes().getThreeEyeLength());
                content25.setTexts(texts);
            }
        }

        drawItems.add(content25);
        //end
        AnimatorSet group3 = new AnimatorSet();
        group3.playTogether(content25.getAnimator());


        //最后2秒停止
        AnimatorSet group4 = new AnimatorSet();
        // Empty set whose start delay gives the final two-second hold before phase one ends.
        group4.setStartDelay(ANIMATION_ONE_STOP_TIME);


        AnimatorSet main = new AnimatorSet();
        // When an external label animator was given, it goes after group three with the same
        // delay. Its own delay is overwritten here, and main's duration below also applies to it.
        if (labelAnimator == null) {
            group2.setStartDelay(ANIMATION_ONE_DELAY_TIME);
            group3.setStartDelay(ANIMATION_ONE_DELAY_TIME);
            main.playSequentially(group, group2, group3, group4);
        } else {
            group2.setStartDelay(ANIMATION_ONE_DELAY_TIME);
            group3.setStartDelay(ANIMATION_ONE_DELAY_TIME);
            labelAnimator.setStartDelay(ANIMATION_ONE_DELAY_TIME);
            main.playSequentially(group, group2, group3, labelAnimator, group4);
        }


        // Applied to every child, so each group, labelAnimator included, runs for 800 ms. With the
        // 400 ms delays, the sequence without a label takes 800 + 1200 + 1200 ms before the 2000
        // ms hold.
        main.setDuration(ANIMATION_ONE_TIME);
        main.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (listener != null) {
                    listener.onAnimationOneStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Listeners are removed first so this callback cannot run twice. The cleared list
                // is redrawn at once, so phase-one graphics vanish before phase two starts.
                main.removeAllListeners();
                drawItems.clear();

                invalidate();

                if (listener != null) {
                    listener.onAnimationOneEnd();
                }
            }
        });

        return main;
    }

    /**
     * Builds phase two from Plastic's eyebrow lines. The listener is attached before any early
     * return, so even an empty set still reports the start and end of phase two.
     */
    private AnimatorSet createAnimationTwo(){
        AnimatorSet main = new AnimatorSet();
        main.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                if (listener != null) {
                    listener.onAnimationTwoStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                drawItems.clear();
                main.removeAllListeners();
                if (listener != null) {
                    listener.onAnimationTwoEnd();
                }
            }
        });

        // Runs before computeAnimationLine; plastic must be non-null here.
        plastic.initEyebrowDraw();
        //获取眉毛的关键角标
        int[] landmarks = getLandmarks();
        // Returning the empty set keeps the outer sequence valid, and phase two then only reports
        // its callbacks.
        if (landmarks == null) return main;
        animationLine = plastic.computeAnimationLine(landmarks);
        if (animationLine == null || animationLine.len() < EYEBROW_LINES) {
            return main;
        }


        /*第一部分 第4、5条线上的所有关键点*/
        ArrayList<Animator> animatorQuery1 = new ArrayList<>();
        ArrayList<AnimationDrawKeyDot> keys = new ArrayList<>();
        for (int i = 4; i < 6; i++) {
            int count = animationLine.indexLen(i);
            for (int j = 0; j < count; j++) {
                AnimationDrawKeyDot key = new AnimationDrawKeyDot(EyebrowAnimationPhotoView.this, animationLine.selectPointX(i, j), animationLine.selectPointY(i, j));
                animatorQuery1.add(key.getAnimator());
                keys.add(key);
            }
        }
        AnimatorSet group1 = new AnimatorSet();
        group1.playTogether(animatorQuery1);
        group1.setDuration(ANIMATION_TWO_PART_ONE_TIME);
        group1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // Clearing here makes part one the base. The later parts only add to the list, so
                // the items of all four parts end up shown together.
                drawItems.clear();
                drawItems.addAll(keys);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Each group drops its own listener once it ends.
                group1.removeAllListeners();
            }
        });
        /*------------------------------------------*/


        /*第二部分 第0-3条线的曲线虚线*/
        ArrayList<Animator> animatorQuery2 = new ArrayList<>();
        ArrayList<AnimationDrawCurveDashLine> keys2 = new ArrayList<>();
        for (int i = 0; i <= 3; i++) {
            int count = animationLine.indexLen(i);
            PointF[] points = new PointF[count];
            for (int j = 0; j < count; j++) {
                float x = animationLine.selectPointX(i, j);
                float y = animationLine.selectPointY(i, j);
                points[j] = new PointF(x, y);
            }
            AnimationDrawCurveDashLine groupDashLine = new AnimationDrawCurveDashLine(EyebrowAnimationPhotoView.this, points);
            animatorQuery2.add(groupDashLine.getAnimator());
            keys2.add(groupDashLine);
        }
        AnimatorSet group2 = new AnimatorSet();
        group2.playTogether(animatorQuery2);
        group2.setDuration(ANIMATION_TWO_PART_TWO_TIME);
        group2.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                drawItems.addAll(keys2);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                group2.removeAllListeners();
            }
        });
        /*----------------------------*/

        /*第三部分 第6、9条线的起点*/
        ArrayList<Animator> animatorQuery5 = new ArrayList<>();
        ArrayList<AnimationDrawKeyDot> keys5 = new ArrayList<>();
        AnimationDrawKeyDot key1 = new AnimationDrawKeyDot(EyebrowAnimationPhotoView.this, animationLine.selectPointX(6, 0), animationLine.selectPointY(6, 0)
        );
        AnimationDrawKeyDot key2 = new AnimationDrawKeyDot(EyebrowAnimationPhotoView.this, animationLine.selectPointX(9, 0), animationLine.selectPointY(9, 0)
        );
        animatorQuery5.add(key1.getAnimator());
        keys5.add(key1);
        animatorQuery5.add(key2.getAnimator());
        keys5.add(key2);
        AnimatorSet group5 = new AnimatorSet();
        group5.playTogether(animatorQuery5);
        group5.setDuration(ANIMATION_TWO_PART_THREE_TIME);
        group5.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                drawItems.addAll(keys5);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                group5.removeAllListeners();
            }
        });
        /*----------------*/

        /*第四部分*/
        ArrayList<Animator> animatorQuery3 = new ArrayList<>();
        ArrayList<AnimationDotLine> keys3 = new ArrayList<>();
        for (int i = 6; i <= 11; i++) {
            int count = animationLine.indexLen(i);
            PointF start = new PointF(animationLine.selectPointX(i, 0),
                    animationLine.selectPointY(i, 0));
            PointF end = new PointF(animationLine.selectPointX(i, count - 1),
                    animationLine.selectPointY(i, count - 1));
            AnimationDotLine groupLine = new AnimationDotLine(EyebrowAnimationPhotoView.this, start, end, Color.parseColor("#62E3F2"));
            animatorQuery3.add(groupLine.getAnimator());
            keys3.add(groupLine);
        }
        AnimatorSet group3 = new AnimatorSet();
        group3.playTogether(animatorQuery3);
        group3.setDuration(ANIMATION_TWO_PART_FOUR_TIME);
        group3.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                drawItems.addAll(keys3);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                group3.removeAllListeners();
            }
        });
        /*---------------*/

        //最后停顿
        AnimatorSet group4 = new AnimatorSet();
        // Empty set used as an 800 ms hold at the end.
        group4.setStartDelay(ANIMATION_TWO_STOP_TIME);

        // Timeline: part one runs 500 ms, then parts two, three and four each wait 400 ms and run
        // 500 ms. That makes 500 + 3 × 900 = 3200 ms before the final hold.
        group2.setStartDelay(ANIMATION_TWO_DELAY_TIME);
        group5.setStartDelay(ANIMATION_TWO_DELAY_TIME);
        group3.setStartDelay(ANIMATION_TWO_DELAY_TIME);
        main.playSequentially(group1, group2, group5, group3, group4);
        return main;
    }

    //--------------------listener-----------------

    public void setAnimatorLabel(AnimatorSet animatorLabel) {
        // Read when startAnalyzeAnimation builds phase one, so it must be set before that call.
        // Passing null drops the label step.
        this.labelAnimator = animatorLabel;
    }

    public void setListener(Listener listener) {
        // Stored in both places, so the superclass gets its callbacks and this class can call the
        // extra ones without a cast.
        super.setListener(listener);
        this.listener = listener;
    }

    private Listener listener;

    /**
     * Callbacks for the whole analysis, for each phase and for the loading loop, added to those of
     * the base listener.
     */
    public interface Listener extends EyebrowPhotoView.Listener {

        void onAllAnimationStart();

        void onAllAnimationEnd();

        void onAnimationOneStart();

        void onAnimationOneEnd();

        void onAnimationTwoStart();

        void onAnimationTwoEnd();

        void onAnimationLoadingStart();

        void onAnimationLoadingEnd();

    }

    /**
     * Every callback does nothing, including onAdjustComplete from the base listener, so callers
     * override only what they need.
     */
    public static class ListenerAdapter implements Listener {

        @Override
        public void onAllAnimationStart() {

        }

        @Override
        public void onAllAnimationEnd() {

        }

        @Override
        public void onAnimationOneStart() {

        }

        @Override
        public void onAnimationOneEnd() {

        }

        @Override
        public void onAnimationTwoStart() {

        }

        @Override
        public void onAnimationTwoEnd() {

        }

        @Override
        public void onAnimationLoadingStart() {

        }

        @Override
        public void onAnimationLoadingEnd() {

        }

        @Override
        public void onAdjustComplete() {

        }
    }


}
