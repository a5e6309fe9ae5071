package VALRERIO.CHAOSUJIASUORTE012.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CleanSdkRulesTest {
    @Test
    public void encodePathHashesEachLowerCasedSegment() {
        String key = PathHasher.md5Hex("android" + "hawk") + "+" + PathHasher.md5Hex("data" + "hawk");
        assertEquals(key, PathHasher.encodePath("/Android/DATA"));
        assertEquals("", PathHasher.encodePath("/"));
        assertEquals("900150983cd24fb0d6963f7d28e17f72", PathHasher.md5Hex("abc"));
    }

    @Test
    public void localeTagSplitsOnRegionAndRewritesOldCodes() {
        assertEquals(4, new LocaleTag("es", "us").localeIndex);
        assertEquals(5, new LocaleTag("es", null).localeIndex);
        LocaleTag hebrew = new LocaleTag("HE", "IL");
        assertEquals(8, hebrew.localeIndex);
        assertEquals("iw", hebrew.getLanguage());
        assertEquals(1, new LocaleTag("zh", "HK").localeIndex);
        assertEquals(27, new LocaleTag("zh", "TW").localeIndex);
    }
}
