/*
 * Checks that MineTaskListFragment lists the tasks Unity's Task module sends and claims a reward
 * through it. The fragment is created by class name through AppViewRouterManager and loaded into
 * HostActivity's frame. It asks Unity for doTaskList, and the test answers onTaskList with one
 * task of id 7. The first row's confirm button must then send doTaskReward for id 7, and answering
 * onTaskReward must show a TaskRewardDialog.
 */
package com.meta.module.ui.fragment;

import static com.lannelix.unity.bridge.BridgeTestUtil.await;
import static com.lannelix.unity.bridge.BridgeTestUtil.initApp;
import static com.lannelix.unity.bridge.BridgeTestUtil.awaitToUnity;
import static com.lannelix.unity.bridge.BridgeTestUtil.register;
import static com.lannelix.unity.bridge.BridgeTestUtil.send;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.lannelix.unity.bridge.task.TaskModuleDelegate;
import com.meta.common.context.AppContext;
import com.meta.common.constants.SettingFlags;
import com.meta.common.manager.frag.AppViewRouterManager;
import com.meta.core.R;
import com.meta.core.base.HostActivity;
import com.meta.module.dialog.TaskRewardDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** J7: the mine task list shows what Unity's Task module sends, claims a ready reward through it and shows the reward. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MineTaskListFragmentTest {
    @Test
    public void listShowsUnityTasksAndClaimsReadyReward() {
        initApp(RuntimeEnvironment.getApplication());
        // TaskModuleDelegate is registered before the page exists, so the page's first request
        // already has a module to go through.
        register(TaskModuleDelegate.class);
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        // Created by class name through the router's postcard, then cast to the concrete type.
        MineTaskListFragment page = (MineTaskListFragment) AppViewRouterManager.getInstance()
                .createPostcard("com.meta.module.ui.fragment.MineTaskListFragment").newFragment();
        // child_frag_contains is the FrameLayout that HostActivity sets as its content.
        activity.loadRootFragment(R.id.child_frag_contains, page);
        // The page's own list request must arrive before the reply is sent.
        awaitToUnity("Task", "doTaskList");
        // One task with id 7 and status 1, carrying one reward of count 5.
        send("Task", "onTaskList", "{\"taskList\":[{\"id\":7,\"name\":\"walk\",\"status\":1,\"rewards\":[{\"type\":0,\"contentId\":\"1\",\"count\":5}]}]}");
        RecyclerView list = page.getMViewBinding().rvList;
        // await repeats until a view holder for position 0 exists, and each try advances the
        // looper 50 ms.
        RecyclerView.ViewHolder row = await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); // lets the list lay out its row
            return list.findViewHolderForAdapterPosition(0);
        });
        row.itemView.findViewById(com.meta.appglobal.R.id.btn_item_task_confirm).performClick();
        // The claim carries the task id 7 from the list reply.
        assertEquals(7, awaitToUnity("Task", "doTaskReward").getIntValue("id"));
        send("Task", "onTaskReward", "{\"id\":7,\"rewards\":[{\"type\":0,\"contentId\":\"1\",\"count\":5}]}");
        // The dialog must be both the latest one and still showing, so a dismissed dialog would
        // not pass.
        await(() -> ShadowDialog.getLatestDialog() instanceof TaskRewardDialog && ShadowDialog.getLatestDialog().isShowing());
    }
}
