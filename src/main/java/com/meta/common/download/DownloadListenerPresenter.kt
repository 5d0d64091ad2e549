/*
 * Connects a DownloadView to a GlobalDownloadHelper for Unity hotfix downloads. setup builds the
 * helper and stores this presenter as the view's helper tag. register subscribes one
 * forever-observer to the "onDownloadNotify" event bus channel, which forwards hotfix
 * notifications to whichever presenter is currently tagged on the view, and unregister removes it.
 * Clicks pass through a multi-click guard and reach the helper only when the clicked view's tag is
 * a presenter configured for the hotfix module. Call setup before register, and call unregister
 * when the owner goes away, because observeForever is not tied to a lifecycle.
 */
package com.meta.common.download

import android.content.Context
import android.view.View
import androidx.lifecycle.Observer
import com.alibaba.fastjson.JSONObject
import com.jeremyliao.liveeventbus.LiveEventBus
import com.meta.common.download.view.DownloadView
import com.meta.common.download.view.IProgressStyle
import com.meta.core.ui.dialog.OnMultiClickListener
import com.lannelix.unity.bridge.download.DownloadModuleType
import com.lannelix.unity.bridge.download.DownloadNotifyData

open class DownloadListenerPresenter(
    private val mContext: Context,
    private val mDownloadView: DownloadView
) {
    private var downloadHelper: GlobalDownloadHelper? = null
    private var downloadConfigModel: BasicDownloadConfigModel? = null
    private var dataObserver: Observer<DownloadNotifyData>? = null

    /**
     * Created lazily on first read. The observer looks up the view's current helper tag on every
     * event instead of using this presenter, so notifications follow the view when it is rebound
     * to another presenter.
     */
    private val _dataObserver: Observer<DownloadNotifyData>
        get() {
            if (null == dataObserver) {
                dataObserver = Observer<DownloadNotifyData> { downloadNotifyData ->
                    if (downloadNotifyData != null && downloadNotifyData.moduleType == DownloadModuleType.UNITY_HOTFIX_MODULE.value) {
                        // 通知转发给当前绑定在下载视图上的任务
                        val helperTag = mDownloadView.getHelperTag()
                        if (helperTag is DownloadListenerPresenter) {
                            helperTag.downloadHelper?.onDownloadNotify(downloadNotifyData)
                        }
                    }
                }
            }
            return dataObserver!!
        }

    open fun createParams(): JSONObject {
        val jsonObject = JSONObject()
        return jsonObject
    }

    open fun onClick(clickView: View) {
        val tag = clickView.tag
        if (tag is DownloadListenerPresenter) {
            val presenter = tag
            if (presenter.downloadConfigModel?.moduleType == DownloadModuleType.UNITY_HOTFIX_MODULE) {
                presenter.downloadHelper?.onClickDownload(presenter.mDownloadView.getDownloadStatus(), presenter.createParams())
            }
        }
    }

    open fun setup(
        mStyleHelper: IProgressStyle,
        downloadConfigModel: BasicDownloadConfigModel,
        downloadCallback: IDownloadCallback
    ) {
        this.downloadConfigModel = downloadConfigModel
        downloadHelper =
            GlobalDownloadHelper(mStyleHelper, downloadConfigModel, downloadCallback)
        //用这个去保存当前任务
        mDownloadView.setHelperTag(this)
    }

    open fun register() {
        // Checks the field, not the getter, so a second register call adds no duplicate observer;
        // reading _dataObserver here is what creates it.
        if (dataObserver == null) {
            LiveEventBus.get("onDownloadNotify", DownloadNotifyData::class.java)
                .observeForever(_dataObserver)
        }
    }

    open fun unregister() {
        val observer = dataObserver
        if (observer != null) {
            LiveEventBus.get("onDownloadNotify", DownloadNotifyData::class.java)
                .removeObserver(observer)
            dataObserver = null
        }
    }

    open fun setMultiClickListener(
        clickView: View,
        clickListener: View.OnClickListener?
    ) {
        clickView.setOnClickListener(object : OnMultiClickListener() {
            override fun onValidClick(view: View) {
                onClick(view)
                clickListener?.onClick(view)
            }
        })
    }
}
