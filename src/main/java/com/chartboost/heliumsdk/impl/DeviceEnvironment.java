/*
 * Keeps device values for the SDK in public static fields. loadAppSetId asks Google Play services
 * for the app set ID, and on success onAppSetIdRetrieved stores its ID and scope. getUserAgent
 * returns the current userAgent at once. When the SDK has a context, it also launches a
 * main-thread coroutine that reads a WebView user agent into userAgent for later calls. Failures
 * in that coroutine are only logged by UserAgentErrorHandler.
 */
package com.chartboost.heliumsdk.impl;

import android.content.Context;
import android.webkit.WebView;

import com.chartboost.heliumsdk.HeliumSdk;
import com.chartboost.heliumsdk.utils.LogController;
import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

/**
 * A class containing information about this device.
 */
public final class DeviceEnvironment {
    /**
     * Single shared instance; loadAppSetId is an instance method, so callers reach it through this
     * object.
     */
    public static final DeviceEnvironment INSTANCE = new DeviceEnvironment();

    public static String cachedString;

    public static Integer cachedInteger;

    public static Integer cachedSecondInteger;

    public static String cachedSecondString;

    public static String cachedThirdString;

    public static String cachedFourthString;

    public static Long cachedLong;

    /**
     * Null until the App Set task succeeds, and stays null if the task never reports success.
     */
    public static String appSetId;

    /**
     * The scope integer stored as text, so a scope of 1 becomes "1"; null until retrieval
     * succeeds.
     */
    public static String appSetScope;

    /**
     * The SDK session: made on first use, then sent with every request and load.
     */
    public static String sessionId;

    /**
     * Starts empty, so a getUserAgent call made before any WebView read has finished returns "".
     */
    public static String userAgent = "";

    /**
     * Immutable pair of an advertising id, which may be null, and an lmt int; two instances are
     * equal only when both id and lmt match.
     */
    public static final class NonGooglePlayAdvertisingClient {
        public final String id;
        public final int lmt;

        public NonGooglePlayAdvertisingClient(String id, int lmt) {
            this.id = id;
            this.lmt = lmt;
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (!(object instanceof NonGooglePlayAdvertisingClient)) {
                return false;
            }
            NonGooglePlayAdvertisingClient other = (NonGooglePlayAdvertisingClient) object;
            if (!Intrinsics.areEqual(this.id, other.id)) {
                return false;
            }
            if (this.lmt != other.lmt) {
                return false;
            }
            return true;
        }

        /**
         * Computes 31 * idHash + lmt, with a null id counting as 0, so a null id with lmt 1 hashes
         * to 1.
         */
        public int hashCode() {
            int i;
            String str = this.id;
            if (str == null) {
                i = 0;
            } else {
                i = str.hashCode();
            }
            return (i * 31) + this.lmt;
        }

        public String toString() {
            return "NonGooglePlayAdvertisingClient(id=" + ((Object) this.id) + ", lmt=" + this.lmt + ')';
        }
    }

    /**
     * Returns before the ID arrives; the success listener fills appSetId and appSetScope later.
     * Exceptions thrown while getting the client or starting the task are logged, not rethrown.
     */
    public final void loadAppSetId(Context context) {
        try {
            AppSet.getClient(context.getApplicationContext()).getAppSetIdInfo().addOnSuccessListener(new OnSuccessListener() {
                public final void onSuccess(Object obj) {
                    onAppSetIdRetrieved((AppSetIdInfo) obj);
                }
            });
        } catch (Exception e) {
            LogController.e(Intrinsics.stringPlus("Exception raised while retrieving AppSet ID: ", e.getMessage()));
        }
    }

    /**
     * Static so the listener can call it without an instance; a null info is rejected with an
     * exception before either field is overwritten.
     */
    public static final void onAppSetIdRetrieved(AppSetIdInfo appSetIdInfo) {
        Intrinsics.checkNotNullParameter(appSetIdInfo, "appSetIdInfo");
        appSetId = appSetIdInfo.getId();
        appSetScope = String.valueOf(appSetIdInfo.getScope());
    }


    /**
     * Each call with a context launches a new load. The launch is dispatched rather than run
     * inline, so the value returned is whatever an earlier load stored, not the result of this
     * call's load.
     */
    public static String getUserAgent() {
        final Context context = HeliumSdk.getContext();

        if (context != null) {
            // Reads the user agent on the main thread; until that finishes, the cached value is returned.
            final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());
            CoroutineExceptionHandler.Key key = CoroutineExceptionHandler.Key;
            // The handler only logs, so a failed load leaves userAgent at its previous value.
            BuildersKt.launch(scope, new UserAgentErrorHandler(key), CoroutineStart.DEFAULT, new UserAgentLoader(context, (Continuation<? super UserAgentLoader>) null));
        }
        return userAgent;
    }

    /**
     * Coroutine body run on the main dispatcher: it creates a WebView, copies its settings' user
     * agent string into userAgent and then destroys the view.
     */
    @DebugMetadata(c = "com.chartboost.heliumsdk.utils.Environment$userAgent$1$2", f = "Environment.kt", l = {}, m = "invokeSuspend")
    static final class UserAgentLoader extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
        public final Context context;

        UserAgentLoader(Context context, Continuation<? super UserAgentLoader> completion) {
            super(2, (Continuation) completion);
            this.context = context;
        }

        // Finishes in one step with no suspension. A failed incoming result is rethrown first, and
        // a null user agent string throws, and both reach UserAgentErrorHandler.
        public Object invokeSuspend(Object result) {
            IntrinsicsKt.getCOROUTINE_SUSPENDED();
            ResultKt.throwOnFailure(result);
            WebView webView = new WebView(context.getApplicationContext());
            String userAgentString = webView.getSettings().getUserAgentString();
            Intrinsics.checkNotNullExpressionValue(userAgentString, "webView.settings.userAgentString");
            DeviceEnvironment.userAgent = userAgentString;
            // The view is only needed for this one read, so it is destroyed right after the string
            // is copied.
            webView.destroy();
            return Unit.INSTANCE;
        }

        public Object invoke(CoroutineScope scope, Continuation<? super Unit> completion) {
            // Builds a fresh loader through create and runs it with Unit as the resumed value.
            return ((UserAgentLoader) (Continuation) create(scope, completion)).invokeSuspend(Unit.INSTANCE);
        }

        // The receiver value is ignored; the new loader keeps this loader's context.
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            return (Continuation) new UserAgentLoader(context, (Continuation) completion);
        }
    }

    /**
     * Installed under CoroutineExceptionHandler.Key, so launch sends uncaught failures from the
     * loader here.
     */
    static final class UserAgentErrorHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
        public UserAgentErrorHandler(CoroutineExceptionHandler.Key key) {
            super(key);
        }

        public void handleException(CoroutineContext context, Throwable exception) {
            LogController.w("The Helium SDK failed to check for the user-agent. This app may result in low fill rates and impressions. \nError found: " + exception);
        }
    }
}
