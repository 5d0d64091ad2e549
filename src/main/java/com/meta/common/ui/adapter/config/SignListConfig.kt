/*
 * Holds one process-wide ViewProviderManager with the sign-in row providers registered, built
 * lazily on the first read of instance and shared by every SignItemAdapter.
 */
package com.meta.common.ui.adapter.config

import com.meta.common.entity.sign.CycleRewardItemBean
import com.meta.common.ui.adapter.viewprovider.SignProvider
import com.meta.common.ui.adapter.viewprovider.SpecialSignProvider
import com.meta.core.base.adapter.ViewProviderManager

class SignListConfig {
    val providerManager: ViewProviderManager<CycleRewardItemBean>
    private fun registerProviders() {
        providerManager.addProvider(SignProvider())
        providerManager.addProvider(SpecialSignProvider())
    }

    companion object {
        @Volatile
        private var sSignListConfig: SignListConfig? = null

        val instance: SignListConfig
            get() {
                if (sSignListConfig == null) {
                    // The volatile field lets the first check see a fully built object, and the
                    // second check inside the lock stops two threads from each building a manager.
                    synchronized(this) {
                        if (sSignListConfig == null) {
                            sSignListConfig = SignListConfig()
                        }
                    }
                }
                return sSignListConfig!!
            }
    }

    init {
        // Must be assigned before registerProviders runs, because that method adds to it.
        providerManager = ViewProviderManager()
        registerProviders()
    }
}
