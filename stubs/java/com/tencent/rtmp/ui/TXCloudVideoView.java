// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp, not served by a registry): the view
// a TXVodPlayer renders into. No video is decoded here, so it is a black surface; onDestroy
// releases the surface.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        this(context, null);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void onDestroy() {
        removeAllViews();
        setBackground(null);
    }
}
