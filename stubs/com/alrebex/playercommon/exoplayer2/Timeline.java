// Stand-in for ExoPlayer 2.8 (repackaged by the RX SDK as com.alrebex.playercommon.exoplayer2), which no served
// release provides: only the members the SDK calls, see README "Stand-ins".
package com.alrebex.playercommon.exoplayer2;

public abstract class Timeline {
    public static final class Window {
        public long durationMs = C.TIME_UNSET;
    }

    public abstract Window getWindow(int windowIndex, Window window);
}
