/*
 * Ships SQLite databases as assets under aaa and opens them from the app's database directory.
 * copyAssetsWithRetry copies the missing asset databases under a shared lock, up to three
 * attempts; copyAssets skips files already present and copyAsset streams one file. openDatabase
 * opens a database by name from that directory through ScanController's context and returns null
 * rather than throwing.
 */
package VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.ScanController;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class AssetDatabases {
    /**
     * Serializes copy attempts across threads in copyAssetsWithRetry.
     */
    public static Object lock = new Object();

    /**
     * 通过数据库名称打开数据库
     */
    public static SQLiteDatabase openDatabase(String dbName) {
        try {
            final Context context = ScanController.getAppContext();
            // No application context yet means no database.
            if (context == null) {
                return null;
            }
            final String path = context.getDatabasePath(dbName).getPath();
            File db = new File(path);
            // A missing file is not an early exit; the open attempts below then fail and null is
            // returned.
            if (!db.exists()) {
                StringBuilder sb = new StringBuilder();
                sb.append("OpenDatabaseProperly: not exists: ");
                sb.append(dbName);
                sb.append(" ");
                sb.append(path);
            }
            SQLiteDatabase tmp = null;
            try {
                // 先以只读方式打开
                tmp = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READONLY);
            } catch (SQLException re) {
                re.printStackTrace();
                StringBuilder sb = new StringBuilder();
                sb.append("OpenDatabaseProperly SQLException1: ");
                sb.append(re.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                StringBuilder sb = new StringBuilder();
                sb.append("OpenDatabaseProperly exception1: ");
                sb.append(e.getMessage());
                return null;
            }
            try {
                // 如果只读打开失败，再以读写方式打开
                if (tmp == null)
                    tmp = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS | SQLiteDatabase.OPEN_READWRITE);
            } catch (SQLException re) {
                StringBuilder sb = new StringBuilder();
                sb.append("OpenDatabaseProperly SQLException2: ");
                sb.append(re.getMessage());
            } catch (Exception e) {
                StringBuilder sb = new StringBuilder();
                sb.append("OpenDatabaseProperly exception2: ");
                sb.append(e.getMessage());
                return null;
            }
            return tmp;
        } catch (Exception e) {
            StringBuilder sb = new StringBuilder();
            sb.append("SQLiteException");
            sb.append(e.toString());
        }
        return null;
    }

    /**
     * 从apk包中拷贝数据库文件
     *
     * @param srcDatabase
     *            数据库在assets中的相对路径
     * @param destDatabase
     *            数据库释放的绝对路径
     */
    public static void copyAsset(String srcDatabase, String destDatabase) {
        // Streams in 1 KB chunks. On an I/O error the partial file is deleted and the error is
        // rethrown unchecked.
        try {
            // The destination is opened before the asset, so a missing asset still creates the
            // file, which the catch then deletes.
            OutputStream os = new FileOutputStream(destDatabase);
            byte[] buffer = new byte[1024];
            int length;
            AssetManager am = ScanController.getAppContext().getAssets();
            InputStream is = am.open(srcDatabase);
            // read returns -1 at end of stream, which ends the loop.
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            is.close();
            os.flush();
            os.close();
        } catch (FileNotFoundException e) {
            StringBuilder sb = new StringBuilder();
            sb.append("copyDatabase");
            sb.append(e.getLocalizedMessage());
            new File(destDatabase).delete();
            throw new RuntimeException(e);
        } catch (IOException e) {
            StringBuilder sb = new StringBuilder();
            sb.append("copyDatabase");
            sb.append(e.getLocalizedMessage());
            new File(destDatabase).delete();
            throw new RuntimeException(e);
        }
    }

    /**
     * 拷贝Assets中间的数据库文件（重试3次）
     */
    public static boolean copyAssetsWithRetry(Context context) {
        boolean result = false;
        // Stops at the first success; since present files are skipped, each retry copies only what
        // is still missing.
        for (int i = 0; i < 3 && !result; i++) {
            synchronized (lock) {
                result = copyAssets(context);
                if (result) {
                    break;
                }
            }
        }
        return result;
    }

    // 实现将数据库复制到本地目录
    public static boolean copyAssets(Context context) {
        if (context == null)
            return false;

        AssetManager assetManager = context.getAssets();
        String files[] = null;
        boolean ret = true;
        try {
            // A listing failure and an empty folder both return false before anything is copied.
            files = assetManager.list("aaa");
        } catch (IOException e) {
            files = null;
        }
        if (files == null || files.length == 0) {
            return false;
        }

        String copyToPath = "";
        // Each asset name under aaa is handled on its own.
        for (String file : files) {
            StringBuilder sb;
            sb = new StringBuilder();
            sb.append("copyAssertDBFile file:");
            sb.append(file);

            File database = null;

            // Destination is the databases directory joined with the asset's own name.
            copyToPath = context.getDatabasePath(file).getParent()
                    + File.separator + file;
            if (!TextUtils.isEmpty(copyToPath)) {
                database = new File(copyToPath);
                // An existing file is never overwritten; a failed copy has already deleted its
                // file.
                if (!database.exists()) {
                    database = null;
                }
            }

            // 数据库已存在时跳过，否则从assets拷贝。
            if (database != null) {
                sb = new StringBuilder();
                sb.append("copyAssertDBFile result:");
                sb.append(copyToPath);
                continue;
            }

            try {
                sb = new StringBuilder();
                sb.append("copyAssertDBFile dst: ");
                sb.append(copyToPath);
                copyAsset("aaa" + "/" + file, copyToPath);
            } catch (Exception e) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("copyAssertDBFile:");
                sb2.append(e.getLocalizedMessage());
                e.printStackTrace();
                ret = false;
            } catch (Error e) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append("copyAssertDBFile:");
                sb2.append(e.getLocalizedMessage());
                e.printStackTrace();
                ret = false;
            }
        }
        // True when every missing file copied, including when none were missing.
        return ret;
    }
}
