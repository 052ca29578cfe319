// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp, not served by a registry): the
// constants the app and the player stand-in use (render settings, play events and their keys).
package com.tencent.rtmp;

public class TXLiveConstants {

    /** Render the picture whole inside the view, keeping its aspect ratio. */
    public static final int RENDER_MODE_ADJUST_RESOLUTION = 1;
    /** Render the picture upright. */
    public static final int RENDER_ROTATION_PORTRAIT = 0;

    /** Playback has begun (the first frame is shown). */
    static final int PLAY_EVT_PLAY_BEGIN = 2004;
    /** Playback progress, with EVT_PLAY_PROGRESS_MS and EVT_PLAY_DURATION_MS. */
    static final int PLAY_EVT_PLAY_PROGRESS = 2005;

    static final String EVT_PLAY_PROGRESS_MS = "EVT_PLAY_PROGRESS_MS";
    static final String EVT_PLAY_DURATION_MS = "EVT_PLAY_DURATION_MS";

    private TXLiveConstants() {
    }
}
