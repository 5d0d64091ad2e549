// Stand-in for SmartRefreshLayout 1.x, which no registry serves: the mine task list layout only
// holds its list in it (no refresh/load-more member is called), so it is a plain FrameLayout.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SmartRefreshLayout extends FrameLayout {
    public SmartRefreshLayout(Context context) { super(context); }

    public SmartRefreshLayout(Context context, AttributeSet attrs) { super(context, attrs); }
}
