/*
 * Drives a screen that draws eyebrow contours and key points over a user's photo. initView copies
 * the style, colours, params and landmarks from the incoming PictureParcel into eyebrowParams. It
 * then loads the photo, scales it, applies the beauty filter when requested, displays a copy and
 * starts engine setup. initEngines creates the face detector and then the Plastic engine, and
 * onPlasticInitEnd detects the face and sets up the adjustable photo view. Each adjust-complete
 * callback from that view reruns detection on a background thread and shows a freshly drawn
 * overlay. The bitmap, detector and engine are shared across threads and guarded by the activity's
 * monitor in both drawEyebrowContour and onDestroy.
 */
package ai.syrezo.duling.module.eyebrow;

import ai.syrezo.duling.R;
import ai.syrezo.duling.constant.LandmarkKey;
import ai.syrezo.duling.constant.RouterPathConstant;
import ai.syrezo.duling.entity.FaceLandmarkResult;
import ai.syrezo.duling.filters.ZMImagePictureFilter;
import ai.syrezo.duling.module.camera.entity.PictureParcel;
import ai.syrezo.duling.module.eyebrow.entity.PhotoViewEntity;
import ai.syrezo.duling.module.eyebrow.util.EyebrowDrawResultDrawer;
import ai.syrezo.duling.module.eyebrow.view.EyebrowCommonPhotoView;
import ai.syrezo.duling.module.eyebrow.view.EyebrowPhotoView;
import ai.syrezo.duling.util.FaceLandmarkUtil;
import ai.syrezo.plastic.Plastic;
import ai.syrezo.plastic.eyebrow.EyebrowDrawResult;
import ai.syrezo.plastic.eyebrow.EyebrowParams;
import ai.syrezo.plastic.eyebrow.EyebrowStyle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.mnnkit.actor.FaceDetector;
import com.alibaba.android.mnnkit.intf.InstanceCreatedListener;
import com.aries.library.fast.module.activity.FastTitleActivity;
import com.aries.library.fast.util.BitmapUtil;
import com.aries.library.fast.util.SizeUtil;
import com.aries.library.fast.util.ToastUtil;
import com.aries.library.fast.util.ZMStatManager;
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

/**
 * Reached through ARouter navigation to this path, with the extras flag taken from
 * RouterPathConstant.PathExtras.LOGIN.
 */
@Route(path = "/activity/eyebrow.facing.picture.activity", extras = RouterPathConstant.PathExtras.LOGIN)
public class EyebrowFacingPictureActivity extends FastTitleActivity {

    @BindView(R.id.photo_view)
    EyebrowCommonPhotoView photoView;
    /**
     * Read from the launching intent before the layout is set. initView returns early if it or its
     * image path is missing.
     */
    PictureParcel pictureParcel;
    Plastic plastic;
    EyebrowParams eyebrowParams = new EyebrowParams();
    /**
     * Flattened landmarks stored as x0, y0, x1, y1 and so on, sized for LANDMARK_KEY_COUNT points;
     * transferLandmarkKeyPoint grows the array when a result has more points.
     */
    int[] landmarkPoints = new int[LandmarkKey.LANDMARK_KEY_COUNT * 2];
    FaceDetector faceDetector;

    FaceLandmarkResult landmarkResult;
    /**
     * The working photo after decoding, scaling and the optional beauty filter. Detection and
     * drawing read it, and onDestroy recycles it and sets it to null under the activity lock.
     */
    Bitmap bitmap;

    /**
     * Runs on the main thread once both engines exist. The engine is stored before detection so
     * that onDestroy destroys it even if detection fails. On failure the method returns without a
     * toast, and the photo stays on screen without the adjust view being set up.
     */
    private void onPlasticInitEnd(Plastic plastic){
        this.plastic = plastic;
        FaceLandmarkResult faceLandmarkResult = FaceLandmarkUtil.doFaceDetect(this, faceDetector, bitmap);
        // landmark识别失败，返回
        if (faceLandmarkResult == null || faceLandmarkResult.wrongKeyPoints()) {
            return;
        }
        landmarkResult = faceLandmarkResult;

        this.plastic.initEyebrowDraw();
        // Fixed base point and proportion passed to PhotoViewEntity, with the detected face roll
        // as the angle.
        int faceBaseX = 188;
        int faceBaseY = 422;
        float proportion = 0.75f;
        float angle = landmarkResult.roll;
        PhotoViewEntity entity = new PhotoViewEntity(faceBaseX,
                faceBaseY,
                proportion,
                angle);
        photoView.setListener(new EyebrowPhotoView.Listener() {
            @Override
            public void onAdjustComplete() {
                drawEyebrowContour();
            }
        });
        photoView.setData(entity, landmarkResult);
    }

    /**
     * Copies each PointF into landmarkPoints as truncated ints, two slots per point: (12.7, 40.2)
     * becomes 12, 40. The array is reused across calls and reallocated only when it is too small.
     * A result with fewer points therefore rewrites only the leading slots. With a null result or
     * null key points, the current array is returned unchanged.
     */
    private int[] transferLandmarkKeyPoint(FaceLandmarkResult faceResult) {
        PointF[] landmarkKeyPoint;
        if (faceResult != null && faceResult.keyPoint != null) {
            landmarkKeyPoint = faceResult.keyPoint;
            if (landmarkPoints == null) {
                landmarkPoints = new int[landmarkKeyPoint.length * 2];
            }
            if (landmarkPoints.length < landmarkKeyPoint.length * 2) {
                landmarkPoints = new int[landmarkKeyPoint.length * 2];
            }
            int i = 0;
            for (PointF point: landmarkKeyPoint) {
                landmarkPoints[i++] = (int)point.x;
                landmarkPoints[i++] = (int)point.y;
            }
        }
        return landmarkPoints;
    }

    /**
     * Adapts the engine's init callback to the emitter. Success emits the engine and completes;
     * failure sends an error, which the subscriber in initEngines turns into a toast and finish.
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

    @Override
    public void beforeSetContentView() {
        // Read before the layout exists, so that initView can check it.
        pictureParcel = getIntent().getParcelableExtra("picture_parcel");
    }

    @Override
    public int getContentLayout() {
        return R.layout.activity_eyebrow_facing_picture;
    }

    /**
     * Each step replaces bitmap with its output. The view receives a mutable RGB_565 copy, so
     * later overlays are drawn from bitmap, not from the image on screen. Any exception is only
     * printed, and initEngines is then never reached.
     */
    void loadPictureBitmap(){
        if (TextUtils.isEmpty(pictureParcel.getImagePath())) {
            return;
        }
        try {
            bitmap =  BitmapUtil.getOriginalBitmap(pictureParcel.getImagePath());
            //先对原始图片裁剪一下，再做美颜
            bitmap = BitmapUtil.scaleImageTo(bitmap, 2000);
            // The beauty filter runs only for a positive amount; an amount of 0 keeps the scaled
            // photo.
            if (pictureParcel.getBeautyAmount() > 0) {
                bitmap = ZMImagePictureFilter.beautyFiter(bitmap,pictureParcel.getBeautyAmount());
            }
            photoView.setImageBitmap(bitmap.copy(Bitmap.Config.RGB_565,true));
            initEngines();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Called from the photo view's adjust-complete callback. Detection and drawing run on a new
     * thread inside the activity monitor, so onDestroy cannot release anything partway through a
     * pass. The image is delivered on the main thread, and the stream is disposed at DESTROY.
     */
    void drawEyebrowContour(){
        photoView.setGestureEnable(true);
        Observable.create(new ObservableOnSubscribe<Bitmap>() {
            @Override
            public void subscribe(ObservableEmitter<Bitmap> emitter) throws Exception {
                synchronized (EyebrowFacingPictureActivity.this) {
                // After onDestroy the bitmap is null, so a late pass ends here without emitting
                // anything.
                if (bitmap == null || bitmap.isRecycled()) {
                    return;
                }
                FaceLandmarkResult landmarkResult = FaceLandmarkUtil.doFaceDetect(EyebrowFacingPictureActivity.this, faceDetector, bitmap);
                if (landmarkResult != null && !landmarkResult.wrongKeyPoints()) {
                    // The landmarks, facing flag and image size from this fresh detection replace
                    // the landmarks applyEyebrowParams took from the parcel.
                    boolean isFront = FaceLandmarkUtil.isFront(landmarkResult);
                    //转换一下数据，用于画画
                    int[] transferLandmarks = transferLandmarkKeyPoint(landmarkResult);
                    eyebrowParams.setLandmarks(transferLandmarks);
                    eyebrowParams.setFaceFront(isFront);
                    eyebrowParams.setWidth(landmarkResult.width);
                    eyebrowParams.setHeight(landmarkResult.height);

                    plastic.realTimeDrawEyebrowContour(eyebrowParams);

                    EyebrowDrawResult drawResult = plastic.realTimeDrawEyebrowContour(eyebrowParams);
                    if (drawResult == null) {
                        emitter.onError(new Exception("获取实时画眉失败"));
                    }
                    // The overlay is drawn into a new bitmap, so bitmap itself stays unmarked for
                    // later passes.
                    Bitmap newBitmap = drawResultOnBitmap(bitmap, drawResult);
                    emitter.onNext(newBitmap);
                }
                }
            }
        }).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<Bitmap>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Bitmap bitmap) {
                        if (bitmap != null && !bitmap.isRecycled()) {
                            photoView.updateImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Without a parcel or image path nothing is loaded and no engines are started. The params
        // are applied before loading so that eyebrowParams is filled before any drawing can
        // happen.
        if (pictureParcel == null || TextUtils.isEmpty(pictureParcel.getImagePath())){
            return;
        }
        applyEyebrowParams();
        loadPictureBitmap();
    }

    @OnClick(R.id.tv_title_right)
    void onClickHelp(){
        ZMStatManager.getInstance().set_kEventId_eyebrow_ar_guide_click();
        ARouter.getInstance()
                .build("/activity/eyebrow.tutorial.activity")
                .withParcelable("picture_parcel", pictureParcel)
                .navigation();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Uses the same monitor as drawEyebrowContour's worker, so cleanup waits for a running
        // pass to finish. Nulling bitmap makes later passes stop at their first check.
        synchronized (this) {
            if (faceDetector != null) {
                faceDetector.release();
            }
            if (plastic != null) {
                plastic.destroy();
            }
            if (bitmap != null) {
                bitmap.recycle();
                bitmap = null;
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        ZMStatManager.getInstance().setPageEnd("eyebrow_pictureadjust_avgreadtime");
    }

    @Override
    protected void onResume() {
        super.onResume();
        ZMStatManager.getInstance().setPageStart("eyebrow_pictureadjust_avgreadtime");
    }

    @Override
    public void setTitleBar(TitleBarView titleBar) {
        // The back icon is sized to 25 dp square.
        int widthAndHeight = SizeUtil.dp2px(25);
        titleBar.setLeftTextDrawable(R.drawable.ic_back_black)
                .setLeftTextDrawableWidth(widthAndHeight)
                .setLeftTextDrawableHeight(widthAndHeight)
                .setTitleMainText(R.string.title_draw_outline_eyebrow)
                .setBgColor(Color.TRANSPARENT);
    }

    /**
     * Runs two async steps in sequence. The detector is created first and stored in the flatMap,
     * and Plastic is then initialised; only the engine reaches onNext. An error from either step
     * shows a toast and closes the screen.
     */
    void initEngines(){
        Observable.create(new ObservableOnSubscribe<FaceDetector>() {
            @Override
            public void subscribe(ObservableEmitter<FaceDetector> emitter) throws Exception {
                createFaceDetector(emitter);
            }
        })
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
        .flatMap(new Function<FaceDetector, ObservableSource<Plastic>>() {
            @Override
            public ObservableSource<Plastic> apply(FaceDetector faceDetector) throws Exception {
                setFaceDetector(faceDetector);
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
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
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
     * Uses the image detection mode, which matches the single still bitmap that is passed to
     * doFaceDetect.
     */
    void createFaceDetector(ObservableEmitter<FaceDetector> emitter){
        FaceDetector.FaceDetectorCreateConfig config = new FaceDetector.FaceDetectorCreateConfig();
        config.mode = FaceDetector.FaceDetectMode.MOBILE_DETECT_MODE_IMAGE;
        FaceDetector.createInstanceAsync(this, config, new InstanceCreatedListener<FaceDetector>() {
            @Override
            public void onFailed(int i, Error error) {
                emitter.onError(error);
            }

            @Override
            public void onSucceeded(FaceDetector faceDetector) {
                emitter.onNext(faceDetector);
                emitter.onComplete();
            }
        });
    }

    void setFaceDetector(FaceDetector faceDetector){
        this.faceDetector = faceDetector;
    }

    /**
     * The parcel's params, colours and landmarks are copied in. If EyebrowStyle.get finds no style
     * for the key, EYEBROW_STYLE_01 is used.
     */
    void applyEyebrowParams(){
        eyebrowParams.setParams(pictureParcel.getParams());
        eyebrowParams.setColors(pictureParcel.getColors());
        eyebrowParams.setLandmarks(pictureParcel.getLandmarks());
        EyebrowStyle style = EyebrowStyle.get(pictureParcel.getEyebrowStyleKey());
        if (style == null) {
            style = EyebrowStyle.EYEBROW_STYLE_01;
        }
        eyebrowParams.setStyle(style);
    }

    /**
     * Returns null for a null or recycled base. Otherwise it copies the base into a new RGB_565
     * bitmap of the same size and draws both contours and both sets of key points onto it. The
     * same two 1 arguments are passed to every drawer call.
     */
    Bitmap drawResultOnBitmap(Bitmap baseImg, EyebrowDrawResult result) {
        if (baseImg == null || baseImg.isRecycled()) {
            return null;
        }
        Bitmap overlayImg = Bitmap.createBitmap(baseImg.getWidth(), baseImg.getHeight(), Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(overlayImg);
        canvas.drawBitmap(baseImg, 0, 0, new Paint());
        EyebrowDrawResultDrawer eyebrowDrawer = new EyebrowDrawResultDrawer();
        eyebrowDrawer.drawLeftContourPoint(canvas, 1, 1, result);
        eyebrowDrawer.drawRightContourPoint(canvas, 1, 1, result);
        eyebrowDrawer.drawLeftKeyPoint(canvas,1,1,result);
        eyebrowDrawer.drawRightKeyPoint(canvas,1,1,result);
        return overlayImg;
    }
}
