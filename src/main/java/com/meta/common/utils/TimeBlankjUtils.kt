package com.meta.common.utils

import java.util.Calendar

object TimeBlankjUtils {
    private val SIGNS = arrayOf("水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "魔羯座")
    private val SIGN_START_DAYS = intArrayOf(20, 19, 21, 21, 21, 22, 23, 23, 23, 24, 23, 22)

    /** Sign name of the birthday (ms); a day before the month's start day belongs to the previous sign. */
    @JvmStatic
    fun getConstellation(millis: Long): String {
        val c = Calendar.getInstance().apply { timeInMillis = millis }
        val month = c.get(Calendar.MONTH)
        return SIGNS[if (c.get(Calendar.DAY_OF_MONTH) >= SIGN_START_DAYS[month]) month else (month + 11) % 12]
    }

    /** Full years from the birthday (ms) to now. */
    @JvmStatic
    fun getAge(millis: Long): Int {
        val birth = Calendar.getInstance().apply { timeInMillis = millis }
        val now = Calendar.getInstance()
        var age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
        val md = { x: Calendar -> x.get(Calendar.MONTH) * 100 + x.get(Calendar.DAY_OF_MONTH) }
        if (md(now) < md(birth)) age--
        return age
    }
}
