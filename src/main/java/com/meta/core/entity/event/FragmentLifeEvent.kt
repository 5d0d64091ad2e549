package com.meta.core.entity.event

import androidx.fragment.app.Fragment
import com.jeremyliao.liveeventbus.core.LiveEvent
import java.lang.ref.SoftReference

/**
 * Page life event: id 1 = the fragment became visible, 2 = its view was destroyed.
 */
class FragmentLifeEvent(val id: Int, val value: SoftReference<Fragment>) : LiveEvent
