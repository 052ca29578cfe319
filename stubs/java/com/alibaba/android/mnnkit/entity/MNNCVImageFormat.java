// Stand-in for MNNKit (com.alibaba.android.mnnkit, not served by a registry): the pixel layouts of
// raw frames the face detector reads.
package com.alibaba.android.mnnkit.entity;

public enum MNNCVImageFormat {
    /** A camera preview frame: a full Y plane, then interleaved V and U at half resolution. */
    YUV_NV21
}
