package com.alrebex.cache;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.ArrayList;
import org.junit.Test;

public class LruCacheTest {
    @Test
    public void dropsTheEntryUsedLeastRecently() {
        LruCache<String, Integer> cache = new LruCache<>(2);
        cache.put("a", 1);
        cache.put("b", 2);
        cache.get("a");
        cache.put("c", 3);
        assertEquals(Arrays.asList("a", "c"), new ArrayList<>(cache.keySet()));
    }
}
