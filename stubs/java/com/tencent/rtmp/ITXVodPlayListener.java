// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp, not served by a registry): the
// listener a TXVodPlayer reports its play events and network status to.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {

    /** A play event (TXLiveConstants.PLAY_EVT_*) with its parameters. */
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
