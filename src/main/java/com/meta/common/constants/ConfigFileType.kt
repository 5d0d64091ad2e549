/*
 * Names the common enum configuration file type as a string constant.
 */
package com.meta.common.constants

annotation class ConfigFileType {

    companion object {
        const val commonEnumConfig = "config_common_enum"
    }
}
