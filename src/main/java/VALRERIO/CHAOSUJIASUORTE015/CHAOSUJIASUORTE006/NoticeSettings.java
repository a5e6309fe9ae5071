/*
 * Keeps per-function notification preferences in AttributionStore under string keys made of a
 * fixed prefix plus the integer function id. Reads of the checked and enabled flags fall back to a
 * hard-coded default, and the enabled default simply reuses the checked default. saveNotifyTime
 * stamps the current wall-clock time in milliseconds so that getNotifyTime can report when a
 * notification was last posted.
 */
package VALRERIO.CHAOSUJIASUORTE015.CHAOSUJIASUORTE006;

import com.booster.sdk.common.AttributionStore;

public class NoticeSettings {
    public static String checkedKey(int functionId) {
        // For example, function id 1003 maps to NoticeSettingsFunctionId_Checked_1003; the three
        // key builders differ only in the middle segment, so the flags of one id never share a
        // key.
        return "NoticeSettingsFunctionId_Checked_"+functionId + "";
    }

    public static String enableKey(int functionId) {
        return "NoticeSettingsFunctionId_Enable_"+functionId + "";
    }

    public static String notifyTimeKey(int functionId) {
        return "NoticeSettingsFunctionId_NotifyTime_"+functionId + "";
    }

    public static boolean isChecked(int functionId) {
        return AttributionStore.getBoolean(checkedKey(functionId), isCheckedByDefult(functionId));
    }

    public static boolean isEnabled(int functionId) {
        return AttributionStore.getBoolean(enableKey(functionId), isEnabledByDefult(functionId));
    }

    public static void setChecked(int functionId, boolean checked) {
        AttributionStore.putBoolean(checkedKey(functionId), checked);
    }

    public static void setEnabled(int functionId, boolean enabled) {
        AttributionStore.putBoolean(enableKey(functionId), enabled);
    }

    public static void saveNotifyTime(int functionId) {
        AttributionStore.putLong(notifyTimeKey(functionId), System.currentTimeMillis());
    }

    /**
     * 0 until a notification of this function was posted.
     */
    public static long getNotifyTime(int functionId) {
        return AttributionStore.getLong(notifyTimeKey(functionId), 0L);
    }

    public static boolean isCheckedByDefult(int functionId) {
        // Ids 1000 to 1003, 1005 and 1006 start on; 1004 and every other id start off.
        switch (functionId) {
            case 1000:
            case 1001:
            case 1002:
            case 1003:
            case 1005:
            case 1006:
                return true;
        }

        return false;
    }

    public static boolean isEnabledByDefult(int functionId) {
        return isCheckedByDefult(functionId);
    }
}
