/*
 * Holds a process-wide singleton that builds analytics parameters for follow, unfollow and
 * network-exception events. Follow and unfollow pair the current user's uid and nickname from
 * UserManager with the other user's values. Only the network-exception method passes its map to
 * TraceEventManager, under the event name "network_exception_window" and the caller's page.
 */
package com.meta.common.manager.trace

import android.content.Context
import com.meta.common.manager.user.UserManager
import com.meta.common.trace.TraceEventManager

class TraceGlobalManager private constructor() {

    companion object {

        @Volatile
        private var mInstance: TraceGlobalManager? = null

        /**
         * Double-checked locking. The volatile field lets the unlocked first check see a fully
         * built instance. The second check inside the lock stops two threads that both saw null
         * from each creating one.
         */
        fun getInstance(): TraceGlobalManager {
            if (null == mInstance) {
                synchronized(this) {
                    if (null == mInstance) {
                        mInstance = TraceGlobalManager()
                    }
                }
            }
            return mInstance!!
        }
    }


    // Only builds the event parameters; nothing is reported.
    public fun reportFollow(
        context : Context,
        tuid : Long? = 0,
        tNickName : String? ="" ,
        state : Boolean? = true,
        page : String? = "",
        error : String? = ""
    ) {
        val newSPdMap: HashMap<String, Any?> = HashMap()
        newSPdMap.put("following_Uid", UserManager.getInstance().uidValue)
        newSPdMap.put("following_name", UserManager.getInstance().nickname2)
        newSPdMap.put("follower_Uid",tuid)
        newSPdMap.put("follower_name",tNickName )
        // The nullable flag becomes 1 only when it is exactly true, so both false and null store
        // 0.
        newSPdMap.put("state",if(state == true) 1 else 0)
        newSPdMap.put("from_page",page)
        newSPdMap.put("error",error)
    }

    // Only builds the event parameters; nothing is reported.
    public fun reportUnfollow(
        context : Context,
        tuid : Long? = 0,
        tNickName : String? ="" ,
        page : String? = ""
    ) {
        val newSPdMap: HashMap<String, Any?> = HashMap()
        newSPdMap.put("unfollowing_Uid", UserManager.getInstance().uidValue)
        newSPdMap.put("unfollowing_name", UserManager.getInstance().nickname2)
        newSPdMap.put("unfollower_Uid",tuid)
        newSPdMap.put("unfollower_name",tNickName )
        newSPdMap.put("from_page",page)
    }

    public fun reportNetworkException(context: Context, page: String, errorCode: Int) {
        val eventMap: HashMap<String, Any> = HashMap()
        // The map is typed HashMap<String, Any>, so it holds only non-null values. link_type is
        // fixed at 0 and errorCode is stored unchanged.
        eventMap.put("link_type", 0)
        eventMap.put("error_code", errorCode)
        TraceEventManager.getInstance().trackEventWithParams(context, "network_exception_window", page, eventMap)
    }
}
