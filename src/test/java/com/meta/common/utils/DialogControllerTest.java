/*
 * Checks under Robolectric that dialogs built by DialogController, and one SingleConfirmDialog
 * built by hand, show the texts they are given and report taps to their listeners. Every tap
 * appends a marker to one shared StringBuilder, so each later check also proves that earlier
 * listeners did not fire again. The activity is registered with ActivityManager before any dialog
 * is created, and each creation is followed by idling so the dialog's views exist before they are
 * looked up.
 */
package com.meta.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.meta.common.R;
import com.meta.common.manager.ActivityManager;
import com.meta.common.ui.dialog.comfirm.ConfirmDialog;
import com.meta.common.ui.dialog.comfirm.SecondConfirmationCaDialog;
import com.meta.common.ui.dialog.comfirm.SingleConfirmDialog;
import com.meta.core.ui.dialog.OnDialogClickListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** J36: DialogController's confirm dialogs show their texts and report the button the user taps. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DialogControllerTest {
    @Test
    public void confirmDialogsReportTheTappedButton() {
        com.meta.core.utils.Utils.init(org.robolectric.RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The DialogController calls below take no activity argument, and this registration comes
        // before all of them.
        ActivityManager.getInstance().addActivity(activity);
        StringBuilder got = new StringBuilder();
        // Only onRightClick is overridden; the final boolean is false here and true in the second
        // dialog, where iv_back is then checked to be visible.
        ConfirmDialog confirm = DialogController.Companion.getInstance().createSecondDialog("Title", "Body", "Go", 0,
                new OnDialogClickListener() {
                    @Override
                    public void onRightClick() {
                        got.append("right;");
                    }
                }, 0, false);
        // Lets the dialog show and lay out before its views are read.
        idle();
        assertEquals("Go", ((TextView) confirm.findViewById(R.id.tv_right)).getText().toString());
        confirm.findViewById(R.id.tv_right).performClick();
        assertEquals("right;", got.toString());
        ConfirmDialog withBack = DialogController.Companion.getInstance().createSecondDialog("Title", "Body", "Go", 0,
                new OnDialogClickListener() {
                    @Override
                    public void onRightClick() {
                    }
                }, 0, true);
        idle();
        assertEquals(View.VISIBLE, withBack.findViewById(R.id.iv_back).getVisibility());
        // J2: the hotfix prompt shows the size to download.
        ConfirmDialog hotfix = DialogController.Companion.getInstance().showHotfixNetDialog("2.5MB", () -> { });
        idle();
        // The size is embedded in a longer message, so only containment is checked.
        assertTrue(((TextView) hotfix.findViewById(R.id.tv_source_comment)).getText().toString().contains("2.5MB"));

        SecondConfirmationCaDialog single = DialogController.Companion.getInstance()
                .createSingleConfirmDialog("Update", "New version", "OK", () -> got.append("confirm;"), false);
        idle();
        assertTrue(single.isShowing());
        assertEquals("New version", ((TextView) single.findViewById(R.id.tv_desc)).getText().toString());
        // A single-confirm dialog hides its cancel button, leaving btn_confirm alone.
        assertEquals(View.GONE, single.findViewById(R.id.btn_cancel).getVisibility());
        // The one button stays below the message.
        assertTrue(single.findViewById(R.id.cl_layout).getBottom() <= single.findViewById(R.id.btn_confirm).getTop());
        single.findViewById(R.id.btn_confirm).performClick();
        // The record holds the earlier right tap, then confirm: the confirm callback ran once and
        // the first listener did not fire again.
        assertEquals("right;confirm;", got.toString());
        // Confirming also dismisses the dialog.
        assertFalse(single.isShowing());
        // A one-button dialog tells its click listener of the confirm, then closes.
        SingleConfirmDialog notice = new SingleConfirmDialog(activity).setClickListener(() -> got.append("notice;"));
        notice.show();
        idle();
        notice.findViewById(R.id.btn_confirm).performClick();
        assertEquals("right;confirm;notice;", got.toString());
        assertFalse(notice.isShowing());
    }

    /**
     * idleFor advances the main looper's clock by one second and runs everything due in that span,
     * covering delayed posts as well as immediate ones.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
