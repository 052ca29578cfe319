/*
 * Runs the FaceDetector on either a bitmap or a raw camera frame and copies the first detected
 * face into a FaceLandmarkResult: score, yaw, pitch, roll, box, key points as PointF, the face
 * count, and two joined strings of active face actions, one of raw keys and one of localized
 * labels. For camera frames the camera angle, screen angle, mirror flag and system auto-rotate
 * setting are combined into the rotation and flip arguments the detector takes. Smaller helpers
 * test for a frontal pose, read the auto-rotate setting and check the first face for the eye-blink
 * action.
 */
package ai.syrezo.duling.util;

import ai.syrezo.duling.R;
import ai.syrezo.duling.entity.FaceLandmarkResult;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.mnnkit.actor.FaceDetector;
import com.alibaba.android.mnnkit.entity.FaceDetectionReport;
import com.alibaba.android.mnnkit.entity.MNNCVImageFormat;
import com.alibaba.android.mnnkit.entity.MNNFlipType;
import com.aries.library.fast.util.BitmapUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FaceLandmarkUtil {

    // TAG
    public static final String TAG = "FaceLandmarkUtil";
    // 关键点总数
    public static final int ALL_KEY_POINT_COUNT = 106;
    // 每点步幅
    public static final int KEY_POINT_STEP = 2;

    // 完整度数
    public static final int FULL_DEGREE = 360;
    public static final int ORIENTATION_SURFACE_0 = 0;
    public static final int ORIENTATION_SURFACE_90 = 90;
    public static final int ORIENTATION_SURFACE_180 = 180;
    public static final int ORIENTATION_SURFACE_270 = 270;

    public static final int ORIENTATION_CAMERA_0 = 0;
    public static final int ORIENTATION_CAMERA_90 = 90;
    public static final int ORIENTATION_CAMERA_180 = 180;
    public static final int ORIENTATION_CAMERA_270 = 270;


    /**
     * Bitmap path: width and height come from the bitmap, and null means no face; only the first
     * report fills the result while faces counts them all.
     */
    public static FaceLandmarkResult doFaceDetect(Context context, FaceDetector faceDetector, Bitmap inputBitmap) {
        int resizeWidth = inputBitmap.getWidth();
        // The bitmap goes through scaleImageToOptional at its own width before inference, with no
        // flip.
        FaceDetectionReport[] faceDetectionReports = faceDetector.inference(BitmapUtil.scaleImageToOptional(inputBitmap, resizeWidth), 62, 0, 0, MNNFlipType.FLIP_NONE);
        if (faceDetectionReports != null && faceDetectionReports.length > 0) {
            FaceLandmarkResult result = new FaceLandmarkResult();
            result.width = inputBitmap.getWidth();
            result.height = inputBitmap.getHeight();
            //只取第一个人脸框的信息
            FaceDetectionReport report = faceDetectionReports[0];
            result.faceActionDesc = faceActionDesc(context, report.faceActionMap);
            result.faceAction = faceAction(context, report.faceActionMap);
            result.faces = faceDetectionReports.length;
            result.scores = report.score;
            result.yaw = report.yaw;
            result.pitch = report.pitch;
            result.roll = report.roll;
            // Rect is an object, so the scaling below also changes report.rect.
            result.rect = report.rect;
            //还原rect大小
            float scale = ((float) inputBitmap.getWidth()) / resizeWidth;
            // scale is the bitmap width over the width given to the detector; both come from the
            // same bitmap here, so it is 1.0 and coordinates keep their values.
            Rect rect = result.rect;
            // Compound assignment truncates back to int, e.g. 15 * 1.5 gives 22.
            rect.left *= scale;
            rect.right *= scale;
            rect.bottom *= scale;
            rect.top *= scale;

            // Flat array of x,y pairs: pair j sits at 2j and 2j+1, so 212 floats fill 106 points;
            // keyPoint must already be allocated with room for them.
            for (int i = 0, j = 0; i < report.keyPoints.length; i += KEY_POINT_STEP, j++) {
                PointF point = new PointF(report.keyPoints[i], report.keyPoints[i + 1]);
                //还原坐标
                point.x *= scale;
                point.y *= scale;
                result.keyPoint[j] = point;
            }

            return result;
        } else {
            return null;
        }
    }

    /**
     * Joins the raw names of recognized actions whose flag is true with '、', in the map's
     * iteration order, e.g. EyeBlink and MouthAh give 'EyeBlink、MouthAh'; an empty map or no true
     * flag gives an empty string.
     */
    private static String faceAction(Context context, Map<String, Boolean> faceAction) {
        StringBuilder builder = new StringBuilder();
        if (faceAction.size() == 0) {
            return builder.toString();
        }

        List<String> faceActionList = new ArrayList<>();
        for (Map.Entry<String, Boolean> entry : faceAction.entrySet()) {
            Log.d(TAG, "faceAction: Key = " + entry.getKey() + ", Value = " + entry.getValue());
            // A null flag would throw when unboxed.
            if (!entry.getValue()) {
                continue;
            }
            // Keys other than these five are dropped.
            if (entry.getKey().equals("HeadYaw")) {
                faceActionList.add("HeadYaw");
            }
            if (entry.getKey().equals("BrowJump")) {
                faceActionList.add("BrowJump");
            }
            if (entry.getKey().equals("EyeBlink")) {
                faceActionList.add("EyeBlink");
            }
            if (entry.getKey().equals("MouthAh")) {
                faceActionList.add("MouthAh");
            }
            if (entry.getKey().equals("HeadPitch")) {
                faceActionList.add("HeadPitch");
            }
        }
        for (int i = 0; i < faceActionList.size(); i++) {
            String s = faceActionList.get(i);
            // Separator goes before every name but the first.
            if (i > 0) {
                builder.append("、" + s);
            } else {
                builder.append(s);
            }
        }
        return builder.toString();
    }

    /**
     * Same walk as faceAction, but each recognized key maps to its localized label from string
     * resources, so the text follows the device language.
     */
    private static String faceActionDesc(Context context, Map<String, Boolean> faceAction) {
        StringBuilder builder = new StringBuilder();
        if (faceAction.size() == 0) {
            return builder.toString();
        }

        List<String> faceActionList = new ArrayList<>();
        for (Map.Entry<String, Boolean> entry : faceAction.entrySet()) {
            System.out.println("Key = " + entry.getKey() + ", Value = " + entry.getValue());
            if (!entry.getValue()) {
                continue;
            }
            if (entry.getKey().equals("HeadYaw")) {
                faceActionList.add(context.getResources().getString(R.string.face_action_head_yaw));
            }
            if (entry.getKey().equals("BrowJump")) {
                faceActionList.add(context.getResources().getString(R.string.face_action_brow_jump));
            }
            if (entry.getKey().equals("EyeBlink")) {
                faceActionList.add(context.getResources().getString(R.string.face_action_eye_blink));
            }
            if (entry.getKey().equals("MouthAh")) {
                faceActionList.add(context.getResources().getString(R.string.face_action_mouth_ah));
            }
            if (entry.getKey().equals("HeadPitch")) {
                faceActionList.add(context.getResources().getString(R.string.face_action_head_pitch));
            }
        }
        for (int i = 0; i < faceActionList.size(); i++) {
            String s = faceActionList.get(i);
            if (i > 0) {
                builder.append("、" + s);
            } else {
                builder.append(s);
            }
        }
        return builder.toString();
    }

    /**
     * 是否正脸
     */
    public static boolean isFront(FaceLandmarkResult result) {
        // All three angles must be near zero: yaw and roll within 0.08, pitch within 0.15, e.g.
        // pitch 0.2 fails even with yaw 0.
        if (Math.abs(result.yaw) < 0.08 && Math.abs(result.pitch) < 0.15 && Math.abs(result.roll) < 0.08) {
            return true;
        }
        return false;
    }


    /**
     * 获取系统是否开启了自动旋转
     */
    public static boolean screenAutoRotate(Context context) {
        boolean isAutoRotate = false;
        try {
            // The setting is 1 when auto-rotate is on; if it is missing the method returns false.
            isAutoRotate = (1 == Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION));
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        return isAutoRotate;
    }

    /**
     * True only when the first face's localized action text includes the eye-blink label; no face
     * or no active action gives false. Shares its orientation logic with the frame-based
     * doFaceDetect.
     */
    public boolean isEyeBlink(Context context, FaceDetector mFaceDetector, byte[] data, int cameraOrientation, int screenOrientation, int screenWidth, int screenHeight, boolean frontMirror, MNNCVImageFormat inputFormat) {
        // take care of the angle
        boolean autoRotation = FaceLandmarkUtil.screenAutoRotate(context);
        int input_width = screenWidth;
        int input_height = screenHeight;

        // derive the camera preview capture config params, like pixel format, input image width and height.
        int cgOrientation = frontMirror ? (cameraOrientation + 360 - screenOrientation) : cameraOrientation + screenOrientation;
        // A mirrored front camera subtracts the screen angle, otherwise it is added; the extra 360
        // keeps the mirrored sum non-negative, e.g. camera 270 and screen 90 give 540 then 180
        // mirrored, or 360 then 0 otherwise.
        cgOrientation = cgOrientation % 360;


        // detect face and facial key points
        FaceDetectionReport[] reports = mFaceDetector.inference(data, input_width, input_height, inputFormat, 0x3e, cgOrientation, !autoRotation ? (frontMirror ? (360 - screenOrientation) : screenOrientation) % 360 : 0, frontMirror ? MNNFlipType.FLIP_Y : MNNFlipType.FLIP_NONE);
        // The call above passes the screen angle (negated for mirroring, mod 360) as its second
        // angle only when auto-rotate is off, else 0, and flips mirrored frames on Y.
        if (reports == null || reports.length <= 0) {
            return false;
        }
        String faceActionDesc = FaceLandmarkUtil.faceActionDesc(context, reports[0].faceActionMap);
        if (TextUtils.isEmpty(faceActionDesc)) {
            return false;
        }
        return faceActionDesc.contains(context.getResources().getString(R.string.face_action_eye_blink));
    }

    /**
     * Frame path: unlike the bitmap path, rect and points stay in the detector's coordinates
     * without rescaling, width and height record the given screen size, and orientation keeps the
     * raw camera angle; null when no face.
     */
    public static FaceLandmarkResult doFaceDetect(Context context, FaceDetector mFaceDetector, byte[] data, int cameraOrientation, int screenOrientation, int screenWidth, int screenHeight, boolean frontMirror, MNNCVImageFormat inputFormat) {
        // take care of the angle
        boolean autoRotation = FaceLandmarkUtil.screenAutoRotate(context);
        int input_width = screenWidth;
        int input_height = screenHeight;


        // derive the camera preview capture config params, like pixel format, input image width and height.
        int cgOrientation = frontMirror ? (cameraOrientation + 360 - screenOrientation) : cameraOrientation + screenOrientation;
        cgOrientation = cgOrientation % 360;

        // detect face and facial key points
        FaceDetectionReport[] reports = mFaceDetector.inference(data, input_width, input_height, inputFormat, 0x3e, cgOrientation, !autoRotation ? (frontMirror ? (360 - screenOrientation) : screenOrientation) % 360 : 0, frontMirror ? MNNFlipType.FLIP_Y : MNNFlipType.FLIP_NONE);
        // Allocated before the check but discarded when no face is found.
        FaceLandmarkResult result = new FaceLandmarkResult();

        // if face(s) detected, then get the representative one's face area and facial key points
        if (reports != null && reports.length > 0) {
            result.width = input_width;
            result.height = input_height;
            result.orientation = cameraOrientation;
            //只取第一个人脸框的信息
            FaceDetectionReport report = reports[0];
            result.faceActionDesc = faceActionDesc(context, report.faceActionMap);
            result.faceAction = faceAction(context, report.faceActionMap);
            result.faces = reports.length;
            result.scores = report.score;
            result.yaw = report.yaw;
            result.pitch = report.pitch;
            result.roll = report.roll;
            result.rect = report.rect;
            // Same pairing of floats into points as the bitmap path.
            for (int i = 0, j = 0; i < report.keyPoints.length; i += KEY_POINT_STEP, j++) {
                PointF point = new PointF(report.keyPoints[i], report.keyPoints[i + 1]);
                result.keyPoint[j] = point;
            }

            return result;
        } else {
            return null;
        }
    }


}
