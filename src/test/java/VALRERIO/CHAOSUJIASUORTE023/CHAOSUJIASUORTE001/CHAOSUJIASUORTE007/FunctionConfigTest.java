package VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The home's function list comes from assets/function_config.txt; without the file it is empty.
 */
@RunWith(RobolectricTestRunner.class)
public class FunctionConfigTest {

    @Test
    public void missingConfigLeavesNoFunctions() {
        Context app = RuntimeEnvironment.getApplication();
        FunctionConfig.INSTANCE.loadConfig(app);
        final Resources empty = new Resources(new AssetManager(), app.getResources().getDisplayMetrics(),
                app.getResources().getConfiguration());

        FunctionConfig.INSTANCE.loadConfig(new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return empty;
            }
        });

        assertTrue(FunctionConfig.INSTANCE.getFunctionIds().isEmpty());
    }
}
