/*
 * Groups string source-page identifiers, such as search, home and notification push, as constants
 * in one companion object.
 */
package com.meta.common.constants

annotation class RoomFromPage {

    companion object {
        const val downloader = "downloader"
        const val search = "search"
        const val home = "home"
        const val mineVisitor = "mine-visitor"
        const val mineMaster = "mine-master"
        const val notifyPush = "notifypush"
    }
}
