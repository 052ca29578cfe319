/*
 * Drives a camera screen that coaches the user into a frontal, correctly sized face inside an
 * on-screen circle, then sends either a camera shot or a gallery picture to the eyebrow editor.
 * Each preview frame passes through CameraFrameProcessor into doFaceLandmark. That method runs the
 * video-mode detector, tests the face against the circle via FaceLandmarkHelper, and updates the
 * snapshot button, hint text and ring animation. A shutter tap ends in Listener.onPictureTaken,
 * and a gallery pick ends in processPicturePath with the image-mode detector; both reach
 * openEyebrowEditor, where isBeautyFilter decides whether the given amount or zero is sent. The
 * detectors arrive asynchronously after initView, and the listener, frame processor, orientation
 * sensor and gallery observer are attached in onResume and detached in onPause.
 */
package ai.syrezo.duling.module.camera;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.FaceLandmarkResult;
import ai.syrezo.duling.filters.ZMBeautyFilter;
import ai.syrezo.duling.helper.ImagePickerHelper;
import ai.syrezo.duling.module.camera.view.HintDialog;
import ai.syrezo.duling.util.FaceLandmarkUtil;
import ai.syrezo.duling.util.PictureUtil;
import ai.syrezo.plastic.Plastic;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.mnnkit.actor.FaceDetector;
import com.alibaba.android.mnnkit.entity.MNNCVImageFormat;
import com.alibaba.android.mnnkit.intf.InstanceCreatedListener;
import com.aries.library.fast.manager.GlideManager;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.util.BitmapUtil;
import com.aries.library.fast.util.SPUtil;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.library.fast.util.ZMStatManager;
import com.aries.ui.view.title.TitleBarView;
import com.otaliastudios.cameraview.CameraException;
import com.otaliastudios.cameraview.CameraListener;
import com.otaliastudios.cameraview.CameraLogger;
import com.otaliastudios.cameraview.CameraOptions;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.FileCallback;
import com.otaliastudios.cameraview.PictureResult;
import com.otaliastudios.cameraview.VideoResult;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.filter.NoFilter;
import com.otaliastudios.cameraview.frame.Frame;
import com.otaliastudios.cameraview.frame.FrameProcessor;
import com.otaliastudios.cameraview.size.Size;
import com.otaliastudios.cameraview.size.SizeSelector;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@Route(path = "/eyebrow/fix")
public class CameraEyebrowActivity extends FastTitleActivity {


    /**
     * Log tag for every Log call in this class, including those inside the nested listener.
     */
    public static final String TAG = "CameraActivity";

    @BindView(R.id.bt_snapshot)
    ImageView imageViewSnapShot;
    @BindView(R.id.bt_gallery)
    ImageView imageViewGallery;
    @BindView(R.id.fl_imageContainer)
    FrameLayout flImageContainer;
    @BindView(R.id.iv_scanCircleOuter)
    ImageView imageViewCircleOuter;
    @BindView(R.id.iv_scanCircleMiddle)
    ImageView imageViewCircleMiddle;
    @BindView(R.id.tv_snapShotHint)
    TextView textViewHint;

    /**
     * Created lazily on the first gallery click and kept, so onActivityResult can forward later
     * results to the same instance.
     */
    ImagePickerHelper imagePickerHelper;

    /**
     * Replaced on each onResume and unregistered in onPause; while registered, every change to the
     * external images collection reloads the gallery thumbnail.
     */
    private ContentObserver contentObserver;

    /**
     * Built once by startCircleAnimation and null until then, which is why pause, resume and stop
     * return early on null.
     */
    private AnimatorSet animatorSetCircle;

    @BindView(R.id.camera_view)
    public CameraView mCameraView;

    /**
     * Flipped by the right title-bar button; when false, openEyebrowEditor sends an amount of zero
     * whatever the caller passed.
     */
    private boolean isBeautyFilter = true;
    /**
     * Overwritten by openEyebrowEditor on every navigation, so it only holds the last amount sent
     * or the reset value from the beauty toggle.
     */
    private int filterAmount = DEF_FILTER_AMOUNT;

    public static int DEF_FILTER_AMOUNT = 30;

    /**
     * Its deviceRotation is read for each frame; a null listener makes frames use rotation 0.
     */
    DeviceOrientationEventListener orientationListener;

    private FaceLandmarkHelper faceLandmarkHelper;


    private SurfaceHolder mDebugSurfaceHolder;

    /**
     * The same instance must be passed to addFrameProcessor and removeFrameProcessor, so it is
     * created once in initView and reused across resume and pause.
     */
    private CameraFrameProcessor mCameraFrameProcessor;


    /**
     * Picture sizes whose width exceeds this pixel count are preferred by updatePictureSize.
     */
    public static final int PICTURE_WIDTH_THRESHOLD = 2400;


    /**
     * Image-mode detector for still bitmaps from the gallery; null until its creation callback
     * runs, and processPicturePath returns silently while it is null.
     */
    private FaceDetector mFacePictureDetector;
    /**
     * Video-mode detector for preview frames; null until its creation callback runs, and
     * doFaceLandmark only hides the snapshot button while it is null.
     */
    private FaceDetector mFaceDetector;
    /**
     * Registered in onResume and removed in onPause, so taken pictures are only handled while the
     * screen is in the foreground.
     */
    private Listener mListener;

    /**
     * Returns true only when the system accelerometer rotation setting equals 1; a missing setting
     * is logged and yields false. The value is handed to FaceLandmarkHelper alongside the device
     * rotation.
     */
    protected boolean isAutoRotationOn() {
        boolean ret = false;
        try {
            ret = Settings.System.getInt(getContentResolver(),
                    Settings.System.ACCELEROMETER_ROTATION) == 1;
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }

        return ret;
    }

    /**
     * Stores the asynchronously created video-mode detector on the activity. The SoftReference
     * keeps the listener from holding the activity, and a cleared reference discards the detector;
     * onFailed leaves the field null.
     */
    private static class FaceDetectorCreatedListener implements
            InstanceCreatedListener<FaceDetector> {

        SoftReference<CameraEyebrowActivity> activityRef;


        FaceDetectorCreatedListener(CameraEyebrowActivity activity) {
            activityRef = new SoftReference<>(activity);
        }

        public void onSucceeded(FaceDetector faceDetector) {


            if (activityRef.get() != null) {

                activityRef.get().mFaceDetector = faceDetector;
            }

        }

        public void onFailed(int errorCode, Error err) {
        }
    }

    /**
     * Same pattern as FaceDetectorCreatedListener, but fills mFacePictureDetector; a failed
     * creation leaves gallery picks without any result or message.
     */
    private static class FacePictureDetectorListener implements
            InstanceCreatedListener<FaceDetector> {

        SoftReference<CameraEyebrowActivity> activityRef;


        FacePictureDetectorListener(CameraEyebrowActivity activity) {
            activityRef = new SoftReference<>(activity);
        }

        public void onSucceeded(FaceDetector faceDetector) {

            if (activityRef.get() != null) {

                activityRef.get().mFacePictureDetector = faceDetector;
            }

        }

        public void onFailed(int errorCode, Error err) {
        }
    }

    /**
     * Passed to the image picker and checked again in the callback, so results from any other
     * request are ignored.
     */
    private static final int REQUEST_CODE_SELECT_IMAGE = 2;

    private static final String DURATION = "duration";
    private static final String[] PROJECTION = new String[]{
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.Media.MIME_TYPE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            DURATION,
    };


    /**
     * Records the upload click, asks the picker for images, and processes only the first returned
     * path; a null or empty list does nothing.
     */
    @OnClick(R.id.bt_gallery)
    void onPictureSelect() {

        ZMStatManager.getInstance().set_kEventId_Eyebrow_Upload_Click();


        if (imagePickerHelper == null) {
            imagePickerHelper = new ImagePickerHelper(this);
        }

        imagePickerHelper.selectPicture(REQUEST_CODE_SELECT_IMAGE, new ImagePickerHelper.OnImageSelect() {

            @Override
            public void onImageSelect(int requestCode, List<String> imageUris) {
                Log.d(TAG, "onImageSelect: " + imageUris);
                if (REQUEST_CODE_SELECT_IMAGE == requestCode) {
                    if (imageUris != null && imageUris.size() != 0) {
                        processPicturePath(imageUris.get(0));
                    }
                }
            }
        });

    }

    /**
     * Forwards every preview frame to doFaceLandmark through a SoftReference, so a collected
     * activity simply stops processing frames.
     */
    private static class CameraFrameProcessor implements FrameProcessor {

        SoftReference<CameraEyebrowActivity> activityRef;

        CameraFrameProcessor(CameraEyebrowActivity activity) {
            activityRef = new SoftReference<>(activity);
        }


        @Override
        public void process(@NonNull Frame frame) {
            if (activityRef.get() != null) {
                activityRef.get().doFaceLandmark(frame);
            }
        }
    }

    /**
     * Called from the camera frame processor, so every UI change here goes through helpers that
     * post to the UI thread. The frame data is cast to byte[] and passed as NV21.
     */
    private void doFaceLandmark(Frame frame) {
        if (mFaceDetector == null) {
            hideSnapShot();
            return;
        }


        // Rotation stays 0 if the orientation listener has not been created yet.
        int deviceRotation = 0;
        if (orientationListener != null) {
            deviceRotation = orientationListener.deviceRotation;
        }


        // The detector receives the frame's rotation to the user, the device rotation, the frame
        // size and whether the front camera is active, which it uses for mirroring.
        FaceLandmarkResult faceLandmarkResult = FaceLandmarkUtil.doFaceDetect(this, mFaceDetector, (byte[]) frame.getData(),
                frame.getRotationToUser(), deviceRotation, frame.getSize().getWidth(), frame.getSize().getHeight(), mCameraView.getFacing() == Facing.FRONT, MNNCVImageFormat.YUV_NV21);


        // No face: the button is hidden, the no-face hint shown, and the rings keep spinning.
        if (faceLandmarkResult == null) {
            hideSnapShot();
            showHintText(R.string.hint_no_face1);
            resumeCircleAnimation();
            return;
        }

        // Computed once here because both the ready test and the fallback branch below read it.
        boolean isFaceInCircle = isFaceInCircle(faceLandmarkResult, deviceRotation);

        // Only a frontal face inside the circle shows the snapshot button, asks for a shot and
        // freezes the rings.
        if (faceLandmarkResult.isEyebrowVideoFaceFront()
                && isFaceInCircle) {

            showSnapShot();
            showHintText(R.string.hint_please_snapshot);
            pauseCircleAnimation();
        } else {
            hideSnapShot();
            resumeCircleAnimation();
            // Distance is checked before position, so a face that is too small gets the
            // move-nearer hint even when it is also outside the circle.
            if (faceLandmarkResult.isEyebrowVideoRectSmaller()) {
                showHintText(R.string.hint_should_near);
            } else if (faceLandmarkResult.isEyebrowVideoRectBigger()) {
                showHintText(R.string.hint_should_far);
            } else {
                // Reached only when size is acceptable; an off-circle face gets the alignment hint
                // and the method returns.
                if (!isFaceInCircle) {
                    hideSnapShot();
                    showHintText(R.string.hint_align_face_circle);
                    resumeCircleAnimation();
                    return;
                }

                // Face is sized well and in the circle but not judged frontal: if pitch, yaw and
                // roll all pass, the alignment hint is kept, otherwise the angle hint is shown.
                if (faceLandmarkResult.isEyebrowVideoPitchOk()
                        && faceLandmarkResult.isEyebrowVideoYawOk()
                        && faceLandmarkResult.isEyebrowVideoRollOk()) {
                    showHintText(R.string.hint_align_face_circle);
                } else {
                    showHintText(R.string.hint_angle);
                }
            }
        }

    }

    /**
     * Window-space bounds of flImageContainer, cached on the first isFaceInCircle call and not
     * recomputed afterwards.
     */
    Rect circleRect = null;

    private void doDebugFaceLandmark(FaceLandmarkResult faceLandmarkResult, int deviceRotation) {

        FaceLandmarkResult faceLandmarkResultFull =
                faceLandmarkHelper.fullScreenTransform(faceLandmarkResult, mCameraView.getWidth(), mCameraView.getHeight(), faceLandmarkResult.height, faceLandmarkResult.width);
        faceLandmarkHelper.drawResult(mDebugSurfaceHolder, mCameraView.getWidth(), mCameraView.getHeight(), deviceRotation, isAutoRotationOn(), faceLandmarkResultFull);


    }

    /**
     * Maps the detection into camera-view coordinates and lets FaceLandmarkHelper compare it with
     * the cached circle bounds; a null result is never inside.
     */
    private boolean isFaceInCircle(FaceLandmarkResult faceLandmarkResult, int deviceRotation) {
        if (faceLandmarkResult == null) {
            return false;
        }

        // Example: a container at window position (100, 400) measuring 880 by 880 gives Rect(100,
        // 400, 980, 1280).
        if (circleRect == null) {
            int[] location = new int[2];
            flImageContainer.getLocationInWindow(location); //获取在窗口内的坐标

            circleRect = new Rect(location[0], location[1], location[0] + flImageContainer.getWidth(), location[1] + flImageContainer.getHeight());
        }

        // The result's height is passed before its width when scaling to the camera view's size.
        FaceLandmarkResult faceLandmarkResultFull =
                faceLandmarkHelper.fullScreenTransform(faceLandmarkResult, mCameraView.getWidth(), mCameraView.getHeight(), faceLandmarkResult.height, faceLandmarkResult.width);

        boolean isFaceInCircle = faceLandmarkHelper.isFaceInCircle(faceLandmarkResultFull, mCameraView.getWidth(), mCameraView.getHeight(), deviceRotation, isAutoRotationOn(), circleRect);

        return isFaceInCircle;


    }

    /**
     * Of its overrides, only onPictureTaken adds work; the others defer to CameraListener.
     */
    private static class Listener extends CameraListener {

        SoftReference<CameraEyebrowActivity> activityRef;


        Listener(CameraEyebrowActivity activity) {
            activityRef = new SoftReference<>(activity);
        }

        @Override
        public void onCameraOpened(@NonNull CameraOptions options) {

        }


        @Override
        public void onCameraError(@NonNull CameraException e) {
            super.onCameraError(e);
        }


        @Override
        public void onExposureCorrectionChanged(float newValue, @NonNull float[] bounds, @Nullable PointF[] fingers) {
            super.onExposureCorrectionChanged(newValue, bounds, fingers);
        }

        @Override
        public void onPictureTaken(@NonNull PictureResult result) {
            super.onPictureTaken(result);

            if (activityRef.get() == null) {
                return;
            }

            Log.d(TAG, "onPictureTaken: 拍照片大小" + result.getSize());

            // The picture is written to a file by PictureUtil; camera shots then open the editor
            // with amount 65. The activity is read again inside the callback because the file may
            // arrive after it is gone.
            PictureUtil.doWithRGBPicture(activityRef.get().mCameraView, result, new FileCallback() {
                @Override
                public void onFileReady(@Nullable File file) {
                    CameraEyebrowActivity activity = activityRef.get();
                    if (activity == null) {
                        return;
                    }
                    String picturePath = file.getAbsolutePath();
                    activity.openEyebrowEditor(picturePath, 65);
                }
            });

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
        public void onZoomChanged(float newValue, @NonNull float[] bounds, @Nullable PointF[] fingers) {
            super.onZoomChanged(newValue, bounds, fingers);
        }

    }

    @Override
    public void beforeInitView(Bundle saveInstanceState) {

        super.beforeInitView(saveInstanceState);
        // Lets ARouter fill any route-injected fields before the views are initialised.
        ARouter.getInstance().inject(this);
    }

    @Override
    public void beforeSetContentView() {

        // Plastic starts initialising before the layout is set; both outcomes only log, so the
        // screen never waits for it.
        Plastic.initAsync(this, new Plastic.OnInitListener() {
            @Override
            public void onComplete(Plastic plastic) {
                Log.i(TAG, "initAsync onComplete");
            }

            @Override
            public void onFailure() {
                Log.e(TAG, "initAsync onComplete");
            }
        });
    }



    private void initImageViewNotification() {
        // The Handler is created on the thread calling this, which is the main thread when reached
        // from onResume, so onChange runs there.
        contentObserver = new ContentObserver(new Handler()) {
            @Override
            public void onChange(boolean selfChange, Uri uri) {
                super.onChange(selfChange, uri);
                initImageView();
            }
        };
        // With notifyForDescendants false, changes reported only on descendant URIs of the images
        // collection are not delivered.
        getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false, contentObserver);
    }

    private void unInitImageViewNotification() {
        getContentResolver().unregisterContentObserver(contentObserver);
    }

    /**
     * Queries all external images newest first and loads the first row's path as a round thumbnail
     * on the gallery button; a null or empty cursor leaves the button unchanged.
     */
    private void initImageView() {

        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null, null, "date_modified DESC");
        if (cursor == null || cursor.getCount() == 0) {
            if (cursor != null) {
                cursor.close();
            }
            return;
        }
        // This pass logs each row's path, stopping before the last row, and leaves the cursor
        // there; the block below moves back to the first row.
        cursor.moveToFirst();
        while (!cursor.isLast()) {
            String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            Log.d(TAG, "initImageView path " + imagePath);
            cursor.moveToNext();
        }
        try {

            boolean isFirst = cursor.moveToFirst();
            if (isFirst) {
                String imagePath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                Log.d(TAG, "initImageView path " + imagePath);
                GlideManager.loadCircleImg(imagePath, imageViewGallery);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
    }

    void hideSnapShot() {
        // Visibility is read on the calling thread, so a change is posted only when the button is
        // not already in the wanted state.
        if (imageViewSnapShot.getVisibility() == View.VISIBLE) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    imageViewSnapShot.setVisibility(View.INVISIBLE);
                }
            });
        }
    }

    void showSnapShot() {
        // Mirror of hideSnapShot: posts only when the button is not yet visible.
        if (imageViewSnapShot.getVisibility() != View.VISIBLE) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    imageViewSnapShot.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * Builds the ring animation on first use and starts it again on every later call, as onResume
     * does.
     */
    void startCircleAnimation() {
        if (null == animatorSetCircle) {
            // The outer ring takes 5000 ms per turn and the middle ring 10000 ms, so the outer
            // spins twice as fast; both repeat forever.
            ObjectAnimator animatorOuter = ObjectAnimator.ofFloat(imageViewCircleOuter, "rotation", 0, 360).setDuration(5000);
            ObjectAnimator animatorMiddle = ObjectAnimator.ofFloat(imageViewCircleMiddle, "rotation", 0, 360).setDuration(10000);
            animatorOuter.setRepeatCount(ValueAnimator.INFINITE);
            animatorMiddle.setRepeatCount(ValueAnimator.INFINITE);
            animatorSetCircle = new AnimatorSet();
            animatorSetCircle.playTogether(animatorOuter, animatorMiddle);
        }
        animatorSetCircle.start();
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // Video mode is used for the live preview frames.
        FaceDetector.FaceDetectorCreateConfig config = new FaceDetector.FaceDetectorCreateConfig();
        config.mode = FaceDetector.FaceDetectMode.MOBILE_DETECT_MODE_VIDEO;
        FaceDetector.createInstanceAsync(this, config, new FaceDetectorCreatedListener(this));


        FaceDetector.FaceDetectorCreateConfig pictureConfig = new FaceDetector.FaceDetectorCreateConfig();
        // Image mode is used for still bitmaps picked from the gallery.
        pictureConfig.mode = FaceDetector.FaceDetectMode.MOBILE_DETECT_MODE_IMAGE;
        FaceDetector.createInstanceAsync(this, pictureConfig, new FacePictureDetectorListener(this));


        //传感器 "device orientation"
        orientationListener = new DeviceOrientationEventListener(this);


        // 相机大小
        updatePictureSize();

        updatePreviewSize();

        // Ties camera opening and closing to this activity's lifecycle.
        mCameraView.setLifecycleOwner(this);

        //默认滤镜
        ZMBeautyFilter beautyFilter = new ZMBeautyFilter();
        // Beauty filter is on by default, matching the initial isBeautyFilter value.
        mCameraView.setFilter(beautyFilter);


        //CAM LOG
        CameraLogger.setLogLevel(com.otaliastudios.cameraview.CameraLogger.LEVEL_VERBOSE);
        // The listener and frame processor are only created here; onResume attaches them.
        mListener = new Listener(this);
        mCameraFrameProcessor = new CameraFrameProcessor(this);
        faceLandmarkHelper = new FaceLandmarkHelper();

        // False means the guide dialog appears only if it has never been shown before.
        showGuideHint(false);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (imagePickerHelper != null) {

            // Forwards results so the picker helper can handle the pick it started.
            imagePickerHelper.onActivityResult(requestCode, resultCode, data);
        }
    }
    @OnClick(R.id.bt_what)
    void onClickTutorial() {
        // True forces the guide dialog even after it has been seen.
        showGuideHint(true);
    }
    /**
     * Both detectors are released here. The animation is ended so the infinite animators
     * stop.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mFaceDetector != null) {
            mFaceDetector.release();
        }
        if (mFacePictureDetector != null) {
            mFacePictureDetector.release();
        }
        stopCircleAnimation();
    }

    @OnClick(R.id.bt_camera_shutter)
    void onTakePhoto() {
        ZMStatManager.getInstance().set_kEventId_Eyebrow_Shot_Click();
        // The result arrives in Listener.onPictureTaken, which is attached only between onResume
        // and onPause.
        mCameraView.takePicture();
    }


    @Override
    protected void onPause() {
        // Undoes each onResume step before calling super, so no frames or gallery changes are
        // handled while paused.
        ZMStatManager.getInstance().setPageEnd("eyebrow_shot_avgreadtime");
        if (orientationListener != null) {
            orientationListener.disable();
        }
        unInitImageViewNotification();
        pauseCircleAnimation();

        mCameraView.removeCameraListener(mListener);
        mCameraView.removeFrameProcessor(mCameraFrameProcessor);
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attaches the sensor, gallery observer, rings, camera listener and frame processor that
        // onPause detaches.
        ZMStatManager.getInstance().setPageStart("eyebrow_shot_avgreadtime");
        if (orientationListener != null) {
            orientationListener.enable();
        }
        initImageView();
        initImageViewNotification();
        startCircleAnimation();

        mCameraView.addCameraListener(mListener);
        mCameraView.addFrameProcessor(mCameraFrameProcessor);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @OnClick(R.id.iv_switch)
    void onSwitchCamera() {

        // The selectors are reapplied after switching, since the new camera offers a different
        // size list.
        mCameraView.toggleFacing();


        updatePictureSize();

        updatePreviewSize();

    }

    /**
     * Posted to the UI thread because it is called from frame processing; the null check on the
     * view runs inside the posted task.
     */
    void showHintText(@StringRes int hintId) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != textViewHint) {
                    textViewHint.setText(hintId);
                }
            }
        });
    }

    void updatePreviewSize() {

        // Keeps only preview sizes whose width/height ratio exactly equals the screen's; if none
        // match, the full list is returned.
        mCameraView.setPreviewStreamSize(new SizeSelector() {

            // Computed once when the selector is created. Example: a 1080 by 2160 screen gives
            // 0.5, which a 720 by 1440 size matches.
            float screenAspectRatio = SizeUtil.getScreenWidth() * 1.0f / SizeUtil.getScreenHeight();

            @NonNull
            @Override
            public List<Size> select(@NonNull List<Size> source) {
                List<Size> sizes = new ArrayList<>();
                for (Size size : source) {
                    float previewAspectRadio = size.getWidth() * 1.0f / size.getHeight();
                    if (previewAspectRadio == screenAspectRatio) {
                        sizes.add(size);
                    }
                }
                if (sizes.size() > 0) {
                    return sizes;
                }
                return source;
            }

        });
    }

    void pauseCircleAnimation() {
        if (null == animatorSetCircle) {
            return;
        }

        // Posted to the UI thread because doFaceLandmark calls it from the frame processor.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                animatorSetCircle.pause();
            }
        });
    }

    void resumeCircleAnimation() {
        if (null == animatorSetCircle) {
            return;
        }
        // Same posting as pauseCircleAnimation; resuming a running set has no visible effect.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                animatorSetCircle.resume();
            }
        });
    }

    /**
     * Prefers the narrowest size wider than PICTURE_WIDTH_THRESHOLD; otherwise takes the size with
     * the largest area.
     */
    void updatePictureSize() {
        mCameraView.setPictureSize(new SizeSelector() {
            @NonNull
            @Override
            public List<Size> select(@NonNull List<Size> source) {

                // Sorts the given list in place by ascending width, so the first match below is
                // the narrowest over the threshold.
                Collections.sort(source, new Comparator<Size>() {
                    @Override
                    public int compare(Size o1, Size o2) {
                        return o1.getWidth() - o2.getWidth();
                    }
                });
                List<Size> sizes = new ArrayList<>();
                for (Size size : source) {
                    // Example: widths 1920, 3264 and 4032 give 3264, returned at once as a
                    // single-item list.
                    if (size.getWidth() > PICTURE_WIDTH_THRESHOLD) {
                        sizes.add(size);
                        return sizes;
                    }
                }
                if (sizes.size() == 0) {
                    // Fallback when no width exceeds the threshold: sorts by descending area, so
                    // 1920 by 1080 (2073600) comes before 1280 by 720 (921600). The list must be
                    // non-empty for get(0).
                    Collections.sort(source, new Comparator<Size>() {
                        @Override
                        public int compare(Size o1, Size o2) {
                            return o2.getWidth() * o2.getHeight() - o1.getWidth() * o1.getHeight();
                        }
                    });

                    sizes.add(source.get(0));
                }
                Log.d(TAG, String.format("initCapturePictureSize %d/%d", sizes.get(0).getWidth(), sizes.get(0).getHeight()));
                return sizes;
            }
        });
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_camera_eyebrow;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {

        // The close button records the exit and finishes; the right button toggles the beauty
        // filter and swaps its icon.
        titleBar.setBackground(new ColorDrawable(Color.TRANSPARENT));
        titleBar.setLeftTextDrawable(R.drawable.ic_close_eyebrow_camera)
                .setLeftTextDrawableWidth(TitleBarView.dip2px(25))
                .setLeftTextDrawableHeight(TitleBarView.dip2px(25))
                .setOnLeftTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ZMStatManager.getInstance().set_kEventId_Eyebrow_Exit_Click();
                        finish();
                    }
                })

                .setTitleMainText("")
                .setRightTextDrawable(R.drawable.ic_beauty_on)
                .setRightTextDrawableWidth(SizeUtil.dp2px(32))
                .setRightTextDrawableHeight(SizeUtil.dp2px(32))
                .setOnRightTextClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ZMStatManager.getInstance().set_kEventId_Eyebrow_Beautyon_Click();
                        // Turning off installs NoFilter; turning on resets the amount to
                        // DEF_FILTER_AMOUNT and installs a fresh ZMBeautyFilter with it.
                        if (isBeautyFilter) {
                            isBeautyFilter = false;
                            mCameraView.setFilter(new NoFilter());
                            mTitleBar.setRightTextDrawable(R.drawable.ic_beauty_off);
                        } else {
                            isBeautyFilter = true;
                            filterAmount = DEF_FILTER_AMOUNT;
                            ZMBeautyFilter beautyFilter = new ZMBeautyFilter();
                            beautyFilter.setAmount(filterAmount);
                            mCameraView.setFilter(beautyFilter);
                            mTitleBar.setRightTextDrawable(R.drawable.ic_beauty_on);
                        }

                    }
                })
                .setStatusBarLightMode(false);

    }

    void stopCircleAnimation() {
        if (null == animatorSetCircle) {
            return;
        }
        // Called directly from onDestroy; ending the set also stops the infinite rotations.
        animatorSetCircle.end();
    }

    /**
     * Runs detection synchronously on the calling thread. An empty path, a missing picture
     * detector or an undecodable file returns without a message; no face or a non-frontal face
     * shows a toast instead.
     */
    void processPicturePath(final String picturePath) {
        if (TextUtils.isEmpty(picturePath)) {
            return ;
        }
        if (mFacePictureDetector == null) {
            return;
        }
        Bitmap bitmap = BitmapUtil.getOriginalBitmap(picturePath);
        if (null == bitmap) {
            return;
        }
        FaceLandmarkResult faceDetectResult = FaceLandmarkUtil.doFaceDetect(this, mFacePictureDetector, bitmap);

        if (faceDetectResult == null) {
            ToastUtil.show(R.string.hint_no_face);// 未检测到人脸
            return ;
        }

        if (!faceDetectResult.isEyebrowImageFaceFront()) {
            ToastUtil.show(R.string.hint_just_face);// 不是正脸
            return ;
        }

        // Gallery pictures use amount 35, while camera shots use 65.
        openEyebrowEditor(picturePath, 35);

        BitmapUtil.recycleBitmap(bitmap);
    }

    void openEyebrowEditor(String picturePath, int amount) {

        if (isBeautyFilter) {
            filterAmount = amount;
        } else {
            filterAmount = 0;
        }
        // The editor receives the path as file_path and the amount as filter_amount.
        ARouter.getInstance().build("/activity/eyebrow.main.activity").withString("file_path", picturePath).withInt("filter_amount", filterAmount).navigation();
    }

    void showGuideHint(boolean isClick) {
        // The stored flag is set on the first showing, so later automatic calls return early while
        // explicit clicks still show the dialog.
        boolean hasGuide = (boolean) SPUtil.get(this, "SP_KEY_CAMERA_HINTS", false);
        if (hasGuide && !isClick) {
            return;
        }
        ZMStatManager.getInstance().set_kEventId_Eyebrow_Guide_Click();
        SPUtil.put(this, "SP_KEY_CAMERA_HINTS", true);
        // Posted to the UI thread so the dialog is built there whatever thread calls this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                HintDialog.HintBuilder dialog = new HintDialog.HintBuilder(CameraEyebrowActivity.this);
                dialog.create(R.layout.dialog_eyebrow_camera_hint).show();
            }
        });
    }
}
