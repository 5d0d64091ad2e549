/*
 * Callback handed a single path string as the QR generation result.
 */
package com.meta.common.listener

interface OnGenerateQRCodeListener {
    fun onGenerateResult(path: String)
}
