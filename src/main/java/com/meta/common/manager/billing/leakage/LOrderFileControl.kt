/*
 * Keeps a file-backed list of app orders, each with an orderId, an optional GooglePurchase and a
 * query counter. dataList is the working copy: loadData replaces it with what is on disk, and
 * every mutating method edits it and then calls saveDataToFile, which writes a snapshot in the
 * background. Reads run on an IO coroutine and return their result on the main thread. loadData's
 * callback clears the list before refilling it, so any items added before the load finishes are
 * dropped from memory.
 */
package com.meta.common.manager.billing.leakage

import com.alibaba.fastjson.JSON
import com.meta.common.context.AppContext
import com.meta.common.manager.billing.AppBillingManager
import com.meta.common.utils.FileUtils
import com.meta.components.apusic.inter.pay.presenter.google.GooglePurchase
import com.meta.core.callback.OnCallbackResult
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LOrderFileControl{

    companion object {
        /**
         * One dispatcher is shared by all instances and runs on a single thread, so queued saves
         * run one at a time in call order and the latest snapshot is the one left on disk.
         */
        private val saveDispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
    }

    var dataList: ArrayList<LOrderDataItem> = ArrayList()

    //获取文件的路径
    private val dataFile: File
        /**
         * Rebuilt on every access from the "a-leakage" external directory, so reads and writes
         * always target the same l_o_f.dat file.
         */
        private get() =
            File(
                FileUtils.getOrCreateExternalDir(AppContext.app.applicationContext, "a-leakage"),
                "l_o_f.dat"
            )

    //加载数据
    fun loadData(callback: OnCallbackResult<Boolean>?) {
        // The result arrives on the main thread. The callback always reports true, even when the
        // file was missing or unreadable; in that case the list simply becomes empty.
        loadDataFromFile { result: java.util.ArrayList<LOrderDataItem> ->
            dataList.clear()
            dataList.addAll(result)
            callback?.onResult(true)
        }
    }

    /**
     * Ages every order by one query, and drops an item that has already reached maxQueryCount.
     * Example: with maxQueryCount 3, counts [1, 3] become [2]. Removing through the iterator
     * avoids a ConcurrentModificationException. The file is written once, after the whole pass.
     */
    fun incrementAllQueryCounts(maxQueryCount: Int) {
        try {
            val iterator = dataList.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                val currentCount = item.queryCount
                if (currentCount < maxQueryCount) {
                    item.queryCount = currentCount + 1
                } else {
                    iterator.remove()
                }
            }
            saveDataToFile(dataList)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    /**
     * Applies the same aging to a single order, with a fixed ceiling of 15. A count of 14 becomes
     * 15, and the next call removes the item. Every entry with a matching id is handled, and the
     * file is rewritten even when no entry matched.
     */
    fun incrementQueryCount(orderId: String) {
        try {
            val iterator = dataList.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (orderId == item.orderId) {
                    if (item.queryCount < 15) {
                        item.queryCount++
                    } else {
                        iterator.remove()
                    }
                }
            }
            saveDataToFile(dataList)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Adds the item only when no entry shares its orderId. Otherwise updateItem copies the new
     * count and purchase onto the stored entry, so that entry keeps its identity. Both branches
     * end in a single save.
     */
    fun addOrUpdateItem(newItem: LOrderDataItem) {
        try {
            var isExit = false
            for (entry in dataList) {
                if (newItem.orderId == entry.orderId) {
                    isExit = true
                }
            }
            if (!isExit) {
                dataList.add(newItem)
                saveDataToFile(dataList)
            } else {
                updateItem(newItem)
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Copies the fields onto every entry with the same orderId. The passed object itself is never
     * stored, and an unknown id changes nothing but still triggers a save.
     */
    fun updateItem(updatedItem: LOrderDataItem) {
        try {
            for (entry in dataList) {
                if (updatedItem.orderId == entry.orderId) {
                    entry.queryCount = updatedItem.queryCount
                    entry.purchase = updatedItem.purchase
                }
            }
            saveDataToFile(dataList)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Removes every entry with this orderId. The file is rewritten even when the id is not
     * present.
     */
    fun removeItem(orderId: String) {
        try {
            val iterator = dataList.iterator()
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (orderId == item.orderId) {
                    iterator.remove()
                }
            }
            saveDataToFile(dataList)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }

    fun hasData(): Boolean {
        return dataList.size > 0
    }

    /**
     * Returns the first item, in list order, whose purchase has a non-empty orderId. Returns null
     * when there is none.
     */
    fun getValidPurchase(): GooglePurchase? {
        for (data in dataList) {
            if (data.getPurchase() != null) {
                if (data.getPurchase().orderId.isNotEmpty()) {
                    return data.getPurchase()
                }
            }
        }
        return null
    }

    /**
     * Links a purchase to stored orders through its appOrderId. A null purchase or an empty
     * appOrderId returns false and leaves the list unchanged. The file is written only when at
     * least one entry matched.
     */
    fun attachPurchase(purchase: GooglePurchase?): Boolean {
        var result = false
        purchase?.let {
            if (it.appOrderId.isNotEmpty()) {
                for (data in dataList) {
                    if (data.orderId == it.appOrderId) {
                        data.purchase = it
                        result = true      //存在
                    }
                }
            }
        }
        if (result) {
            saveDataToFile(dataList)
        }
        return result
    }
    /**
     * 开启一个线程读数据，使用协程
     */
    private fun loadDataFromFile(callback: OnCallbackResult<ArrayList<LOrderDataItem>>) {
        // A missing file yields an empty list. The cast checks only that the object is an
        // ArrayList, not the type of its elements. Any exception is printed, and the callback
        // still fires with whatever data holds at that point.
        CoroutineScope(Dispatchers.IO).launch {
            var data: ArrayList<LOrderDataItem> = ArrayList()
            var fileInputStream: FileInputStream? = null
            var objectInputStream: ObjectInputStream? = null
            try {
                val file: File = dataFile
                if (file.exists()) {
                    fileInputStream = FileInputStream(file)
                    objectInputStream = ObjectInputStream(fileInputStream)
                    val readObject: Any? = objectInputStream.readObject()
                    if (readObject is ArrayList<*>) {
                        data = readObject as ArrayList<LOrderDataItem>
                        val logList: MutableList<String> = ArrayList()
                        for (item in data) {
                            val gpOrderId = item.purchase?.orderId?:""
                            logList.add("appOrderId:${item.orderId},gpOrderId:${gpOrderId},queryCount:${item.queryCount}")
                        }
                        AppBillingManager.getInstance().traceDebugBillingEvent(
                            javaClass.simpleName,
                            "loadDataFromFile",
                            "getLocalOrderList",
                            JSON.toJSONString(logList)
                        )
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    fileInputStream?.close()
                    objectInputStream?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // Switching to Main means the caller's callback, and its changes to dataList, run on
            // the main thread.
            withContext(Dispatchers.Main) {
                callback.onResult(data)
            }
        }
    }

    /**
     * 开启一个线程写数据,使用协程
     */
    private fun saveDataToFile(data: ArrayList<LOrderDataItem>) {
        // Copies the list structure before leaving the caller's thread, so later adds and removes
        // do not affect this write. The items themselves are shared, though, so a field changed
        // before the write runs is saved with its new value.
        val snapshot = ArrayList(data)
        CoroutineScope(saveDispatcher).launch {
            var fileOutputStream: FileOutputStream? = null
            var objectOutputStream: ObjectOutputStream? = null
            try {
                // Opening the FileOutputStream truncates the file, so each save replaces the whole
                // stored list.
                fileOutputStream = FileOutputStream(dataFile)
                objectOutputStream = ObjectOutputStream(fileOutputStream)
                objectOutputStream.writeObject(snapshot)
                val logList: MutableList<String> = ArrayList()
                for (item in snapshot) {
                    logList.add("appOrderId:${item.orderId},gpOrderId:${item.purchase?.orderId?:""},queryCount:${item.queryCount}")
                }
                AppBillingManager.getInstance().traceDebugBillingEvent(
                    javaClass.simpleName,
                    "saveDataToFile",
                    "updateLocalOrderList",
                    JSON.toJSONString(logList)
                )
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                try {
                    fileOutputStream?.close()
                    objectOutputStream?.close()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

}
