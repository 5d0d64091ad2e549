/*
 * Lets a download presenter read a view's status and store itself on the view.
 */
package com.meta.common.download.view

import com.meta.common.download.DownloadListenerPresenter

interface DownloadView {
    fun getDownloadStatus(): Int

    fun getHelperTag(): Any?
    fun setHelperTag(presenter: DownloadListenerPresenter)
}
