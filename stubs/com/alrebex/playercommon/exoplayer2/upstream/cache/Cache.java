// Stand-in for ExoPlayer 2.8 (repackaged by the RX SDK as com.alrebex.playercommon.exoplayer2), which no served
// release provides: only the members the SDK calls, see README "Stand-ins".
package com.alrebex.playercommon.exoplayer2.upstream.cache;

import java.io.File;
import java.util.Set;

/** Whole files by key (the uri string). */
public interface Cache {
    Set<String> getKeys();

    /** @return the cached file of a key, or null */
    File getCachedFile(String key);

    /** A file to write the key's data to; {@link #commitFile} puts it in the cache. */
    File startFile(String key);

    void commitFile(String key, File file);

    void removeKey(String key);
}
