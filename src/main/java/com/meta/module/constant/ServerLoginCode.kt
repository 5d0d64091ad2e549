/*
 * Marks Int values that must be one of the listed constants; the check happens only at source
 * level because the annotation is not retained after compilation.
 */
package com.meta.module.constant

import androidx.annotation.IntDef

@IntDef(
    ServerLoginCode.CODE_NONE, ServerLoginCode.CODE_TWO, ServerLoginCode.CODE_THREE, ServerLoginCode.CODE_FOUR,
    ServerLoginCode.CODE_FIVE, ServerLoginCode.CODE_SIX, ServerLoginCode.CODE_SEVEN
)
@Retention(AnnotationRetention.SOURCE)
annotation class ServerLoginCode {

    companion object {
        /**
         * -1 is the only negative value in the set.
         */
        const val CODE_NONE = -1

        const val CODE_TWO = 2

        const val CODE_THREE = 3

        const val CODE_FOUR = 4

        const val CODE_FIVE = 5

        const val CODE_SIX = 6

        const val CODE_SEVEN = 7

    }

}
