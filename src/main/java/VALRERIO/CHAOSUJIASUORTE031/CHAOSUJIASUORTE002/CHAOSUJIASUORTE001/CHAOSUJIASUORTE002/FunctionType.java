package VALRERIO.CHAOSUJIASUORTE031.CHAOSUJIASUORTE002.CHAOSUJIASUORTE001.CHAOSUJIASUORTE002;

/**
 * Which function notification NotifyHelper.notifyByType posts.
 */
public enum FunctionType {
    FUNC_RANDOM,
    FUNC_CLEAN,
    FUNC_RAM_BOOST,
    FUNC_COOL,
    FUNC_NET_BOOST,
    FUNC_POWER_SAVE
}
