package cleaner.core.cache.helper;

/**
 * Held by CacheCleanTask, which calls nothing on it.
 */
public class CacheHelper {
}
