/*
 * Pulls short command codes out of text and records which ones have already been handled. A code
 * is F, Z or H, then a dash, then 1 to 10 letters or digits, and the regex methods check whether
 * text ends with such a code or is exactly one. Every record lives in one private
 * SharedPreferences file opened by init, which must run before any lookup or save. Each key holds
 * one comma-joined string: one key per CommandType for used codes, one for locally shared codes
 * and one for invite splash codes. The save methods append to that string, and the is-methods test
 * it with a substring check.
 */
package com.meta.common.manager

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import com.meta.core.log.MetaLog
import java.util.regex.Pattern

class CommandCodeManager {

    companion object{
        /**
         * Name of the single preferences file that holds every list below.
         */
        private const val CACHE_CONTENT = "command_codes"
        private const val ROOM_CODES_KEY = "used_room_codes"
        private const val FRIEND_CODES_KEY = "used_friend_codes"
        private const val WORK_CODES_KEY = "used_work_codes"
        private const val SHARE_CODES_KEY = "local_share_codes"
        private const val INVITE_SPLASH_CODES_KEY = "local_invite_splash_codes"

        /**
         * Set only by init; any read or save before that throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var sCacheFile: SharedPreferences


        fun init(application: Application) {
            sCacheFile = application.getSharedPreferences(CACHE_CONTENT, Context.MODE_PRIVATE)
        }


        /**
         * Maps a CommandType to its stored list; any other Int gives null, which callers treat as
         * nothing stored.
         */
        private fun getUsedCodes(commandType: Int): String?{
            return when (commandType) {
                CommandType.TYPE_ROOM -> {
                    sCacheFile.getString(ROOM_CODES_KEY, null)
                }
                CommandType.TYPE_FRIEND -> {
                    sCacheFile.getString(FRIEND_CODES_KEY, null)
                }
                CommandType.TYPE_WORK -> {
                    sCacheFile.getString(WORK_CODES_KEY, null)
                }

                else -> null
            }
        }

        private fun getShareCodes(): String? {
           return sCacheFile.getString(SHARE_CODES_KEY, null)
        }

        private fun getInviteSplashCodes(): String?{
            return sCacheFile.getString(INVITE_SPLASH_CODES_KEY, null)
        }


        /**
         * Returns the code that ends the text: "join me Z-ab12" gives "Z-ab12", while "Z-ab12 "
         * with a trailing space gives null.
         */
        fun extractCommandCode(command: String): String? {
            if (command.isEmpty()) {
                return null
            }

            // 正则表达式：匹配末尾格式为 [H|F|Z]-[字母和数字组合] 的指令码
            val regex = "[FZH]{1}[-]{1}[0-9A-Za-z]{1,10}$"
            val pattern = Pattern.compile(regex)
            val matcher = pattern.matcher(command)

            // find scans forward, so the match can start mid-word: "AF-12" yields "F-12", and in
            // "H-abcF-x" the H attempt fails at the second dash and "F-x" is returned.
            return if (matcher.find()) {
                matcher.group()
            } else {
                null
            }
        }


        /**
         * Checks only the leading H and the presence of "H-", not the character set or length that
         * the regexes enforce; the friend and zone checks below work the same way.
         */
        fun isHostCode(code: String): Boolean {
            return code.startsWith("H") && code.contains("H-")
        }

        // 文本中含有指令码，但整段内容并不只是指令码
        fun isInviteCode(content: String): Boolean {
            // For example, "go F-12" gives true; "F-12" alone gives false because it is exactly
            // one code; "F-12 go" gives false because the code must end the text.
            return containsCommandCode(content) && !isValidCommandCode(content)
        }

        fun isFriendCode(code: String): Boolean {
            return code.startsWith("F") && code.contains("F-")
        }

        fun isZoneCode(code: String): Boolean {
            return code.startsWith("Z") && code.contains("Z-")
        }


        /**
         * 判断是否是已经弹过的邀请码
         */
        fun isUsedCode(code: String, commandType: Int): Boolean {
            MetaLog.instance.debug("protocol","判断是否旧的邀请码 本地已弹过")
            // An unknown commandType reads null here, so the result is false.
            val usedCodes = getUsedCodes(commandType)
            if (usedCodes.isNullOrEmpty()) {
                return false
            } else {
                MetaLog.instance.debug("protocol","验证结果${code} 是否包含:${usedCodes.contains(code)}")
                // String.contains runs over the whole joined value, not entry by entry.
                return usedCodes.contains(code)
            }
        }

        /**
         * 判断是否是开屏展示过的邀请码
         */
        fun isInviteSplashCode(code: String): Boolean {
            val inviteSplashCodes = getInviteSplashCodes()
            MetaLog.instance.debug("protocol","判断是否开屏展示过的邀请码")
            if (inviteSplashCodes.isNullOrEmpty()) {
                return false
            } else {
                MetaLog.instance.debug("protocol","判断是否开屏展示过的邀请码:${inviteSplashCodes.contains(code)}")
                // The same substring test is applied to the invite splash list.
                return inviteSplashCodes.contains(code)
            }
        }

        /**
         * 判断是否是本地发出的邀请码
         */
        fun isLocalShareCode(code: String): Boolean {
            val shareCodes = getShareCodes()
            MetaLog.instance.debug("protocol","判断是否本地发出的邀请码")
            if (shareCodes.isNullOrEmpty()) {
                return false
            } else {
                MetaLog.instance.debug("protocol","判断是否本地发出的邀请码:${shareCodes.contains(code)}")
                // The same substring test is applied to the locally shared list.
                return shareCodes.contains(code)
            }
        }

        /**
         * Anchored at both ends, so the whole text must be one code: "H-Room01" passes, while "
         * H-Room01" or a body longer than 10 characters fails.
         */
        fun isValidCommandCode(clipboardContent: String): Boolean {
            if (clipboardContent.isEmpty()) {
                return false
            }
            val regex = "^[FZH]{1}[-]{1}[0-9A-Za-z]{1,10}$"
            val pattern = Pattern.compile(regex)
            val matcher = pattern.matcher(clipboardContent)

            return matcher.find()
        }

        fun containsCommandCode(command: String): Boolean {
            if (command.isEmpty()) {
                return false
            }
            // Uses the same pattern as extractCommandCode, so this is true exactly when that
            // method returns non-null.
            val regex = "[FZH]{1}[-]{1}[0-9A-Za-z]{1,10}$"
            val pattern = Pattern.compile(regex)
            val matcher = pattern.matcher(command)

            return matcher.find()
        }


        /**
         * 存储已使用的房间号、朋友号或作品号
         */
        fun saveUsedCode(code: String, commandType: Int) {
            val usedCodes = getUsedCodes(commandType)
            // A missing or empty list stores the code alone, and later saves append ",code", so
            // the value reads "a,b,c" with no leading comma. The same code saved twice is appended
            // twice.
            if (usedCodes.isNullOrEmpty()) {
                // A commandType outside the three constants matches no branch, and nothing is
                // written.
                when (commandType) {
                    CommandType.TYPE_ROOM -> {
                        // apply updates the in-memory value at once and writes to disk later, so
                        // an immediate isUsedCode call already sees the new code.
                        sCacheFile.edit().putString(ROOM_CODES_KEY, code).apply()
                    }
                    CommandType.TYPE_FRIEND -> {
                        sCacheFile.edit().putString(FRIEND_CODES_KEY, code).apply()
                    }
                    CommandType.TYPE_WORK -> {
                        sCacheFile.edit().putString(WORK_CODES_KEY, code).apply()
                    }
                }
            } else {
                // Rebuilds the full string from what was read, so two saves running concurrently
                // can each append to the same old value.
                val stringBuilder = StringBuilder(usedCodes)
                stringBuilder.append(",${code}")
                when (commandType) {
                    CommandType.TYPE_ROOM -> {
                        sCacheFile.edit()
                            .putString(ROOM_CODES_KEY, stringBuilder.toString())
                            .apply()
                    }
                    CommandType.TYPE_FRIEND -> {
                        sCacheFile.edit()
                            .putString(FRIEND_CODES_KEY, stringBuilder.toString())
                            .apply()
                    }
                    CommandType.TYPE_WORK -> {
                        sCacheFile.edit()
                            .putString(WORK_CODES_KEY, stringBuilder.toString())
                            .apply()
                    }
                }

            }
        }


        /**
         * 存储本地已经展示过开屏的邀请码
         */
        fun saveInviteSplashCode(code: String) {
            // Uses the same append scheme as saveUsedCode, under the splash key.
            val inviteSplashCodes = getInviteSplashCodes()

            if (inviteSplashCodes.isNullOrEmpty()) {
                sCacheFile.edit()
                    .putString(INVITE_SPLASH_CODES_KEY, code)
                    .apply()
            } else {
                val stringBuilder = StringBuilder(inviteSplashCodes)
                stringBuilder.append(",${code}")

                sCacheFile.edit()
                    .putString(INVITE_SPLASH_CODES_KEY, stringBuilder.toString())
                    .apply()
            }
        }

        /**
         * 存储本地发出的邀请码
         */
        fun saveShareCode(code: String) {
            // Uses the same append scheme, under the share key.
            val shareCodes = getShareCodes()

            if (shareCodes.isNullOrEmpty()) {
                sCacheFile.edit()
                    .putString(SHARE_CODES_KEY, code)
                    .apply()
            } else {
                val stringBuilder = StringBuilder(shareCodes)
                stringBuilder.append(",${code}")

                sCacheFile.edit().putString(SHARE_CODES_KEY, stringBuilder.toString()).apply()
            }
        }
    }

    /**
     * Values 1 to 3 choose which used-code key getUsedCodes and saveUsedCode read and write; any
     * other Int chooses none.
     */
    @Retention(AnnotationRetention.RUNTIME)
    annotation class CommandType {
        companion object {
            const val TYPE_ROOM = 1
            const val TYPE_FRIEND = 2
            const val TYPE_WORK = 3
        }
    }
}
