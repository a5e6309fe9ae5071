/*
 * Access-ordered map that drops its least recently used entry whenever the size exceeds
 * maxEntries.
 */
package com.alrebex.cache

class LruCache<out K, out V>(
    private val maxEntries: Int
) : LinkedHashMap<@UnsafeVariance K, @UnsafeVariance V>(
    maxEntries, 0.75f, true
) {
    public override fun removeEldestEntry(eldest: MutableMap.MutableEntry<@UnsafeVariance K,
            @UnsafeVariance V>?): Boolean = size > maxEntries
}
