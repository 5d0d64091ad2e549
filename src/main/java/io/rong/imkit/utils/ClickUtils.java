/*
 * Throttles repeated actions with process-wide static time stamps: each check compares the current
 * time with its own stamp and, once the window has passed, moves the stamp and returns false
 * (allow); otherwise it returns true (block). The nested listener uses the same idea but forwards
 * only clicks that pass.
 */
package io.rong.imkit.utils;

import android.util.Log;
import android.view.View;

public class ClickUtils {
    private static final String TAG = "ClickUtils";
    /**
     * Starts at zero, so the first call after process start is allowed.
     */
    private static long checkUserTime;
    private static long showErrorTime;
    private static long clickTime;
    private static long clickShortTime;

    private static final long DEBOUNCING_DEFAULT_VALUE = 1000L;
    private static final long DEBOUNCING_DEFAULT_SHORT_VALUE = 200L;

    /**
     * 防止重复检查用户信息
     *
     * @return 时间小于设置值，拦截
     */
    public static boolean isCanCheckUserInfo() {
        final long timeInterval = 5000L;
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis >= checkUserTime + timeInterval) {
            Log.e(TAG, "isCanCheckUserInfo 不拦截");
            checkUserTime = currentTimeMillis;
            return false;
        } else {
            Log.e(TAG, "isCanCheckUserInfo 拦截");
            return true;
        }
    }

    /**
     * 防止频繁提示错误
     *
     * @return 时间小于设置值，拦截
     */
    public static boolean isCanShowErrorTime() {
        long currentTimeMillis = System.currentTimeMillis();
        // The window is twice the default, 2000 ms; with the stamp at 10000, a call at 11999 is
        // blocked and one at 12000 is allowed.
        if (currentTimeMillis >= showErrorTime + DEBOUNCING_DEFAULT_VALUE + DEBOUNCING_DEFAULT_VALUE) {
            Log.e(TAG, "isCanShowErrorTime 不拦截");
            showErrorTime = currentTimeMillis;
            return false;
        } else {
            Log.e(TAG, "isCanShowErrorTime 拦截");
            return true;
        }
    }

    /**
     * 防止重复点击
     *
     * @return 时间小于设置值，拦截
     */
    public static boolean isDoubleClick() {
        long currentTimeMillis = System.currentTimeMillis();
        // Shares the 2000 ms window rule but keeps its own stamp, so blocking here does not affect
        // error prompts.
        if (currentTimeMillis >= clickTime + DEBOUNCING_DEFAULT_VALUE + DEBOUNCING_DEFAULT_VALUE) {
            Log.e(TAG, "isDoubleClick 不拦截");
            clickTime = currentTimeMillis;
            return false;
        } else {
            Log.e(TAG, "isDoubleClick 拦截");
            return true;
        }
    }

    /**
     * 防止重复点击
     *
     * @return 时间小于设置值，拦截
     */
    public static boolean isDoubleClickShort() {
        final long timeInterval = 200L;
        long currentTimeMillis = System.currentTimeMillis();
        if (currentTimeMillis >= clickShortTime + timeInterval) {
            Log.e(TAG, "isDoubleClickShort 不拦截");
            clickShortTime = currentTimeMillis;
            return false;
        } else {
            Log.e(TAG, "isDoubleClickShort 拦截");
            return true;
        }
    }

    /**
     * A proxy OnClickListener
     */
    public static abstract class OnDebouncingClickListener implements View.OnClickListener {

        private static boolean mEnabled = true;
        // Time of the last click
        private static long mDuration;

        /**
         * Called for a click that passes the debounce check
         */
        public abstract void onDebouncingClick(View view);

        /**
         * Returns true to allow, the reverse of the outer methods; the stamp is static, so all
         * listener instances share one 1000 ms window.
         */
        private static boolean isValid() {
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis >= mDuration + DEBOUNCING_DEFAULT_VALUE) {
                mDuration = currentTimeMillis;
                Log.e(TAG, "不拦截");
                return true;
            } else {
                Log.e(TAG, "拦截");
                // A blocked click also moves the stamp, so clicks every 500 ms keep being blocked
                // until a 1000 ms pause.
                mDuration = currentTimeMillis;
                return false;
            }
        }

        /**
         * Marked final so subclasses cannot skip the debounce check.
         */
        @Override
        public final void onClick(View view) {
            if (isValid()) {
                onDebouncingClick(view);
            }
        }
    }
}
