package in.brivira.system_alert_window.utils;

public class NumberUtils {

    /** A flag as it comes from a Flutter map: a Boolean, the text "true"/"false", or null (false). */
    public static boolean getBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null && Boolean.parseBoolean(value.toString());
    }
}
