/*
 * Shows a brief text notice by creating a Toast for the given context and showing it at once.
 */
package base.kit.widget.toast;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 提示
 */

public final class AppToast {

    /**
     * @param duration Toast.LENGTH_SHORT 或 Toast.LENGTH_LONG
     */
    public static void show(Context context, CharSequence msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }
}
