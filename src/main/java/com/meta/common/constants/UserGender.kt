/*
 * Maps gender codes to integers: 0 unknown, 1 male, 2 female.
 */
package com.meta.common.constants

annotation class UserGender {

    companion object {
        const val unknown = 0
        const val male = 1
        const val female = 2
    }
}
