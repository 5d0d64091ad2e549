/*
 * Keeps one shared instance whose provider manager gets the task row provider when it is built, so
 * getInstance() hands callers a ready manager.
 */
package com.meta.module.ui.adapter.task.config

import com.meta.common.entity.TaskEntity
import com.meta.core.base.adapter.ViewProviderManager
import com.meta.module.ui.adapter.task.provider.MineTaskListProvider

/**
 * 任务列表配置类
 */
class MineTaskListConfig {

    // 线程安全的单例初始化
    companion object {
        @Volatile
        private var INSTANCE: MineTaskListConfig? = null

        /**
         * The second null check under the lock stops two racing threads from each building an
         * instance.
         */
        fun getInstance(): MineTaskListConfig {
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: MineTaskListConfig().also { INSTANCE = it }
            }
        }
    }

    /**
     * 获取任务列表管理器
     */
    val providerManager: ViewProviderManager<TaskEntity> = ViewProviderManager<TaskEntity>()

    init {
        initProviders()
    }

    private fun initProviders() {
        providerManager.addProvider(MineTaskListProvider())
    }

}
