// Stand-in for ExoPlayer 2.8 (repackaged by the RX SDK as com.alrebex.playercommon.exoplayer2), which no served
// release provides: only the members the SDK calls, see README "Stand-ins".
package com.alrebex.playercommon.exoplayer2.upstream.cache;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashSet;
import java.util.Set;

/** One file a key in the folder, named by the URL-encoded key; unfinished writes end in ".part". */
public final class SimpleCache implements Cache {
    private static final String PART = ".part";
    private final File cacheDir;
    private final CacheEvictor evictor;

    public SimpleCache(File cacheDir, CacheEvictor evictor) {
        this.cacheDir = cacheDir;
        this.evictor = evictor;
    }

    private File fileOf(String key) {
        try {
            return new File(cacheDir, URLEncoder.encode(key, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public synchronized Set<String> getKeys() {
        Set<String> keys = new HashSet<>();
        String[] names = cacheDir.list();
        if (names != null) {
            for (String name : names) {
                if (!name.endsWith(PART)) {
                    try {
                        keys.add(URLDecoder.decode(name, "UTF-8"));
                    } catch (UnsupportedEncodingException ignored) {
                    }
                }
            }
        }
        return keys;
    }

    @Override
    public synchronized File getCachedFile(String key) {
        File file = fileOf(key);
        return file.isFile() ? file : null;
    }

    @Override
    public synchronized File startFile(String key) {
        cacheDir.mkdirs();
        return new File(cacheDir, fileOf(key).getName() + "." + System.nanoTime() + PART);
    }

    @Override
    public synchronized void commitFile(String key, File file) {
        File target = fileOf(key);
        if (file.renameTo(target)) {
            target.setLastModified(System.currentTimeMillis());
            evictor.onCommitted(cacheDir);
        } else {
            file.delete();
        }
    }

    @Override
    public synchronized void removeKey(String key) {
        fileOf(key).delete();
    }
}
