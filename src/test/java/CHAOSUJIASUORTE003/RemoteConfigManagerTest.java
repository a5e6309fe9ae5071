package CHAOSUJIASUORTE003;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.push.TopOnConfig;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigManagerTest {

    @Test
    public void initLoadsTheDefaultsFileAndSetsReady() {
        RemoteConfigManager rc = RemoteConfigManager.getInstance();
        rc.init();
        assertEquals(Boolean.TRUE, RemoteConfigManager.getReadyStateValue().getValue());

        // The TopOn config is the JSON string of the defaults file, parsed into its fields.
        TopOnConfig topOn = rc.getToponConfig();
        assertEquals("a_stub", topOn.getApp_id());
        assertEquals("k_stub", topOn.getApp_key());
        assertEquals("p_splash", topOn.getPlacement_id_splash());
        assertEquals("p_video", topOn.getPlacement_id_video());
        assertTrue(rc.isAdEnabled() && rc.isSplashEnabled() && rc.isShowWidgetEnabled());
        assertTrue(rc.isKa() && rc.isTw2() && rc.isLoopFunctionEnabled());
    }

    @Test
    public void topOnConfigOfEmptyOrBrokenJsonIsNull() {
        assertNull(TopOnConfig.create(""));
        assertNull(TopOnConfig.create("{not json"));
    }
}
