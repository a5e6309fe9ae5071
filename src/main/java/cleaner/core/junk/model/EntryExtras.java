package cleaner.core.junk.model;

/**
 * Extra data of a CacheEntry; the cache task sets none.
 */
public class EntryExtras {
}
