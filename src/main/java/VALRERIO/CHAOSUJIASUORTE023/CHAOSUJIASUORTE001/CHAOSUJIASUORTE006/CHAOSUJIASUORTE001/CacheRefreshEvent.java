/*
 * Empty marker event that CacheSettings posts on EventBus after its state changes.
 */
package VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006.CHAOSUJIASUORTE001;

public class CacheRefreshEvent {

    public CacheRefreshEvent() {
    }
}
