package cleaner.core.junk.model;

import VALRERIO.CHAOSUJIASUORTE011.CHAOSUJIASUORTE002.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.CachePkgQueryData;

/**
 * One package as the cache task queries it.
 */
public class CacheEntry {
    public CachePackageInfo packageInfo;
    public String language;
    public EntryExtras extras;
    public CachePkgQueryData queryData;
}
