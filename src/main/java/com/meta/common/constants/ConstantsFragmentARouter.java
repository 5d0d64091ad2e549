/*
 * Holds fully qualified fragment class names as plain strings; nothing checks them at compile
 * time, so each one must be edited by hand if its class is moved or renamed.
 */
package com.meta.common.constants;

/**
 * <pre>
 *     desc   : 帮助类 : 存放 这里是存放 ARouter路径的类
 * </pre>
 */
public @interface ConstantsFragmentARouter {
    // Home页
   String HOME_PAGE_FRAGMENT = "com.meta.module.ui.home.fragment.HomePageFragment";
    String IMAGE_BROWSE_FRAGMENT = "com.meta.common.ui.fragmengt.ImageBrowseFragment";
    String QR_SCAN_FRAGMENT="com.meta.module.ui.fragment.QrScanFragment";

    // 任务列表
    String MINE_TASK_LIST_FRAGMENT= "com.meta.module.ui.fragment.MineTaskListFragment";
}
