/*
 * A fastjson-mapped splash record: fastjson builds it through the no-arg @JSONCreator constructor,
 * then fills each @JSONField property from the JSON key of the same name.
 */
package com.meta.module.entity

import com.alibaba.fastjson.annotation.JSONCreator
import com.alibaba.fastjson.annotation.JSONField

class SplashResponseEntity @JSONCreator constructor() {
    @JSONField(name = "id")
    var id = 0

    @JSONField(name = "currentTime")
    var currentTime: Long = 0

    @JSONField(name = "mark")
    var mark: String? = null

    @JSONField(name = "pic")
    var pic: String? = null

    @JSONField(name = "link")
    var link: String? = null

    @JSONField(name = "type")
    var type = 0

    @JSONField(name = "displayedCount")
    var displayedCount = 0

    @JSONField(name = "intervalTime")
    var intervalTime = 0

    @JSONField(name = "icon")
    var icon: String? = null

    /**
     * An id left at 0, as when the JSON lacks one, means no splash.
     */
    fun hasSplash(): Boolean {
        return id != 0
    }
}
