/*
 * A simple data holder for a tick count and a tick time in milliseconds. @Keep keeps the class and
 * its members through code shrinking.
 */
package com.lormelia.overspeedbooster.common.timer;

import androidx.annotation.Keep;

@Keep
public class AliveRunningTimerTickInfo {

    private int tickCount;
    private long tickTimeMs;

    public int getTickCount() {
        return tickCount;
    }

    public long getTickTimeMs() {
        return tickTimeMs;
    }

    public void setTickCount(int tickCount) {
        this.tickCount = tickCount;
    }

    public void setTickTimeMs(long tickTimeMs) {
        this.tickTimeMs = tickTimeMs;
    }
}
