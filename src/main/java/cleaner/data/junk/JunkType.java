package cleaner.data.junk;

/**
 * The kinds of junk a scan reports, each with a numeric code.
 */
public enum JunkType {
    AD_JUNK(1),
    APK_JUNK(2),
    TMP_JUNK(3),
    LOG_JUNK(4),
    CACHE_JUNK(5),
    RESIDUAL_JUNK(6),
    THUMBNAIL_JUNK(7),
    DOC_JUNK(8),
    AUDIO_JUNK(9),
    VIDEO_JUNK(10),
    SCREENSHOT_JUNK(11),
    PHOTO_JUNK(12),
    BIG_JUNK(13);

    private final int code;

    JunkType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
