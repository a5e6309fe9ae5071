// Stand-in for ExoPlayer 2.8 (repackaged by the RX SDK as com.alrebex.playercommon.exoplayer2), which no served
// release provides: only the members the SDK calls, see README "Stand-ins".
package com.alrebex.playercommon.exoplayer2;

public final class C {
    public static final long TIME_UNSET = Long.MIN_VALUE + 1;
    public static final long LENGTH_UNSET = -1;
    public static final int PERCENTAGE_UNSET = -1;

    private C() { }
}
