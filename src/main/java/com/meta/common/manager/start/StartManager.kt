/*
 * Routes push notifications and in-app jump requests, keyed by an integer type, to native
 * fragments or Unity scenes. handlePush reads the type and content from a JSON string and passes
 * them to startOfPush. The fragment and current-page entry points find a SupportActivity and then
 * call startOfPush or startOfUnity. Both dispatchers do nothing while inGameRoom is true, and
 * their task-list types do nothing until initComplete is true. Most types open a named Unity scene
 * through ShowUnityViewManager with a JSON message; others pop the fragment stack or post bus
 * events, and unknown types show a failure toast.
 */
package com.meta.common.manager.start

import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.JsonUtils
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meta.common.R
import com.meta.common.entity.CommonEvent
import com.meta.common.entity.MsgEvent
import com.meta.common.manager.ShowUnityViewManager
import com.meta.common.manager.frag.AppViewRouterManager
import com.meta.common.utils.FragmentHelper
import com.meta.common.utils.getStringById
import com.meta.common.utils.hasContent
import com.meta.common.widget.toast.MetaToast
import com.meta.core.base.BaseDataBindingFragment
import com.meta.core.log.MetaLog
import com.meta.core.utils.StringUtils
import com.lannelix.unity.bridge.scene.SceneModuleDelegate
import com.weikaiyun.fragmentation.ISupportFragment
import com.weikaiyun.fragmentation.SupportActivity
import com.weikaiyun.fragmentation.SupportHelper
import io.rong.imkit.conversation.messgelist.message.PushTextMessage

/**
 * @Description 页面跳转
 */
class StartManager private constructor() {
    /**
     * 判断是否初始化完成
     */
    var initComplete = true

    /**
     * 判断是否在游戏房间内
     */
    var inGameRoom = false
    var pushHandled = false

    var currentPage: String? = null


    /**
     * 判断是否初始化完成
     * @return true 初始化完成 false 初始化未完成
     */
    fun checkInitComplete(): Boolean {
        // The toast is a side effect only; the flag is returned unchanged, so callers must still
        // branch on the result.
        if (!initComplete) {
            MetaToast.showToastOnApp(getStringById(R.string.str_init_no_complete))
        }
        return initComplete
    }

    /**
     * Does nothing for null or empty content. Example: {"type":7,"content":"x"} dispatches type 7
     * with extras "x" and fromPage "notifypush". A missing type defaults to 0, which startOfPush
     * treats as a no-op, and a missing content becomes "".
     */
    fun handlePush(activity: SupportActivity, content: String?) {
        if (StringUtils.isNotEmpty(content)) {
            val type = JsonUtils.getInt(content, "type", 0)
            val extra = JsonUtils.getString(content, "content", "")
            MetaLog.instance.info("通知  接收到启动页面事件 跳转 startOfPush extra=$extra  type=$type  content=$extra")
            getInstance().startOfPush(
                activity,
                type,
                extra,
                "notifypush"
            )
        }
    }

    /**
     * 从Fragment跳转，用于从原生页面启动新原生页面
     *
     * @param fg         当前Fragment
     * @param type       跳转类型
     * @param extras     参数
     * @param fromPage fromPage
     */
    fun startOfPushFromFragment(
        fg: BaseDataBindingFragment<*, *, *>,
        type: Int? = -1,
        extras: String? = "",
        fromPage: String? = ""
    ) {
        // A detached fragment has a null activity, which fails the type check, so the request is
        // dropped silently, as it is for any host that is not a SupportActivity.
        val act = fg.activity
        if (act is SupportActivity) {
            startOfPush(act, type, extras, fromPage)
        }
    }

    /**
     * 跳转到app某页面或者内部广告窗口
     * @param extras 数据
     * @param fromPage fromPage
     */
    fun startOfPush(
        act: SupportActivity,
        type: Int?,
        extras: String?,
        fromPage: String? = ""
    ) {
        MetaLog.instance.info("StartManager startOfPush type=$type params=$extras")
        // Checked before the type, so inside a game room every request is dropped, including
        // unknown types, and no failure toast is shown.
        if (inGameRoom) {
            MetaLog.instance.info("StartManager startOfPush 当前在游戏房内 禁止跳转新页面")
            return
        }
        // A null type is dropped silently. The -1 default of the fragment entry points is not
        // null, so it reaches the else branch and shows the toast.
        if (type == null) {
            return
        }
        when (type) {
            0 -> {
                //0：关闭内部广告窗口
            }

            1 -> {
                //1：回到首页并切换首页标签
                val homeFg =
                    AppViewRouterManager.getInstance()
                        .createPostcard("com.meta.module.ui.home.fragment.HomePageFragment").newFragment()
                if (homeFg is ISupportFragment) {
                    val stackHomeFg = SupportHelper.findFragment(
                        act.supportFragmentManager,
                        (homeFg as BaseDataBindingFragment<*, *, *>).javaClass
                    )
                    // When a top fragment exists, the stack is first popped back to home without
                    // inclusion and the Unity scene is switched; home itself stays on top.
                    if (SupportHelper.getTopFragment(act.supportFragmentManager) != null) {
                        act.popTo(stackHomeFg.javaClass, false)
                        SceneModuleDelegate.getInstance().switchScene(false, 1, "MineTaskListFragment")
                    }
                    // This second pop and the tab-change event run whether or not a top fragment
                    // was found above.
                    act.popTo(stackHomeFg.javaClass, false)
                    LiveEventBus.get(CommonEvent::class.java)
                        .post(CommonEvent(CommonEvent.ID.ID_HOME_CHANG_TAB, 10000))
                }
            }

            1002 -> {
                //1002：跳转到app首页
                val nowFragment = FragmentHelper.getCurrentLastFragment()

                val homeFg =
                    AppViewRouterManager.getInstance()
                        .createPostcard("com.meta.module.ui.home.fragment.HomePageFragment").newFragment()
                if (homeFg != null) {
                    // Pages are compared by simple class name. Example: if the last fragment is
                    // already a HomePageFragment, the method returns without popping.
                    if (nowFragment != null && nowFragment.javaClass.simpleName == homeFg.javaClass.simpleName) {
                        //当前是首页，不跳转
                        return
                    }
                }

                if (nowFragment != null) {
                    val act = nowFragment.activity
                    if (act is SupportActivity) {
                        // A null or non-BaseDataBindingFragment navigation result means no pop
                        // happens.
                        if (homeFg is BaseDataBindingFragment<*, *, *>) {
                            act.popTo(homeFg.javaClass, false)
                        }
                    }
                }
            }

            7 -> {
                //7：跳转到app任务
                if (!initComplete) {
                    return
                }

                val missFg =
                    AppViewRouterManager.getInstance()
                        .createPostcard("com.meta.module.ui.fragment.MineTaskListFragment").newFragment()

                // The nullable type check also lets a null navigation result through to act.start.
                if (missFg is BaseDataBindingFragment<*, *, *>?) {
                    // Started on act, the activity passed in, not on the activity of the current
                    // fragment.
                    act.start(missFg, 2)
                }
            }

            1001 -> {
                //1001    跳转个人资料页面
                val uid = extras
                if (uid != null && uid.hasContent()) {
                    val jobType = true
                    if (jobType) {
                        val msg = JSONObject()
                        msg.put("uid", uid.toLong().toString())
                        ShowUnityViewManager.getInstance().openScene("AccountInfoModule", false, msg)

                    }
                }
            }

            2 -> {
                //2：跳转口袋房详情
                if (extras.hasContent() && extras?.hasContent() == true) {
                    val jobType = true
                    if (jobType) {
                        val msg = JSONObject()
                        msg.put("roomId", extras)
                        ShowUnityViewManager.getInstance().openScene("RoomDetailModule", false, msg)


                    }
                }

            }

            3 -> {
                //3    跳转到app原生的h5页面
                if (extras.hasContent() &&
                    (extras?.startsWith("http") == true
                            || extras?.startsWith("https") == true)
                ) {
                    val jobType = true
                    if (jobType) {
                        val msg = JSONObject()
                        msg.put("url", extras)
                        msg.put("title", "")
                        ShowUnityViewManager.getInstance().openScene("WebView", false, msg)

                    }
                }
            }

            9 -> {
                //9 跳转到unity365私聊列表
                val eventPost = PushTextMessage.obtain(type, extras)
                LiveEventBus.get(MsgEvent::class.java)
                    .post(MsgEvent(309, eventPost))
            }

            10 -> {
                //10 跳转到unity365 金币购买
                ShowUnityViewManager.getInstance().openScene("CurrencyShopModule");
            }

            11 -> {
                //11 跳转到unity365 首冲礼包弹窗
                ShowUnityViewManager.getInstance().openScene("FirstRechargePopup")

            }

            12 -> {
                // 12 跳转到unity365 公告列表

                ShowUnityViewManager.getInstance().openScene("OfficialMessage")

            }

            13 -> {
                //13  跳转到unity365 动态列表
                ShowUnityViewManager.getInstance().openScene("OfficialMessage")
            }

            14 -> {
                //14 公告列表
                ShowUnityViewManager.getInstance().openScene("OfficialMessage")
            }

            15 -> {
                //15 跳转到unity365 活动列表
                ShowUnityViewManager.getInstance().openScene("OfficialMessage")
            }

            16 -> {
                //16 跳转到unity365 声音卡切换页面
                ShowUnityViewManager.getInstance().openScene("VoiceCard")
            }

            17 -> {
                //17 跳转到unity365 消息互动列表
                ShowUnityViewManager.getInstance().openScene("InteractiveMessage")
            }

            4 -> {
                //4 跳转创建房间页面
                //  跳转创建房间页面
                ShowUnityViewManager.getInstance().openScene("CreateRoomTemplate");
            }

            5 -> {
                //5 跳转到装扮界面
                ShowUnityViewManager.getInstance().openScene("AVATAR_CUSTOM_SCENE")
            }

            6 -> {
                //6  跳转到商城界面
                ShowUnityViewManager.getInstance().openScene("AVATAR_SHOP_SCENE_3D")
            }

            8 -> {
                //8 跳转到交友大厅界面
                ShowUnityViewManager.getInstance().openScene("PopularRecommend")
            }
            else -> {
                // Shown for every type without a branch above, including the -1 default.
                MetaToast.showFailToastOnApp(
                    getStringById(R.string.module_mine_task_dialog_version_content)
                )
            }
        }
    }

    fun startOfPushFromCurrent(
        type: Int? = -1,
        extras: String? = "",
        fromPage: String? = ""
    ) {
        // With no current fragment the request is dropped without logging or a toast.
        val nowFragment = FragmentHelper.getCurrentLastFragment()

        if (nowFragment != null) {
            startOfPushFromFragment(nowFragment, type, extras, fromPage)
        }
    }

    // 跳转到unity
    fun startOfUnityFromFragment(
        fg: BaseDataBindingFragment<*, *, *>,
        type: Int,
        params: String
    ) {
        // Same host check as startOfPushFromFragment: a detached fragment or a non-SupportActivity
        // host drops the request.
        val act = fg.activity
        if (act is SupportActivity) {
            startOfUnity(act, type, params)
        }
    }


    /**
     * Uses its own numbering, separate from startOfPush: here 2, 3 and 5 mean account info,
     * private conversation and task list. params must be a JSON string, not a plain value.
     */
    fun startOfUnity(act: SupportActivity, type: Int, params: String) {
        MetaLog.instance.info("StartManager startOfUnity type=$type params=$params")

        if (inGameRoom) {
            MetaLog.instance.info("StartManager startOfUnity 当前在游戏房内 禁止跳转新页面")
            return
        }

        when (type) {
            1 -> {
                //1：不做处理
            }

            //2：跳转ID页
            2 -> {
                // A missing uid falls back to "0", so the account scene still opens. Unlike push
                // type 1001, the uid is forwarded as text and never parsed as a number.
                val uid = JsonUtils.getString(params, "uid", "0")
                val jobType = true
                if (jobType) {
                    val msg = JSONObject()
                    msg.put("uid", uid.toString())
                    ShowUnityViewManager.getInstance().openScene("AccountInfoModule", false, msg)

                }
            }
            //3：跳转到私聊
            3 -> {
                // A missing targetId falls back to "0". The second openScene argument is true
                // here, while the account and room scenes pass false.
                val targetId = JsonUtils.getString(params, "targetId", "0")
                if (targetId.hasContent()) {
                    val jobType = true
                    if (jobType) {
                        val msg = JSONObject()
                        msg.put("targetId", targetId)
                        ShowUnityViewManager.getInstance().openScene("PrivateConversationModule", true, msg)

                    }
                }
            }
            5 -> {
                //5：跳转到任务列表
                if (!initComplete) {
                    return
                }
                val profileFg = AppViewRouterManager.getInstance()
                    .createPostcard("com.meta.module.ui.fragment.MineTaskListFragment").newFragment()

                if (profileFg is BaseDataBindingFragment<*, *, *>?) {
                    act.start(profileFg, 2)
                }
            }
            else -> {
                // Every type other than 1, 2, 3 and 5 ends here.
                MetaToast.showFailToastOnApp(
                    getStringById(R.string.module_mine_task_dialog_version_content)
                )
            }
        }
    }

    companion object {
        @Volatile
        private var instance: StartManager? = null

        /**
         * The volatile field makes a finished instance visible to the lock-free read, and the
         * second null check inside the lock stops two threads from each building an instance.
         */
        fun getInstance(): StartManager {
            return instance ?: synchronized(this) {
                instance ?: StartManager().also { instance = it }
            }
        }
    }

}
