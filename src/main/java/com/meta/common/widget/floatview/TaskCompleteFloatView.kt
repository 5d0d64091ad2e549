/*
 * Shows a one-at-a-time banner at the top of the screen for finished tasks, fed from a queue.
 * onTaskUpdate appends qualifying tasks and calls showView2, which takes the head of the queue,
 * fills the banner, centers it, starts a once-a-second countdown and animates it in. hideView
 * animates it out, and onFullyHidden then calls showView2 again, so queued tasks appear in turn.
 * The confirm button moves the status from SHOWING to CONFIRM and requests the reward, and
 * onRewards2 moves it to REWARDED and shows what was won. addViewIfNeeded must attach the view to
 * a window before anything can be seen, and removeFromWindow detaches it and unregisters the
 * fragment-lifecycle observer.
 */
package com.meta.common.widget.floatview

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PixelFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.blankj.utilcode.util.BarUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meta.cloudladder.common.utils.ScreenUtils
import com.meta.common.R
import com.meta.common.base.BaseScreenUnityFragment
import com.meta.common.databinding.ViewTaskCompleteFloatBinding
import com.meta.common.entity.TaskEntity
import com.meta.common.manager.ActivityManager
import com.meta.common.manager.task.TaskManager
import com.meta.common.manager.user.UserManager
import com.meta.common.trace.TraceEventManager
import com.meta.common.utils.FragmentHelper
import com.meta.common.utils.dpToPxInt
import com.meta.common.utils.getColorRes
import com.meta.common.utils.getStringById
import com.meta.common.utils.isNotEmptyList
import com.meta.common.utils.setTextFromResId
import com.meta.core.base.BaseDataBindingFragment
import com.meta.core.entity.event.FragmentLifeEvent
import com.meta.core.log.MetaLog
import com.meta.core.setOnDelayedClickListener
import com.meta.core.utils.language.LanguageUtil
import com.lannelix.unity.bridge.task.TaskModuleDelegate
import com.lannelix.unity.framework.BaseUnityActivity
import com.weikaiyun.fragmentation.SupportActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference
import kotlin.math.max
import kotlin.math.min

class TaskCompleteFloatView(context: Context?) : FloatViewLayout(context) {
    lateinit var mViewBinding: ViewTaskCompleteFloatBinding

    /**
     * Measured once in initView: the width is the shorter screen side and the height is 86dp plus
     * the status bar height. Both are used for horizontal centering and for the starting offset
     * above the screen.
     */
    var mViewWidth = 0
    var mViewHeight = 0
    /**
     * Set only after inflation succeeds; initLifeObserver and addViewIfNeeded both check it.
     */
    var isInitView = false
    /**
     * True from a successful WindowManager.addView until removeFromWindow, so the view is neither
     * added twice nor removed when it is absent.
     */
    var isAddView = false
    var isTaskList = false
    /**
     * Holds a ViewStatus constant. The confirm button acts only in SHOWING, and the countdown
     * hides the banner only in SHOWING or REWARDED.
     */
    var mViewStatus = ViewStatus.IDLE
    /**
     * Seconds counted by the countdown loop. It is reset to zero on show, on confirm and on
     * reward, so the auto-hide starts over each time.
     */
    var mTiming = 0
    var mTimeDownJob: Job? = null

    lateinit var mActivity: BaseUnityActivity<*, *, *>

    var mLifeObserver: Observer<FragmentLifeEvent>? = null

    var simpleName: String = ""

    /**
     * FIFO queue of finished tasks waiting to be shown. showView2 takes from index 0, and the
     * lifecycle observer clears it.
     */
    var mTaskList = ArrayList<TaskEntity>()

    /**
     * The task currently on screen. hideView clears it, so the confirm button does nothing until
     * the next task is shown.
     */
    var mTaskEntity: TaskEntity? = null

    /**
     * Whether a task is on screen. It stops showView2 from replacing a visible task and makes
     * hideView a no-op when the banner is already hidden.
     */
    var viewVIs = false

    var isUserFigure: Boolean = false

    /**
     * With a null context nothing is inflated and no observer is registered.
     */
    init {
        if (context != null) {
            initView(context)
            initLifeObserver()
        }
    }

    /**
     * Looks up the last fragment of the current activity's support fragment manager. It returns
     * null, with a log line, when that activity is not an AppCompatActivity or has no fragment.
     */
    private fun getTopFragment(): BaseDataBindingFragment<*, *, *>? {
        val c = ActivityManager.getInstance().getCurrentActivity()
        if (c is AppCompatActivity) {
            FragmentHelper.findLastFragment(c.supportFragmentManager)?.let {
                return it
            }
        }
        MetaLog.instance.info("任务完成悬浮窗  获取顶部fragment 失败")
        return null
    }

    /**
     * Registers an observer with no lifecycle owner, so it stays registered until removeFromWindow
     * removes it. Registration is skipped when inflation failed.
     */
    private fun initLifeObserver() {
        if (!isInitView) return
        mLifeObserver = object : Observer<FragmentLifeEvent> {
            override fun onChanged(event: FragmentLifeEvent) {
                if (event != null) {
                    val fragment = event.value.get()
                    // Entering any full-screen Unity fragment other than one whose class is named
                    // HomePageFragment drops every queued task and hides the banner.
                    if (fragment is BaseScreenUnityFragment<*, *, *>) {
                        if (fragment.javaClass.simpleName != "HomePageFragment") {
                            mTaskList.clear()
                            MetaLog.instance.info("任务完成悬浮窗  hideView  进出unity界面   id=${event.id}  viewVIs=${viewVIs}")
                            if (viewVIs) hideView()
                        }
                    }

                    // Clears the queue and hides the banner the same way, and also records the
                    // fragment's class name, which is used only in log lines.
                    if (event.id == 1) {//任务列表界面
                        simpleName = fragment?.javaClass?.simpleName.orEmpty()

                        val activity = ActivityManager.getInstance().getCurrentActivity()
                        if (activity is AppCompatActivity) {
                            FragmentHelper.findLastFragment(activity.supportFragmentManager)?.let {
                                // 比较结果未被使用
                                it == fragment
                            }
                        }
                        MetaLog.instance.info("任务完成悬浮窗  hideView  进入任务列表")
                        mTaskList.clear()
                        if (viewVIs) hideView()

                    }
                }
            }
        }
        LiveEventBus.get(FragmentLifeEvent::class.java).observeForever(mLifeObserver!!)
    }

    private fun initView(context: Context) {
        if (LayoutInflater.from(context) == null) return
        // If inflation throws, isInitView stays false, so a later addViewIfNeeded call tries
        // again.
        try {
            mViewBinding = ViewTaskCompleteFloatBinding.inflate(
                LayoutInflater.from(context),
                this,
                false
            )
        } catch (e: Exception) {
            MetaLog.instance.error("TaskCompleteFloatView.initView() 异常  error = ${e.message}")
            return
        }
        mViewBinding.root.layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        addView(mViewBinding.root)
        var viewWidth = 0
        var viewHeight = 0
        // 1. 宽度：简化计算，固定宽度，自动换行
        // 获取屏幕最小宽度
        val screenWidth = ScreenUtils.getScreenWidth()
        val screenHeight = ScreenUtils.getScreenHeight()
        // 设置视图最大宽度
        val maxWidth = min(screenWidth, screenHeight)
        viewWidth = maxWidth
        mViewBinding.run {
            val params = clRoot.layoutParams as FrameLayout.LayoutParams
            // 固定宽度，最小也是最大宽度，这样自动换行，显示范围就是屏幕最小的一边
            params.width = maxWidth
            params.height = 86.dpToPxInt()
            clRoot.layoutParams = params

            viewHeight = 86.dpToPxInt()

            // 加上安全距离
            flRoot.setPadding(
                15.dpToPxInt(), BarUtils.getStatusBarHeight(), 15.dpToPxInt(), 0
            )
            // The status bar height is added both as top padding and to the height. For example,
            // 86dp at density 3 is 258 px, and with a 72 px bar the total is 330 px.
            viewHeight += BarUtils.getStatusBarHeight()

        }

        mViewHeight = viewHeight
        mViewWidth = viewWidth
        mViewBinding.run {
            // Switching to CONFIRM before the request means further taps send no second reward
            // request while the reply is pending.
            btnTaskFinishConfirm.setOnDelayedClickListener {
                mTaskEntity?.let {
                    if (mViewStatus == ViewStatus.SHOWING) {
                        mViewStatus = ViewStatus.CONFIRM
                        if (it.isActTask) {
                            TaskModuleDelegate.getInstance().requestActTaskReward(it.id)
                        } else {
                            TaskModuleDelegate.getInstance().requestTaskReward(it.id, it.isTargetTask)
                        }
                        if (it.type == 20) {
                            TraceEventManager.getInstance().trackEventDefault(context, "quest_voice_card_successful", "quest_page")
                        }
                        // In CONFIRM the countdown never hides the banner. After this reset,
                        // auto-hide waits for onRewards2 to set REWARDED and reset the counter
                        // again.
                        mTiming = 0
                        // The loading indicator is dismissed by onTaskUpdate or onRewards2.
                        getTopFragment()?.showLoading(true, 3000L)
                    }
                }
            }
            btnTaskFinishNext.setOnDelayedClickListener {
                getTopFragment()?.let {
                    TaskManager.getInstance().openTaskList(it.getActivity() as SupportActivity, -100)
                }

            }
            btnTaskFinishClose.setOnDelayedClickListener {
                MetaLog.instance.info("任务完成悬浮窗  hideView  关闭按钮")
                hideView()
            }
        }
        // Hides the newly inflated banner half a second after setup; showView2 is what makes it
        // visible.
        mViewBinding.root.postDelayed({
            setVisibility(GONE)
        }, 500)
        isInitView = true

        // Runs after layout and caps the title width at the description's measured width, so both
        // lines wrap at the same edge.
        mViewBinding.tvTaskFinishDesc.post {
            mViewBinding.tvTaskFinishTitle.maxWidth = mViewBinding.tvTaskFinishDesc.width
        }

    }

    /**
     * Both buttons are reset first, so a value outside BtnStatus leaves both hidden. The next
     * button uses INVISIBLE and keeps its space, while the confirm button uses GONE.
     */
    private fun setBtnView(position: Int) {
        mViewBinding.run {
            /**
             * 下一个按钮状态
             */
            btnTaskFinishNext.visibility = View.INVISIBLE
            btnTaskFinishConfirm.visibility = View.GONE
            when (position) {
                BtnStatus.NEXT -> {
                    btnTaskFinishNext.visibility = View.VISIBLE
                }

                BtnStatus.AWARD -> {
                    btnTaskFinishConfirm.visibility = View.VISIBLE
                    btnTaskFinishConfirm.setTextColor(getColorRes(R.color.color_222625))
                    btnTaskFinishConfirm.setTextFromResId(R.string.module_mine_task_list_award)
                    btnTaskFinishConfirm.setGradientDrawable(
                        getColorRes(R.color.color_task_complete_start),
                        Color.WHITE,
                        getColorRes(R.color.color_task_complete_end),
                        0,
                        18.dpToPxInt().toFloat()
                    )
                }

                BtnStatus.RECEIVED -> {
                    btnTaskFinishConfirm.visibility = View.VISIBLE
                    btnTaskFinishConfirm.setTextColor(getColorRes(R.color.color_task_finished))
                    btnTaskFinishConfirm.setTextFromResId(R.string.module_mine_task_list_received)
                    btnTaskFinishConfirm.setGradientDrawable(
                        getColorRes(R.color.color_input_light_bg),
                        getColorRes(R.color.color_input_light_bg),
                        getColorRes(R.color.color_input_light_bg),
                        0,
                        18.dpToPxInt().toFloat()
                    )
                }
            }
        }
    }

    /**
     * 自动停留倒计时
     */
    private fun setTimeDown(start: Boolean) {
        if (start) {
            mTimeDownJob = GlobalScope.launch(Dispatchers.Main) {
                // Ticks until setTimeDown(false) cancels it. The counter is bumped before the
                // delay, so after a reset it reads 1 at once and 4 about three seconds later. Only
                // that exact value of 4 triggers the hide.
                while (true) {
                    mTiming++
                    MetaLog.instance.info("任务完成悬浮窗  mTiming = $mTiming")
                    if (mTiming == 4 && (mViewStatus == ViewStatus.SHOWING || mViewStatus == ViewStatus.REWARDED)) {
                        MetaLog.instance.info("任务完成悬浮窗  hideView   倒计时关闭 mTiming = $mTiming    隐藏hideview")
                        if (viewVIs) hideView()
                    }
                    delay(1000)
                }
            }
            // launch starts the coroutine by default, so this start() call has no further effect.
            mTimeDownJob?.start()
        } else {
            mTimeDownJob?.cancel()
        }
    }

    /**
     * Nothing is freed here; the window and the observer are handled by removeFromWindow.
     */
    override fun release() {}

    /**
     * Runs after the hide animation. The view becomes GONE, then showView2 shows the next queued
     * task, if there is one, so a queue drains one banner at a time.
     */
    override fun onFullyHidden() {
        super.onFullyHidden()
        MetaLog.instance.info("任务完成悬浮窗 动画结束")
        setVisibility(GONE)
        showView2()
    }

    /**
     * Attaches this view as a panel over the app window, full width and content height. It is not
     * focusable, so key input stays with the app, and not touch-modal, so touches outside it reach
     * the windows below.
     */
    override fun addToWindow() {
        val lp = WindowManager.LayoutParams(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT,
            WindowManager.LayoutParams.TYPE_APPLICATION_PANEL,
            WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
                    or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.RGBA_8888
        )
        windowLayoutParams = lp
        // Anchors to the top-right corner for right-to-left languages and to the top-left corner
        // otherwise.
        lp.gravity =
            if (LanguageUtil.isRtl(context)) gravityTopEnd else gravityTopStart
        lp.x = 0
        // Starts one view-height above the top edge, for example -330 px, which
        // FLAG_LAYOUT_NO_LIMITS allows. Before the first layout the height is 0, so the measured
        // mViewHeight is used instead.
        lp.y = -(if (height == 0) mViewHeight else height)
        // With no window manager reference, or a cleared one, nothing is added and isAddView stays
        // false.
        windowManagerRef?.let { windowManagerRef ->
            try {
                windowManagerRef.get()?.let { windowManager ->
                    try {
                        windowManager.addView(this, lp)
                        isAddView = true
                        MetaLog.instance.ignore("任务悬浮view 添加")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * In landscape the banner is centered: on a 2340x1080 screen with a 1080 px banner, x = 2340/2
     * - 1080/2 = 630. In portrait the banner already spans the width, so x is 0. Only x is passed
     * in.
     */
    private fun centerView() {
        val config = getResources().configuration
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏居中
            val screenWidth2 = ScreenUtils.getScreenWidth()
            val screenHeight2 = ScreenUtils.getScreenHeight()

            val x = max(screenWidth2, screenHeight2) / 2 - mViewWidth / 2
            setPosition(x, null)
            MetaLog.instance.info("任务完成悬浮窗  居中坐标 x=$x")
        } else {
            setPosition(0, null)
            MetaLog.instance.info("任务完成悬浮窗  居中坐标 x=0")
        }
    }

    /**
     * Returns the live queue, not a copy, so any change a caller makes affects what is shown next.
     */
    fun getList(): ArrayList<TaskEntity> {
        return mTaskList
    }

    /**
     * Shows the next task only when the queue is non-empty, a user is logged in and nothing is on
     * screen. Otherwise it only logs, and the queue is kept.
     */
    fun showView2() {
        if (mTaskList.isNotEmptyList() && UserManager.getInstance().isLoggedIn() && !viewVIs) {
            setVisibility(VISIBLE)
            viewVIs = true
            val taskEntity = mTaskList[0]
            mTaskEntity = taskEntity
            // The task leaves the queue as soon as it is shown, so it will not appear again after
            // it is hidden.
            mTaskList.removeAt(0)
            if (taskEntity != null) {
                mViewStatus = ViewStatus.SHOWING
                mViewBinding.run {
                    // Every text, color and image is set again because onRewards2 changed the
                    // title and reward views for the previous task.
                    tvTaskFinishReward.visibility = View.GONE
                    ivTaskFinishReward.visibility = View.GONE

                    tvTaskFinishTitle.text =
                        getStringById(R.string.module_mine_task_float_title)
                    tvTaskFinishDesc.text = taskEntity.name
                    tvTaskFinishTitle.setTextColor(getColorRes(R.color.color_222625))
                    tvTaskFinishDesc.setTextColor(getColorRes(R.color.color_969998))
                    clRoot.setBackgroundResource(R.color.white)
                    btnTaskFinishClose.setImageResource(R.mipmap.ic_common_task_finish_close)
                    ivTaskFinishImage.setImageResource(R.mipmap.ic_task_icon_finish)
                    setBtnView(BtnStatus.AWARD)
                    /**
                     * 展示时间开启倒计时
                     */
                    mTiming = 0
                    // The counter was reset just above, so each banner gets the full countdown,
                    // which starts before the entry animation.
                    centerView()
                    setTimeDown(true)
                    animateSnapToEdgeVertical()
                    MetaLog.instance.info("任务完成悬浮窗  showView()  isUnityView =    isUserFigure=${isUserFigure}  isTaskList= $isTaskList   mFragment = $simpleName    mTaskEntity = $mTaskEntity")
                }
            }
        } else {
            MetaLog.instance.info("任务完成悬浮窗 不知道为什么不弹了 showView()  isUnityView =    isUserFigure=${isUserFigure}  isTaskList= $isTaskList   mFragment = $simpleName    mTaskEntity = $mTaskEntity")
        }
    }

    /**
     * Inflates the view if the constructor could not, then attaches it to the window. The
     * isAddView check makes repeated calls do nothing.
     */
    fun addViewIfNeeded() {
        if (!isInitView && context != null) {
            initView(context)
        }
        if (isAddView) return
        addToWindow()
    }

    /**
     * viewVIs is cleared right away rather than when the animation ends, so the showView2 call
     * from onFullyHidden passes its guard.
     */
    fun hideView() {
        if (!viewVIs) return
        animateHide()
        mTiming = 0
        setTimeDown(false)
        mViewStatus = ViewStatus.IDLE
        mTaskEntity = null
        viewVIs = false
    }

    /**
     * Only logs; the banner, its status and the queue are left as they are.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        MetaLog.instance.info("任务完成悬浮窗  hideView  屏幕方向切换 时 清除悬浮窗")
    }

    /**
     * Queues only tasks that are not target tasks and have status 1. Each is tagged with the given
     * isActTask so the confirm button picks the matching reward request. If a banner is already
     * up, showView2 does nothing and the new tasks wait for onFullyHidden.
     */
    fun onTaskUpdate(tasks: List<TaskEntity>, isActTask: Boolean) {
        MetaLog.instance.ignore("任务完成悬浮窗  onTaskUpDate()")
        getTopFragment()?.dismissLoading()

        var addList: Boolean = false
        tasks.forEach {
            if (!it.isTargetTask && it.status == 1) {
                it.isActTask = isActTask
                mTaskList.add(it)
                addList = true
            }
        }
        if (addList) {
            showView2()
        }
    }

    /**
     * Applies only to the task on screen: the id must match, the view must be VISIBLE and
     * isTaskList must be false. Otherwise only the loading is dismissed and the counter reset.
     */
    fun onRewards2(task: TaskEntity) {
        MetaLog.instance.ignore("任务完成悬浮窗  onRewards()")
        mTiming = 0
        getTopFragment()?.dismissLoading()

        if (mTaskEntity != null && !isTaskList && getVisibility() == VISIBLE && task.id == mTaskEntity!!.id) {
            // With REWARDED set and the counter just reset, the countdown hides the banner about
            // three seconds later.
            mViewStatus = ViewStatus.REWARDED
            mViewBinding.run {
                tvTaskFinishTitle.text = getStringById(R.string.module_mine_task_folat_get)
                tvTaskFinishTitle.invalidate()
                tvTaskFinishReward.visibility = View.VISIBLE
                ivTaskFinishReward.visibility = View.VISIBLE


                TaskManager.getInstance().loadTaskIcon(task, ivTaskFinishReward)
                // With no reward or more than one reward the count text is left blank and only the
                // icon is shown; with one reward its count is shown.
                if (task.rewards.size != 1) {
                    tvTaskFinishReward.text = ""
                } else {
                    tvTaskFinishReward.text = task.rewards[0].count.toString()
                }

                // Switches the confirm button to its received style.
                setBtnView(BtnStatus.RECEIVED)

            }
        }
    }


    /**
     * 移除
     */
    fun removeFromWindow() {
        // The observer is unregistered only after the view has been removed. Any exception from
        // either step is logged and not rethrown; if removal itself throws, isAddView stays true.
        windowManagerRef?.let { windowManagerRef ->
            windowManagerRef.get()?.let { windowManager ->
                try {
                    if (isAddView) {
                        windowManager.removeViewImmediate(this)
                        isAddView = false
                        //移除
                        LiveEventBus.get(FragmentLifeEvent::class.java)
                            .removeObserver(mLifeObserver!!)
                        mLifeObserver = null
                        MetaLog.instance.ignore("任务悬浮view  回收")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    MetaLog.instance.ignore("任务悬浮view  回收错误 error = ${e.message}")
                }
            }
        }
    }

    /**
     * Int constants for mViewStatus; SOURCE retention keeps the annotation out of the compiled
     * class.
     */
    @Retention(AnnotationRetention.SOURCE)
    annotation class ViewStatus {
        companion object {
            const val IDLE = 0     // 隐藏状态
            const val SHOWING = 1   // 正在显示（待确认领取）
            const val CONFIRM = 2   // 按了确认领取
            const val REWARDED = 3  // 已显示奖励
        }
    }

    /**
     * Int constants passed to setBtnView.
     */
    annotation class BtnStatus {
        companion object {
            const val NEXT = 1
            const val AWARD = 2
            const val RECEIVED = 3
        }
    }
}
