package VALRERIO.CHAOSUJIASUORTE023.CHAOSUJIASUORTE001.CHAOSUJIASUORTE007

/**
 * Junk categories, each with an integer code; ALL_JUNK uses 99.
 */
enum class JunkCategory(val code: kotlin.Int) {
    HOME_JUNK(0),
    PHOTO_JUNK(1),
    BIG_FILE_JUNK(2),
    VIDEO_JUNK(3),
    ALL_JUNK(99);
}
