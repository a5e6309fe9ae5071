// Stand-in for ExoPlayer 2.8 (repackaged by the RX SDK as com.alrebex.playercommon.exoplayer2), which no served
// release provides: only the members the SDK calls, see README "Stand-ins".
package com.alrebex.playercommon.exoplayer2.scheduler;

/** Restarts a download service when its requirements are met; the stand-in's service never asks for it. */
public interface Scheduler {
}
