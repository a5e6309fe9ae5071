/*
 * Runs in the background to turn rows of the bundled database a into folder results. Each row's
 * key is looked up in FileIndex, its folder is searched for under each root from ResidualConfig,
 * measured, labelled from the locale table and published one at a time to TaskCallback;
 * onPostExecute then calls onPrepare. Failures go to onFailure with code 10 or 11 unless stop()
 * has set cancelled, which only silences those reports.
 */
package VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002;

import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.FileUtils;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.TaskCallback;
import cleaner.engine.core.util.ResidualConfig;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 加载广告数据库中的广告
 * 
 */
public final class AdvLoadTask extends AsyncTask<Void, AdvItem, Boolean> {
    public TaskCallback listener;
    /**
     * 是否已经取消扫描（取消后不再上报错误）
     */
    public boolean cancelled;

    public AdvLoadTask(TaskCallback callback) {
        listener = callback;
    }

    public final void stop() {
        cancelled = true;
    }

    @Override
    public final void onProgressUpdate(AdvItem[] bean) {
        super.onProgressUpdate(bean);
        // publishProgress is always called with one item, so only bean[0] is forwarded.
        listener.onAdvItem(bean[0]);
    }

    @Override
    public final void onPostExecute(Boolean bool) {
        super.onPostExecute(bool);
        // Runs with null as well as true, since loadAll returns null when no rows load.
        listener.onPrepare();
    }

    @Override
    public final Boolean doInBackground(Void[] paramVarArgs) {
        return loadAll();
    }

    public final Boolean loadAll() {
        List<DbRow> beanList = queryRows();
        // No rows, or a database that cannot be opened, gives null rather than false.
        if (beanList == null || beanList.size() == 0) {
            return null;
        }
        HashMap<String, String> nameMap = queryNameMap();
        // 候选的根目录
        ArrayList<String> appendByFilesPath = ResidualConfig.getRootPaths();
        // key文件中广告对应文件位置
        FileIndex fileIndex = FileIndex.getInstance();
        for (DbRow bean : beanList) {
            // Rows whose key has no entry in the index are skipped.
            String advFilesPath = fileIndex.find(bean.key);
            if (advFilesPath == null) {
                continue;
            }
            AdvItem advBean = new AdvItem();
            String advFilesDirPath = "";
            // Roots are tried in list order; the first existing root + relative path + "/" wins.
            for (String appendByFilesPathEach : appendByFilesPath) {
                String candidatePath = appendByFilesPathEach + advFilesPath + "/";
                try {
                    if (new File(candidatePath).exists()) {
                        advFilesDirPath = candidatePath;
                        break;
                    }
                } catch (Exception e) {
                    if (!cancelled) {
                        listener.onFailure(10, e);
                        e.printStackTrace();
                    }
                }
            }
            if (TextUtils.isEmpty(advFilesDirPath))
                continue;
            try {
                File advFilesDir = new File(advFilesDirPath);
                // Empty folders are dropped; if measuring throws, the failure is reported and the
                // item goes on with size 0.
                if (FileUtils.sizeOf(advFilesDir) == 0)
                    continue;
                advBean.setSize(FileUtils.sizeOf(advFilesDir));
            } catch (Exception e) {
                if (!cancelled) {
                    listener.onFailure(10, e);
                    e.printStackTrace();
                }
            }

            advBean.setPath(advFilesDirPath);
            advBean.setName(bean.title);
            // 设置广告文名名字
            if (nameMap != null) {
                // Labels are keyed by altId as text; a missing or empty one leaves the row title
                // as the name.
                String bestLabel = nameMap.get("" + bean.altId);
                if (!TextUtils.isEmpty(bestLabel))
                    advBean.setName(bestLabel);
                try {
                    Thread.sleep(50);
                }catch (Exception e){
                    e.getLocalizedMessage();
                }
                publishProgress(advBean);
            }
        }
        return true;
    }

    /**
     * 读取广告数据库中的广告
     */
    public List<DbRow> queryRows() {
        List<DbRow> beanList = new ArrayList<DbRow>();
        // Opens its own handle on database a; null means it could not be opened.
        SQLiteDatabase db = AssetDatabases.openDatabase("a");
        if (db == null)
            return null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select * from a", null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    DbRow bean = new DbRow();
                    bean.rowId = cursor.getInt(cursor.getColumnIndex("_id"));
                    // Columns d, b and c fill key, title and altId.
                    bean.key = cursor.getString(cursor.getColumnIndex("d"));
                    bean.title = cursor.getString(cursor.getColumnIndex("b"));
                    bean.altId = cursor.getInt(cursor.getColumnIndex("c"));
                    beanList.add(bean);
                }
            }
        } catch (Exception e) {
            // A failure keeps the rows read so far; the finally block closes cursor and database
            // on every path.
            if (cancelled)
                return beanList;
            listener.onFailure(10, e);
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db.isOpen()) {
                db.close();
            }
        }
        return beanList;
    }

    /**
     * 读取广告数据库中广告key所对应的语言（被称为Label）
     */
    public HashMap<String, String> queryNameMap() {
        HashMap<String, String> Label = new HashMap<String, String>();
        String currLocale = LocaleResolver.getCurrentLocale();
        SQLiteDatabase db = AssetDatabases.openDatabase("a");
        if (db == null)
            return null;

        // Only rows of table b whose d equals the current locale are read; column b, an int,
        // becomes the text key and c the label.
        String[] selectArgs = {currLocale};
        String order = "select b,c from b where d=?";
        Cursor cursor = db.rawQuery(order, selectArgs);
        try {
            if (cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    String value = cursor.getString(cursor.getColumnIndex("c"));
                    String key = Integer.valueOf(cursor.getInt(cursor.getColumnIndex("b"))).toString();
                    // Rows with an empty label are skipped.
                    if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(key)) {
                        Label.put(key, value);
                    }
                    cursor.moveToNext();
                }
            }
        } catch (Exception e) {
            if (cancelled)
                return Label;
            // Failures here report code 11 and return the labels gathered so far.
            listener.onFailure(11, e);
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
        }
        return Label;
    }
}
