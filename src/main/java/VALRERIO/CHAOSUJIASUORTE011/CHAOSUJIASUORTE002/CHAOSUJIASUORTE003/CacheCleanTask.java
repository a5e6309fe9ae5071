/*
 * Finds cache junk for each installed app and reports it, one app at a time, to a TaskCallback.
 * doInBackground lists the installed packages and stores their labels in static maps. It wraps
 * them as CacheEntry objects with buildEntries, then asks queryCachePaths for the cache path
 * patterns each package has in the bundled database "e". It puts the real package name into those
 * patterns and adds up their sizes. A second pass runs only when the CleanerStorage has a storage
 * root, and it sizes Android/data paths from the storage documents. onProgressUpdate removes
 * repeated paths before each result reaches the listener, and onPostExecute calls onStop.
 */
package VALRERIO.CHAOSUJIASUORTE011.CHAOSUJIASUORTE002.CHAOSUJIASUORTE003;

import cleaner.common.PathUtil;
import cleaner.core.cache.helper.CacheHelper;
import cleaner.core.junk.model.CacheEntry;
import cleaner.core.junk.model.CachePackageInfo;
import cleaner.core.junk.model.EntryExtras;
import VALRERIO.CHAOSUJIASUORTE011.CHAOSUJIASUORTE002.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.CachePkgQueryData;
import VALRERIO.CHAOSUJIASUORTE011.CHAOSUJIASUORTE006.FileSizes;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.AssetDatabases;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.DigestUtil;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.Hashes;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.JunkFile;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.JunkResult;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.TaskCallback;
import cleaner.engine.scan.common.CleanerStorage;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public final class CacheCleanTask extends AsyncTask {
    public Context context;
    public CleanerStorage cleaner;
    public CacheHelper cacheHelper;
    public static HashMap<String, CacheEntry> cacheEntries = new HashMap<>();
    /**
     * Static, so entries stay after the task ends and are shared by all instances; each run
     * overwrites the label of every package it sees.
     */
    public static HashMap<String, String> appLabels = new HashMap<>();
    public static HashMap<String, String> packageNames = new HashMap<>();
    public List<String> pathList = new ArrayList<>();
    /**
     * queryCachePaths calls onFailure on this without a null check, so it must be set whenever
     * database "e" can fail.
     */
    public TaskCallback listener;

    public CacheCleanTask(Context context, CleanerStorage cleanerStorage, TaskCallback cleanTaskCallback) {
        this.cacheHelper = new CacheHelper();
        this.context = context;
        this.listener = cleanTaskCallback;
        this.cleaner = cleanerStorage;
    }

    @Override
    public final Object doInBackground(Object[] objArr) {
        PackageManager packageManager = this.context.getPackageManager();
        // 64 is PackageManager.GET_SIGNATURES; below, only packageName and applicationInfo are
        // read from each PackageInfo.
        List<PackageInfo> installedPackages = packageManager.getInstalledPackages(64);
        ArrayList arrayList = new ArrayList(installedPackages.size());
        for (PackageInfo packageInfo : installedPackages) {
            CachePackageInfo packageInfo2 = new CachePackageInfo();
            packageInfo2.type = 0;
            packageInfo2.packageName = packageInfo.packageName;
            arrayList.add(packageInfo2);
            // The label is looked up once, cached in the static map, then read back as the display
            // name.
            appLabels.put(packageInfo2.packageName, packageManager.getApplicationLabel(packageInfo.applicationInfo).toString());
            packageInfo2.displayName = appLabels.get(packageInfo2.packageName);
            packageNames.put(packageInfo2.packageName, packageInfo.packageName);
        }
        // Stays empty when no packages are installed.
        Collection arrayList2 = Collections.emptyList();
        if (arrayList.size() > 0) {
            // buildEntries returns null only for an empty input, and the size check here keeps
            // that null away from the loop.
            arrayList2 = buildEntries(arrayList);
        }
        for (CacheEntry entry : (Collection<CacheEntry>) arrayList2) {
            JunkResult junkResult = new JunkResult();
            CachePackageInfo packageInfo = entry.packageInfo;
            String packageName = packageInfo.packageName;
            String str = packageInfo.displayName;
            // The database stores paths under an encoded form of the package name; this key is
            // both the query value and the text later replaced in each path.
            packageName = PathUtil.encodeKey(PathUtil.prepareKey(packageName));
            List<String> queryCachePaths = queryCachePaths(packageName);
            // Null means the database could not be read, and onFailure has already been sent;
            // empty means no known cache paths. Either way the package is skipped.
            if (queryCachePaths == null || queryCachePaths.isEmpty()) {
            } else {
                long j = 0;
                for (String replace : queryCachePaths) {
                    // Every occurrence of the encoded key in the stored pattern is replaced with
                    // the real package name to get a usable path.
                    String replace2 = replace.replace(packageName, packageInfo.packageName);
                    junkResult.setPackageName(packageInfo.packageName);
                    junkResult.setDisplayName(str);
                    JunkFile junkFile = new JunkFile();
                    junkFile.setPath(replace2);
                    // Only files with a positive size are kept, so missing or empty paths never
                    // appear in the result.
                    long size = FileSizes.sizeOf(this.context, new File(replace2));
                    if (size > 0) {
                        j += size;
                        junkFile.setSize(size);
                        junkResult.getFiles().add(junkFile);
                    }
                }
                // A package is published only when its total is positive; for example, paths sized
                // 100 and 0 give one file and a total of 100.
                if (j > 0) {
                    junkResult.setSize(j);
                    publishProgress(new JunkResult[]{junkResult});
                }
            }
        }
        // Second pass: sizes under Android/data are read through the storage documents
        if (this.cleaner.getStorageRoot() != null) {
            // Refreshes the storage view once before any package's documents are loaded.
            this.cleaner.refresh();
            for (CacheEntry entry : (Collection<CacheEntry>) arrayList2) {
                JunkResult junkResult = new JunkResult();
                CachePackageInfo packageInfo = entry.packageInfo;
                String packageName = packageInfo.packageName;
                String str = packageInfo.displayName;
                String cacheKey = PathUtil.encodeKey(PathUtil.prepareKey(packageName));
                List<String> queryCachePaths = queryCachePaths(cacheKey);
                if (queryCachePaths == null || queryCachePaths.isEmpty()) {
                } else {
                    // Loads this package's documents into the storage; getDocuments is read right
                    // after, so the call must come first.
                    this.cleaner.loadPackage(packageName);
                    long j;
                    if (this.cleaner.getDocuments().size() > 0) {
                        long j2 = 0;
                        for (String replace3 : queryCachePaths) {
                            String replace4 = replace3.replace(cacheKey, packageInfo.packageName);
                            junkResult.setPackageName(packageInfo.packageName);
                            junkResult.setDisplayName(str);
                            JunkFile junkFile = new JunkFile();
                            junkFile.setPath(replace4);
                            // Only paths under Android/data/<package> are sized in this pass; all
                            // other paths are left out of this second result.
                            if (replace4.contains("Android/data/" + packageInfo.packageName)) {
                                // Keeps the package name plus whatever follows its first
                                // occurrence in the path, e.g. ".../Android/data/com.a.b/cache"
                                // gives "com.a.b/cache". split takes a regex, so dots in the name
                                // match any character.
                                String str2 = packageInfo.packageName + replace4.split(packageInfo.packageName)[1];
                                // The size comes from the loaded documents that match the relative
                                // path, not from the file system.
                                long documentSize = FileSizes.sumMatching(this.cleaner.getDocuments(), str2);
                                new StringBuilder("Junk clean path ").append(replace4).append(" size:").append(documentSize);
                                long j3 = documentSize;
                                if (documentSize > 0) {
                                    j2 += j3;
                                    junkFile.setSize(j3);
                                    junkResult.getFiles().add(junkFile);
                                }
                            }
                        }
                        j = j2;
                    } else {
                        j = 0;
                    }
                    if (j > 0) {
                        junkResult.setSize(j);
                        publishProgress(new JunkResult[]{junkResult});
                    }
                }
            }
        }
        // Always true, even when every package was skipped or the database failed.
        return Boolean.valueOf(true);
    }

    /**
     * Pairs each package with query data built from a digest of its name; returns null for an
     * empty collection, otherwise one entry per package in input order.
     */
    public static Collection<CacheEntry> buildEntries(Collection<CachePackageInfo> collection) {
        if (collection.isEmpty()) {
            return null;
        }
        ArrayList arrayList = new ArrayList(collection.size());
        MessageDigest messageDigest = DigestUtil.newDigest();
        for (CachePackageInfo cachePackageInfo : collection) {
            CacheEntry cacheEntry = new CacheEntry();
            cacheEntry.packageInfo = cachePackageInfo;
            cacheEntry.language = "en";
            cacheEntry.extras = new EntryExtras();
            CachePkgQueryData cachePkgQueryData = new CachePkgQueryData();
            // getBytes uses the platform default charset.
            messageDigest.update(cachePackageInfo.packageName.getBytes());
            // digest() finishes the hash and resets the MessageDigest, so each package name is
            // hashed on its own.
            byte[] digest = messageDigest.digest();
            messageDigest.reset();
            cachePkgQueryData.pkgNameMd5 = Hashes.hashOf(digest);
            cachePkgQueryData.pkgNameMd5High64Bit = DigestUtil.checksumOf(digest);
            cacheEntry.queryData = cachePkgQueryData;
            arrayList.add(cacheEntry);
        }
        return arrayList;
    }

    @Override
    public final void onPostExecute(Object obj) {
        super.onPostExecute((Boolean) obj);
        if (this.listener != null) {
            this.listener.onStop();
        }
    }

    @Override
    public final void onProgressUpdate(Object[] objArr) {
        JunkResult junkResult;
        ArrayList files;
        super.onProgressUpdate((JunkResult[]) objArr);
        JunkResult junkResult2 = ((JunkResult[]) objArr)[0];
        ArrayList fileList = junkResult2.getFiles();
        ArrayList arrayList = new ArrayList();
        // Drop files with a repeated path and subtract their size from the total
        int i = 0;
        while (true) {
            int i2 = i;
            junkResult = junkResult2;
            files = fileList;
            // The bound is size-1, so an empty or single-file list leaves the loop at once.
            if (i2 >= fileList.size() - 1) {
                break;
            }
            String path = ((JunkFile) fileList.get(i2)).getPath();
            int size = fileList.size() - 1;
            while (true) {
                int i3 = size;
                junkResult2 = junkResult;
                if (i3 <= i2) {
                    break;
                }
                if (!arrayList.contains(Integer.valueOf(i3)) && ((JunkFile) fileList.get(i3)).getPath().equals(path)) {
                    junkResult2.setSize(junkResult2.getSize() - ((JunkFile) fileList.get(i3)).getSize());
                    arrayList.add(Integer.valueOf(i3));
                }
                size = i3 - 1;
            }
            i = i2 + 1;
            fileList = files;
        }
        // Indexes are removed from highest to lowest, so removing one never shifts the others
        // still waiting.
        Collections.sort(arrayList, Collections.reverseOrder());
        for (i = 0; i < arrayList.size(); i++) {
            // The cast picks remove(int) rather than remove(Object), so the file at that index is
            // removed.
            files.remove((int) (Integer) arrayList.get(i));
        }
        if (this.listener != null) {
            // The listener gets the same result object, now without its repeated files and with
            // the lowered size.
            this.listener.onJunkResult(((JunkResult[]) objArr)[0]);
        }
    }

    /**
     * Opens asset database "e" on every call and closes it before returning. It returns the path
     * column of each appcache row whose package equals the key. It returns null, after onFailure
     * code 11, when the database cannot be opened. If reading fails, it returns the rows collected
     * so far, after onFailure code 11.
     */
    public final List<String> queryCachePaths(String str) {
        List<String> arrayList = new ArrayList();
        SQLiteDatabase openDatabase = AssetDatabases.openDatabase("e");
        if (openDatabase == null) {
            Log.w("TL", "Failed to open database e for " + str);
            this.listener.onFailure(11, null);
            return null;
        }
        // The key is bound as a parameter, so its characters never change the SQL.
        Cursor rawQuery = openDatabase.rawQuery("select * from appcache where package = ?", new String[]{"" + str});
        try {
            if (rawQuery.moveToFirst()) {
                while (!rawQuery.isAfterLast()) {
                    arrayList.add(rawQuery.getString(rawQuery.getColumnIndex("path")));
                    rawQuery.moveToNext();
                }
            }
            if (rawQuery != null) {
                rawQuery.close();
            }
            openDatabase.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.w("TL", "getAppCacheList exception: " + e.getMessage());
            this.listener.onFailure(11, e);
            if (rawQuery != null) {
                rawQuery.close();
            }
            openDatabase.close();
        } catch (Throwable th) {
            if (rawQuery != null) {
                rawQuery.close();
            }
            openDatabase.close();
            throw th;
        }
        return arrayList;
    }
}
