/*
 * Runs the skin-analysis loading screen. It reads an image path from the launching intent and
 * creates an MNN face detector on a new thread. Back on the main thread it checks the photo's
 * width, landmarks, face count, framing and pose, then computes a sharpness score from the key
 * points. A passing photo is cropped to the face, scaled, saved as a JPEG and uploaded as
 * multipart form data; a low sharpness score first waits for the user to continue or retake. Every
 * failure goes through showErrorHint, and the canReload and isShowingHint flags carry that state
 * into the retake click and onResume.
 */
package ai.syrezo.duling.module.skin;

import ai.syrezo.duling.App;
import ai.syrezo.duling.R;
import ai.syrezo.duling.constant.HttpBusinessCode;
import ai.syrezo.duling.entity.FaceLandmarkResult;
import ai.syrezo.duling.entity.SkinAnalyzeBackEntity;
import ai.syrezo.duling.entity.SkinReportSelfSetBackEntity;
import ai.syrezo.duling.module.skin.view.AnalysisInterruptDialog;
import ai.syrezo.duling.module.skin.view.IsSelfDialog;
import ai.syrezo.duling.module.skin.view.SkinAnalysisEnlargeView;
import ai.syrezo.duling.retrofit.config.RetrofitConfig;
import ai.syrezo.duling.retrofit.repository.ApiRepository;
import ai.syrezo.duling.util.FaceLandmarkUtil;
import ai.syrezo.duling.util.KeySpManager;
import ai.syrezo.duling.util.PictureUtil;
import ai.syrezo.duling.util.PubFuncUtil;
import ai.syrezo.duling.util.ResponseUtil;
import ai.syrezo.plastic.Plastic;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.mnnkit.actor.FaceDetector;
import com.alibaba.android.mnnkit.intf.InstanceCreatedListener;
import com.aries.library.fast.entity.BaseEntity;
import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.retrofit.FastObserver;
import com.aries.library.fast.retrofit.FastUploadRequestBody;
import com.aries.library.fast.retrofit.FastUploadRequestListener;
import com.aries.library.fast.util.BitmapUtil;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.library.fast.util.ZMStatManager;
import com.aries.ui.view.title.TitleBarView;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

@Route(path = "/activity/skin.analysis.activity")
public class SkinAnalysisActivity extends FastTitleActivity {

    /**
     * Minimum pixel width of the decoded original photo; analyzeFace rejects a narrower photo
     * before running face detection on it.
     */
    public static final int PICTURE_WIDTH_MIN = 600;

    public static final int PICTURE_WIDTH_MAX = 8096;
    /**
     * Target width passed to BitmapUtil.scaleImageToOptional for the cropped face image before it
     * is written to the upload file.
     */
    public static final int PICTURE_WIDTH_THRESHOLD = 2500;
    /**
     * Upload size target in bytes (4 × 1024 × 1024); analyzeFace re-saves the JPEG at lower
     * quality while the file is larger than this.
     */
    public static final long PICTURE_MAX_SIZE = 4194304L;// 4MB
    /**
     * Each save starts at quality 100.
     */
    public static final int DEFAULT_QUALITY = 100;
    /**
     * The recompression loop stops once quality reaches 93. That allows at most seven re-saves (99
     * down to 93), so the file can still be larger than PICTURE_MAX_SIZE when it is uploaded.
     */
    public static final int DEFAULT_QUALITY_THRESHOLD = 93;

    /**
     * Set true by showErrorHint and reset by initView and a successful retake; onResume reads it
     * to keep the loading GIF stopped, instead of resuming animations, while a hint is on screen.
     */
    boolean isShowingHint = false;
    /**
     * Becomes true only when the upload call ends in onError. It makes showErrorHint label the
     * button as reload, and lets onRetakephotoClick re-run analyzeFace with the kept detector
     * instead of returning to the camera.
     */
    boolean canReload = false;

    /**
     * True from the upload subscription's start until it completes or errors. Meanwhile both the
     * system back key and the title-bar back button show the interrupt dialog instead of leaving.
     */
    private volatile boolean isAnalysing = false;

    /**
     * Path from the "file_path" intent extra, read in beforeInitView; an empty value makes
     * initView return to the camera at once.
     */
    String imagePath;
    /**
     * 原始图片
     */
    Bitmap originalBitmap;
    /**
     * 裁剪的图片
     */
    Bitmap croppedBitmap;
    @BindView(R.id.iv_skinAnalysis)
    ImageView ivSkinAnalysis;
    @BindView(R.id.iv_userAnimation)
    ImageView ivSkinUserAnimation;
    @BindView(R.id.iv_userIcon)
    ImageView ivSkinUserIcon;
    ObjectAnimator userAnimator;
    @BindView(R.id.tv_Progress)
    TextView tvProgress;
    @BindView(R.id.tv_bt_retakephoto)
    TextView btRetakephoto;
    @BindView(R.id.tv_bt_onkey_feedback)
    TextView btOnkeyFeedback;

    @BindView(R.id.ll_progress_view)
    LinearLayout llProgressView;
    @BindView(R.id.ll_sharpness_view)
    LinearLayout llSharpnessView;

    /**
     * Replaced by a new runnable on every upload progress callback.
     */
    UpdateProgressRunnable progressRunnable;

    /**
     * Taken from mContentView the first time an enlarged view is requested, and only when that
     * view is a FrameLayout.
     */
    FrameLayout contentContainer;
    FrameLayout enlargeContainer;
    SkinAnalysisEnlargeView enlargeView;
    AnalysisInterruptDialog interruptDialog;

    /**
     * Lays one full-screen overlay container over the content view, creating it on first use. Each
     * call clears the container and adds a fresh SkinAnalysisEnlargeView for imagePath. If the
     * content view is not a FrameLayout, nothing is shown.
     */
    private void addSkinAnalysisEnlargeView() {
        if (contentContainer == null && mContentView instanceof FrameLayout) {
            contentContainer = (FrameLayout) mContentView;
        }
        if (contentContainer == null) return;
        // -1 is MATCH_PARENT for both width and height, so the overlay and the enlarged view cover
        // the whole content area.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -1);
        if (enlargeContainer == null) {
            enlargeContainer = new FrameLayout(this);
            contentContainer.addView(enlargeContainer, layoutParams);
        }
        enlargeContainer.removeAllViews();
        enlargeView = new SkinAnalysisEnlargeView(this);
        enlargeView.setData(imagePath, new SkinAnalysisEnlargeView.Listener() {
            @Override
            public void onClose() {
                // Closing only detaches the view from the container; the enlargeView field still
                // points at it, so pauseAnimation and resumeAnimation keep reaching it.
                enlargeContainer.removeAllViews();
            }

            @Override
            public void onAttachedToWindow() {
                // Turns off light status-bar mode while the enlarged view is attached;
                // onDetachedFromWindow turns it back on.
                mTitleBar.setStatusBarLightMode(false);
            }

            @Override
            public void onDetachedFromWindow() {
                mTitleBar.setStatusBarLightMode(true);
            }
        });
        enlargeContainer.addView(enlargeView, layoutParams);
    }

    /**
     * Five upload-progress messages; UpdateProgressRunnable picks one for each 20 percent of
     * progress.
     */
    int[] hintResIds = {
            R.string.hint_skin_analysis_1,
            R.string.hint_skin_analysis_2,
            R.string.hint_skin_analysis_3,
            R.string.hint_skin_analysis_4,
            R.string.hint_skin_analysis_5
    };

    /**
     * 返回拍照页面
     */
    private void finishJumpCamera() {
        // Opens the camera route and then finishes this activity, so the back key from the camera
        // does not return to this screen.
        ARouter.getInstance().build("/skin/analyze").navigation();
        finish();
    }

    /**
     * Path of the JPEG that analyzeFace writes. analyzeFace generates a new name on each call,
     * before any check, so it stays empty only until the first analysis starts.
     */
    String uploadFileName = "";

    /**
     * 图片清晰度
     */
    float sharpness = 0;

    /**
     * When showSelfSelect is 1, asks through IsSelfDialog whether the photo is of the user. The
     * first listener sends 1 and the second sends 0 through skinReportSelfSet. Navigation happens
     * only after that call delivers a result; an error goes only to the base onError and leaves
     * the user here. Any other value navigates straight away.
     */
    private void doSkinAnalysisFinish(SkinAnalyzeBackEntity entity) {
        if (entity.getShowSelfSelect() == 1) {
            new IsSelfDialog.HintBuilder(mContext).create(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ApiRepository.getInstance().skinReportSelfSet(entity.getId(), 1)
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new FastObserver<BaseEntity<SkinReportSelfSetBackEntity>>() {
                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                }

                                @Override
                                public void _onNext(BaseEntity<SkinReportSelfSetBackEntity> backEntity) {
                                    naviToSkinReportActivity(entity.getId());
                                }
                            });
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ApiRepository.getInstance().skinReportSelfSet(entity.getId(), 0)
                            .compose(bindUntilEvent(ActivityEvent.DESTROY))
                            .subscribe(new FastObserver<BaseEntity<SkinReportSelfSetBackEntity>>() {
                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);
                                }

                                @Override
                                public void _onNext(BaseEntity<SkinReportSelfSetBackEntity> backEntity) {
                                    naviToSkinReportActivity(entity.getId());
                                }
                            });
                }
            }).show();
        } else {
            naviToSkinReportActivity(entity.getId());
        }
    }

    private void loadSkinReport() {
        // Only reached after analyzeFace has named the file, so an empty name is reported as no
        // face and the user goes back to the camera.
        if (TextUtils.isEmpty(uploadFileName)) {
            ToastUtil.show(R.string.hint_no_face);
            finishJumpCamera();
            return;
        }
        File file = new File(uploadFileName);
        RequestBody requestFile = RequestBody.create(MultipartBody.FORM, file);

        // Wraps the file body so upload progress can drive the hint text while bytes are sent.
        FastUploadRequestBody uploadRequestBody = new FastUploadRequestBody(requestFile, new FastUploadRequestListener() {
            @Override
            public void onProgress(float progress, long current, long total) {
                // Progress is multiplied by 100 and truncated; for example 0.37 becomes 37, which
                // selects the second hint (37 / 20 = 1).
                progressRunnable = new UpdateProgressRunnable((int) (progress * 100.0F));
                // Posted with runOnUiThread so the TextView is only changed on the main thread.
                runOnUiThread(progressRunnable);
            }

            @Override
            public void onFail(Throwable e) {
            }
        });

        // Form fields sent next to the image part: selfAnalyze (stored as a string, sent as an
        // int) when present, sharpness always, and orderId when a payment flow left one in App.
        Map<String, Object> map = new HashMap<>();
        String selfAnalyze = KeySpManager.getInstance().getSelfAnalyze();
        if (!TextUtils.isEmpty(selfAnalyze)) {
            map.put("selfAnalyze", PubFuncUtil.parseInt(selfAnalyze));
        }
        map.put("sharpness", sharpness);
        // 支付流程
        if (!TextUtils.isEmpty(App.getOrderId())) {
            map.put("orderId", App.getOrderId());
        }

        // Adds the shared request parameters into the same map, after the screen's own fields.
        RetrofitConfig.addCommonParamToMap(map);
        // The image travels in a form part named imageFile, under the generated file's name.
        MultipartBody.Part body = MultipartBody.Part.createFormData("imageFile", file.getName(), uploadRequestBody);
        ApiRepository.getInstance().skinAnalyze(body, map)
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new FastObserver<BaseEntity<SkinAnalyzeBackEntity>>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        isAnalysing = true;
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                        isAnalysing = false;
                    }

                    @Override
                    public void _onNext(BaseEntity<SkinAnalyzeBackEntity> backEntity) {
                        if(ResponseUtil.getResponseResult(backEntity) != null) {
                            ZMStatManager.getInstance().set_kEventId_Skinreport_Uploads();
                            // 跳转出报告
                            doSkinAnalysisFinish(backEntity.getResult());
                            // Order id and pay status are cleared only after a successful result,
                            // so a failed upload keeps them for the next attempt.
                            App.setOrderId("");
                            App.setPayStatusEntity(null);
                        }
                        else {
                            ZMStatManager.getInstance().set_kEventId_Skinreport_Loading_Failed_Click();
                            // Maps business codes to hints: 40600 means no face, 40601 several
                            // faces, 50200 a server exception; 40602 and any other code show the
                            // generic failure text.
                            if (backEntity.getCode() == HttpBusinessCode.CODE_40600.code) {
                                ZMStatManager.getInstance().set_kEventId_Skinreport_Loading_Noface_Click();
                                showErrorHint(getString(R.string.msg_analysis_no_face1), null);
                            } else if (backEntity.getCode() == HttpBusinessCode.CODE_40601.code) {
                                ZMStatManager.getInstance().set_kEventId_Skinreport_Loading_Manyfaces_Click();
                                showErrorHint(getString(R.string.msg_analysis_no_face_more), null);
                            } else if (backEntity.getCode() == HttpBusinessCode.CODE_40602.code) {
                                showErrorHint(getString(R.string.msg_analysis_face_fail), null);
                            } else if (backEntity.getCode() == HttpBusinessCode.CODE_50200.code) {
                                showErrorHint(getString(R.string.msg_analysis_face_exception), null);
                            } else {
                                showErrorHint(getString(R.string.msg_analysis_face_fail), null);
                            }
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // Only this network-error path enables reload. The following showErrorHint
                        // therefore labels the button as reload, and a tap re-runs the analysis in
                        // place.
                        canReload = true;
                        isAnalysing = false;
                        ZMStatManager.getInstance().set_kEventId_Skinreport_Loading_Networkbad_Click();
                        showErrorHint(getString(R.string.msg_analysis_face_network), null);
                        Log.d(TAG, "onFaceInitEnd: 原图没有识别到人脸，或者特征点不对");
                    }
                });
    }

    /**
     * Logged-in users go to the full report route and everyone else to the sample report. Both
     * routes get the report id and this activity's route as entry, and this screen then finishes.
     */
    final void naviToSkinReportActivity(String id) {
        ZMStatManager.getInstance().set_kEventId_Skinreport_Open();
        if(KeySpManager.getInstance().isLogin()) {
            ARouter.getInstance().build("/skin/report")
                    .withString("id", id)
                    .withString("entry", "/activity/skin.analysis.activity")
                    .navigation();
            finish();
        }
        else {
            ARouter.getInstance().build("/skin/samplereport")
                    .withString("id", id)
                    .withString("entry", "/activity/skin.analysis.activity")
                    .navigation();
            finish();
        }
    }

    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        super.beforeInitView(savedInstanceState);
        // Starts Plastic initialisation before the views are built; analyzeFace later calls
        // Plastic.calcFocusValue. The listener only logs the outcome and nothing waits on it.
        Plastic.initAsync(this, new Plastic.OnInitListener() {
            @Override
            public void onComplete(Plastic engine) {
                Log.i(TAG, "initAsync onComplete");
            }

            @Override
            public void onFailure() {
                Log.e(TAG, "initAsync onComplete");
            }
        });
        imagePath = getIntent().getStringExtra("file_path");
    }

    /**
     * Built once and reused. Confirming logs an event, dismisses the dialog and finishes the
     * activity; cancelling only dismisses it.
     */
    public AnalysisInterruptDialog getInterruptDialog() {
        if (interruptDialog == null) {
            interruptDialog = new AnalysisInterruptDialog.AnalysisInterruptBuilder(this)
                    .create(new AnalysisInterruptDialog.AnalysisInterruptBuilder.Listener() {
                        @Override
                        public void onConform() {
                            ZMStatManager.getInstance().set_kEventId_Skinreport_Loading_End_Click();
                            interruptDialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onCancel() {
                            interruptDialog.dismiss();
                        }
                    });
        }
        return interruptDialog;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without an image path there is nothing to analyze, so the user is sent back to the
        // camera.
        if (TextUtils.isEmpty(imagePath)) {
            ToastUtil.show(R.string.hint_no_face1);
            finishJumpCamera();
            return;
        }
        canReload = false;
        isShowingHint = false;
        // progress
        tvProgress.setText(R.string.hint_skin_analysis_1);
        btRetakephoto.setText(R.string.bt_skin_analysis_again);
        btRetakephoto.setVisibility(View.GONE);
        btOnkeyFeedback.setVisibility(View.GONE);
        GlideManager.loadGif(R.drawable.anim_skin_report_loading, ivSkinAnalysis);
        // The thumbnail is scaled to 52dp, and the icon's height is set to the bitmap's height so
        // the scan overlay can match it.
        Bitmap userHeadBitmap = BitmapUtil.getSmallBitmap(imagePath, SizeUtil.dp2px(52));
        ViewGroup.LayoutParams layoutParams = ivSkinUserIcon.getLayoutParams();
        layoutParams.height = userHeadBitmap.getHeight();
        ivSkinUserIcon.setLayoutParams(layoutParams);
        ivSkinUserIcon.setImageBitmap(userHeadBitmap);
        // The listener is never removed, so it re-positions the overlay on every layout pass. The
        // null check keeps it to a single animator, which moves the overlay down by the icon's
        // height over 1.5 seconds and restarts forever.
        ivSkinUserIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                ivSkinUserAnimation.layout(ivSkinUserIcon.getLeft(), ivSkinUserIcon.getTop() + ivSkinUserAnimation.getHeight(),
                        ivSkinUserIcon.getLeft() + ivSkinUserIcon.getWidth(), ivSkinUserIcon.getTop());
                float translationY = ivSkinUserAnimation.getTranslationY();
                Log.i(TAG, "getTranslationY = " + translationY + "; top =" + ivSkinUserAnimation.getTop());

                if (userAnimator == null) {
                    userAnimator = ObjectAnimator.ofFloat(ivSkinUserAnimation, "translationY", ivSkinUserIcon.getHeight()).setDuration(1500);
                    userAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    userAnimator.setRepeatMode(ValueAnimator.RESTART);
                    userAnimator.start();
                }
            }
        });
        // Detection starts only after the views are set, because every result path writes to them.
        startFaceDetection();
    }

    @Override
    public void onBackPressed() {
        // An upload in flight is not abandoned silently; the user must confirm through the
        // interrupt dialog.
        if (isAnalysing) {
            getInterruptDialog().show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Shown after a low sharpness score. It restores the progress view and animations, then
     * uploads the file analyzeFace already saved, without analyzing again.
     */
    @OnClick(R.id.tv_bt_btn_continue)
    void onClickContinueBySharpness() {
        llProgressView.setVisibility(View.VISIBLE);
        llSharpnessView.setVisibility(View.GONE);
        resumeAnimation();
        loadSkinReport();
    }

    @OnClick(R.id.tv_bt_btn_retake)
    void onClickRetakephotoBySharpness() {
        finishJumpCamera();
    }

    @Override
    protected void onDestroy() {
        // Stops the endless sweep animator, releases the native detector and recycles both bitmaps
        // before the base teardown.
        if (userAnimator != null) {
            userAnimator.end();
        }
        if (faceDetector != null) {
            faceDetector.release();
            faceDetector = null;
        }
        BitmapUtil.recycleBitmap(originalBitmap);
        BitmapUtil.recycleBitmap(croppedBitmap);
        super.onDestroy();
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_skin_analysis;
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseAnimation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // While a hint is shown the GIF stays stopped; otherwise the paused animations resume.
        if (!isShowingHint) {
            resumeAnimation();
        } else {
            // Assumes GlideManager.loadGif left a GifDrawable in the view.
            GifDrawable gifDrawable = (GifDrawable) ivSkinAnalysis.getDrawable();
            if (gifDrawable != null) {
                gifDrawable.stop();
            }
        }
    }

    @OnClick(R.id.tv_bt_retakephoto)
    void onRetakephotoClick() {
        // The detector is kept only after detection succeeded, and canReload is set only by a
        // network error. So this path retries the whole analysis in place. Any other state,
        // including a detector creation failure or a rejected photo, goes back to the camera.
        if (canReload && faceDetector != null) {
            canReload = false;
            isShowingHint = false;
            tvProgress.setText(R.string.hint_skin_analysis_1);
            btRetakephoto.setText(R.string.bt_skin_analysis_again);
            btRetakephoto.setVisibility(View.GONE);
            btOnkeyFeedback.setVisibility(View.GONE);
            GifDrawable gifDrawable = (GifDrawable) ivSkinAnalysis.getDrawable();
            if (gifDrawable != null && !gifDrawable.isRunning()) {
                gifDrawable.start();
            }
            float translationY = ivSkinUserAnimation.getTranslationY();
            Log.i(TAG, "2. getTranslationY = " + translationY + "; top =" + ivSkinUserAnimation.getTop());
            if (userAnimator != null) {
                // Resets the overlay to its starting offset so the resumed sweep starts from the
                // top.
                ivSkinUserAnimation.setTranslationY(0);
                userAnimator.resume();
            }
            analyzeFace(faceDetector);
        } else {
            // 重新跳转到 拍照页面
            finishJumpCamera();
        }
    }

    @OnClick(R.id.iv_userIcon)
    void onClickIvUser() {
        addSkinAnalysisEnlargeView();
    }

    @OnClick(R.id.tv_bt_onkey_feedback)
    void onClickOnkeyFeedback() {
        ARouter.getInstance().build("/activity/feed.back.activity").navigation();
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setStatusBarLightMode(true).setTitleMainText("")
                .setLeftTextDrawable(R.drawable.ic_back_black)
                .setLeftTextDrawableWidth(SizeUtil.dp2px(25))
                .setLeftTextDrawableHeight(SizeUtil.dp2px(25));
        titleBar.setOnLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isAnalysing) {
                    getInterruptDialog().show();
                } else {
                    finish();
                }
            }
        });
    }

    /**
     * Maps progress to a hint index by dividing by 20: 0–19 gives index 0 and 80–99 gives index 4.
     * Values of 100 or more return early, leaving the last hint shown and keeping the index within
     * the five entries.
     */
    class UpdateProgressRunnable implements Runnable {
        public static final int TOTAL = 100;
        int progress;

        UpdateProgressRunnable(int progress) {
            this.progress = progress;
        }

        @Override
        public void run() {
            if (progress >= TOTAL) {
                return;
            }
            tvProgress.setText(hintResIds[progress / 20]);
        }
    }

    /**
     * Pairs with resumeAnimation, which onResume, the continue button and retake use; the enlarged
     * view is paused with the user animation.
     */
    void pauseAnimation() {
        if (userAnimator != null) {
            userAnimator.pause();
        }
        if (enlargeView != null) {
            enlargeView.onPause();
        }
    }

    void resumeAnimation() {
        if (userAnimator != null) {
            userAnimator.resume();
        }
        if (enlargeView != null) {
            enlargeView.onResume();
        }
    }

    FaceDetector faceDetector;

    /**
     * Creates the detector in still-image mode. The asynchronous callback is bridged into the
     * emitter: a success emits the detector and completes, and a failure becomes onError.
     */
    void createFaceDetector(final ObservableEmitter<FaceDetector> emitter) {
        FaceDetector.FaceDetectorCreateConfig config = new FaceDetector.FaceDetectorCreateConfig();
        config.mode = FaceDetector.FaceDetectMode.MOBILE_DETECT_MODE_IMAGE;
        FaceDetector.createInstanceAsync(this, config, new InstanceCreatedListener<FaceDetector>() {
            @Override
            public void onFailed(int postion, Error error) {
                emitter.onError(error);
            }

            @Override
            public void onSucceeded(FaceDetector faceDetector) {
                emitter.onNext(faceDetector);
                emitter.onComplete();
            }
        });
    }

    /**
     * Creation is subscribed on a new thread and observed on the main thread. analyzeFace
     * therefore runs on the main thread, including detection, cropping, saving and compression. A
     * creation failure shows the no-face hint with canReload false, so retake leads back to the
     * camera.
     */
    void startFaceDetection() {
        Observable.create(new ObservableOnSubscribe<FaceDetector>() {
            @Override
            public void subscribe(ObservableEmitter<FaceDetector> emitter) throws Exception {
                createFaceDetector(emitter);
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<FaceDetector>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(FaceDetector detector) {
                        analyzeFace(detector);
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.d(TAG, "onFaceInitEnd: 原图没有识别到人脸，或者特征点不对");
                        ZMStatManager.getInstance().set_kEventId_Skinreport_Loading_Noface_Click();
                        showErrorHint(getString(R.string.msg_analysis_no_face1), null);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 显示错误或提示信息
     */
    void showErrorHint(String hint1, String hint2) {
        // Freezes the loading GIF and the sweep, puts the hint in the progress text and shows the
        // retake and feedback buttons. canReload decides whether the button reads reload or
        // retake.
        isShowingHint = true;
        GifDrawable gifDrawable = (GifDrawable) ivSkinAnalysis.getDrawable();
        if (gifDrawable != null && gifDrawable.isRunning()) {
            gifDrawable.stop();
        }
        if (userAnimator != null) {
            userAnimator.pause();
            float translationY = ivSkinUserAnimation.getTranslationY();
            Log.i(TAG, "1 getTranslationY = " + translationY + "; top =" + ivSkinUserAnimation.getTop());
        }
        tvProgress.setText(hint1);
        btRetakephoto.setVisibility(View.VISIBLE);
        btOnkeyFeedback.setVisibility(View.VISIBLE);
        if (canReload) {
            btRetakephoto.setText(R.string.bt_reload_text);
        } else {
            btRetakephoto.setText(R.string.bt_skin_analysis_again);
        }
    }

    /**
     * 开始分析人脸
     */
    void analyzeFace(FaceDetector faceDetector) {
        // Keeps the detector so onRetakephotoClick can run the analysis again. Checks run in
        // order, and each failure shows a hint and returns: decode, width, landmarks, face count,
        // framing, then sharpness.
        this.faceDetector = faceDetector;
        this.originalBitmap = BitmapUtil.getOriginalBitmap(this.imagePath);
        // The name is generated before any check, so each attempt writes to a new path.
        uploadFileName = PictureUtil.generateUploadPictureName();
        if (this.originalBitmap == null) {
            ZMStatManager.getInstance().set_kEventId_Skinreport_Loading_Noface_Click();
            showErrorHint(getString(R.string.msg_analysis_no_face1), null);
            return;
        }
        // 原图片尺寸需要大于 MIN
        if (this.originalBitmap.getWidth() < PICTURE_WIDTH_MIN) {
            showErrorHint(getString(R.string.msg_analysis_picture_min), null);
            return;
        }
        FaceLandmarkResult result = FaceLandmarkUtil.doFaceDetect(this, this.faceDetector, this.originalBitmap);
        // 原图没有识别到人脸，或者特征点不对
        if (result == null || result.wrongKeyPoints()) {
            ZMStatManager.getInstance().set_kEventId_Skinreport_Loading_Noface_Click();
            showErrorHint(getString(R.string.msg_analysis_no_face1), null);
            return;
        }
        if (result.isMultiFace()) {
            ZMStatManager.getInstance().set_kEventId_Skinreport_Loading_Manyfaces_Click();
            showErrorHint(getString(R.string.msg_analysis_no_face_more), null);
            return;
        }
        // A face that is not frontal is classified in order: bad margin, face rect too small (too
        // far), face rect too big (too close), then angle. If yaw, roll and pitch all pass but the
        // face still is not frontal, the margin message is shown.
        if (!result.isSkinImageFaceFront()) {
            if (!result.isSkinImageMarginOk()) {
                ZMStatManager.getInstance().set_kEventId_Skinreport_Loading_Reshot_Click();
                showErrorHint(getString(R.string.msg_analysis_face_margin), null);
            } else if (result.isSkinImageRectSmaller()) {
                ZMStatManager.getInstance().set_kEventId_Skinreport_Loading_Toofar_Click();
                showErrorHint(getString(R.string.msg_analysis_face_far), null);
            } else if (result.isSkinImageRectBigger()) {
                ZMStatManager.getInstance().set_kEventId_Skinreport_Loading_Tooclose_Click();
                showErrorHint(getString(R.string.msg_analysis_face_near), null);
            } else {
                if (result.isSkinImageYawOk() && result.isSkinImageRollOk() && result.isSkinImagePitchOk()) {
                    ZMStatManager.getInstance().set_kEventId_Skinreport_Loading_Reshot_Click();
                    showErrorHint(getString(R.string.msg_analysis_face_margin), null);
                } else {

                    ZMStatManager.getInstance().set_kEventId_Skinreport_Loading_Wrongangle_Click();
                    showErrorHint(getString(R.string.msg_analysis_face_angle), null);
                }
            }
            return;
        }

        // 计算脸部图像清晰度
        int[] markPoints = new int[result.keyPoint.length * 2];
        int k = 0;
        for (int i = 0; i < result.keyPoint.length; ++i) {
            markPoints[k++] = (int) result.keyPoint[i].x;
            markPoints[k++] = (int) result.keyPoint[i].y;
        }
        sharpness = Plastic.calcFocusValue(originalBitmap, markPoints) / 10.0F;
        // A negative focus value is treated as no usable face.
        if (sharpness < 0) {
            showErrorHint(getString(R.string.msg_analysis_no_face1), null);
            return;
        }


        // 裁剪 满足尺寸要求
        croppedBitmap = BitmapUtil.cropSkinBitmap(originalBitmap, result.rect);
        // The photo is cropped to the face rect, scaled toward the width threshold, then saved at
        // quality 100 before the size check.
        croppedBitmap = BitmapUtil.scaleImageToOptional(croppedBitmap, PICTURE_WIDTH_THRESHOLD);
        BitmapUtil.saveBitmap(croppedBitmap, Bitmap.CompressFormat.JPEG, DEFAULT_QUALITY, uploadFileName);

        // 检查并压缩图片
        int quality = DEFAULT_QUALITY;
        long currentSize = new File(uploadFileName).length();
        // Each pass lowers quality by one and re-saves to the same path. It stops when the file
        // fits the size limit or quality reaches the floor.
        while (currentSize > PICTURE_MAX_SIZE && quality > DEFAULT_QUALITY_THRESHOLD) {
            BitmapUtil.saveBitmap(croppedBitmap, Bitmap.CompressFormat.JPEG, --quality, uploadFileName);
            currentSize = new File(uploadFileName).length();
        }

        // 对图片清晰度进行判断
        if (sharpness < 0.5) {
            // 清晰度判断需要的控件
            llProgressView.setVisibility(View.GONE);
            llSharpnessView.setVisibility(View.VISIBLE);
            pauseAnimation();
        } else {
            loadSkinReport();
        }
    }
}
