package booster.kit.support.shared.function;

/**
 * The ids of the functions that have a notification (NotifyHelper, NoticeSettings).
 */
public class FunctionIds {
    public static final int MENU = 1000;

    public static int[] ids = {1001, 1002, 1003, 1005, 1006};

    public static String nameOf(int functionId) {
        switch (functionId) {
            case MENU:
                return "menu";
            case 1001:
                return "cooldown";
            case 1002:
                return "boost";
            case 1003:
                return "clean";
            case 1005:
                return "network";
            case 1006:
                return "battery";
            default:
                return String.valueOf(functionId);
        }
    }
}
