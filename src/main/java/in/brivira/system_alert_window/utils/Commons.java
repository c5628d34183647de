package in.brivira.system_alert_window.utils;

import android.content.Context;

public class Commons {

    /** Converts dp to pixels by the display's density. */
    public static int getPixelsFromDp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
