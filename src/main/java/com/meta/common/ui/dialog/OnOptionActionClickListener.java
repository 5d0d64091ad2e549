package com.meta.common.ui.dialog;

/**
 *          观察者链路处理
 */
public interface OnOptionActionClickListener {
     /**
      *          点击事件
      */
     void onOptionActionClick(int optionClick);
}
