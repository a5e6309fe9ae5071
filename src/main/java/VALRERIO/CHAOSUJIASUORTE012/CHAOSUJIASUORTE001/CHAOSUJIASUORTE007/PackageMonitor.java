/*
 * Starts the scan engine and watches for newly installed apps. start stores the context and
 * registers the package receiver once per process. It then loads a ScanLoader whose PageSource
 * callbacks either forward an error code to the ScanCallback or hand it a new ScanController. When
 * a package is added, the receiver launches background parsing of that package, using the
 * mechanism the running API level allows.
 */
package VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.PageSource;
import cleaner.engine.core.util.ScanConfig;
import cleaner.engine.core.util.ScanLoader;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import com.cloud.cleanjunksdk.task.AddedPkgParseService;
import com.cloud.cleanjunksdk.task.AddedPkgParseWorker;

public class PackageMonitor {

    public static Context appContext;

    public static BroadcastReceiver packageReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            // The filter also admits ACTION_PACKAGE_REPLACED, but only ACTION_PACKAGE_ADDED passes
            // this check.
            if (intent != null && TextUtils.equals(Intent.ACTION_PACKAGE_ADDED, intent.getAction()) &&
                    intent.getData() != null) {
                // The data URI has the form package:<name>, so its scheme-specific part is the
                // bare package name, e.g. package:com.example.app gives com.example.app.
                String packageName = intent.getData().getSchemeSpecificPart();

                new StringBuilder("----Received app path test-------->").append(packageName).append(",action:").append(intent.getAction());

                Intent intent2 = new Intent(context, AddedPkgParseService.class);
                intent2.putExtra("package_name", packageName);
                int sdkInt = Build.VERSION.SDK_INT;

                // API level S and later enqueue a tagged WorkManager job, O through R start the
                // parse service in the foreground, and older levels start it as a plain service.
                if (sdkInt >= Build.VERSION_CODES.S) {
                    OneTimeWorkRequest wr = new OneTimeWorkRequest.Builder(AddedPkgParseWorker.class).
                            addTag("Pkg_Parse_Tag").build();
                    WorkManager.getInstance(context).enqueue(wr);
                } else if (sdkInt >= Build.VERSION_CODES.O) {
                    context.startForegroundService(intent2);
                } else {
                    context.startService(intent2);
                }

                StringBuilder appFilePath = new StringBuilder();
                appFilePath.append("----installed app packageName-------->").append(packageName);
            }
        }
    };

    public static void start(Application application, final Context context, final ScanConfig config,
                      final ScanCallback callback, final int i) {
        appContext = context;
        registerReceiver(context);

        final ScanLoader scanLoader = new ScanLoader(context, config);
        scanLoader.load(new PageSource() {
            @Override
            public final void advance(int code) {
                callback.onError(code);
            }

            @Override
            public final void reset() {
                if (context != null) {
                    // The controller is built from the application context, so it does not keep
                    // the context that was passed in.
                    ScanController scanController = new ScanController(context.getApplicationContext(), config, i);
                    callback.onScanFinished(scanController);
                }
            }
        });
    }

    /**
     * The flag is static, so once any call sets it, later start calls in the same process skip
     * registration.
     */
    public static boolean registered = false;

    // Registered once per process: a second registration would deliver every broadcast twice.
    public static void registerReceiver(Context context) {
        if (registered) return;
        registered = true;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        intentFilter.addDataScheme("package");
        context.registerReceiver(packageReceiver, intentFilter);
    }
}
