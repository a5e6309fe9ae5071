/*
 * Runs the residual-file scan on an AsyncTask and streams results to a TaskCallback. In the
 * background, scanResiduals loads residual rows for the configured package names and encrypts
 * every installed package name with PathEncoder. It looks those names up to get numeric ids and
 * drops any row whose id list contains one of them. Each remaining package name is published once,
 * with its path and on-disk size. The database handle is shared: loadResidualBeans opens it and
 * must run before queryPackageIds, and onPostExecute closes it after reporting completion.
 */
package VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE006;

import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.ScanController;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007.TaskCallback;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.AssetDatabases;
import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE004.FileUtils;
import cleaner.engine.core.util.ResidualConfig;
import cleaner.engine.core.util.SqlUtils;

import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class ResidualScanTask extends AsyncTask<Object, ResidualBean, Boolean> {

    public TaskCallback listener;
    public SQLiteDatabase database;

    public ResidualScanTask(TaskCallback taskCallback) {
        listener = taskCallback;
    }

    /**
     * Selects rows of table a whose column c equals one of the encrypted names and returns their
     * column b as decimal strings, e.g. 42 becomes "42", to match a bean's package tokens. Returns
     * an empty list if the database is not open yet. On a query error it reports code 11 from the
     * background thread and returns the ids read so far.
     */
    public final ArrayList<String> queryPackageIds(ArrayList<String> pkgIds) {
        ArrayList<String> ids = new ArrayList<>();

        String realPaths = SqlUtils.toInClause(pkgIds);
        Cursor cursor = null;

        try {
            if (database != null) {
                cursor = database.rawQuery("select b,c from a where c in " + realPaths, null);

                while (cursor.moveToNext()) {
                    ids.add(cursor.getInt(0) + "");
                }
            }
        } catch (Exception exception) {
            listener.onFailure(11, exception);
            exception.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return ids;
    }

    /**
     * Maps columns b, d, a, c and e to packageName, desc, type, group and packages; an empty or
     * null description becomes "Other". Returns an empty list if the asset database cannot be
     * opened.
     */
    public final ArrayList<ResidualBean> loadResidualBeans(HashMap<String, String> pathId) {
        database = AssetDatabases.openDatabase("");
        ArrayList<ResidualBean> residualBeans = new ArrayList<>();

        if (database == null)
            return residualBeans;

        String realPaths = SqlUtils.keysToInClause(pathId.keySet());

        Cursor cursor = null;

        try {
            cursor = database.rawQuery("select b,d,a,c,e from c where b in " + realPaths, null);

            while (cursor.moveToNext()) {
                ResidualBean residualBean = new ResidualBean();
                residualBean.setGroup(cursor.getInt(3));
                residualBean.setType(cursor.getInt(2));
                residualBean.setPackageName(cursor.getString(0));
                if (TextUtils.isEmpty(cursor.getString(1))) {
                    residualBean.setDesc("Other");
                } else {
                    residualBean.setDesc(cursor.getString(1));
                }

                residualBean.setPackages(cursor.getString(4));

                residualBeans.add(residualBean);
            }
        } catch (Exception exception) {
            listener.onFailure(11, exception);
            exception.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
        }
        return residualBeans;
    }

    public final void closeDatabase() {
        if (database != null && database.isOpen())
            database.close();
    }

    public final Boolean scanResiduals() {
        HashMap<String, String> pkgIds = ResidualConfig.getResidualPaths();
        ArrayList<ResidualBean> residualBeans = loadResidualBeans(pkgIds);

        int i = 0;
        ArrayList<String> installedIds = new ArrayList<>();
        try {
            if (ScanController.getAppContext() != null) {
                List<PackageInfo> packages = ScanController.getAppContext().getPackageManager().getInstalledPackages(0);
                for (i = 0; i < packages.size(); i++) {
                    String modifiedPath = PathEncoder.encryptPath(packages.get(i).packageName);
                    installedIds.add(modifiedPath);
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        // No installed packages means there was no context or the listing failed, so the scan ends
        // with false and publishes nothing.
        if (installedIds.size() == 0)
            return Boolean.valueOf(false);

        ArrayList<String> uninstalledPackagePaths = queryPackageIds(installedIds);

        Set<String> packageName = new HashSet<>();

        for (ResidualBean residualBean : residualBeans) {
            String residual = residualBean.getPackages();
            // A row without package ids cannot tell whether its app is installed.
            if (residual == null) continue;
            // Tokens are compared as exact strings with no trimming, so "12,42" matches id "42"
            // but "12, 42" does not.
            String[] ids = residual.split(",");
            boolean installed = false;
            for (String id : ids) {
                if (uninstalledPackagePaths.contains(id)) {
                    installed = true;
                    break;
                }
            }
            if (installed) {
                packageName.add(residualBean.getPackageName());
            }
        }

        Set<String> newPackageNames = new HashSet<>();
        // A package name is reported only once. The first row with that name wins, and the name is
        // recorded before the body runs, so a failure on that row still suppresses later rows with
        // the same name. Rows skipped above for a null package list are reported here, unless
        // another row with the same name was matched.
        for (ResidualBean residualBean : residualBeans) {
            if (!packageName.contains(residualBean.getPackageName())) {
                if (!newPackageNames.contains(residualBean.getPackageName())) {
                    try {
                        newPackageNames.add(residualBean.getPackageName());
                        // The path comes from the configured map keyed by package name, which
                        // holds the same keys used to select these rows.
                        residualBean.setPath(pkgIds.get(residualBean.getPackageName()));

                        File file = new File(residualBean.getPath());
                        if (file.exists()) {
                            residualBean.setSize(FileUtils.sizeOf(file));
                        }

                        // The 50 ms pause comes before every publish, so reporting 20 packages
                        // takes at least one second.
                        Thread.sleep(50);
                        publishProgress(residualBean);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            }
        }
        return Boolean.valueOf(true);
    }

    @Override
    public final Boolean doInBackground(Object... paramas) {
        return scanResiduals();
    }

    @Override
    public final void onPostExecute(Boolean valid) {
        super.onPostExecute(valid);
        listener.onResidualScanFinished();
        if (database != null && database.isOpen())
            database.close();
    }

    @Override
    public final void onProgressUpdate(ResidualBean... values) {
        super.onProgressUpdate(values);
        listener.onResidualFound(values[0]);
    }
}
