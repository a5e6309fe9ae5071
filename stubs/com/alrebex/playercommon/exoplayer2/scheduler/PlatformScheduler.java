// Stand-in for ExoPlayer 2.8 (repackaged by the RX SDK as com.alrebex.playercommon.exoplayer2), which no served
// release provides: only the members the SDK calls, see README "Stand-ins".
package com.alrebex.playercommon.exoplayer2.scheduler;

import android.content.Context;

public final class PlatformScheduler implements Scheduler {
    public final int jobId;

    public PlatformScheduler(Context context, int jobId) {
        this.jobId = jobId;
    }
}
