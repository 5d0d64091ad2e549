/*
 * Holds typed references to the four views of the frag_qr_scan layout: a DrawableTextView button,
 * a Guideline, a CustomerTitleBarView and a ZXingView. It also offers static ways to inflate that
 * layout or to attach to one that is already inflated. Overloads without a component argument
 * forward DataBindingUtil's default component, and the component-taking overloads reach
 * ViewDataBinding's inflateInternal or bind with the layout id.
 */
package com.meta.appglobal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meta.appglobal.R;
import com.meta.common.widget.DrawableTextView;
import com.meta.common.widget.titlebar.CustomerTitleBarView;
import com.meta.qrcode.core.ZXingView;

public abstract class FragQrScanBinding extends ViewDataBinding {
  @NonNull
  public final DrawableTextView btnMyQrcode;

  @NonNull
  public final Guideline glineP7;

  @NonNull
  public final CustomerTitleBarView titleBar;

  @NonNull
  public final ZXingView zxingview;

  /**
   * Stores the views exactly as it receives them. FragQrScanBindingImpl locates them and must
   * supply them in this parameter order.
   */
  protected FragQrScanBinding(Object _bindingComponent, View _root, int _localFieldCount,
      DrawableTextView btnMyQrcode, Guideline glineP7, CustomerTitleBarView titleBar,
      ZXingView zxingview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnMyQrcode = btnMyQrcode;
    this.glineP7 = glineP7;
    this.titleBar = titleBar;
    this.zxingview = zxingview;
  }

  @NonNull
  public static FragQrScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragQrScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot is passed through unchanged. When it is true the inflated layout is added to
    // root; root supplies layout params either way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragQrScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragQrScanBinding>inflateInternal(inflater, R.layout.frag_qr_scan, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragQrScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false leaves the inflated view detached and without parent
    // layout params.
    return ViewDataBinding.<FragQrScanBinding>inflateInternal(inflater, R.layout.frag_qr_scan, null, false, component);
  }

  public static FragQrScanBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragQrScanBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which layout the view belongs to, which makes the cast to
    // this type hold.
    return (FragQrScanBinding)bind(component, view, R.layout.frag_qr_scan);
  }
}
