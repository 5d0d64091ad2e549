/*
 * Callback handed one path string when a choose operation completes.
 */
package com.meta.common.listener

interface OnChooseCompleteListener {
    fun onChooseComplete(path: String)
}
