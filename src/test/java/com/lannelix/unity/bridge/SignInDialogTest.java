package com.lannelix.unity.bridge;

import static com.lannelix.unity.bridge.BridgeTestUtil.await;
import static com.lannelix.unity.bridge.BridgeTestUtil.awaitToUnity;
import static com.lannelix.unity.bridge.BridgeTestUtil.register;
import static com.lannelix.unity.bridge.BridgeTestUtil.send;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.lannelix.unity.bridge.signIn.SignInModuleDelegate;
import com.meta.common.R;
import com.meta.common.entity.sign.CycleRewardItemBean;
import com.meta.common.manager.ActivityManager;
import com.meta.common.ui.dialog.sign.SignInDailog;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** J19: the sign-in dialog over Unity's pushed cycle signs in on opening and marks today on the result. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SignInDialogTest {
    @Test
    public void dialogListsCycleSignsInAndMarksToday() {
        com.meta.core.utils.Utils.init(org.robolectric.RuntimeEnvironment.getApplication());
        register(SignInModuleDelegate.class);
        UnityPlayer.RECEIVED.clear();
        StringBuilder days = new StringBuilder();
        for (int d = 1; d <= 7; d++) {
            days.append(d > 1 ? "," : "").append("{\"day\":").append(d)
                    .append(",\"cycleItemReward\":[{\"type\":0,\"contentId\":\"1\",\"count\":").append(d * 10).append("}]}");
        }
        send("SignIn", "onSignInStatusRewardInfoPush", "{\"status\":1,\"extJsonInfo\":{\"cycleDay\":2,\"totalSignDay\":5,"
                + "\"isTodaySigned\":false,\"cycleReward\":[" + days + "]}}");
        await(() -> SignInModuleDelegate.getInstance().getSignRewardData());

        Activity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ActivityManager.getInstance().addActivity(activity);
        SignInDailog dialog = new SignInDailog(activity, 5, 2, false);
        dialog.show();
        awaitToUnity("SignIn", "doSignIn");
        RecyclerView list = dialog.findViewById(R.id.rv_sign_content);
        TextView count = dialog.findViewById(R.id.tv_sign_day_count);
        assertEquals(7, list.getAdapter().getItemCount());
        assertEquals("5", count.getText().toString());

        send("SignIn", "onSignResponse", "{\"status\":1,\"extJsonInfo\":{\"success\":true,\"cycleDay\":3,\"totalSignDay\":6}}");
        await(() -> "6".contentEquals(count.getText()));
        List<CycleRewardItemBean> items = SignInModuleDelegate.getInstance().getSignRewardData().getCycleReward();
        assertTrue(items.get(2).isSignSuccess());
        assertFalse(items.get(0).isSignSuccess());
        dialog.dismiss();
    }
}
