package VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002;

import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.DirectoryOpener;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.FileUtils2;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.FolderListProvider;

import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

public final class FileIndex {
    public static FileIndex INSTANCE = new FileIndex();
    public SoftReference<HashMap<String, String>> pathCache = null;
    public SoftReference<HashSet<String>> nameCache = null;
    public ArrayList<String> roots = null;

    /**
     * Roots come from the folder provider. Only when it yields none and external storage is
     * mounted is the primary external storage path used; otherwise roots can stay null or empty,
     * and find then returns null.
     */
    public FileIndex() {
        pathCache = new SoftReference<>(new HashMap<String, String>());
        nameCache = new SoftReference<>(new HashSet<String>());
        roots = new FolderListProvider().listFolders();

        if (roots == null || roots.isEmpty()) {
            if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                return;
            }
            roots = new ArrayList<>();
            roots.add(Environment.getExternalStorageDirectory().getPath());
        }
    }

    public static FileIndex getInstance() {
        return INSTANCE;
    }

    // Resolves a "+"-joined chain of hashed folder names to a path relative to a storage root.
    public final String find(String encodedPath) {
        if (encodedPath != null && encodedPath.trim().length() != 0 && roots != null) {
            // Either soft cache may have been cleared by the garbage collector, so both are
            // replaced together to keep the visited set consistent with the path map.
            if (pathCache.get() == null || nameCache.get() == null) {
                pathCache = new SoftReference<>(new HashMap<String, String>());
                nameCache = new SoftReference<>(new HashSet<String>());
            }

            HashMap<String, String> map = pathCache.get();
            HashSet<String> set = nameCache.get();
            if (map == null) {
                map = new HashMap<>();
            }
            if (set == null) {
                set = new HashSet<>();
            }

            synchronized (this) {
                String cachedPath = map.get(encodedPath);
                if (!TextUtils.isEmpty(cachedPath)) {
                    return cachedPath;
                }
            }

            // Each prefix of the chain is resolved in turn. For "a+b", "a" is looked up among the
            // children of "/", then "a+b" among the children of that result's path.
            String[] segments = encodedPath.split("\\+");
            String currentPath = "/";
            String parentEncoded = "";
            String currentEncoded = "";

            for (int i = 0; i <= segments.length - 1; i++) {
                // Empty segments from a leading "+" or "++" are skipped. When segment 0 is empty,
                // the first non-empty segment is appended after a "+", so the key begins with "+"
                // and will not match.
                if (TextUtils.isEmpty(segments[i])) {
                    continue;
                }
                if (i == 0) {
                    currentEncoded = segments[i];
                } else {
                    currentEncoded = currentEncoded + "+" + segments[i];
                }

                String resolvedPath = collectPaths(currentPath, parentEncoded, map, set).get(currentEncoded);
                if (TextUtils.isEmpty(resolvedPath)) {
                    return null;
                }
                currentPath = resolvedPath;
                parentEncoded = currentEncoded;
            }

            TextUtils.isEmpty(currentPath);
            return currentPath;
        }
        return null;
    }

    // Lists the sub-folders of basePath under every root once and maps their encoded keys to relative paths.
    public final HashMap<String, String> collectPaths(String basePath, String encodedKey, HashMap<String, String> map, HashSet<String> set) {
        synchronized (this) {
            if (!set.contains(basePath)) {
                set.add(basePath);
                map.put(encodedKey, basePath);
            } else {
                return map;
            }
        }

        // Entries from later roots overwrite same-key entries from earlier roots. Keys hash only
        // the name, so identical folder names under different roots collide.
        for (String root : roots) {
            String path = root + basePath;
            FileUtils2.SplitListing listing = DirectoryOpener.open(path);
            if (listing == null) {
                continue;
            }

            FileUtils2.NameList dirNames = listing.takeDirs();
            if (dirNames == null) {
                listing.clear();
                continue;
            }

            int count = dirNames.size();
            for (int i = 0; i < count; i++) {
                File entry = new File(path, dirNames.get(i));
                String entryAbsolutePath = entry.getAbsolutePath();
                // The entry name holds no "/", so encodePath yields one hash with no separator.
                String encodedName = PathHasher.encodePath(entry.getName());

                String effectiveKey = encodedKey;
                if (effectiveKey.length() > 0) {
                    effectiveKey = effectiveKey + "+";
                }
                effectiveKey = effectiveKey + encodedName;

                // Cutting off the root prefix keeps the stored path relative, which is why the
                // next level concatenates it after each root again.
                String relativePath = entryAbsolutePath.substring(root.length(), entryAbsolutePath.length());
                synchronized (this) {
                    map.put(effectiveKey, relativePath);
                }
            }

            dirNames.clear();
            listing.clear();
        }

        return map;
    }
}
