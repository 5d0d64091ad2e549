/*
 * Callback handed a list of path strings once copying completes.
 */
package com.meta.common.listener

interface OnCopyCompleteListener {
    fun onCopyComplete(pathList: List<String>)
}
