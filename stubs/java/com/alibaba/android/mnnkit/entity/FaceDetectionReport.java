// Stand-in for MNNKit (com.alibaba.android.mnnkit, not served by a registry): one face found by
// FaceDetector.inference.
package com.alibaba.android.mnnkit.entity;

import android.graphics.Rect;

import java.util.Map;

public class FaceDetectionReport {

    /** The face box in output coordinates. */
    public Rect rect;
    /** 106 key points as x,y pairs (212 values) in output coordinates. */
    public float[] keyPoints;
    /** How sure the detector is, 0 to 1. */
    public float score;
    /** Head angles of the upright face in radians: turn left/right, nod, tilt. */
    public float yaw;
    public float pitch;
    public float roll;
    /** Actions seen on the face by name ("EyeBlink", "MouthAh", "HeadYaw", "HeadPitch"). */
    public Map<String, Boolean> faceActionMap;
}
