/*
 * Activity base on the Fragmentation host. On every resume it hands itself to NavigationBarCenter,
 * so the shared system-bar modes land on the window now in front. It can also jump to a fragment
 * page by class.
 */
package com.meta.core.base

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.weikaiyun.fragmentation.ISupportFragment
import com.weikaiyun.fragmentation.SupportActivity
import com.weikaiyun.fragmentation.SupportHelper

/**
 * Base activity: a Fragmentation host that knows whether it is in the foreground.
 */
open class BaseActivity : SupportActivity() {

    fun isForeground(): Boolean = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    override fun onResume() {
        super.onResume()
        NavigationBarCenter.instance.attach(this)
    }

    /**
     * Goes back to the page of [fragmentClass] in the stack (removing it too when
     * [includeTargetFragment]); a class not in the stack is started as a new page.
     */
    fun showFragment(fragmentClass: Class<out Fragment>, includeTargetFragment: Boolean) {
        // The cast only satisfies findFragment's signature; generics are erased, so nothing is
        // checked at runtime.
        if (SupportHelper.findFragment(supportFragmentManager, fragmentClass as Class<ISupportFragment>) != null) {
            popTo(fragmentClass, includeTargetFragment)
        } else {
            // newInstance needs a public no-arg constructor; a class that is not an
            // ISupportFragment is created but never started.
            val fragment = fragmentClass.newInstance()
            if (fragment is ISupportFragment) start(fragment)
        }
    }
}
