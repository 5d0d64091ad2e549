/*
 * Maps a birthday timestamp to a zodiac icon resource by exact match on the sign name from
 * TimeBlankjUtils.getConstellation.
 */
package com.meta.common.utils

import com.meta.common.R

class ConstellationUtil {

    companion object {
        fun getConstellationDrawable(birthDay: Long): Int {
            val constString = TimeBlankjUtils.getConstellation(birthDay)
            // Any name outside these twelve strings, including another spelling, yields -1, so
            // callers must check for it before using the result as a resource id.
            return when (constString) {
                "白羊座" -> R.drawable.ic_mine_tab_constellation_aries
                "金牛座" -> R.drawable.ic_mine_tab_constellation_taurus
                "双子座" -> R.drawable.ic_mine_tab_constellation_gemini
                "巨蟹座" -> R.drawable.ic_mine_tab_constellation_cancer
                "狮子座" -> R.drawable.ic_mine_tab_constellation_leo
                "处女座" -> R.drawable.ic_mine_tab_constellation_virgo
                "天秤座" -> R.drawable.ic_mine_tab_constellation_libra
                "天蝎座" -> R.drawable.ic_mine_tab_constellation_scorpio
                "射手座" -> R.drawable.ic_mine_tab_constellation_sagittarius
                "魔羯座" -> R.drawable.ic_mine_tab_constellation_capricorn
                "水瓶座" -> R.drawable.ic_mine_tab_constellation_aquarius
                "双鱼座" -> R.drawable.ic_mine_tab_constellation_pisces
                else -> -1
            }
        }
    }

}
