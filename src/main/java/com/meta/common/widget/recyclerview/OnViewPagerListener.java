/*
 * Callbacks that a pager-style list uses to report setup, the release of a page and the selection
 * of a page.
 */
package com.meta.common.widget.recyclerview;

public interface OnViewPagerListener {
    //初始化完成
    void onInitComplete();

    //释放页面
    void onPageRelease(boolean isNext, int position);

    //选中页面
    void onPageSelected(int position, boolean isBottom);
}
