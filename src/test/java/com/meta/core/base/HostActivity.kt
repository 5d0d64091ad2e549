/*
 * Gives tests a BaseActivity whose whole content is one empty FrameLayout with id
 * child_frag_contains, for loading a fragment into.
 */
package com.meta.core.base

import android.os.Bundle
import android.widget.FrameLayout
import com.meta.core.R

/** A plain page host for the tests that open one screen on its own. */
class HostActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // The AppCompat theme is set before super.onCreate so that it applies when the window is
        // built.
        setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        super.onCreate(savedInstanceState)
        setContentView(FrameLayout(this).apply { id = R.id.child_frag_contains })
    }
}
