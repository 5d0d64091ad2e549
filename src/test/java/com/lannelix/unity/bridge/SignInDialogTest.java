/*
 * Starts the main app and plays Unity's sign-in push to test the daily sign-in dialog end to end.
 * An unsigned push carrying a seven-day cycle must open SignInDailog, which asks Unity to sign in.
 * The dialog lists the cycle and shows the total. A successful response then updates the total and
 * the cycle data held by SignInModuleDelegate.
 */
package com.lannelix.unity.bridge;

import static com.lannelix.unity.bridge.BridgeTestUtil.await;
import static com.lannelix.unity.bridge.BridgeTestUtil.awaitToUnity;
import static com.lannelix.unity.bridge.BridgeTestUtil.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evretec.meta.main.MainJobsTest;
import com.lannelix.unity.bridge.signIn.SignInModuleDelegate;
import com.meta.common.R;
import com.meta.common.entity.sign.CycleRewardItemBean;
import com.meta.common.ui.dialog.sign.SignInDailog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** J19: Unity's sign-in push opens the sign-in dialog in the started app; it signs in on opening and marks today on the result. */
@RunWith(RobolectricTestRunner.class)
public class SignInDialogTest {
    @Test
    public void dialogListsCycleSignsInAndMarksToday() {
        MainJobsTest.Companion.start(new Intent(Intent.ACTION_MAIN));
        StringBuilder days = new StringBuilder();
        // Day d carries one reward of d*10, so days 1 to 7 give 10 to 70; only the count of seven
        // items is checked.
        for (int d = 1; d <= 7; d++) {
            days.append(d > 1 ? "," : "").append("{\"day\":").append(d)
                    .append(",\"cycleItemReward\":[{\"type\":0,\"contentId\":\"1\",\"count\":").append(d * 10).append("}]}");
        }
        send("SignIn", "onSignInStatusRewardInfoPush", "{\"status\":1,\"extJsonInfo\":{\"cycleDay\":2,\"totalSignDay\":5,"
                + "\"isTodaySigned\":false,\"cycleReward\":[" + days + "]}}");
        // Not signed today: the app opens the daily sign-in dialog on the pushed cycle.
        SignInDailog dialog = await(() -> ShadowDialog.getLatestDialog() instanceof SignInDailog ? (SignInDailog) ShadowDialog.getLatestDialog() : null);
        // Opening the dialog is what sends doSignIn; no data is checked.
        awaitToUnity("SignIn", "doSignIn");
        RecyclerView list = dialog.findViewById(R.id.rv_sign_content);
        TextView count = dialog.findViewById(R.id.tv_sign_day_count);
        assertEquals(7, list.getAdapter().getItemCount());
        // The count shows totalSignDay (5), not cycleDay (2).
        assertEquals("5", count.getText().toString());

        send("SignIn", "onSignResponse", "{\"status\":1,\"extJsonInfo\":{\"success\":true,\"cycleDay\":3,\"totalSignDay\":6}}");
        // contentEquals compares the CharSequence directly; the count moves to 6 from the
        // response.
        await(() -> "6".contentEquals(count.getText()));
        List<CycleRewardItemBean> items = SignInModuleDelegate.getInstance().getSignRewardData().getCycleReward();
        // Index 2 is day 3, the cycleDay of the response, so it is marked signed while day 1 is
        // not.
        assertTrue(items.get(2).isSignSuccess());
        assertFalse(items.get(0).isSignSuccess());
        dialog.dismiss();
    }
}
