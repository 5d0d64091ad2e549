/*
 * Routes incoming deep-link URLs. parseScheme parses a URL with java.net.URI. For weelife links it
 * acts on the host: it either saves a pending user-page id, or reads the clipboard and passes any
 * extracted invite command to handleInviteCode. Every other scheme goes to handleScheme, which
 * filters by prefix and sends the URL to dispatchUrl; for rong links, handleRongScheme posts a
 * SchemeEvent on LiveEventBus and brings the main activity to the front. Apart from the singleton,
 * no state is held here: results are left in SettingFlags keys, StartManager fields and bus events
 * for later readers.
 */
package com.meta.common.manager

import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meta.common.constants.SettingFlags
import com.meta.common.entity.SchemeEvent
import com.meta.common.manager.frag.AppViewRouterManager
import com.meta.common.manager.start.StartManager
import com.meta.common.manager.user.UserManager
import com.meta.common.utils.SystemUtils
import com.meta.core.log.MetaLog
import com.meta.core.utils.StringUtils
import io.rong.imlib.model.Conversation
import java.net.URI
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * 协议处理
 */
class SchemeManager private constructor() {
    
    /**
     * Lazily created process-wide singleton; the constructor is private, so getInstance is the
     * only way to obtain it.
     */
    companion object {
        /**
         * Volatile so that a thread reading outside the lock sees either null or a fully
         * constructed instance, never a half-initialised one.
         */
        @Volatile
        private var instance: SchemeManager? = null
        
        /**
         * Double-checked locking: the common path reads the field without locking, and only the
         * first callers synchronize. The second null check inside the lock stops two racing
         * threads from each creating an instance.
         */
        fun getInstance(): SchemeManager {
            return instance ?: synchronized(this) {
                instance ?: SchemeManager().also { instance = it }
            }
        }
    }
    
    /**
     * 保存邀请命令
     */
    private fun saveInviteCommand(content: String) {
        // Only text recognised as an invite command is considered. An extracted code already
        // marked as a splash code is skipped, so a repeated call with the same text leaves the
        // stored values as they were.
        if (CommandCodeManager.isInviteCode(content)) {
            val inviteCode = CommandCodeManager.extractCommandCode(content)
            if (inviteCode != null && !CommandCodeManager.isInviteSplashCode(inviteCode)) {
                CommandCodeManager.saveInviteSplashCode(inviteCode)
                SettingFlags.putString2("to_be_use_invite_command", inviteCode)
            }
        }
    }
    
    /**
     * 分发URL处理
     */
    private fun dispatchUrl(context: Context, url: String) {
        // Called only after handleScheme has already checked the prefix, so the guard below
        // returns silently, without opening any activity, only for URLs that fail that same test.
        MetaLog.debug("getUri", "url：$url")
        // 检查是否是支持的协议
        if (!isSupportedScheme(url)) {
            return
        }
        
        // URI.create throws IllegalArgumentException for malformed input, such as a URL containing
        // a space. The exception is swallowed, uri stays null, and the method then does nothing,
        // not even open the main activity.
        var uri: URI? = null
        try {
            uri = URI.create(url)
        } catch (e: Exception) {
            // 解析失败时不处理
        }

        if (uri != null) {
            // The three prefix checks are separate ifs rather than else-ifs, but the prefixes
            // exclude one another, so at most one branch runs for a given URL.
            if (url.startsWith("weelife://")) {
                Log.d("protocol", "处理weelife协议")
                handleWeeliferScheme(context, url, uri)
            }
            if (url.startsWith("rong://")) {
                Log.d("protocol", "处理融云协议")
                handleRongScheme(context, url, uri)
            }
            // push_message links are accepted and logged here but trigger no navigation or event.
            if (url.startsWith("push_message://")) {
                Log.d("protocol", "处理融云推送 协议")
            }

        }
    }
    
    /**
     * 打开主Activity
     */
    private fun openMainActivity(context: Context) {
        // CLEAR_TOP plus NEW_TASK lets this be started from a non-activity context. It reuses an
        // existing main activity by clearing anything above it. The arg_nonsupport extra is set
        // only on this fallback path, not on the normal routes below.
        AppViewRouterManager.getInstance()
            .createPostcard("com.evretec.meta.main.MainActivity")
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            .putInt("arg_nonsupport", 1)
            .navigate(context)
    }
    
    /**
     * 设置融云路由
     */
    private fun handleRongScheme(context: Context, url: String, uri: URI) {

        if ("rong".equals(uri.scheme)) {
            // Query parameters are read from the raw URL string rather than from the URI object.
            // Every branch below takes its values by key from this map.
            val data = StringUtils.parseQueryParams(url)
            MetaLog.debugMessage("rong scheme url:" + url)

            MetaLog.infoMessage("离线通知  融云跳转路由 ")
            val type: Conversation.ConversationType
            when (uri.path) {
                "/conversation/private", "/conversation/group" -> {
                    type = if (uri.path == "/conversation/group") {
                        Conversation.ConversationType.GROUP
                    } else if (uri.path == "/conversation/private") {
                        Conversation.ConversationType.PRIVATE
                    } else {
                        // 默认处理
                        Conversation.ConversationType.PRIVATE
                    }
                    val conversation = Conversation()
                    // A missing targetId parameter leaves targetId null on the conversation that
                    // is posted.
                    conversation.targetId = data["targetId"]
                    conversation.conversationType = type
                    // The event is posted before the activity is brought forward, so an observer
                    // already registered can receive it.
                    LiveEventBus.get<SchemeEvent>(SchemeEvent::class.java).post(SchemeEvent(2, conversation))
                    MetaLog.infoMessage("离线通知  SchemeManager.setRongRouter() 融云跳转路由  私聊群聊  $data")
                    // 启动主Activity到前台
                    AppViewRouterManager.getInstance()
                        .createPostcard("com.evretec.meta.main.MainActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigate(context)
                }

                "/conversation/comment_receive", "/conversation/comment_at" -> {
                    val msgType = data["msgType"]
                    val objectId = data["objectId"]
                    val fromUid = data["fromUid"]

                    // Only fromUid is carried in the event; msgType and objectId are read but not
                    // forwarded. The like/fans branch below posts the same code 5, but with
                    // targetId.
                    LiveEventBus.get<SchemeEvent>(SchemeEvent::class.java).post(SchemeEvent(5, fromUid))

                    MetaLog.infoMessage("离线通知  SchemeManager.setRongRouter() 融云跳转路由  新增评论列表   $data")
                    // 启动主Activity到前台
                    AppViewRouterManager.getInstance()
                        .createPostcard("com.evretec.meta.main.MainActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigate(context)
                }

                "/conversation/like", "/conversation/fans" -> {
                    val targetId = data?.get("targetId")
                    LiveEventBus.get<SchemeEvent>(SchemeEvent::class.java).post(SchemeEvent(5, targetId))

                    MetaLog.infoMessage("离线通知  SchemeManager.setRongRouter() 融云跳转路由  新增点赞粉丝列表   $data")
                    // 启动主Activity到前台
                    AppViewRouterManager.getInstance()
                        .createPostcard("com.evretec.meta.main.MainActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigate(context)
                }

                "/conversation/push" -> {
                    // 已处理则直接分发，否则暂存待跳转页面
                    val currentPage = data["extra"]
                    // If StartManager reports the push as already handled, the extra value is
                    // posted immediately as event code 3. Otherwise it is parked in
                    // StartManager.currentPage for whoever reads that field later. Either way the
                    // main activity is then brought forward.
                    if (StartManager.getInstance().pushHandled) {
                        LiveEventBus.get<SchemeEvent>(SchemeEvent::class.java).post(SchemeEvent(3, currentPage))

                    } else {
                        StartManager.getInstance().currentPage = currentPage
                    }
                    MetaLog.infoMessage("离线通知  SchemeManager.setRongRouter() 融云跳转路由  运营推送  $data")
                    // 启动主Activity到前台
                    AppViewRouterManager.getInstance()
                        .createPostcard("com.evretec.meta.main.MainActivity")
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .navigate(context)
                }

                else -> {
                    // 不支持的路径，打开主Activity
                    openMainActivity(context)
                }
            }
        }
    }
    
    /**
     * 处理weelife协议
     */
    private fun handleWeeliferScheme(context: Context, url: String, uri: URI) {
        
        // Opens the main activity for any weelife URL reaching here; the parsed query map is not
        // used on this path.
        if ("weelife".equals(uri.scheme)) {
            val qs = StringUtils.parseQueryParams(url)
            // 启动主Activity到前台
            AppViewRouterManager.getInstance()
                .createPostcard("com.evretec.meta.main.MainActivity")
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                .navigate(context)
        }
    }
    
    /**
     * 处理邀请码
     */
    fun handleInviteCode(context: Context, inviteCode: String, clipContent: String){
        // Nothing is stored unless the code passes the device-code validity check. Otherwise the
        // first matching category among friend, host and zone codes wins, and the three branches
        // then apply identical rules.
        if (SystemUtils.isValidDeviceCode(inviteCode)) {
            if (CommandCodeManager.isFriendCode(inviteCode)) {
                
                // 保存邀请到剩余邀请码命令到本地存储
                SettingFlags.putString2("to_be_use_invite_command", clipContent)
                
                // For a logged-in user only the pending command is saved. The guest-only checks
                // below decide whether the invite-link flag is also raised.
                if (!UserManager.getInstance().isLoggedIn()) {
                    
                    // A code identified as a local share code returns early, so the
                    // is_invite_link_income flag is not set; the command saved above stays stored.
                    if (CommandCodeManager.isLocalShareCode(inviteCode)) {
                        return
                    }
                    // The invite-link flag is raised only for codes not recognised as splash
                    // codes. It is only ever written as true here, never cleared.
                    if (!CommandCodeManager.isInviteSplashCode(inviteCode)) {
                        // 存储是否拥有邀请码链接
                        SettingFlags.putBoolean2("is_invite_link_income", true)
                    }
                }
            } else if (CommandCodeManager.isHostCode(inviteCode)) {
                
                // 保存邀请到剩余邀请码命令到本地存储
                SettingFlags.putString2("to_be_use_invite_command", clipContent)
                
                if (!UserManager.getInstance().isLoggedIn()) {
                    
                    if (CommandCodeManager.isLocalShareCode(inviteCode)) {
                        return
                    }
                    
                    if (!CommandCodeManager.isInviteSplashCode(inviteCode)) {
                        // 存储是否拥有邀请码链接
                        SettingFlags.putBoolean2("is_invite_link_income", true)
                    }
                }
            }else if (CommandCodeManager.isZoneCode(inviteCode)) {
                // 保存邀请到剩余邀请码命令到本地存储
                SettingFlags.putString2("to_be_use_invite_command", clipContent)
                
                if (!UserManager.getInstance().isLoggedIn()) {
                    if (CommandCodeManager.isLocalShareCode(inviteCode)) {
                        return
                    }
                    if (!CommandCodeManager.isInviteSplashCode(inviteCode)) {
                        // 存储是否拥有邀请码链接
                        SettingFlags.putBoolean2("is_invite_link_income", true)
                    }
                }
            }
        }
    }
    fun handleScheme(context: Context, url: String) {
        if (StringUtils.isNotEmpty(url) && isSupportedScheme(url)) {
            dispatchUrl(context, url)
        } else {
            // 不支持的协议，打开主Activity
            openMainActivity(context)
        }
    }
    
    /**
     * 检查URL是否是支持的协议
     */
    fun isSupportedScheme(url: String): Boolean {
        return url.startsWith("weelife://") || url.startsWith("rong://") || url.startsWith("push_message://")
    }
    
    /**
     * 解析URL并处理路由
     */
    fun parseScheme(context: Context, url: String) {

        Log.d("MainActivity", "start protocol:parseScheme")

        // 解析URI
        var uri: URI? = null
        // Unlike dispatchUrl, a parse failure here is printed. Either way it ends the method with
        // no navigation, because everything below requires a non-null uri.
        try {
            uri = URI.create(url)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Only the weelife scheme is handled inline. Any other parseable scheme, rong or
        // push_message included, is forwarded to handleScheme, which applies the prefix filter and
        // fallback.
        if (uri != null) {
            if ("weelife".equals(uri.scheme)) {
                val qs = StringUtils.parseQueryParams(url)
                MetaLog.debug("MainActivity", "处理weelife协议:host:"+uri.host+",data:"+qs)
                
                val host = uri.host
                when (host) {
                    "user.homePage" -> {
                        // A missing userId leaves any previously stored value untouched.
                        if (qs.containsKey("userId")) {
                            SettingFlags.putString2("to_be_use_goto_user_page", qs["userId"] as String?)
                        }
                    }
                    
                    "share.work" -> {
                        // From API 29 the platform only returns clipboard data to the app that has
                        // input focus, so on those versions the read is postponed in a coroutine.
                        // Older versions read synchronously on the calling thread.
                        if (Build.VERSION.SDK_INT >= 29) {
                            // This scope is created ad hoc and is not tied to any lifecycle. The
                            // delayed read and handleInviteCode therefore run on a
                            // Default-dispatcher background thread, after parseScheme has already
                            // returned.
                            CoroutineScope(Dispatchers.Default).launch {
                                // 500 ms here, whereas the invite.room and invite.friend branches
                                // wait 1000 ms before the same clipboard read.
                                delay(500)
                                // Android 10+ 延迟读取剪贴板内容
                                val content = SystemUtils.getClipboardContent(context)
                                MetaLog.debug("MainActivity", "粘贴板内容:$content")
                                if (content != null) {
                                    if (CommandCodeManager.isInviteCode(content)) {
                                        val inviteCode = CommandCodeManager.extractCommandCode(content)
                                        if (inviteCode != null) {
                                            MetaLog.debug("MainActivity", "邀请码:$inviteCode")
                                            handleInviteCode(context,inviteCode,content)
                                        }
                                    }
                                }
                            }
                        } else {
                            // Android 10以下处理剪贴板内容
                            val content = SystemUtils.getClipboardContent(
                                context
                            )
                            MetaLog.debug("MainActivity", "粘贴板内容:$content")
                            if (content != null) {
                                if (CommandCodeManager.isInviteCode(content)) {
                                    val inviteCode = CommandCodeManager.extractCommandCode(content)
                                    if (inviteCode != null) {
                                        handleInviteCode(context,inviteCode,content)
                                    }
                                }
                            }
                        }
                    }
                    
                    "invite.room" -> {
                        // Same clipboard-to-handleInviteCode flow as share.work, with a longer
                        // delay on API 29 and above. A null clipboard, text that is not an invite
                        // command, or a failed extraction all end the branch without storing
                        // anything.
                        if (Build.VERSION.SDK_INT >= 29) {
                            // Android 10+ 使用延迟处理
                            CoroutineScope(Dispatchers.Default).launch {
                                MetaLog.debug("protocol", "INVITE_ROOM 粘贴板内容")
                                delay(1000)
                                val content = SystemUtils.getClipboardContent(context)
                                MetaLog.debug("protocol", "INVITE_ROOM 粘贴板内容:$content")
                                MetaLog.debug("MainActivity", "粘贴板内容:$content")
                                if (content != null && CommandCodeManager.isInviteCode(content)) {
                                    val inviteCode = CommandCodeManager.extractCommandCode(content)
                                    if (inviteCode != null) {
                                        handleInviteCode(context,inviteCode,content)
                                    }
                                }
                            }
                        } else {
                            // Android 10以下直接处理
                            val content = SystemUtils.getClipboardContent(context)
                            MetaLog.debug("MainActivity", "粘贴板内容:$content")
                            if (content != null && CommandCodeManager.isInviteCode(content)) {
                                val inviteCode = CommandCodeManager.extractCommandCode(content)
                                if (inviteCode != null) {
                                    handleInviteCode(context,inviteCode,content)
                                }
                            }
                        }
                    }
                    
                    "invite.friend" ->{
                        // Identical in effect to invite.room. The only difference is the extra
                        // debug logging of the clipboard content and extracted code on the delayed
                        // path.
                        if (Build.VERSION.SDK_INT >= 29) {
                            // Android 10+ 使用延迟处理
                            CoroutineScope(Dispatchers.Default).launch {
                                delay(1000)
                                val content = SystemUtils.getClipboardContent(context)
                                MetaLog.debug("protocol", "INVITE_FRIEND 粘贴板内容:$content")
                                MetaLog.debug("MainActivity", "粘贴板内容:$content")
                                if (content != null && CommandCodeManager.isInviteCode(content)) {
                                    val inviteCode = CommandCodeManager.extractCommandCode(content)
                                    if (inviteCode != null) {
                                        MetaLog.debug("MainActivity", "邀请码:$inviteCode")
                                        handleInviteCode(context,inviteCode,content)

                                    }
                                }
                            }
                        } else {
                            // Android 10以下直接处理
                            val content = SystemUtils.getClipboardContent(context)
                            MetaLog.debug("MainActivity", "粘贴板内容:$content")
                            if (content != null && CommandCodeManager.isInviteCode(content)) {
                                val inviteCode = CommandCodeManager.extractCommandCode(content)
                                if (inviteCode != null) {
                                    handleInviteCode(context,inviteCode,content)

                                }
                            }
                        }
                    }
                    else -> {
                        // 其他类型的weelife协议
                    }
                }
            } else {
                // rong:// and push_message:// links (IM notifications) are routed by handleScheme.
                handleScheme(context, url)
            }
        }

    }
}
