package ai.syrezo.duling.module.camera;

import ai.syrezo.duling.R;
import ai.syrezo.duling.constant.RouterPathConstant;
import ai.syrezo.duling.entity.FaceLandmarkResult;
import ai.syrezo.duling.filters.ZMBeautyFilter;
import ai.syrezo.duling.module.camera.entity.PictureParcel;
import ai.syrezo.duling.util.FaceLandmarkUtil;
import ai.syrezo.plastic.Plastic;
import ai.syrezo.plastic.eyebrow.EyebrowDrawResult;
import ai.syrezo.plastic.eyebrow.EyebrowParams;
import ai.syrezo.plastic.eyebrow.EyebrowStyle;

import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.mnnkit.actor.FaceDetector;
import com.alibaba.android.mnnkit.entity.MNNCVImageFormat;
import com.alibaba.android.mnnkit.intf.InstanceCreatedListener;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ZMStatManager;
import com.aries.ui.view.title.TitleBarView;
import com.otaliastudios.cameraview.CameraView;
import com.otaliastudios.cameraview.controls.Facing;
import com.otaliastudios.cameraview.frame.Frame;
import com.otaliastudios.cameraview.frame.FrameProcessor;

/**
 * The shaving outline: the front camera preview, with the outline of the style chosen in the editor
 * drawn over the brows of the face on an overlay surface, frame by frame, to shave along it. It
 * needs the editor's "picture_parcel" extra (style key and the six params). A button opens the
 * same outline on the photo, and help opens the tutorial.
 */
@Route(path = RouterPathConstant.PATH_ACTIVITY_CAMERA_OUTLINE)
public class CameraOutlineActivity extends FastTitleActivity {

    @BindView(R.id.camera_view)
    CameraView mCameraView;
    @BindView(R.id.sv_eyebrowOutline)
    SurfaceView surfaceViewOutline;

    SurfaceHolder outlineHolder;
    PictureParcel pictureParcel;
    /**
     * One params object reused on every frame: the style and params are set once, and the
     * landmarks, facing and size are overwritten per frame on the frame thread.
     */
    EyebrowParams eyebrowParams = new EyebrowParams();
    FaceDetector mFaceDetector;
    Plastic plastic;
    DeviceOrientationEventListener orientationListener;
    private final FaceLandmarkHelper faceLandmarkHelper = new FaceLandmarkHelper();

    /** Hands each preview frame (NV21 on the camera's frame thread) to drawOutline. */
    private final FrameProcessor frameProcessor = new FrameProcessor() {
        @Override
        public void process(@NonNull Frame frame) {
            // The cast relies on the camera delivering frames as byte arrays; the rotation from
            // getRotationToUser turns the frame upright.
            drawOutline((byte[]) frame.getData(), frame.getSize().getWidth(), frame.getSize().getHeight(), frame.getRotationToUser());
        }
    };

    @Override
    public void beforeSetContentView() {
        // Read before the layout; without the extra, initView fails on the parcel.
        pictureParcel = getIntent().getParcelableExtra("picture_parcel");
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_camera_outline;
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        int widthAndHeight = SizeUtil.dp2px(25);
        titleBar.setLeftTextDrawable(R.drawable.ic_back_black)
                .setLeftTextDrawableWidth(widthAndHeight)
                .setLeftTextDrawableHeight(widthAndHeight)
                .setTitleMainText(R.string.title_draw_outline_eyebrow)
                .setBgColor(Color.TRANSPARENT);
    }

    /**
     * The style and params come from the parcel; the key points come from each frame. The video
     * detector and the engine start on their own threads, and frames are dropped until both are
     * there.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        // The params are set once here and stay for the page's life; only the per-frame fields
        // change later.
        eyebrowParams.setParams(pictureParcel.getParams());
        eyebrowParams.setStyle(EyebrowStyle.get(pictureParcel.getEyebrowStyleKey()));

        // The overlay lies over the preview and stays transparent where nothing is drawn.
        surfaceViewOutline.setZOrderMediaOverlay(true);
        outlineHolder = surfaceViewOutline.getHolder();
        outlineHolder.setFormat(PixelFormat.TRANSLUCENT);

        // The beauty filter is added only when the parcel's flag is 1; it changes the preview.
        if (pictureParcel.getIsBeauty() == 1) {
            ZMBeautyFilter beautyFilter = new ZMBeautyFilter();
            beautyFilter.setAmount(pictureParcel.getBeautyAmount());
            mCameraView.setFilter(beautyFilter);
        }
        // The lifecycle owner opens the camera on resume and closes it on pause.
        mCameraView.setLifecycleOwner(this);
        orientationListener = new DeviceOrientationEventListener(this);

        FaceDetector.FaceDetectorCreateConfig config = new FaceDetector.FaceDetectorCreateConfig();
        // Video mode, as the detector gets a continuous stream of frames.
        config.mode = FaceDetector.FaceDetectMode.MOBILE_DETECT_MODE_VIDEO;
        // Created on another thread; until it arrives drawOutline drops frames.
        FaceDetector.createInstanceAsync(this, config, new InstanceCreatedListener<FaceDetector>() {
            @Override
            public void onSucceeded(FaceDetector faceDetector) {
                mFaceDetector = faceDetector;
            }

            @Override
            public void onFailed(int errorCode, Error err) {
            }
        });
        Plastic.initAsync(this, new Plastic.OnInitListener() {
            @Override
            public void onComplete(Plastic plastic) {
                // Prepared before it is stored, so the frame thread never sees an engine without
                // eyebrow drawing.
                plastic.initEyebrowDraw();
                CameraOutlineActivity.this.plastic = plastic;
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * The work of one preview frame: data is the frame's picture in NV21, width x height as the
     * camera gives it, rotation the turn that stands it upright. The face's key points, with the
     * parcel's style and params, give the outline, which is drawn over the face on the overlay;
     * a frame without a face clears the overlay.
     */
    void drawOutline(byte[] data, int width, int height, int rotation) {
        // Frames are dropped until both the detector and the engine are there.
        if (mFaceDetector == null || plastic == null) {
            return;
        }
        // The device turn is read fresh on each frame, since the phone can rotate while the
        // preview runs.
        int deviceRotation = orientationListener.deviceRotation;
        boolean autoRotation = FaceLandmarkUtil.screenAutoRotate(this);
        FaceLandmarkResult result = FaceLandmarkUtil.doFaceDetect(this, mFaceDetector, data, rotation, deviceRotation,
                width, height, mCameraView.getFacing() == Facing.FRONT, MNNCVImageFormat.YUV_NV21);
        // A frame with no usable face clears the overlay, so no stale outline stays over the
        // preview.
        if (result == null || result.wrongKeyPoints()) {
            faceLandmarkHelper.clearEyebrowContour(outlineHolder, surfaceViewOutline.getWidth(), surfaceViewOutline.getHeight(), deviceRotation, autoRotation);
            return;
        }
        // Flattened as x0, y0, x1, y1, …; e.g. 3 key points give 6 ints. Coordinates are cut to
        // whole pixels.
        int[] landmarks = new int[result.keyPoint.length * 2];
        for (int i = 0; i < result.keyPoint.length; i++) {
            landmarks[2 * i] = (int) result.keyPoint[i].x;
            landmarks[2 * i + 1] = (int) result.keyPoint[i].y;
        }
        eyebrowParams.setLandmarks(landmarks);
        eyebrowParams.setFaceFront(FaceLandmarkUtil.isFront(result));
        // The size kept with the detection result, which the key points refer to.
        eyebrowParams.setWidth(result.width);
        eyebrowParams.setHeight(result.height);
        EyebrowDrawResult drawResult = plastic.realTimeDrawEyebrowContour(eyebrowParams);
        // The overlay's own size is passed so the outline is mapped from the result's frame onto
        // the overlay.
        faceLandmarkHelper.drawEyebrowContour(outlineHolder, surfaceViewOutline.getWidth(), surfaceViewOutline.getHeight(),
                deviceRotation, autoRotation, result, drawResult);
    }

    @OnClick(R.id.bt_facingPicture)
    void onClickFacingPicture() {
        ZMStatManager.getInstance().set_kEventId_eyebrow_pictureadjust_click();
        // The same parcel goes on, so the photo page shows the same style and params.
        ARouter.getInstance()
                .build(RouterPathConstant.PATH_ACTIVITY_EYEBROW_FACING_PICTURE)
                .withParcelable("picture_parcel", pictureParcel)
                .navigation();
    }

    @OnClick(R.id.tv_title_right)
    void onClickHelp() {
        ZMStatManager.getInstance().set_kEventId_eyebrow_ar_guide_click();
        ARouter.getInstance()
                .build(RouterPathConstant.PATH_ACTIVITY_EYEBROW_TUTORIAL)
                .withParcelable("picture_parcel", pictureParcel)
                .navigation();
    }

    /** Frames reach the page only while it is in front. */
    @Override
    protected void onResume() {
        super.onResume();
        ZMStatManager.getInstance().setPageStart("eyebrow_ar_avgreadtime");
        orientationListener.enable();
        // Frames and orientation are only processed while the page is in front.
        mCameraView.addFrameProcessor(frameProcessor);
    }

    @Override
    protected void onPause() {
        ZMStatManager.getInstance().setPageEnd("eyebrow_ar_avgreadtime");
        orientationListener.disable();
        // Removed before super.onPause, so no frame is processed once the page is paused.
        mCameraView.removeFrameProcessor(frameProcessor);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Either object may still be null if its creation failed.
        if (mFaceDetector != null) {
            mFaceDetector.release();
        }
        if (plastic != null) {
            plastic.destroy();
        }
    }
}
