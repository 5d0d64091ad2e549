/*
 * One shared LiveData signal, exposed read-only. pop() sets it to true from any thread through
 * postValue, and reset() hands the clearing to LockedLiveData.clear.
 */
package com.meta.core.base

import androidx.lifecycle.LiveData
import com.meta.core.utils.livedata.LockedLiveData

/**
 * Asks pages to pop their child fragments: pop() posts a request, pages with a child container observe it.
 */
class ChildFragmentPopCenter private constructor() {
    private val popLiveData = LockedLiveData<Boolean>()

    fun getPopLiveData(): LiveData<Boolean> = popLiveData

    fun pop() {
        popLiveData.postValue(true)
    }

    fun reset() {
        popLiveData.clear()
    }

    companion object {
        @JvmStatic
        val instance: ChildFragmentPopCenter by lazy { ChildFragmentPopCenter() }
    }
}
