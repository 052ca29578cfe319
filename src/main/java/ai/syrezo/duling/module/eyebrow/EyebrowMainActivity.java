/*
 * Runs an eyebrow makeover screen for one photo: it loads and resizes the image, detects facial
 * landmarks, starts the Plastic effect engine, plays a face-analysis stage, then lets the user
 * pick an eyebrow style and fine-tune colour and shape before saving. Control flows from initView
 * to initPhoto to initPlasticPipeline to onPlasticInitEnd, after which callbacks from
 * EyebrowAnimationPhotoView drive analyzeFaceAndUpload, showEyebrowAdjustStage and finally the
 * type and style panels. The panels call back into onTabSelect and onProgressChanged, which both
 * mutate the shared eyebrowParams and re-render through applyEyebrowParams into resultBitmap. The
 * flags stylePanelShown, hasUnsavedEdit and saveAfterApply coordinate the press-and-hold
 * comparison, the exit prompt and the one-time automatic upload.
 */
package ai.syrezo.duling.module.eyebrow;

import ai.syrezo.duling.App;
import ai.syrezo.duling.R;
import ai.syrezo.duling.constant.RouterPathConstant;
import ai.syrezo.duling.entity.FaceLandmarkResult;
import ai.syrezo.duling.entity.FeaturesEntity;
import ai.syrezo.duling.entity.SaveEyebrowBackEntity;
import ai.syrezo.duling.filters.ZMImagePictureFilter;
import ai.syrezo.duling.module.camera.entity.PictureParcel;
import ai.syrezo.duling.module.common.ConfirmDialog;
import ai.syrezo.duling.module.eyebrow.entity.EyebrowLabelEntity;
import ai.syrezo.duling.module.eyebrow.entity.EyebrowPanelEntity;
import ai.syrezo.duling.module.eyebrow.entity.PhotoViewEntity;
import ai.syrezo.duling.module.eyebrow.util.EyebrowColorUtil;
import ai.syrezo.duling.module.eyebrow.util.EyebrowConfigUtil;
import ai.syrezo.duling.module.eyebrow.view.EyebrowAnimationLabel;
import ai.syrezo.duling.module.eyebrow.view.EyebrowAnimationPhotoView;
import ai.syrezo.duling.module.eyebrow.view.EyebrowStyleNameView;
import ai.syrezo.duling.module.eyebrow.view.EyebrowStylePanel;
import ai.syrezo.duling.module.eyebrow.view.EyebrowTitleView;
import ai.syrezo.duling.module.eyebrow.view.EyebrowTypeSelectPanel;
import ai.syrezo.duling.module.eyebrow.view.ScrollerBarLayout;
import ai.syrezo.duling.retrofit.repository.ApiRepository;
import ai.syrezo.duling.util.FaceLandmarkUtil;
import ai.syrezo.duling.util.PictureUtil;
import ai.syrezo.duling.util.ResponseUtil;
import ai.syrezo.duling.widget.SimpleLoadingDialog;
import ai.syrezo.plastic.Plastic;
import ai.syrezo.plastic.eyebrow.EyebrowParams;
import ai.syrezo.plastic.eyebrow.EyebrowStyle;
import ai.syrezo.plastic.result.PlasticResult;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.mnnkit.actor.FaceDetector;
import com.alibaba.android.mnnkit.intf.InstanceCreatedListener;
import com.aries.library.fast.entity.BaseEntity;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.util.BitmapUtil;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.library.fast.util.ZMStatManager;
import com.aries.ui.util.StatusBarUtil;
import com.aries.ui.view.title.TitleBarView;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Registered under its router path with the LOGIN extras, and acts as listener for both the
 * style-type panel and the fine-tune style panel.
 */
@Route(path = "/activity/eyebrow.main.activity", extras = RouterPathConstant.PathExtras.LOGIN)
public class EyebrowMainActivity extends FastTitleActivity implements EyebrowTypeSelectPanel.Listener<EyebrowPanelEntity>, EyebrowStylePanel.Listener {
    /**
     * 50 << 20 is 52,428,800 bytes (50 MiB); analyzeFaceAndUpload lowers the JPEG quality while
     * the upload file is larger than this.
     */
    public static final long PICTURE_MAX_SIZE = 50 << 20;
    /**
     * Upload JPEG quality starts at 98, and the reduction loop stops at the threshold of 94, so at
     * most four re-encodes follow the first save.
     */
    public static final int DEFAULT_QUALITY = 98;
    public static final int DEFAULT_QUALITY_THRESHOLD = 94;
    public static final int PICTURE_WIDTH_MAX = 8096;
    /**
     * Face crops wider than 2000 px are scaled down before the final detection and upload.
     */
    public static final int PICTURE_WIDTH_THRESHOLD = 2000;
    /**
     * initPhoto brings the working bitmap into the 2000 to 2400 px width band, scaling narrower
     * photos up and wider ones down.
     */
    public static final int PICTURE_WIDTH_MIN_THRESHOLD = 2000;
    public static final int PICTURE_WIDTH_MAX_THRESHOLD = 2400;
    /**
     * analyzeFaceAndUpload refuses source photos narrower than 200 px.
     */
    public static final int PICTURE_WIDTH_MIN = 200;
    /**
     * Starting concentration for new eyebrowParams and for the style panel, chosen by
     * features.getSex(): 1 gives 67, and any other value gives 55.
     */
    private static final int DEFAULT_CONCEN_FEMALE = 55;
    private static final int DEFAULT_CONCEN_MALE = 67;
    /**
     * Maps each EyebrowStyle key to the statistics event sent when its tab is selected;
     * onTabSelect sends nothing for a key with no entry.
     */
    public static Map<Integer, String> mapStyleToEvent = new HashMap<Integer, String>() {
        {
            put(EyebrowStyle.EYEBROW_STYLE_01.getKey(), "eyebrow_eb1_click");
            put(EyebrowStyle.EYEBROW_STYLE_02.getKey(), "eyebrow_eb2_click");
            put(EyebrowStyle.EYEBROW_STYLE_03.getKey(), "eyebrow_eb3_click");
            put(EyebrowStyle.EYEBROW_STYLE_04.getKey(), "eyebrow_eb4_click");
            put(EyebrowStyle.EYEBROW_STYLE_05.getKey(), "eyebrow_eb5_click");
            put(EyebrowStyle.EYEBROW_STYLE_06.getKey(), "eyebrow_eb6_click");
            put(EyebrowStyle.EYEBROW_STYLE_07.getKey(), "eyebrow_eb7_click");
            put(EyebrowStyle.EYEBROW_STYLE_08.getKey(), "eyebrow_eb8_click");
            put(EyebrowStyle.EYEBROW_STYLE_09.getKey(), "eyebrow_eb9_click");
            put(EyebrowStyle.EYEBROW_STYLE_10.getKey(), "eyebrow_eb10_click");
            put(EyebrowStyle.EYEBROW_STYLE_11.getKey(), "eyebrow_eb11_click");
        }
    };
    /**
     * Beauty-filter strength from the launch extras; values above 0 filter the working bitmap and
     * are forwarded to the camera outline screen.
     */
    @Autowired(name = "filter_amount")
    public int filterAmount;
    /**
     * Created lazily on the first tab selection and removed, then set to null, when the style
     * panel opens, so the next tab selection creates a new one.
     */
    EyebrowStyleNameView styleNameView = null;
    /**
     * Resized and possibly filtered working copy of the photo; the source for landmark detection,
     * effect rendering and the press-and-hold comparison.
     */
    Bitmap originalBitmap;
    @Autowired(name = "file_path")
    public String filePathImage;
    @BindView(R.id.itb_forEyebrowShaving)
    ImageView itbForEyebrowShaving;
    @BindView(R.id.iv_backgroundPhoto)
    EyebrowAnimationPhotoView imageViewBack;
    @BindView(R.id.fl_panelContainer)
    FrameLayout flPanelContainer;
    @BindView(R.id.fl_containerRoot)
    FrameLayout frameLayoutRoot;
    EyebrowTitleView titleView;
    EyebrowAnimationLabel animationLabel;
    SimpleLoadingDialog loadingDialog;
    EyebrowTypeSelectPanel<EyebrowPanelEntity> typePanel;
    ScrollerBarLayout.ItemEntity selectedTab;
    EyebrowStylePanel stylePanel;
    Animation panelAnimation;
    Plastic plastic;
    /**
     * Created by initEyebrow and mutated in place by every tab and slider change; onTabSelect,
     * onProgressChanged and onForEyebrowShaving all need it non-null.
     */
    EyebrowParams eyebrowParams;
    FaceDetector faceDetector;
    /**
     * Starts as an empty FeaturesEntity so the sex checks and the skip-animation flag work before
     * the server analysis answers; replaced by the server result on success.
     */
    FeaturesEntity features = new FeaturesEntity();
    /**
     * Flattened x,y pairs of the detected key points, in originalBitmap coordinates.
     */
    int[] landmarkPoints;
    /**
     * Set by detectLandmarks only for a valid frontal face; its roll positions the photo, and
     * while it is null the analysis and adjust stages do not start.
     */
    FaceLandmarkResult faceResult;
    /**
     * Latest rendered output of applyEyebrowParams; it is shown on the photo, saved to the gallery
     * and uploaded.
     */
    Bitmap resultBitmap;
    /**
     * Written by getTabEntityList as a side effect and passed to the type panel as its initial
     * selection.
     */
    int recommendedIndex = 0;
    /**
     * True only while the fine-tune panel is displayed; it enables the press-and-hold comparison
     * and makes slider changes count as unsaved edits.
     */
    boolean stylePanelShown = false;
    boolean hasUnsavedEdit = false;
    /**
     * Set when the type panel is first built so that the first completed render is uploaded once
     * without a toast; cleared in onComplete.
     */
    boolean saveAfterApply = false;

    /**
     * One animation instance is shared by both panels; each show method overwrites its duration
     * (1200, 600 or 500 ms) before starting it.
     */
    public Animation getAnimationPanel() {
        if (panelAnimation == null) {
            panelAnimation = AnimationUtils.loadAnimation(this, R.anim.panel_in);
        }
        return panelAnimation;
    }

    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        // The injection below fills filePathImage and filterAmount, which initPhoto reads during
        // initView, so it has to happen in this pre-view hook.
        super.beforeInitView(savedInstanceState);
        // 使用ARouter必须调用此方法
        ARouter.getInstance().inject(this);
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_eyebrow_main;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        // Transparent bar with a white back icon; the right side is filled later, first with a
        // skip text during analysis and then with a save button.
        titleBar
                .setTitleMainText("")
                .setStatusBarLightMode(false)
                .setLeftTextDrawableWidth(SizeUtil.dp2px(25))
                .setLeftTextDrawableHeight(SizeUtil.dp2px(25))
                .setLeftTextDrawable(R.drawable.ic_back_white)
                .setRightTextColor(R.color.white)
                .setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Consumes every touch on the panel area, so touches there are not passed on to the photo
        // view underneath.
        flPanelContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // The shaving button stays hidden until the adjust stage completes and slides it in.
        itbForEyebrowShaving.setVisibility(View.INVISIBLE);
        initEyebrowTitle();
        // initPhoto only starts the asynchronous detector and engine set-up, so plastic is still
        // null when this method returns.
        initPhoto();
        initTouchListener();
    }

    @Override
    public void onTabReselect(ScrollerBarLayout.ItemEntity<EyebrowPanelEntity> tab) {

    }

    /**
     * Applies the chosen style. It returns early until both plastic and eyebrowParams exist. It
     * then logs the style's event, shows the style name, refreshes size and style in
     * eyebrowParams, resets the engine's eyebrow with switchEyeBrow and renders behind the loading
     * dialog.
     */
    @Override
    public void onTabSelect(ScrollerBarLayout.ItemEntity<EyebrowPanelEntity> tab) {
        EyebrowPanelEntity panelEntity = tab.getAttachData();
        if (plastic == null) return;
        if (eyebrowParams == null) return;
        if (panelEntity != null) {
            String eventKey = mapStyleToEvent.get(panelEntity.getEyebrowStyle().getKey());
            if (!TextUtils.isEmpty(eventKey)) ZMStatManager.getInstance().setEvent(eventKey);
        }
        if (styleNameView == null) {
            styleNameView = new EyebrowStyleNameView(this);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = SizeUtil.dp2px(StatusBarUtil.getStatusBarHeight() + 60);
            styleNameView.setGravity(Gravity.CENTER_HORIZONTAL);
            frameLayoutRoot.addView(styleNameView, layoutParams);
        }
        styleNameView.showStyle(panelEntity.getEyebrowStyle().getKey(), tab.getTitle());
        selectedTab = tab;
        // Width and height are re-read from originalBitmap on every change, so the engine renders
        // at the working bitmap's size.
        eyebrowParams.setHeight(originalBitmap.getHeight());
        eyebrowParams.setWidth(originalBitmap.getWidth());
        eyebrowParams.setStyle(panelEntity.getEyebrowStyle());
        plastic.switchEyeBrow();
        applyEyebrowParams(eyebrowParams, getSimpleLoadingDialog());
    }

    /**
     * Press-and-hold comparison on the photo, active only while the style panel shows. Holding for
     * 600 ms shows originalBitmap; lifting or cancelling drops a pending hold and shows
     * resultBitmap again.
     */
    @SuppressLint("ClickableViewAccessibility")
    void initTouchListener() {
        imageViewBack.setOnTouchListener((v, event) -> {
            if (!stylePanelShown) return false;
            switch (event.getActionMasked()) {
                // Returning true on down keeps this gesture's later events, including up and
                // cancel, coming to this listener.
                case MotionEvent.ACTION_DOWN:
                    longTouchHandler.postDelayed(longTouchChecker = new Runnable() {
                        @Override
                        public void run() {
                            onPanelVSDown();
                        }
                    }, 600);
                    return true;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (longTouchChecker != null) {
                        longTouchHandler.removeCallbacks(longTouchChecker);
                        longTouchChecker = null;
                    }
                    // Runs on every up, even after a short tap, which simply redisplays the
                    // current result.
                    onPanelVSUp();
            }
            return false;
        });
    }

    /**
     * Created while the activity is constructed, so the posted hold check runs on the activity's
     * main thread.
     */
    private Handler longTouchHandler = new Handler();
    private Runnable longTouchChecker = null;

    private void onSelectNextTabGesture(boolean isLeft) {
        if (typePanel != null) {
            typePanel.selectNextTabByGesture(isLeft);
        }
    }

    @OnClick(R.id.itb_forEyebrowShaving)
    void onClickForEyebrowShaving() {
        ZMStatManager.getInstance().set_kEventId_eyebrow_ar_click();
        onForEyebrowShaving();
    }

    /**
     * Builds male tabs when features.getSex() is 1 and female tabs otherwise, and stores the
     * recommended tab position in recommendedIndex; that field is only valid after this returns.
     */
    public List<ScrollerBarLayout.ItemEntity<EyebrowPanelEntity>> getTabEntityList() {
        List<ScrollerBarLayout.ItemEntity<EyebrowPanelEntity>> tabEntityList;
        if (features.getSex() == 1) {
            tabEntityList = EyebrowConfigUtil.configMaleEyebrow(this);
            recommendedIndex = EyebrowConfigUtil.configRecommendMale(this, tabEntityList, features);
        } else {
            tabEntityList = EyebrowConfigUtil.configFemaleEyebrow(this);
            recommendedIndex = EyebrowConfigUtil.configRecommendFemale(this, tabEntityList, features);
        }
        return tabEntityList;
    }

    public SimpleLoadingDialog getSimpleLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new SimpleLoadingDialog.SimpleLoadingBuilder(this)
                    .create(R.layout.dialog_eyebrow_loading);
        }
        return loadingDialog;
    }

    /**
     * Releases the face detector and the Plastic engine if they were created, and recycles the
     * working and result bitmaps.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (faceDetector != null) faceDetector.release();
        if (plastic != null) plastic.destroy();
        BitmapUtil.recycleBitmap(resultBitmap);
        BitmapUtil.recycleBitmap(originalBitmap);
    }

    @Override
    public void onEyebrowShavingPrecision() {
        showStylePanel();
    }

    @Override
    public void onFeedBack() {
        ARouter.getInstance().
                build("/activity/feed.back.activity").
                navigation();
    }

    /**
     * Going back from the fine-tune panel returns to the type panel with a 600 ms slide;
     * showTypePanel also clears stylePanelShown.
     */
    @Override
    public void onPanelBack() {
        showTypePanel(600);
    }

    /**
     * Hands the current effect settings to the camera outline screen in a PictureParcel. It needs
     * plastic and eyebrowParams and otherwise only shows an initialisation error toast.
     */
    @Override
    public void onForEyebrowShaving() {
        if (plastic != null && eyebrowParams != null) {
            plastic.initEyebrowDraw();
            PictureParcel parcel = new PictureParcel();
            parcel.setImagePath(filePathImage);
            parcel.setEyebrowStyle(eyebrowParams.getStyle().getDrawable());
            parcel.setEyebrowStyleKey(eyebrowParams.getStyle().getKey());
            parcel.setWidth(eyebrowParams.getWidth());
            parcel.setHeight(eyebrowParams.getHeight());
            parcel.setColorAmount(eyebrowParams.getConcen());
            parcel.setColors(eyebrowParams.getColors());
            parcel.setParams(eyebrowParams.getParams());
            parcel.setLandmarks(eyebrowParams.getLandmarks());
            // Fixed at 1; detectLandmarks already exits the screen for non-frontal photos.
            parcel.setIsFaceFront(1);
            // The beauty flag is 1 for any positive filterAmount: 30 gives flag 1 with amount 30,
            // and 0 gives 0 and 0.
            parcel.setIsBeauty(filterAmount > 0 ? 1 : 0);
            parcel.setBeautyAmount(filterAmount);
            ARouter.getInstance().
                    build("/activity/camera.outline.activity").
                    withParcelable("picture_parcel", parcel).
                    withString("file_path", filePathImage).
                    navigation();
        } else {
            ToastUtil.show("初始化异常");
        }
    }

    /**
     * The back key goes through the unsaved-edit prompt; default back handling runs only when no
     * prompt was shown.
     */
    @Override
    public void onBackPressed() {
        boolean confirmDialogShowing = showConfirmDialogIfNeed();
        if (!confirmDialogShowing) {
            super.onBackPressed();
        }
    }

    /**
     * Returns true when a prompt was shown, telling callers not to finish; choosing exit in the
     * prompt clears hasUnsavedEdit and then finishes.
     */
    public boolean showConfirmDialogIfNeed() {
        if (hasUnsavedEdit) { //有未保存的编辑
            new ConfirmDialog.HintBuilder(this)
                    .create("当前修眉效果的编辑没有保存，退出后将不保留，是否确认退出？",
                            "继续编辑", "退出", null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    hasUnsavedEdit = false;
                                    finish();
                                }
                            }).show();
            return true;
        }
        return false;
    }

    /**
     * Handles slider updates from the style panel. It copies colours, concentration and shape
     * params into eyebrowParams, derives the colour maps from the colours, and re-renders without
     * a dialog so dragging is not interrupted. Ignored until a tab has been selected and the
     * engine and params exist.
     */
    @Override
    public void onProgressChanged(float[] mColors, float concen, float[] params) {
        if (selectedTab == null) return;
        if (plastic == null) return;
        if (eyebrowParams == null) return;
        EyebrowPanelEntity panelEntity = (EyebrowPanelEntity) selectedTab.getAttachData();
        eyebrowParams.setConcen(concen);
        eyebrowParams.setColors(mColors);
        eyebrowParams.setColorMaps(EyebrowColorUtil.getColorMapByColors(mColors));
        eyebrowParams.setHeight(originalBitmap.getHeight());
        eyebrowParams.setWidth(originalBitmap.getWidth());
        eyebrowParams.setStyle(panelEntity.getEyebrowStyle());
        eyebrowParams.setParams(params);
        applyEyebrowParams(eyebrowParams, null);
        // Only changes made while the fine-tune panel shows count as unsaved and arm the exit
        // prompt.
        if (stylePanelShown) hasUnsavedEdit = true;
    }

    @Override
    public void onPanelVSDown() {
        if (originalBitmap != null)
            imageViewBack.updateImageBitmap(originalBitmap);
    }

    @Override
    public void onPanelVSUp() {
        if (resultBitmap != null)
            imageViewBack.updateImageBitmap(resultBitmap);
    }

    /**
     * Moves the photo into its adjust position using the face roll and swaps in a listener whose
     * onAdjustComplete builds the editing UI; does nothing before a face result exists.
     */
    void showEyebrowAdjustStage() {
        if (imageViewBack != null && faceResult != null) {
            PhotoViewEntity photoViewEntity = new PhotoViewEntity(188, 315, 0.65F, faceResult.roll);
            imageViewBack.setListener(new EyebrowAnimationPhotoView.ListenerAdapter() {
                @Override
                public void onAdjustComplete() {
                    ZMStatManager.getInstance().set_kEventId_eyebrow_change_click();
                    imageViewBack.setGestureEnable(false);
                    imageViewBack.setDimColor(0);
                    TextView textView = new TextView(EyebrowMainActivity.this);
                    textView.setBackgroundResource(R.drawable.bg_bt_save);
                    textView.setGravity(Gravity.CENTER);
                    textView.setText(R.string.bt_save);
                    textView.setTextColor(Color.WHITE);
                    // The save button replaces the skip text added during analysis, and from now
                    // on the back arrow also goes through the unsaved-edit prompt.
                    mTitleBar.addRightAction(mTitleBar.new ViewAction(textView, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onSave();
                        }
                    }), SizeUtil.dp2px(60), SizeUtil.dp2px(28));
                    mTitleBar.setRightText("");
                    mTitleBar.setOnLeftTextClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean confirmDialogShowing = showConfirmDialogIfNeed();
                            if (!confirmDialogShowing) finish();
                        }
                    });
                    // initEyebrow must run before showTypePanel, because onTabSelect returns early
                    // while eyebrowParams is null.
                    initEyebrow();
                    showTypePanel(1200);
                    itbForEyebrowShaving.setVisibility(View.VISIBLE);
                    // Slides the button in from 44 dp to the left of its resting place.
                    translateXiumeiButton(-1 * SizeUtil.dp2px(44), 0);
                    if (features != null && features.isGlasses()) {
                        ToastUtil.show(R.string.hint_glass_face, new ToastUtil.Builder().setGravity(Gravity.TOP));
                    }
                }
            });
            imageViewBack.updatePhotoViewEntity(photoViewEntity);
        }
    }

    /**
     * Overshooting slide along X only, lasting 1000 ms after a 1500 ms delay; the animation is
     * cleared at its end so the view settles at its laid-out position.
     */
    public void translateXiumeiButton(float fromXDelta, float toXDelta) {
        TranslateAnimation translateAnimation = new TranslateAnimation(fromXDelta, toXDelta, 0.0f, 0f);
        translateAnimation.setInterpolator(new OvershootInterpolator());
        translateAnimation.setDuration(1000);
        translateAnimation.setStartOffset(1500);
        translateAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                itbForEyebrowShaving.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        itbForEyebrowShaving.startAnimation(translateAnimation);
    }

    /**
     * Rebuilds the floating analysis label from features. The old label is detached first, and
     * only fields whose result text is non-empty are filled in.
     */
    private void initAnimationLabel() {
        removeAnimationLabel();
        if (animationLabel == null) {
            animationLabel = new EyebrowAnimationLabel(this);
        }
        if (features == null) return;
        EyebrowLabelEntity labelEntity = new EyebrowLabelEntity();
        if (!TextUtils.isEmpty(features.getFaceTypeName())) {
            labelEntity.setFaceDesc(features.getFaceTypeName());
        }
        if (features.getNose() != null && !TextUtils.isEmpty(features.getNose().getResult())) {
            labelEntity.setNoseDesc(features.getNose().getResult());
        }
        if (features.getFiveEyes() != null && !TextUtils.isEmpty(features.getFiveEyes().getResult())) {
            labelEntity.setEyebrowDesc(features.getFiveEyes().getResult());
        }
        if (features.getThreeParts() != null && !TextUtils.isEmpty(features.getThreeParts().getResult())) {
            labelEntity.setAtriumDesc(features.getThreeParts().getResult());
        }
        animationLabel.setData(labelEntity);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = SizeUtil.dp2px(208);
        layoutParams.leftMargin = SizeUtil.dp2px(10);
        // Positioned 208 dp from the top and 10 dp from the left of the root.
        frameLayoutRoot.addView(animationLabel, layoutParams);
    }

    /**
     * 初始化修眉参数
     */
    private void initEyebrow() {
        // Hands the working bitmap and landmarks to the engine, then builds the default params:
        // concentration 55 for female or 67 for male, colours {-1,-1,-1}, the first style and six
        // zero shape params.
        plastic.initEyebrow(originalBitmap, landmarkPoints);
        eyebrowParams = new EyebrowParams();
        eyebrowParams.setLandmarks(landmarkPoints);
        eyebrowParams.setFaceFront(true);
        eyebrowParams.setConcen(features.getSex() == 1 ? DEFAULT_CONCEN_MALE : DEFAULT_CONCEN_FEMALE);
        eyebrowParams.setColors(new float[]{-1, -1, -1});
        eyebrowParams.setHeight(originalBitmap.getHeight());
        eyebrowParams.setWidth(originalBitmap.getWidth());
        eyebrowParams.setStyle(EyebrowStyle.EYEBROW_STYLE_01);
        eyebrowParams.setParams(new float[]{0, 0, 0, 0, 0, 0});
    }

    /**
     * Re-adds the title view 106 dp from the top, detaching any earlier attachment first; it is
     * removed again when all analysis animations end.
     */
    private void initEyebrowTitle() {
        removeEyebrowTitleView();
        if (titleView == null)
            titleView = new EyebrowTitleView(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = SizeUtil.dp2px(106);
        layoutParams.leftMargin = SizeUtil.dp2px(18);
        frameLayoutRoot.addView(titleView, layoutParams);
    }

    /**
     * Prepares originalBitmap and starts set-up. Widths below 2000 px go to scaleImageTo with
     * 2000, and widths above 2400 go to it with 2400. A 1080 px photo takes the first branch, a
     * 3000 px one the second, and a 2200 px one neither. Any exception is only printed, leaving
     * the screen without an engine.
     */
    private void initPhoto() {
        try {
            originalBitmap = BitmapUtil.getOriginalBitmap(filePathImage);
            if (originalBitmap.getWidth() < PICTURE_WIDTH_MIN_THRESHOLD) {
                originalBitmap = BitmapUtil.scaleImageTo(originalBitmap, PICTURE_WIDTH_MIN_THRESHOLD);
            } else if (originalBitmap.getWidth() > PICTURE_WIDTH_MAX_THRESHOLD) {
                originalBitmap = BitmapUtil.scaleImageTo(originalBitmap, PICTURE_WIDTH_MAX_THRESHOLD);
            }
            if (filterAmount > 0) {
                // Filtering follows resizing, so the filter works at the final size and the later
                // landmark detection sees the filtered image.
                originalBitmap = ZMImagePictureFilter.beautyFiter(originalBitmap, filterAmount);
            }
            // The photo view shows an RGB_565 copy while originalBitmap stays as the processing
            // source; the pipeline starts only if the copy succeeded.
            Bitmap rgb565Bitmap = originalBitmap.copy(Bitmap.Config.RGB_565, true);
            if (rgb565Bitmap != null && !rgb565Bitmap.isRecycled()) {
                //画背景图
                imageViewBack.setImageBitmap(rgb565Bitmap);
                initPlasticPipeline();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the type panel once, arming saveAfterApply for the first render, and reattaches it
     * to the container, replacing whatever panel was there.
     */
    void showTypePanel(long durationMillis) {
        if (typePanel == null) {
            saveAfterApply = true;
            typePanel = new EyebrowTypeSelectPanel<>(this);
            typePanel.setListener(this);
            // Arguments are evaluated left to right, so recommendedIndex is read after
            // getTabEntityList has updated it.
            typePanel.setData(getTabEntityList(), recommendedIndex);
        }
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flPanelContainer.removeAllViews();
        flPanelContainer.addView(typePanel, layoutParams);
        Animation animation = getAnimationPanel();
        animation.setDuration(durationMillis);
        typePanel.startAnimation(animation);
        stylePanelShown = false;
    }

    /**
     * Same container swap as showTypePanel with a fixed 500 ms slide. The style panel is seeded
     * once with the sex-based default concentration, and the style-name banner is removed.
     */
    void showStylePanel() {
        if (stylePanel == null) {
            stylePanel = new EyebrowStylePanel(this, features.getSex() == 1 ? DEFAULT_CONCEN_MALE : DEFAULT_CONCEN_FEMALE);
            stylePanel.setListener(this);
        }
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        flPanelContainer.removeAllViews();
        flPanelContainer.addView(stylePanel, layoutParams);
        Animation animation = getAnimationPanel();
        animation.setDuration(500);
        stylePanel.startAnimation(animation);
        stylePanelShown = true;
        if (styleNameView != null) {
            frameLayoutRoot.removeView(styleNameView);
            styleNameView = null;
        }
    }

    /**
     * Runs detection on originalBitmap and keeps the detector for the later analysis. With no
     * face, bad key points or a non-frontal face, it schedules an exit and leaves faceResult null,
     * which makes onPlasticInitEnd stop after storing the engine.
     */
    void detectLandmarks(FaceDetector mobileFaceTrackInst) {
        faceDetector = mobileFaceTrackInst;
        FaceLandmarkResult lmResult = FaceLandmarkUtil.doFaceDetect(this, mobileFaceTrackInst, originalBitmap);
        if (lmResult == null || lmResult.wrongKeyPoints()) {
            showHintAndExit(R.string.hint_no_face);
            return;
        }
        if (!lmResult.isEyebrowImageFaceFront()) {
            showHintAndExit(R.string.hint_just_face);
            return;
        }
        faceResult = lmResult;
        // Flattens n key points into 2n ints ordered x0, y0, x1, y1 and so on, dropping fractions:
        // a point at (120.8, 340.2) becomes 120, 340.
        landmarkPoints = new int[lmResult.keyPoint.length * 2];
        int idx = 0;
        for (int i = 0; i < faceResult.keyPoint.length; i++) {
            landmarkPoints[idx++] = (int) faceResult.keyPoint[i].x;
            landmarkPoints[idx++] = (int) faceResult.keyPoint[i].y;
        }
    }

    /**
     * Renders params through the engine. The optional dialog is shown on begin and dismissed on
     * completion or error. On completion resultBitmap is replaced and displayed, and the first
     * result after the type panel appears is uploaded once without a toast.
     */
    void applyEyebrowParams(final EyebrowParams params, final Dialog progressDialog) {
        plastic.applyEyebrow2d(params, new Plastic.OnHandleCallBack() {
            @Override
            public void onBegin() {
                if (progressDialog != null) progressDialog.show();
            }

            @Override
            public void onComplete(PlasticResult result) {
                resultBitmap = result.getBitmap();
                //更新背景图
                imageViewBack.updateImageBitmap(resultBitmap);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                if (saveAfterApply) {//第一次应用效果，保存
                    saveAfterApply = false;
                    saveImageToServer(false, null);
                }
            }

            @Override
            public void onError(Exception e) {
                if (progressDialog != null) progressDialog.dismiss();
            }
        });
    }

    /**
     * Stores the engine and, when a face was found, places the photo using the face roll and
     * installs the analysis listener. When loading ends, the listener adds a skip button and plays
     * the label animation, or jumps straight to the end when features asks to skip. The first
     * animation's end drops the label. The end of all animations removes the title and enters the
     * adjust stage, and adjust completion starts analyzeFaceAndUpload.
     */
    private void onPlasticInitEnd(Plastic mfacePlastic) {
        plastic = mfacePlastic;
        if (faceResult == null) return;
        PhotoViewEntity photoViewEntity = new PhotoViewEntity(188, 422, 0.75F, faceResult.roll);
        imageViewBack.setListener(new EyebrowAnimationPhotoView.ListenerAdapter() {
            @Override
            public void onAnimationLoadingStart() {
                super.onAnimationLoadingStart();
            }

            @Override
            public void onAnimationLoadingEnd() {
                super.onAnimationLoadingEnd();
                mTitleBar.setRightText(R.string.skip).setRightTextColor(Color.WHITE)
                        .setOnRightTextClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cancelAnalyzeAnimation();
                            }
                        });
                if (features != null && !features.isSkipAnimation()) {
                    imageViewBack.setFeaturesEntity(features);
                    initAnimationLabel();
                    imageViewBack.setAnimatorLabel(animationLabel.getAnimatorSet());
                    imageViewBack.startAnalyzeAnimation();
                } else {
                    // Calls this adapter's own onAllAnimationEnd, going straight to the adjust
                    // stage.
                    onAllAnimationEnd();
                }
            }

            @Override
            public void onAnimationOneStart() {

            }

            @Override
            public void onAnimationOneEnd() {
                removeAnimationLabel();
            }

            @Override
            public void onAllAnimationEnd() {
                removeEyebrowTitleView();
                showEyebrowAdjustStage();
            }

            @Override
            public void onAdjustComplete() {
                analyzeFaceAndUpload();
            }
        });
        imageViewBack.setData(photoViewEntity, faceResult, plastic);
    }

    /**
     * 取消分析动画
     */
    void cancelAnalyzeAnimation() {
        ZMStatManager.getInstance().set_kEventId_eyebrow_loading_exit_click();
        if (imageViewBack != null) imageViewBack.endAnalyzeAnimation();
    }

    private void removeEyebrowTitleView() {
        if (titleView != null) frameLayoutRoot.removeView(titleView);
    }

    private void removeAnimationLabel() {
        if (frameLayoutRoot != null && animationLabel != null) {
            frameLayoutRoot.removeView(animationLabel);
        }
    }

    /**
     * Bridges Plastic's callback initialisation into an RxJava emitter: success emits the engine
     * and completes, and failure emits an error, which ends the pipeline with a toast and finish.
     */
    void initPlasticAsync(ObservableEmitter<Plastic> emitter) {
        Plastic.initAsync(this, new Plastic.OnInitListener() {
            @Override
            public void onComplete(Plastic plastic) {
                emitter.onNext(plastic);
                emitter.onComplete();
            }

            @Override
            public void onFailure() {
                emitter.onError(new Exception("Init Plastic Error"));
            }
        });
    }

    /**
     * Creates an image-mode face detector asynchronously and bridges the outcome to the emitter in
     * the same way; a failure takes the pipeline's error path.
     */
    void createFaceDetector(ObservableEmitter<FaceDetector> emitter) {
        final FaceDetector.FaceDetectorCreateConfig config = new FaceDetector.FaceDetectorCreateConfig();
        config.mode = FaceDetector.FaceDetectMode.MOBILE_DETECT_MODE_IMAGE;
        FaceDetector.createInstanceAsync(this, config, new InstanceCreatedListener<FaceDetector>() {
            @Override
            public void onFailed(int errCode, Error errorMsg) {
                emitter.onError(errorMsg);
            }

            @Override
            public void onSucceeded(FaceDetector mobileFaceTrackInst) {
                emitter.onNext(mobileFaceTrackInst);
                emitter.onComplete();
            }
        });
    }

    /**
     * Shows the hint centred and finishes the activity three seconds later on the main thread;
     * callers return right after calling it, since the screen stays alive until the timer fires.
     */
    void showHintAndExit(@StringRes int resId) {
        ToastUtil.show(resId, new ToastUtil.Builder().setGravity(Gravity.CENTER));
        Observable.timer(3, TimeUnit.SECONDS).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Chains the set-up. Detector creation is subscribed on a new thread, and landmark detection
     * runs on the main thread once the detector arrives. Engine initialisation follows, and the
     * engine reaches onPlasticInitEnd on the main thread. The chain is disposed on destroy, and
     * any error prints, toasts and finishes.
     */
    void initPlasticPipeline() {
        Observable.create(new ObservableOnSubscribe<FaceDetector>() {
            @Override
            public void subscribe(ObservableEmitter<FaceDetector> emitter) throws Exception {
                createFaceDetector(emitter);
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(new Function<FaceDetector, ObservableSource<Plastic>>() {
                    @Override
                    public ObservableSource<Plastic> apply(FaceDetector mobileFaceTrackInst) throws Exception {
                        detectLandmarks(mobileFaceTrackInst);
                        return Observable.create(new ObservableOnSubscribe<Plastic>() {
                            @Override
                            public void subscribe(ObservableEmitter<Plastic> emitter) throws Exception {
                                initPlasticAsync(emitter);
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.<Plastic>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Plastic>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Plastic plastic) {
                        onPlasticInitEnd(plastic);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        ToastUtil.show("初始化异常");
                        finish();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Server face analysis. It reloads the photo from disk instead of using the filtered
     * originalBitmap, then detects three times: on the photo, on a copy rotated to level the face,
     * and on a face crop. Each step rejects no face, bad key points or more than one face. The
     * crop is saved as JPEG and uploaded with the current order id.
     */
    void analyzeFaceAndUpload() {
        imageViewBack.startLoadingAnimation();
        Bitmap faceBitmap = BitmapUtil.getOriginalBitmap(filePathImage);
        if (faceBitmap == null) {
            showHintAndExit(R.string.hint_no_face);
            return;
        }
        if (faceBitmap.getWidth() < PICTURE_WIDTH_MIN) {
            showHintAndExit(R.string.msg_analysis_picture_min);
            return;
        }
        // Only oversized photos are shrunk here; narrow ones keep their size, unlike in initPhoto.
        if (faceBitmap.getWidth() > PICTURE_WIDTH_MAX_THRESHOLD) {
            faceBitmap = BitmapUtil.scaleImageTo(faceBitmap, PICTURE_WIDTH_MAX_THRESHOLD);
        }
        FaceLandmarkResult lmResult;
        lmResult = FaceLandmarkUtil.doFaceDetect(this, faceDetector, faceBitmap);
        if (lmResult == null || lmResult.wrongKeyPoints()) {
            showHintAndExit(R.string.msg_analysis_no_face1);
            return;
        }
        if (lmResult.isMultiFace()) {
            showHintAndExit(R.string.msg_analysis_no_face_more);
            return;
        }
        // 按人脸倾斜角旋转图片后重新检测
        Matrix matrix = new Matrix();
        // Roll is in radians, and the applied rotation is the roll plus 30 %, reversed: a roll of
        // 0.1 rad is about 5.73°, giving a rotation of about -7.45°.
        float rotation = (float) (lmResult.roll * 180 / Math.PI);
        matrix.postRotate(-(rotation + (rotation * 0.3f)) % 360);
        Bitmap rotatedBitmap = Bitmap.createBitmap(faceBitmap, 0, 0, faceBitmap.getWidth(), faceBitmap.getHeight(), matrix, true);
        lmResult = FaceLandmarkUtil.doFaceDetect(this, faceDetector, rotatedBitmap);
        if (lmResult == null || lmResult.wrongKeyPoints()) {
            showHintAndExit(R.string.msg_analysis_no_face1);
            return;
        }
        if (lmResult.isMultiFace()) {
            showHintAndExit(R.string.msg_analysis_no_face_more);
            return;
        }
        // The crop uses the face rectangle detected in the rotated image, so its coordinates match
        // rotatedBitmap.
        Bitmap bitmap = BitmapUtil.cropEyebrowBitmap(rotatedBitmap, lmResult.rect);
        if (bitmap.getWidth() > PICTURE_WIDTH_THRESHOLD) {
            bitmap = BitmapUtil.scaleImageTo(bitmap, PICTURE_WIDTH_THRESHOLD);
        }
        lmResult = FaceLandmarkUtil.doFaceDetect(this, faceDetector, bitmap);
        if (lmResult == null || lmResult.wrongKeyPoints()) {
            showHintAndExit(R.string.msg_analysis_no_face1);
            return;
        }
        if (lmResult.isMultiFace()) {
            showHintAndExit(R.string.msg_analysis_no_face_more);
            return;
        }
        int quality = DEFAULT_QUALITY;
        String uploadFile = PictureUtil.generateUploadPictureName();
        BitmapUtil.saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, quality, uploadFile);
        long size = new File(uploadFile).length();
        // For example, a file still above 52,428,800 bytes is re-saved at 97, 96, 95 and 94 at
        // most; the loop stops at 94 even if the file remains larger.
        while (size > PICTURE_MAX_SIZE && quality > DEFAULT_QUALITY_THRESHOLD) {
            quality--;
            BitmapUtil.saveBitmap(bitmap, Bitmap.CompressFormat.JPEG, quality, uploadFile);
            size = new File(uploadFile).length();
        }
        final File file = new File(uploadFile);
        RequestBody requestFile = RequestBody.create(MultipartBody.FORM, file);
        MultipartBody.Part imageFile = MultipartBody.Part.createFormData("imageFile", file.getName(), requestFile);
        String wm_order_id = App.getWmOrderId();
        // The cropped and source bitmaps are recycled only after the JPEG file has been written;
        // the request body refers to that file.
        BitmapUtil.recycleBitmap(bitmap);
        BitmapUtil.recycleBitmap(faceBitmap);
        ApiRepository.getInstance().
                facialFeatures(imageFile, wm_order_id).
                compose(this.<BaseEntity<FeaturesEntity>>bindUntilEvent(ActivityEvent.DESTROY)).
                subscribe(new FastObserver<BaseEntity<FeaturesEntity>>() {
                    @Override
                    public void _onNext(BaseEntity<FeaturesEntity> result) {
                        // A non-null response result replaces features and clears the stored order
                        // id and payment status; in both outcomes the loading animation is ended.
                        if (ResponseUtil.getResponseResult(result) != null) {
                            features = result.getResult();
                            App.setWmOrderId("");
                            App.setWmPayStatusEntity(null);
                        }
                        imageViewBack.endLoadingAnimation();
                    }

                    @Override
                    public void _onError(Throwable e) {
                        super._onError(e);
                        // On failure the label animation is skipped, because onAnimationLoadingEnd
                        // checks isSkipAnimation.
                        if (features != null) features.setSkipAnimation(true);
                        imageViewBack.endLoadingAnimation();
                    }
                });
    }

    /**
     * Saves resultBitmap to the gallery first. Only if that succeeds is the edit marked as saved
     * and the image uploaded with a toast, and the upload callback then dismisses the loading
     * dialog.
     */
    private void onSave() {
        if (resultBitmap == null || resultBitmap.isRecycled()) return;
        final Dialog loading = getSimpleLoadingDialog();
        loading.show();
        ZMStatManager.getInstance().set_kEventId_eyebrow_save_click();
        final String fileName = PictureUtil.generatePictureRandomName(".jpg");
        boolean isSuccess = BitmapUtil.saveBitmapToGallery(resultBitmap, fileName);
        if (isSuccess) {
            hasUnsavedEdit = false;
            saveImageToServer(true, loading);
        } else {
            loading.dismiss();
            ToastUtil.show(R.string.msg_save_fail);
        }
    }

    /**
     * Uploads resultBitmap as a quality-98 JPEG with the face id and the selected style key as
     * text; for example, style key 7 is sent as "7". Without a selected tab the style is "1", and
     * without features the face id is empty. The dialog and toast are optional, so the automatic
     * first upload passes false and null.
     */
    private void saveImageToServer(final boolean showToast, final Dialog progressDialog) {
        if (resultBitmap == null || resultBitmap.isRecycled()) return;
        final String uploadFile = PictureUtil.generateUploadPictureName();
        BitmapUtil.saveBitmap(resultBitmap, Bitmap.CompressFormat.JPEG, DEFAULT_QUALITY, uploadFile);
        final File file = new File(uploadFile);
        RequestBody requestFile = RequestBody.create(MultipartBody.FORM, file);
        MultipartBody.Part imageFile = MultipartBody.Part.createFormData("imageFile", file.getName(), requestFile);
        String eyebrowStyle = "1";
        if (selectedTab != null) {
            EyebrowPanelEntity panelEntity = (EyebrowPanelEntity) selectedTab.getAttachData();
            if (panelEntity != null) {
                eyebrowStyle = Integer.toString(panelEntity.getEyebrowStyle().getKey());
            }
        }
        String faceId = "";
        if (features != null) {
            faceId = features.getFaceId();
        }
        try {
            ApiRepository.getInstance().
                    saveEyebrowImage(imageFile, faceId, eyebrowStyle).
                    compose(this.<BaseEntity<SaveEyebrowBackEntity>>bindUntilEvent(ActivityEvent.DESTROY)).
                    subscribe(new FastObserver<BaseEntity<SaveEyebrowBackEntity>>() {
                        @Override
                        public void _onNext(BaseEntity<SaveEyebrowBackEntity> result) {
                            Log.i(TAG, "saveEyebrowImage ok!! file = " + uploadFile);
                            if (progressDialog != null) progressDialog.dismiss();
                            if (showToast) ToastUtil.show(R.string.msg_save_success);
                        }

                        @Override
                        public void _onError(Throwable e) {
                            super._onError(e);
                            if (progressDialog != null) progressDialog.dismiss();
                            if (showToast) ToastUtil.show(R.string.msg_save_fail);
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
