/*
 * Shows short toasts through the application context so the toast holds no reference to an
 * activity.
 */
package io.rong.imkit.picture.tools;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
    /** Shows a short toast. */
    public static void s(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
