/*
 * Shows a download control as a progress text view and hands the download logic to a
 * DownloadListenerPresenter built around this view. bindDownload supplies the config and callback,
 * and the presenter is registered when the view is attached to a window and unregistered when it
 * is detached.
 */
package com.meta.common.download.rectangle

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.meta.common.download.BasicDownloadConfigModel
import com.meta.common.download.DownloadListenerPresenter
import com.meta.common.download.IDownloadCallback
import com.meta.common.download.view.DownloadView
import com.meta.common.widget.progressbtn.ProgressTextView

class RectangleDownloadLayout : ProgressTextView, DownloadView {
    /**
     * Built in the secondary constructor, which the one-argument constructor also reaches, so
     * every instance has one; bindDownload reconfigures it rather than replacing it.
     */
    private var presenter: DownloadListenerPresenter

    constructor(context: Context) : this(context, null)

    @JvmOverloads constructor(
        context: Context, attrs: AttributeSet?, defStyleAttr: Int = -1
    ) : super(context, attrs, defStyleAttr) {
        presenter = DownloadListenerPresenter(context, this)
    }

    fun onDownloadClick(clickView: View) {
        presenter.onClick(clickView)
    }

    fun bindDownload(
        downloadConfigModel: BasicDownloadConfigModel, downloadCallback: IDownloadCallback
    ) {
        // A new style helper is built on each bind and carries the config's silent flag.
        presenter.setup(
            RectangleProgressStyleHelper(this, downloadConfigModel.isSilent),
            downloadConfigModel, downloadCallback
        )
    }

    override fun getDownloadStatus(): Int {
        return status
    }

    override fun getHelperTag(): Any? {
        return tag
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        presenter.register()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        presenter.unregister()
    }

    /**
     * Stores the presenter in the ordinary View tag, so getHelperTag returns it until something
     * else sets the tag.
     */
    override fun setHelperTag(presenter: DownloadListenerPresenter) {
        tag = presenter
    }

    fun setOnClickDownloadBehavior(onClickListener: View.OnClickListener?) {
        presenter.setMultiClickListener(this, onClickListener)
    }

    fun setOnClickDownloadBehavior() {
        setOnClickDownloadBehavior(null)
    }

    fun release() {}
}
