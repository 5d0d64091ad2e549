/*
 * Holds the integer code that marks a successful Unity QR result.
 */
package com.meta.common.constants

annotation class UnityQrResult {

    companion object {
        const val resultOk = 1
    }
}
