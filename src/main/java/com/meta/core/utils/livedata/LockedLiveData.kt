/*
 * Wraps every observer so that, by default, a newly registered observer skips the value already
 * held and only receives values set after it. Every registration sets the shared stale flag and
 * every setValue or postValue clears it. While stale is set, a non-sticky wrapper that has not yet
 * delivered anything drops dispatches. Passing stick as true delivers like plain LiveData.
 */
package com.meta.core.utils.livedata

import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class LockedLiveData<T> : MutableLiveData<T> {

    constructor(value: T) : super(value)

    constructor() : super()

    /**
     * Clears the value by setting it to null.
     */
    @MainThread
    fun clear() {
        // Goes through the overridden setValue, so it also clears stale and null reaches every
        // active observer.
        setValue(null)
    }

    // 为 true 时，非粘性观察者不会收到注册前已有的值
    private val stale =
        AtomicBoolean(true)

    inner class WrapperObserver(
        private val sticky: Boolean = false,
        private val observer: Observer<in T>,
    ) : Observer<T> {

        private val fresh = AtomicBoolean(true)

        override fun onChanged(t: T) {
            if (stale.get() && !sticky) {
                // compareAndSet(false, false) only tests that fresh is already false, so a wrapper
                // that has delivered once keeps receiving even after a later registration sets
                // stale again.
                if (fresh.compareAndSet(false, false)) {
                    observer.onChanged(t)
                }
            } else {
                fresh.set(false)
                observer.onChanged(t)
            }
        }

        // Matches the wrapped observer so removeObserver with the original observer finds this entry.
        override fun equals(other: Any?): Boolean = other === this || observer == other

        override fun hashCode(): Int = observer.hashCode()
    }

    // 设置新值时解除锁定
    override fun postValue(value: T?) {
        stale.set(false)
        super.postValue(value)
    }

    @MainThread
    override fun setValue(value: T?) {
        stale.set(false)
        super.setValue(value)
    }

    fun observeSticky(
        owner: LifecycleOwner,
        observer: Observer<in T>,
        stick: Boolean = false,
    ) {
        // Set before super.observe because LiveData may dispatch the current value during
        // registration. This calls super rather than observe, since observe routes back here.
        stale.set(true)
        super.observe(owner, WrapperObserver(stick, observer))
    }

    fun observeForeverSticky(
        stick: Boolean = false,
        observer: Observer<in T>,
    ) {
        stale.set(true)
        super.observeForever(WrapperObserver(stick, observer))
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        observeSticky(owner, observer, false)
    }

    override fun observeForever(observer: Observer<in T>) {
        observeForeverSticky(false, observer)
    }

}
