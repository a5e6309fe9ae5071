// Stand-in for ExoPlayer 2.8 (repackaged by the RX SDK as com.alrebex.playercommon.exoplayer2), which no served
// release provides: only the members the SDK calls, see README "Stand-ins".
package com.alrebex.playercommon.exoplayer2;

import android.content.Context;
import com.alrebex.playercommon.exoplayer2.trackselection.TrackSelector;

public final class ExoPlayerFactory {
    private ExoPlayerFactory() { }

    public static SimpleExoPlayer newSimpleInstance(Context context, TrackSelector trackSelector) {
        return new SimpleExoPlayer();
    }
}
