package com.booster.sdk.event;

/**
 * Posted when a cache clean finishes; carries the clean time in ms.
 */
public class CacheCleanEvent {

    public final long cleanTime;

    public CacheCleanEvent(long cleanTime) {
        this.cleanTime = cleanTime;
    }
}
