/*
 * A process-wide singleton that links the task module's live data to a single
 * TaskCompleteFloatView and holds helpers shared by the task screens. observeTasks forwards normal
 * and activity task updates and rewards to whichever float view is current. postShowFloatView
 * creates or reuses that view for the activity being shown, and dismissFloatView drops it. Updates
 * that arrive while no view exists are dropped, because every observer goes through floatView?.
 */
package com.meta.common.manager.task

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.LifecycleOwner
import com.lannelix.unity.bridge.task.TaskModuleDelegate
import com.meta.common.R
import com.meta.common.entity.TaskEntity
import com.meta.common.entity.TaskRewardEntity
import com.meta.common.manager.frag.AppViewRouterManager
import com.meta.common.utils.hasContent
import com.meta.common.utils.loadImageUrl
import com.meta.common.widget.floatview.TaskCompleteFloatView
import com.meta.core.base.BaseDataBindingFragment
import com.weikaiyun.fragmentation.SupportActivity

/**
 * Task updates and rewards from the Unity Task module feed the task-complete float view shown over
 * the current activity; also the shared reward icon, text and style of the task screens.
 */
class TaskManager private constructor() {

    /**
     * Follows the most recent activity passed to postShowFloatView; null after dismissFloatView or
     * before the first show.
     */
    private var floatView: TaskCompleteFloatView? = null

    /** Observes task updates and reward replies for as long as [owner] lives. */
    fun observeTasks(owner: LifecycleOwner) {
        val delegate = TaskModuleDelegate.getInstance()
        // The second argument tells activity-task updates (true) from normal ones (false). Both
        // reward streams feed the same onRewards2.
        delegate.taskUpdate.observe(owner) { it?.let { floatView?.onTaskUpdate(it, false) } }
        delegate.actTaskUpdate.observe(owner) { it?.let { floatView?.onTaskUpdate(it, true) } }
        delegate.taskReward.observe(owner) { it?.let { floatView?.onRewards2(it) } }
        delegate.actTaskReward.observe(owner) { it?.let { floatView?.onRewards2(it) } }
    }

    /** Adds the float view to [activity]'s window once [root] is attached. */
    fun postShowFloatView(root: View, activity: Activity) {
        root.post {
            // The post runs later, and by then the activity may be finishing; in that case nothing
            // is added.
            if (activity.isFinishing) return@post
            // A view built for another activity is replaced. The old one is taken out of its
            // window and the new one is stored, so the field tracks the latest activity.
            val view = floatView?.takeIf { it.context === activity } ?: TaskCompleteFloatView(activity)
                .also { floatView?.removeFromWindow(); floatView = it }
            view.addViewIfNeeded()
        }
    }

    fun dismissFloatView() {
        floatView?.hideView()
        floatView?.removeFromWindow()
        // Clearing the field makes the next postShowFloatView build a fresh view.
        floatView = null
    }

    /** Opens the task list screen; [from] tells where it was opened (-100: the float view). */
    fun openTaskList(activity: SupportActivity, from: Int) {
        val fragment = AppViewRouterManager.getInstance()
            .createPostcard("com.meta.module.ui.fragment.MineTaskListFragment").putInt("from", from).newFragment()
        // Only a BaseDataBindingFragment is started, with 2 as start's second argument; any other
        // result is dropped without notice.
        if (fragment is BaseDataBindingFragment<*, *, *>) activity.start(fragment, 2)
    }

    /** The first reward's picture, or the coin (content 1) or diamond (content 2) icon. */
    fun loadTaskIcon(task: TaskEntity, view: ImageView) {
        // A null or empty reward list leaves the ImageView as it was.
        val reward = task.rewards?.firstOrNull() ?: return
        if (reward.contentUrl.hasContent()) {
            view.loadImageUrl(reward.contentUrl)
        } else {
            // Example: contentId "2" shows the diamond; any other id, null included, shows the
            // coin icon.
            view.setImageResource(if (reward.contentId == "2") R.drawable.ic_icon_diamond else R.drawable.ic_icon_mulite_coin)
        }
    }

    fun buildRewardText(rewards: List<TaskRewardEntity>?): String =
        rewards.orEmpty().filter { it.count != 0 }.joinToString(" ") { "x" + it.count }

    /** The reward colour style follows the task status (see [TaskEntity.TaskStatus]). */
    fun getRewardStyle(task: TaskEntity): Int = task.status

    companion object {
        /**
         * Built on first use by lazy, which is synchronized by default, so all callers share one
         * instance and one floatView.
         */
        private val sInstance: TaskManager by lazy { TaskManager() }

        @JvmStatic
        fun getInstance(): TaskManager = sInstance
    }
}
