/*
 * Runs a guided face capture for skin analysis: preview frames go through face landmark detection,
 * voice hints coach the user to align, fix the distance and close their eyes, and then a
 * torch-lit, autofocused photo is taken and handed to the analysis screen. CameraFrameProcessor
 * feeds each frame to doFaceLandmark on the camera's frame thread. That method reads the shared
 * volatile skinState, sets it to STATE_PENDING and posts a message. SkinStateHandler, on its own
 * HandlerThread, usually plays a hint and only then sets the next state, so frames that arrive
 * meanwhile are dropped. Capture runs autoTakeSnapShot, then the Listener's autofocus and picture
 * callbacks, then the stored SnapShotCallback, and ends through MSG_SUCCESS and MSG_FINAL. With an
 * order id the screen also shows a price and a pay button.
 */
package ai.syrezo.duling.module.camera;

import ai.syrezo.duling.App;
import ai.syrezo.duling.R;
import ai.syrezo.duling.constant.LandmarkKey;
import ai.syrezo.duling.entity.FaceLandmarkResult;
import ai.syrezo.duling.module.camera.entity.CameraSkinMessage;
import ai.syrezo.duling.module.camera.view.HintDialog;
import ai.syrezo.duling.module.common.MediaPlayerUtils;
import ai.syrezo.duling.module.main.LoadingDialogUtil;
import ai.syrezo.duling.module.web.WebViewActivity;
import ai.syrezo.duling.util.FaceDetectorHelper;
import ai.syrezo.duling.util.FaceLandmarkUtil;
import ai.syrezo.duling.util.KeySpManager;
import ai.syrezo.duling.util.MobileModelAdapterUtiles;
import ai.syrezo.duling.util.PictureUtil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;
import androidx.annotation.UiThread;
import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.mnnkit.actor.FaceDetector;
import com.alibaba.android.mnnkit.entity.MNNCVImageFormat;
import com.alibaba.android.mnnkit.intf.InstanceCreatedListener;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.library.fast.util.ZMStatManager;
import com.aries.ui.view.title.TitleBarView;
import com.dxjia.library.ImageTextButton;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraLogger;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.FileCallback;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.controls.Flash;
import com.otaliastudios.cameraview.filter.NoFilter;
import com.otaliastudios.cameraview.frame.Frame;
import com.otaliastudios.cameraview.frame.FrameProcessor;
import com.otaliastudios.cameraview.size.Size;
import com.otaliastudios.cameraview.size.SizeSelector;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import static ai.syrezo.duling.module.camera.entity.CameraSkinState.STATE_CONDITION_1;
import static ai.syrezo.duling.module.camera.entity.CameraSkinState.STATE_CONDITION_2;
import static ai.syrezo.duling.module.camera.entity.CameraSkinState.STATE_FACE_DETECT;
import static ai.syrezo.duling.module.camera.entity.CameraSkinState.STATE_FAR;
import static ai.syrezo.duling.module.camera.entity.CameraSkinState.STATE_FINAL;
import static ai.syrezo.duling.module.camera.entity.CameraSkinState.STATE_INIT;
import static ai.syrezo.duling.module.camera.entity.CameraSkinState.STATE_NEAR;
import static ai.syrezo.duling.module.camera.entity.CameraSkinState.STATE_PENDING;
import static ai.syrezo.duling.module.camera.entity.CameraSkinState.STATE_SUCCESS;
import static ai.syrezo.duling.module.camera.entity.CameraSkinState.STATE_UN_INIT;

@Route(path = "/skin/analyze")
public class CameraSkinActivity extends FastTitleActivity {

    public static final String TAG = "CameraSkinActivity";

    /**
     * Number of close-eye prompts after which STATE_CONDITION_1 moves on to capture even if no
     * closed eye has been seen.
     */
    public final static int CLOSE_EYE_NUM = 2;

    @BindView(R.id.camera_view)
    public CameraView mCameraView;

    @BindView(R.id.fl_skin_scan_container)
    public FrameLayout flSkinScanContainer;

    @BindView(R.id.iv_voice_switch)
    public ImageView itbVoice;

    @BindView(R.id.ll_bottomContainer)
    public LinearLayout llbottomContainer;

    @BindView(R.id.bt_self_switch)
    public ImageTextButton itbSelfSwitch;

    @BindView(R.id.tv_voice_switch_status)
    public TextView tvVoiceSwitchStatus;

    @BindView(R.id.tv_tips)
    TextView tv_tips;

    @BindView(R.id.pay_button)
    Button pay_button;
    
    @BindView(R.id.tv_amount)
    TextView tv_amount;

    /**
     * Non-empty only for a paid analysis; initView uses it to decide whether the pay UI is shown.
     */
    @Autowired(name = "order_id")
    public String orderId;

    /**
     * Price in fen as a decimal string; initView replaces an empty value with "0".
     */
    @Autowired(name = "amount")
    public String amount;

    /**
     * Null until asynchronous creation succeeds; while it is null, doFaceLandmark keeps sending
     * the state machine back to STATE_UN_INIT.
     */
    private FaceDetector mFaceDetector;
    private FaceDetectorHelper mFaceDetectorHelper;

    private Listener mListener;
    private CameraFrameProcessor mCameraFrameProcessor;
    private SurfaceHolder mDebugSurfaceHolder;

    private FaceLandmarkHelper faceLandmarkHelper;
    /**
     * Latest landmark result, written by the frame thread on each frame even while the state is
     * pending, so setFocusAtFace aims at a recent face position.
     */
    private FaceLandmarkResult lastFaceLandmarkResult;
    String filePath;
    AudioManager audioManager;
    int initialVolume;
    int savedVolume = 0;
    boolean voiceMuted = false;
    boolean selfSwitchOn = false;
    /**
     * Shared by the frame thread and the handler thread. Whichever side hands work to the other
     * sets STATE_PENDING first, so frames that arrive while a message or hint is in flight are
     * ignored.
     */
    volatile int skinState = STATE_UN_INIT;
    /**
     * Counts finished close-eye prompts. Only MSG_UN_INIT and onResume reset it, not MSG_INIT, so
     * prompts already given still count after a realignment.
     */
    AtomicInteger closeEyeNum = new AtomicInteger(0);
    /**
     * Cleared before each MSG_CONDITION_2; the ready-go completion increments it and captures only
     * when it reaches 1, so one pass takes at most one picture.
     */
    AtomicInteger takePictureNum = new AtomicInteger(0);
    private boolean isFocus = false;
    MediaPlayerUtils mediaPlayerUtils;// 播放器目前可能会被多个线程访问，需要使用锁同步
    private HandlerThread skinStateThread;

    SkinStateHandler skinStateHandler;
    /**
     * Sent as the repeat parameter of the pay page URL.
     */
    private int clickNum = 0;

    DeviceOrientationEventListener orientationListener;

    /**
     * Guards playVoiceHint; because it uses tryLock, a second caller skips its hint instead of
     * waiting.
     */
    private Lock playerLock = new ReentrantLock();

    @Override
    public void beforeInitView(Bundle savedInstanceState) {
        super.beforeInitView(savedInstanceState);

        // Fills orderId and amount from the Intent through the generated injector; initView reads
        // both.
        ARouter.getInstance().inject(this);

        LoadingDialogUtil.getInstance().hide();

        // State messages run on this dedicated looper, separate from both the UI thread and the
        // camera frame thread.
        skinStateThread = new HandlerThread("SkinStateThread");
        skinStateThread.start();
        skinStateHandler = new SkinStateHandler(skinStateThread.getLooper(), this);
        // Puts the state machine into STATE_UN_INIT with closeEyeNum cleared, which is the entry
        // state doFaceLandmark acts on.
        skinStateHandler.sendEmptyMessage(CameraSkinMessage.MSG_UN_INIT);

        mediaPlayerUtils = new MediaPlayerUtils();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //设置宽高比 3:4
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                (int) (SizeUtil.getScreenWidth() * 4.0f / 3.0f));
        // On a 1080 px wide screen the container becomes 1440 px tall.
        flSkinScanContainer.setLayoutParams(lp);

        FaceDetector.FaceDetectorCreateConfig config
                = new FaceDetector.FaceDetectorCreateConfig();
        config.mode = FaceDetector.FaceDetectMode.MOBILE_DETECT_MODE_VIDEO;
        // Video mode is requested for frame-by-frame use. Creation is asynchronous:
        // FaceDetectorCreatedListener stores the instance on success, and on failure mFaceDetector
        // stays null.
        FaceDetector.createInstanceAsync(this, config, new FaceDetectorCreatedListener(this));
        ViewGroup.LayoutParams cameraViewParam = mCameraView.getLayoutParams();
        cameraViewParam.width = SizeUtil.getScreenWidth();
        cameraViewParam.height = (int) (SizeUtil.getScreenWidth() * 4.0f / 3.0f);
        mCameraView.setLayoutParams(cameraViewParam);
        //调整摄像头容器底部区域的高度。
        flSkinScanContainer.post(new Runnable() {
            @Override
            public void run() {
                int llbottomHeight = llbottomContainer.getHeight();
                int cameraBottom = flSkinScanContainer.getBottom();
                // Space left below the title bar and the 3:4 preview, e.g. 2340 - 150 - 1440 = 750
                // px; it runs in a posted Runnable so that it runs after layout, when the heights
                // are known.
                int screenTopHeight = SizeUtil.getScreenHeight() - mTitleBar.getHeight() - (int) (SizeUtil.getScreenWidth() * 4.0f / 3.0f);
                // The bottom area is only ever stretched to fill that space, never shrunk.
                if (llbottomHeight < screenTopHeight) {
                    ViewGroup.LayoutParams llbotomContainParam = llbottomContainer.getLayoutParams();
                    llbotomContainParam.height = screenTopHeight;
                    llbottomContainer.setLayoutParams(llbotomContainParam);
                }
            }
        });

        mCameraView.setPictureSize(new SizeSelector() {
            @NonNull
            @Override
            public List<Size> select(@NonNull List<Size> source) {
                // Sorts by area, largest first (e.g. 4000x3000 before 1920x1080). Only the first
                // size is returned, so CameraView has one picture size to use.
                Collections.sort(source, new Comparator<Size>() {
                    @Override
                    public int compare(Size o1, Size o2) {
                        int area1 = o2.getWidth() * o2.getHeight();
                        int area0 = o1.getWidth() * o1.getHeight();
                        return area1 - area0;
                    }
                });

                List<Size> sizes = source;
                for (Size size : sizes) {
                    Log.d(TAG, "handleMessage select: size " + size);
                }
                return Arrays.asList(sizes.get(0));
            }
        });
        mCameraView.setPreviewStreamSize(new SizeSelector() {
            float targetRatio = 3.0f / 4.0f;

            @NonNull
            @Override
            public List<Size> select(@NonNull List<Size> source) {
                List<Size> matching = new ArrayList<>();
                for (Size size : source) {
                    // Exact float comparison: 1080/1440 gives 0.75 and matches, but a size whose
                    // ratio is only close to 0.75 does not.
                    if ((size.getWidth() * 1.0f / size.getHeight()) == targetRatio) {
                        matching.add(size);
                    }
                }
                // Falls back to all offered sizes when none is exactly 3:4, so the selector never
                // returns an empty list.
                return matching.size() > 0 ? matching : source;
            }
        });

        mCameraView.setFilter(new NoFilter());
        // Ties opening and closing the camera to this activity's lifecycle.
        mCameraView.setLifecycleOwner(this);

        mListener = new Listener(this);

        mCameraFrameProcessor = new CameraFrameProcessor(this);
        orientationListener = new DeviceOrientationEventListener(this);
        CameraLogger.setLogLevel(CameraLogger.LEVEL_VERBOSE);

        faceLandmarkHelper = new FaceLandmarkHelper();
        mFaceDetectorHelper = new FaceDetectorHelper();

        // The hint dialog appears only on the first launch; see showSkinHintDialog.
        showSkinHintDialog();

        // The same resets as in onResume, so the first frames start counting from zero.
        closeEyeNum.set(0);
        isFocus = false;
        takePictureNum.set(0);
        //原则上应该记录上次的自拍状态的历史记录，这里简单设置为true
        setSelfSwitch(true);

        // Paid mode stores the order id in App and shows the price. Without an order id, the
        // price, tip and pay button are hidden and only the camera is shown.
        if (!TextUtils.isEmpty(orderId)) {
            App.setOrderId(orderId);
            // Amount is in fen: "1990" shows as 19.9 and an empty amount shows 0.0; a value that
            // is not a number makes Double.parseDouble throw NumberFormatException.
            if (TextUtils.isEmpty(amount)) {
                amount = "0";
            }
            // 金额以分为单位
            tv_amount.setText(String.format("付款金额：¥ %s元", Double.parseDouble(amount) / 100.0));
        } else {
            tv_amount.setVisibility(View.GONE);
            tv_tips.setVisibility(View.GONE);
            pay_button.setVisibility(View.GONE);
            mCameraView.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.pay_button)
    void onClickPay() {
        // Without an order there is no payment page to open.
        if (TextUtils.isEmpty(orderId)) return;
        // Order id and amount are URI-encoded before being appended as query parameters.
        String payUrl = "http://pay.example/androidOrder" + "?orderId=" + Uri.encode(orderId) + "&amount=" + Uri.encode(amount) + "&repeat=" + clickNum;
        if (!TextUtils.isEmpty(payUrl)) {
            WebViewActivity.start(mContext, payUrl);
        }
    }

    @OnClick(R.id.bt_goto_feedback)
    void onClickGotoFeedBack() {
        ARouter.getInstance().build("/activity/feed.back.activity").navigation();
    }

    @OnClick(R.id.bt_self_switch)
    void onClickSkinSelfSwitch() {
        // Turning the switch off also shows a toast; setSelfSwitch stores the choice either way.
        if (selfSwitchOn) {
            setSelfSwitch(false);
            ToastUtil.show(getString(R.string.skin_not_self_tip));
        } else {
            setSelfSwitch(true);
            itbSelfSwitch.setIcon(R.drawable.ic_skin_self_on);
            itbSelfSwitch.setButtonText(getString(R.string.skin_self_switch_on));
        }
    }

    @OnClick({R.id.bt_tutorial})
    void onClickTutorial() {
        ZMStatManager.getInstance().set_kEventId_Skin_Guide_Click();
        ARouter.getInstance().build("/activity/skin.tutorial.activity").navigation();
    }

    @OnClick(R.id.voice_adjust_btn)
    void onClickVoiceAdjust() {
        // Muting saves the current music volume in savedVolume and sets the stream to 0; unmuting
        // writes savedVolume back. Flag 0 asks for no system volume UI or sound.
        if (voiceMuted) {
            getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, 0);
            voiceMuted = false;
            itbVoice.setImageResource(R.drawable.ic_voice_on);
            tvVoiceSwitchStatus.setText(R.string.skin_voice_switch_on);
        } else {
            savedVolume = getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
            voiceMuted = true;
            itbVoice.setImageResource(R.drawable.ic_voice_off);
            tvVoiceSwitchStatus.setText(R.string.skin_voice_switch_off);
            getAudioManager().setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mFaceDetector != null) {
            mFaceDetector.release();
        }
        if (mFaceDetectorHelper != null) {
            mFaceDetectorHelper.release();
        }

        if (lastFaceLandmarkResult != null) {
            lastFaceLandmarkResult = null;
        }
        // Also gives up any audio focus left by a hint that was still playing.
        abandonAudioFocus();

        if (mediaPlayerUtils != null) {
            mediaPlayerUtils.onDestroy();
            mediaPlayerUtils = null;
        }

        // quit drops messages still queued, so delayed MSG_INIT posts are not handled after
        // destruction.
        if (skinStateThread != null && skinStateThread.getLooper() != null) {
            skinStateThread.quit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = super.onKeyDown(keyCode, event);
        // Reads the music volume back after a hardware volume key, so the mute icon and text
        // follow that change; a volume of 0 counts as muted.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN || keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            savedVolume = getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
            if (savedVolume == 0) {
                voiceMuted = true;
                itbVoice.setImageResource(R.drawable.ic_voice_off);
                tvVoiceSwitchStatus.setText(R.string.skin_voice_switch_off);
            } else {
                voiceMuted = false;
                itbVoice.setImageResource(R.drawable.ic_voice_on);
                tvVoiceSwitchStatus.setText(R.string.skin_voice_switch_on);
            }
        }
        return handled;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Detaching the camera listener and frame processor stops doFaceLandmark and the capture
        // callbacks while paused; any hint that is playing is stopped.
        if (orientationListener != null) {
            orientationListener.disable();
        }
        mCameraView.removeCameraListener(mListener);
        mCameraView.removeFrameProcessor(mCameraFrameProcessor);
        stopVoice();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Clears the close-eye count and focus flag so each resume begins the flow again.
        closeEyeNum.set(0);
        isFocus = false;

        if (orientationListener != null) {
            orientationListener.enable();
        }
        mCameraView.addCameraListener(mListener);
        mCameraView.addFrameProcessor(mCameraFrameProcessor);

        // Reloads the volume state and warns when the volume is low; see syncVolumeState.
        syncVolumeState();

        // Set to pending before posting, so frames that arrive before MSG_UN_INIT is handled are
        // dropped; MSG_UN_INIT then restarts from STATE_UN_INIT.
        skinState = STATE_PENDING;
        skinStateHandler.sendEmptyMessage(CameraSkinMessage.MSG_UN_INIT);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        titleBar.setLeftTextDrawable(R.drawable.ic_close_camera)
                .setBgColor(Color.WHITE)
                .setLeftTextDrawableWidth(TitleBarView.dip2px(25))
                .setLeftTextDrawableHeight(TitleBarView.dip2px(25))
                .setStatusBarLightMode(true);

        ViewCompat.setElevation(titleBar, 0);

        // The left close icon simply finishes the activity.
        titleBar.setOnLeftTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CameraSkinActivity.this.finish();
            }
        });
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_camera_skin;
    }

    /**
     * Starts a capture by setting the exposure bias, starting autofocus over the last face and
     * turning on the torch. Listener.onAutoFocusEnd takes the picture, and the saved file path
     * reaches l through the snapShotCallback field.
     */
    final void autoTakeSnapShot(SnapShotCallback l) {
        setExposureCorrection();
        setFocusAtFace();
        setCameraFlash();

        // Only one callback is held; a later call replaces it.
        snapShotCallback = l;
    }

    private SnapShotCallback snapShotCallback;

    private void setCameraFlash() {
        // Torch mode keeps the light on through focus and capture; closeCameraLight turns it off
        // once the picture result arrives.
        mCameraView.setFlash(Flash.TORCH);
    }

    private void closeCameraLight() {
        // Posted to the UI thread so the method can be called from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mCameraView.setFlash(Flash.OFF);
            }
        });
    }

    /**
     * Builds a focus rectangle centred on landmark 44 and sized like the face rect, with both
     * scaled from the detector frame to the view. With no result it is the whole view, centred.
     */
    private void setFocusAtFace() {
        FaceLandmarkResult faceLandmarkResult = lastFaceLandmarkResult;
        Rect rect;
        PointF point;
        float widthRatio = 1.0f;
        float heightRatio = 1.0f;
        float tapXRatio, tapYRatio;

        if (faceLandmarkResult != null) {
            // Position as a fraction of the detector frame size, e.g. (240, 320) in a 480x640
            // frame gives 0.5, 0.5.
            point = faceLandmarkResult.keyPoint[LandmarkKey.LANDMARK_KEY_44];
            tapXRatio = point.x / faceLandmarkResult.width;
            tapYRatio = point.y / faceLandmarkResult.height;

            rect = faceLandmarkResult.rect;
            widthRatio = Math.abs(rect.right - rect.left) * 1.0f / faceLandmarkResult.width;
            heightRatio = Math.abs(rect.top - rect.bottom) * 1.0f / faceLandmarkResult.height;

        } else {
            tapXRatio = 0.5f;
            tapYRatio = 0.5f;
        }

        // A centre ratio of 0 or less, or 1 or more, falls back to 0.5. The size ratios are not
        // clamped.
        tapYRatio = tapYRatio <= 0 || tapYRatio >= 1 ? 0.5f : tapYRatio;
        tapXRatio = tapXRatio <= 0 || tapXRatio >= 1 ? 0.5f : tapXRatio;
        float tapX = mCameraView.getWidth() * tapXRatio;
        float tapY = mCameraView.getHeight() * tapYRatio;
        float tapWidth = mCameraView.getWidth() * widthRatio;
        float tapHeight = mCameraView.getHeight() * heightRatio;
        // Example: 1080x1440 view, centre ratios 0.5 and 0.5, face rect at half the frame in both
        // axes: tap (540, 720), size 540x720, giving RectF(270, 360, 810, 1080).
        mCameraView.startAutoFocus(new RectF(tapX - tapWidth / 2, tapY - tapHeight / 2, tapX + tapWidth / 2, tapY + tapHeight / 2));
    }

    /**
     * Camera callbacks for capture. It holds the activity only through a SoftReference;
     * onPictureTaken returns early once that reference is cleared.
     */
    private static class Listener extends CameraListener {
        SoftReference<CameraSkinActivity> activityRef;

        Listener(CameraSkinActivity activity) {

            activityRef = new SoftReference<>(activity);
        }

        @Override
        public void onCameraOpened(@NonNull CameraOptions options) {
        }

        @UiThread
        @Override
        public void onAutoFocusEnd(boolean successful, @NonNull PointF point) {
            // Any autofocus end, successful or not, takes the picture; this is the step that turns
            // setFocusAtFace into a capture.
            Log.d(TAG, "onAutoFocusEnd takePicture");
            activityRef.get().isFocus = true;
            activityRef.get().mCameraView.takePicture();
        }

        @Override
        public void onPictureTaken(@NonNull PictureResult result) {

            Log.e(TAG, "onPictureTaken");
            super.onPictureTaken(result);
            CameraSkinActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }
            // PictureUtil writes the RGB picture to a file; onFileReady hands its absolute path to
            // the stored callback, which moves the state machine on to MSG_SUCCESS.
            PictureUtil.doWithRGBPicture(activity.mCameraView, result, new FileCallback() {
                @Override
                public void onFileReady(@Nullable File file) {
                    String path = file.getAbsolutePath();
                    if (activity.snapShotCallback != null) {
                        activity.snapShotCallback.onComplete(path);
                    }
                }
            });
            // The torch goes off as soon as the picture result arrives, without waiting for the
            // file.
            activity.closeCameraLight();
        }

        @Override
        public void onVideoRecordingStart() {
            super.onVideoRecordingStart();
        }

        @Override
        public void onVideoRecordingEnd() {
            super.onVideoRecordingEnd();
        }

        @Override
        public void onVideoTaken(@NonNull VideoResult result) {
            super.onVideoTaken(result);
        }

        @Override
        public void onExposureCorrectionChanged(float newValue, @NonNull float[] bounds, @Nullable PointF[] fingers) {
            super.onExposureCorrectionChanged(newValue, bounds, fingers);
        }

        @Override
        public void onZoomChanged(float newValue, @NonNull float[] bounds, @Nullable PointF[] fingers) {
            super.onZoomChanged(newValue, bounds, fingers);
        }

        @Override
        public void onCameraError(@NonNull CameraException exception) {
            super.onCameraError(exception);
        }
    }


    /**
     * CameraView calls process on its frame-processing thread for each preview frame, so all face
     * detection and state decisions run there, through doFaceLandmark.
     */
    private static class CameraFrameProcessor implements FrameProcessor {
        SoftReference<CameraSkinActivity> activityRef;

        CameraFrameProcessor(CameraSkinActivity activity) {
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public void process(@NonNull Frame frame) {
            if (activityRef.get() == null) return;
            activityRef.get().doFaceLandmark(frame);
        }
    }

    /**
     * Runs the MNN detector on the frame's raw NV21 bytes. It passes the frame's rotation to the
     * user, the device rotation (0 when there is no orientation listener), the frame size and
     * whether the front camera is in use; doFaceLandmark treats a null result as no face.
     */
    private FaceLandmarkResult getFaceLandmarkResult(Frame frame) {
        int deviceOrientation = orientationListener == null ? 0 : orientationListener.deviceRotation;
        return FaceLandmarkUtil.doFaceDetect(this, mFaceDetector, (byte[]) frame.getData(),
                frame.getRotationToUser(), deviceOrientation,
                frame.getSize().getWidth(), frame.getSize().getHeight(),
                mCameraView.getFacing() == Facing.FRONT,
                MNNCVImageFormat.YUV_NV21);
    }

    /**
     * Decides the next step for one frame. The order matters: the result is stored first, then
     * frames are dropped while pending, and the UN_INIT and INIT steps are handled before the
     * null-face check, so those two steps advance even with no face in view.
     */
    private void doFaceLandmark(Frame frame) {

        // Until the detector exists, each frame parks the state and posts MSG_UN_INIT, which sets
        // STATE_UN_INIT again; this repeats until creation succeeds.
        if (mFaceDetector == null) {
            Log.d(TAG, "doFaceLandmark: 没有人脸识别器");
            skinState = STATE_PENDING;
            skinStateHandler.sendEmptyMessage(CameraSkinMessage.MSG_UN_INIT);
            return;
        }
        FaceLandmarkResult faceLandmarkResult = getFaceLandmarkResult(frame);
        // The closed-eye flag comes from the raw result. eyeClosedFit then receives the result and
        // that flag, and its return value replaces the result.
        boolean isClosedEye = mFaceDetectorHelper.isEyeClosed(faceLandmarkResult);
        faceLandmarkResult = mFaceDetectorHelper.eyeClosedFit(faceLandmarkResult, isClosedEye);
        lastFaceLandmarkResult = faceLandmarkResult;

        if (skinState == STATE_PENDING) {
            Log.d(TAG, "doFaceLandmark: 当前处于 STATE_PENDING 状态下，一个特殊的状态，丢弃当前帧，无条件返回");
            return;
        }

        if (skinState == STATE_UN_INIT) {
            Log.d(TAG, "doFaceLandmark: 当前处于 STATE_UN_INIT 状态下，进入 STATE_INIT");
            skinState = STATE_PENDING;
            // MSG_INIT waits 500 ms, then plays the align hint; STATE_INIT is set when that hint
            // completes.
            skinStateHandler.sendEmptyMessageDelayed(CameraSkinMessage.MSG_INIT, 500);
            return;
        }

        if (skinState == STATE_INIT) {
            Log.d(TAG, "doFaceLandmark: 当前处于 STATE_INIT 状态下，进入 STATE_FACE_DETECT");
            skinState = STATE_PENDING;
            // This step has no hint, so the handler sets STATE_FACE_DETECT at once.
            skinStateHandler.sendEmptyMessage(CameraSkinMessage.MSG_FACE_DETECT);
            return;
        }

        // Losing the face from STATE_FACE_DETECT onward restarts at the align hint after 500 ms;
        // closeEyeNum is kept.
        if (faceLandmarkResult == null) {
            Log.d(TAG, "doFaceLandmark: 未识别到人脸");
            skinState = STATE_PENDING;
            skinStateHandler.sendEmptyMessageDelayed(CameraSkinMessage.MSG_INIT, 500);
            return;
        }

        // A front-facing face takes priority over distance. A too-small face rect asks the user to
        // come nearer (MSG_NEAR), a too-big one to move away (MSG_FAR), and anything else counts
        // as a wrong angle and restarts.
        if (skinState == STATE_FACE_DETECT || skinState == STATE_FAR || skinState == STATE_NEAR) {
            Log.d(TAG, "doFaceLandmark: 当前处于 STATE_FACE_DETECT | STATE_FAR | STATE_NEAR");

            if (faceLandmarkResult.isSkinVideoFaceFront()) {
                Log.d(TAG, "doFaceLandmark: 人脸、角度、距离都满足");
                skinState = STATE_PENDING;
                skinStateHandler.sendEmptyMessage(CameraSkinMessage.MSG_CONDITION_1);
                return;
            }

            if (faceLandmarkResult.isSkinVideoRectSmaller()) {
                Log.d(TAG, "doFaceLandmark: 太远");
                skinState = STATE_PENDING;
                skinStateHandler.sendEmptyMessage(CameraSkinMessage.MSG_NEAR);
                return;
            }

            if (faceLandmarkResult.isSkinVideoRectBigger()) {
                Log.d(TAG, "doFaceLandmark: 太远");
                skinState = STATE_PENDING;
                skinStateHandler.sendEmptyMessage(CameraSkinMessage.MSG_FAR);
                return;
            }
            Log.d(TAG, "doFaceLandmark: 角度不对");
            skinState = STATE_PENDING;
            skinStateHandler.sendEmptyMessageDelayed(CameraSkinMessage.MSG_INIT, 500);
            return;
        }


        // closeEyeNum is 1 after the first close-eye prompt. A front face with closed eyes goes
        // straight to capture; otherwise the prompt repeats once (count 2), and the next frame
        // goes to capture either way, so at most two prompts are given.
        if (skinState == STATE_CONDITION_1) {
            if (faceLandmarkResult.isSkinVideoFaceFront() && isClosedEye && closeEyeNum.get() > 0) {
                Log.d(TAG, "doFaceLandmark: 正脸并且闭上眼睛");
                skinState = STATE_PENDING;
                // Cleared right before each MSG_CONDITION_2 so that the ready-go completion may
                // take exactly one picture.
                takePictureNum.set(0);
                skinStateHandler.sendEmptyMessage(CameraSkinMessage.MSG_CONDITION_2);
                return;
            }
            if (closeEyeNum.get() < CLOSE_EYE_NUM) {
                Log.d(TAG, "doFaceLandmark: 闭眼次数小于限定值");
                skinState = STATE_PENDING;
                skinStateHandler.sendEmptyMessage(CameraSkinMessage.MSG_CONDITION_1);
                return;
            } else {
                Log.d(TAG, "doFaceLandmark: 闭眼次数大于等于限定值");
                skinState = STATE_PENDING;
                takePictureNum.set(0);
                skinStateHandler.sendEmptyMessage(CameraSkinMessage.MSG_CONDITION_2);
                return;
            }
        }

        // Any other state, such as STATE_SUCCESS or STATE_FINAL seen by a late frame, restarts at
        // MSG_INIT after 500 ms.
        Log.e(TAG, "doFaceLandmark: 所有条件不满足，重新初始化");
        skinState = STATE_PENDING;
        skinStateHandler.sendEmptyMessageDelayed(CameraSkinMessage.MSG_INIT, 500);


    }

    /**
     * Stores the detector once MNN creation finishes; onFailed leaves mFaceDetector null.
     */
    private static class FaceDetectorCreatedListener implements InstanceCreatedListener<FaceDetector> {

        SoftReference<CameraSkinActivity> activityRef;

        FaceDetectorCreatedListener(CameraSkinActivity activity) {

            activityRef = new SoftReference<>(activity);
        }

        @Override
        public void onSucceeded(FaceDetector detector) {
            if (activityRef.get() == null) return;
            activityRef.get().mFaceDetector = detector;
        }

        @Override
        public void onFailed(int errno, Error error) {

        }
    }

    /**
     * Takes the current music volume as both the initial and the saved value. Below 20% of the
     * maximum (e.g. 2 of 15 is 0.13) a toast asks for more volume, and at 0 the muted UI is shown;
     * this method never clears voiceMuted.
     */
    private void syncVolumeState() {
        initialVolume = getAudioManager().getStreamVolume(AudioManager.STREAM_MUSIC);
        savedVolume = initialVolume;
        int maxVolume = getAudioManager().getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        float rate = (savedVolume * 1.0f / maxVolume) * 1.0f;
        if (rate < 0.2f) {
            ToastUtil.show(R.string.msg_voice_smaller);
        }
        if (savedVolume == 0) {
            voiceMuted = true;
            itbVoice.setImageResource(R.drawable.ic_voice_off);
            tvVoiceSwitchStatus.setText(R.string.skin_voice_switch_off);
        }
    }

    /**
     * Fetched once and cached on first use.
     */
    AudioManager getAudioManager() {
        if (audioManager == null) {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        }
        return audioManager;
    }

    /**
     * Updates the button and stores "1" or "0" through KeySpManager.setSelfAnalyze.
     */
    void setSelfSwitch(boolean turnOn) {
        selfSwitchOn = turnOn;
        if (turnOn) {
            itbSelfSwitch.setIcon(R.drawable.ic_skin_self_on);
            itbSelfSwitch.setButtonText(getString(R.string.skin_self_switch_on));
            KeySpManager.getInstance().setSelfAnalyze("1");
        } else {
            itbSelfSwitch.setIcon(R.drawable.ic_skin_self_off);
            itbSelfSwitch.setButtonText(getString(R.string.skin_self_switch_off));
            KeySpManager.getInstance().setSelfAnalyze("0");
        }
    }

    /**
     * Counterpart of requestAudioFocus, which runs before each hint.
     */
    private void abandonAudioFocus() {
        if (getAudioManager() != null) {
            getAudioManager().abandonAudioFocus(mAudioFocusListener);
        }
    }
    
    /**
     * Opens the analysis screen with the captured file as file_path and finishes this activity,
     * which ends the camera flow.
     */
    private void doPictureTaken(String path) {
        ARouter.getInstance().build("/activity/skin.analysis.activity").withString("file_path", path).navigation();
        CameraSkinActivity.this.finish();
    }

    /**
     * Only logs focus changes; losing focus does not stop a hint.
     */
    private AudioManager.OnAudioFocusChangeListener mAudioFocusListener = new AudioManager.OnAudioFocusChangeListener() {

        @Override
        public void onAudioFocusChange(int focusChange) {
            Log.i(TAG, "mAudioFocusListener onAudioFocusChange focusChange = " + focusChange);
        }
    };

    private void focusModeContinuousPicture() {
        // cameraview 2.7.2 keeps its Camera to itself: it focuses at a point, reports the result to
        // the listener's onAutoFocusEnd and then goes back to continuous-picture focus by itself.
        mCameraView.startAutoFocus(mCameraView.getWidth() / 2f, mCameraView.getHeight() / 2f);
    }

    /**
     * Skipped when the camera has no exposure correction. Otherwise the bias is interpolated
     * between the camera's limits by a per-model rate: min -2, max 2 and rate 0.25 give -1.
     */
    private void setExposureCorrection() {
        CameraOptions options = mCameraView.getCameraOptions();
        if (!options.isExposureCorrectionSupported()) {
            return;
        }
        float minBias = mCameraView.getCameraOptions().getExposureCorrectionMinValue();
        float maxBias = mCameraView.getCameraOptions().getExposureCorrectionMaxValue();

        float rate = MobileModelAdapterUtiles.getInstance().getExposureRate();
        float bias = minBias + (maxBias - minBias) * rate;
        mCameraView.setExposureCorrection(bias);
    }

    /**
     * Transient gain on the music stream, requested just before a hint starts.
     */
    private void requestAudioFocus() {
        if (getAudioManager() != null) {
            getAudioManager().requestAudioFocus(mAudioFocusListener,
                    AudioManager.STREAM_MUSIC,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT
            );
        }
    }

    /**
     * Exceptions are caught and printed, so onPause still completes if the player fails.
     */
    private void stopVoice() {
        try {
            if (mediaPlayerUtils != null) {
                mediaPlayerUtils.stopPlay();
            }
            abandonAudioFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * If another thread holds the lock, nothing plays and listener is not called. If a sound is
     * already playing, listener runs at once with that player, so the state moves on without this
     * hint. Otherwise audio focus is requested, and listener is handed to startPlay; the player is
     * rebuilt if onDestroy has cleared it.
     */
    private void playVoiceHint(@RawRes int soundId, MediaPlayer.OnCompletionListener listener) {
        if (playerLock.tryLock()) {
            try {
                if (mediaPlayerUtils == null) {
                    mediaPlayerUtils = new MediaPlayerUtils();
                }
                if (!mediaPlayerUtils.isPlaying()) {
                    requestAudioFocus();
                    mediaPlayerUtils.startPlay(getResources(), soundId, listener);
                } else {
                    listener.onCompletion(mediaPlayerUtils.getMediaPlayer());
                }
            } finally {
                playerLock.unlock();
            }

        } else {
            Log.e(TAG, "playVoiceHint tryLock fail");
        }

    }

    /**
     * Forwards a completion to a softly held listener and does nothing once that listener has been
     * cleared.
     */
    private static class InnerCompletionListener implements MediaPlayer.OnCompletionListener {
        SoftReference<MediaPlayer.OnCompletionListener> listenerRef;

        @Override
        public void onCompletion(MediaPlayer player) {
            if (listenerRef.get() != null) {
                listenerRef.get().onCompletion(player);
            }
        }
    }

    /**
     * The flag is saved before the dialog is shown, so the hint appears only once for as long as
     * the stored preference lasts.
     */
    void showSkinHintDialog() {
        final Boolean showHint = (Boolean) SPUtil.get(this, "SP_KEY_DIALOG_SKIN_HINTS", Boolean.FALSE);
        if (showHint) return;
        SPUtil.put(this, "SP_KEY_DIALOG_SKIN_HINTS", Boolean.TRUE);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new HintDialog.HintBuilder(CameraSkinActivity.this)
                        .create(R.layout.dialog_skin_camera_hint)
                        .show();
            }
        });
    }

    /**
     * Runs on skinStateThread, and each message makes one transition. The hint cases set the new
     * state only in the completion listener, so skinState stays STATE_PENDING while a hint plays.
     */
    static class SkinStateHandler extends Handler {

        SoftReference<CameraSkinActivity> activityRef;

        public SkinStateHandler(Looper looper, CameraSkinActivity activity) {
            super(looper);
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CameraSkinActivity activity = activityRef.get();
            // Messages that arrive after the activity reference is cleared are ignored.
            if (activity == null) return;
            switch (msg.what) {
                case CameraSkinMessage.MSG_UN_INIT:
                    Log.d(TAG, "handleMessage: 消息 MSG_UN_INIT");
                    // Full reset: the close-eye count and focus flag go back to zero, and frames
                    // may start the flow again.
                    activity.closeEyeNum.set(0);
                    activity.isFocus = false;
                    activity.skinState = STATE_UN_INIT;
                    break;
                case CameraSkinMessage.MSG_INIT:
                    Log.d(TAG, "handleMessage: 消息 MSG_INIT");
                    activity.playVoiceHint(R.raw.hint_align_camera, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer player) {
                            activity.skinState = STATE_INIT;
                        }
                    });
                    break;
                case CameraSkinMessage.MSG_FACE_DETECT:
                    Log.d(TAG, "handleMessage: 消息 MSG_FACE_DETECT");
                    activity.skinState = STATE_FACE_DETECT;
                    break;
                case CameraSkinMessage.MSG_FAR:
                    Log.d(TAG, "handleMessage: 消息 MSG_FAR");
                    activity.playVoiceHint(R.raw.hint_should_far, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer player) {
                            activity.skinState = STATE_FAR;
                        }
                    });
                    break;
                case CameraSkinMessage.MSG_NEAR:
                    Log.d(TAG, "handleMessage: 消息 MSG_NEAR");
                    activity.playVoiceHint(R.raw.hint_should_near, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer player) {
                            activity.skinState = STATE_NEAR;
                        }
                    });
                    break;
                case CameraSkinMessage.MSG_CONDITION_1:
                    Log.d(TAG, "handleMessage: 消息 MSG_CONDITION_1");
                    activity.playVoiceHint(R.raw.hint_close_eye, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer player) {
                            // Counted when the prompt finishes, so a prompt that was skipped
                            // because another sound was playing still counts.
                            activity.closeEyeNum.addAndGet(1);
                            activity.skinState = STATE_CONDITION_1;
                        }
                    });
                    break;
                case CameraSkinMessage.MSG_CONDITION_2:
                    Log.e(TAG, "handleMessage: 消息 MSG_CONDITION_2");
                    activity.playVoiceHint(R.raw.hint_ready_go, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer player) {
                            // Captures only on the first completion of this pass (takePictureNum
                            // becomes 1), only after at least one close-eye prompt, and only when
                            // nothing is playing. Otherwise it falls back to STATE_INIT to
                            // realign.
                            if (activity.takePictureNum.addAndGet(1) <= 1
                                    && activity.closeEyeNum.get() >= 1
                                    && !activity.mediaPlayerUtils.isPlaying()) {
                                Log.e(TAG, "handleMessage: 消息 MSG_CONDITION_2 1");
                                activity.autoTakeSnapShot(new SnapShotCallback() {
                                    @Override
                                    public void onComplete(String filePath) {
                                        Log.e(TAG, "handleMessage: 消息 MSG_CONDITION_2 2");
                                        activity.filePath = filePath;
                                        // STATE_CONDITION_2 is replaced by STATE_PENDING straight
                                        // away, so frames keep being dropped while MSG_SUCCESS and
                                        // MSG_FINAL finish the flow.
                                        activity.skinState = STATE_CONDITION_2;
                                        activity.skinState = STATE_PENDING;
                                        activity.skinStateHandler.sendEmptyMessage(CameraSkinMessage.MSG_SUCCESS);
                                    }
                                });
                                // Leaves skinState pending so that frames are ignored until the
                                // picture callback fires.
                                return;
                            }
                            activity.skinState = STATE_INIT;
                        }
                    });
                    break;
                case CameraSkinMessage.MSG_SUCCESS:
                    Log.d(TAG, "handleMessage: 消息 MSG_SUCCESS");
                    // Same pattern: the state is recorded, then parked, so no frame acts between
                    // here and MSG_FINAL.
                    activity.skinState = STATE_SUCCESS;
                    activity.skinState = STATE_PENDING;
                    activity.skinStateHandler.sendEmptyMessage(CameraSkinMessage.MSG_FINAL);
                    break;
                case CameraSkinMessage.MSG_FINAL:
                    Log.d(TAG, "handleMessage: 消息 MSG_FINAL");
                    activity.skinState = STATE_FINAL;
                    // filePath was set by the snapshot callback before MSG_SUCCESS was posted.
                    activity.doPictureTaken(activity.filePath);
                    break;
            }

        }
    }

    /**
     * Receives the absolute path of the saved picture once PictureUtil has written it.
     */
    interface SnapShotCallback {
        void onComplete(String filePath);
    }


}
