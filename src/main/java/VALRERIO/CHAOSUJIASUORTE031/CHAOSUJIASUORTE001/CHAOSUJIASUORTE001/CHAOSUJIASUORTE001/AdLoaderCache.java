/*
 * Keeps one AdLoader per placement ID and lets a LoaderFactory reuse or replace it. The abstract
 * class supplies the shared loaders map and context to AdProvider implementations but implements
 * none of that interface's methods.
 */
package VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001;

import VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE001.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002.AdLoader;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class AdLoaderCache implements AdProvider {

    public Map<String, AdLoader> loaders = new HashMap<>();
    public Context context;

    public AdLoaderCache(Context con) {
        this.context = con;
    }

    /**
     * 取出缓存的加载器，交给工厂处理后再放回缓存
     */
    public AdLoader getLoader(String placementId, LoaderFactory factory) {
        AdLoader loader = null;
        if (!TextUtils.isEmpty(placementId)) {
            loader = loaders.get(placementId);
        }
        // A null or empty placementId skips the lookup, so the factory gets null as old. Without a
        // factory, the cached loader is returned and put back unchanged. A non-null result is
        // stored even under a null or empty key, and a null result leaves the map untouched.
        if (factory != null) {
            loader = factory.create(placementId, loader);
        }
        if (loader != null) {
            loaders.put(placementId, loader);
        }
        return loader;
    }

    public interface LoaderFactory {
        AdLoader create(String placementId, AdLoader old);
    }


}
