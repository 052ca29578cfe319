/*
 * Decides from a stream of landmark frames whether both eyes stay closed, comparing lid heights
 * with the most open frame seen and counting closed frames over a window of fifteen. The reference
 * frame and the window persist across calls, so frames must come in order from one face; release()
 * clears both. eyeClosedFit separately rescales a result's width.
 */
package ai.syrezo.duling.util;

import ai.syrezo.duling.constant.LandmarkKey;
import ai.syrezo.duling.entity.FaceLandmarkResult;

import android.graphics.PointF;

import java.util.LinkedList;

public class FaceDetectorHelper {
    int windowSize = 15;

    // 记录基准值
    FaceLandmarkResult referenceResult = null;
    // 最近属性
    LinkedList<FaceLandmarkResult> recentResults = new LinkedList<>();

    /**
     * Mutates and returns the same object: width is scaled by 1.2 or 0.8 per the skin-rect checks
     * and truncated, e.g. 101 becomes 121 or 80.
     */
    public FaceLandmarkResult eyeClosedFit(FaceLandmarkResult result, boolean fit) {
        if (result != null && fit) {
            if (result.isSkinVideoRectSmaller()) {
                result.width = (int) (result.width * 1.2f);
            } else if (result.isSkinVideoRectBigger()) {
                result.width = (int) (result.width * 0.8f);
            }
        }
        return result;
    }

    /**
     * 检测闭眼
     * 72, 73
     * 75, 76
     */
    public boolean isEyeClosed(FaceLandmarkResult result) {
        // 检测结果
        if (result != null && result.keyPoint != null && result.keyPoint.length >= FaceLandmarkUtil.ALL_KEY_POINT_COUNT) {

            float closedEyeThreshold = 0.15f; //闭眼时,眼球占全眼的百分比;
            // The first valid frame seeds the reference; frames without all 106 points return
            // false and leave state untouched.
            if (referenceResult == null) {
                referenceResult = result;
            }

            if (recentResults == null) {
                recentResults = new LinkedList<>();
            }
            // 计算眼睛长短
            PointF recentLEyeTop = result.keyPoint[LandmarkKey.LANDMARK_KEY_72];
            PointF recentLEyeBottom = result.keyPoint[LandmarkKey.LANDMARK_KEY_73];
            PointF bestLEyeTop = referenceResult.keyPoint[LandmarkKey.LANDMARK_KEY_72];
            PointF bestLEyeBottom = referenceResult.keyPoint[LandmarkKey.LANDMARK_KEY_73];
            //2、右眼
            PointF recentREyeTop = result.keyPoint[LandmarkKey.LANDMARK_KEY_75];
            PointF recentREyeBottom = result.keyPoint[LandmarkKey.LANDMARK_KEY_76];
            PointF bestREyeTop = referenceResult.keyPoint[LandmarkKey.LANDMARK_KEY_75];
            PointF bestREyeBottom = referenceResult.keyPoint[LandmarkKey.LANDMARK_KEY_76];
            // 全尺寸
            float leyeTemp = (recentLEyeBottom.y - recentLEyeTop.y);
            float reyeTemp = (recentREyeBottom.y - recentREyeTop.y);

            //1、更新基准
            float leyeRef = bestLEyeBottom.y - bestLEyeTop.y;
            float reyeRef = bestREyeBottom.y - bestREyeTop.y;
            // Only a frame where both eyes are taller than the reference's becomes the new
            // reference; otherwise the left height and both top points fall back to the
            // reference's values.
            if (!(leyeTemp > leyeRef && reyeTemp > reyeRef)) {
                leyeTemp = leyeRef;
                recentLEyeTop = bestLEyeTop;
                recentREyeTop = bestREyeTop;
            } else {
                referenceResult = result;
            }

            // Pupil points come from the reference as it stands after the update above.
            PointF referenceLPupil = referenceResult.keyPoint[LandmarkKey.LANDMARK_KEY_104];
            PointF referenceRPupil = referenceResult.keyPoint[LandmarkKey.LANDMARK_KEY_105];
            //2、更新最大基准值
            if (recentLEyeTop.y > referenceLPupil.y) {
                // When the top point sits below the pupil (larger y), the full height is
                // re-derived from the pupil-to-bottom distance scaled by 1.65, e.g. 10 px gives
                // 16.5.
                leyeTemp = (bestLEyeBottom.y - referenceLPupil.y) * 1.65f;
            }
            // 右眼未越过瞳孔时沿用左眼的全尺寸
            if (recentREyeTop.y > referenceRPupil.y) {
                reyeTemp = (bestREyeBottom.y - referenceRPupil.y) * 1.65f;
            } else {
                reyeTemp = leyeTemp;
            }

            // The first fifteen frames only fill the window and return false; from the sixteenth
            // on, the oldest frame is dropped so the window stays at fifteen.
            if (recentResults.size() < windowSize) {
                recentResults.add(result);
                return false;
            } else {
                recentResults.removeFirst();
                recentResults.add(result);
            }
            int closeCounter = 0;
            for (int i = 0; i < recentResults.size(); i++) { // 统计最近windowSize帧
                PointF checkedLEyeTop = recentResults.get(i).keyPoint[LandmarkKey.LANDMARK_KEY_72];
                PointF checkedLEyeBottom = recentResults.get(i).keyPoint[LandmarkKey.LANDMARK_KEY_73];
                PointF checkedREyeTop = recentResults.get(i).keyPoint[LandmarkKey.LANDMARK_KEY_75];
                PointF checkedREyeBottom = recentResults.get(i).keyPoint[LandmarkKey.LANDMARK_KEY_76];

                // 计算瞳孔占眼睛白色部分百分比
                PointF checkedPupil = recentResults.get(i).keyPoint[LandmarkKey.LANDMARK_KEY_49];
                PointF currentPupil = result.keyPoint[LandmarkKey.LANDMARK_KEY_49];

                float checkedLEyeHeight = checkedLEyeBottom.y - checkedLEyeTop.y;
                float checkedREyeHeight = checkedREyeBottom.y - checkedREyeTop.y;

                // 瞳孔占眼睛白色部分百分比值
                float preLProportion = checkedPupil.y - ((checkedLEyeTop.y) + (checkedREyeTop.y)) / 2;
                // Uses the current frame's point 49 against the tops chosen above, which may be
                // the reference's; a zero preLProportion makes the ratio infinite or NaN under
                // float rules.
                float currLProportion = currentPupil.y - (recentLEyeTop.y + recentREyeTop.y) / 2;
                float closeLProportion = currLProportion / preLProportion;
                // 左右眼都闭合(高度不大于0或占比小于给定值)时计为闭眼帧
                if ((checkedLEyeHeight <= 0 || checkedLEyeHeight / leyeTemp * closeLProportion < closedEyeThreshold)
                        && (checkedREyeHeight <= 0 || checkedREyeHeight / reyeTemp * closeLProportion < closedEyeThreshold)) {
                    closeCounter++;
                }
            }
            float reasonableProportion = (float) closeCounter / windowSize;
            // With a window of fifteen this needs at least 14 closed frames: 14/15 is about 0.93,
            // while 13/15 is about 0.87.
            return (reasonableProportion > 0.9f);
        }
        return false;
    }

    public void release() {
        // The next valid frame becomes the reference and the window must refill before true can
        // come back.
        referenceResult = null;
        recentResults = null;
    }
}
