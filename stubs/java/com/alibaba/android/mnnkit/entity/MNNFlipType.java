// Stand-in for MNNKit (com.alibaba.android.mnnkit, not served by a registry): how the detector
// mirrors the coordinates it reports.
package com.alibaba.android.mnnkit.entity;

public enum MNNFlipType {
    /** Coordinates as they are. */
    FLIP_NONE,
    /** Mirrored about the vertical axis (x becomes width - x), as a front camera shows it. */
    FLIP_Y
}
