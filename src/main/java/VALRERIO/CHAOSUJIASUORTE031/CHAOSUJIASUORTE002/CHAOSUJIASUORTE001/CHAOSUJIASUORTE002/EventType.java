package VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002;

/**
 * What triggered a notification; NotifyHelper only passes it through, so no trigger is named yet.
 */
public enum EventType {
}
