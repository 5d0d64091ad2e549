/*
 * Callback handed a list of path strings when compression completes.
 */
package com.meta.common.listener

interface OnCompressCompleteListener {
    fun onChooseComplete(pathList: List<String>)
}
