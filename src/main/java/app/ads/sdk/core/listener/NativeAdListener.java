package app.ads.sdk.core.listener;

/**
 * Native ad listener slot of NativeAdLoader (nothing reads it yet).
 */
public interface NativeAdListener {
}
