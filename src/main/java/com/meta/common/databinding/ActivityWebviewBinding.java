/*
 * Abstract data binding for activity_webview. The constructor sets its final fields once: the
 * toolbar, its left and right icons and title, a divider view, a progress bar and a BridgeWebView.
 * The static factories end in ViewDataBinding.inflateInternal or bind with the activity_webview
 * layout id. When the caller passes no component, they fill in DataBindingUtil's default
 * component. The versions that take a component explicitly are deprecated.
 */
package com.meta.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meta.common.R;
import com.meta.common.widget.webview.BridgeWebView;

public abstract class ActivityWebviewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivToolbarLeft;

  @NonNull
  public final ImageView ivToolbarRight;

  @NonNull
  public final TextView tvToolbarTitle;

  @NonNull
  public final View vSpanLine;

  @NonNull
  public final BridgeWebView webView;

  @NonNull
  public final Toolbar webviewToolbar;

  @NonNull
  public final ProgressBar wvProgress;

  /**
   * Takes the views in the order the subclass reads them from its bindings array; the field
   * annotations mark each one non-null.
   */
  protected ActivityWebviewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivToolbarLeft, ImageView ivToolbarRight, TextView tvToolbarTitle, View vSpanLine,
      BridgeWebView webView, Toolbar webviewToolbar, ProgressBar wvProgress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivToolbarLeft = ivToolbarLeft;
    this.ivToolbarRight = ivToolbarRight;
    this.tvToolbarTitle = tvToolbarTitle;
    this.vSpanLine = vSpanLine;
    this.webView = webView;
    this.webviewToolbar = webviewToolbar;
    this.wvProgress = wvProgress;
  }

  /**
   * Inflates into root and attaches only when attachToRoot is true.
   */
  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The view must be the root of an activity_webview layout inflated with data binding.
   */
  public static ActivityWebviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityWebviewBinding>inflateInternal(inflater, R.layout.activity_webview, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attach false gives a detached view.
    return ViewDataBinding.<ActivityWebviewBinding>inflateInternal(inflater, R.layout.activity_webview, null, false, component);
  }

  @Deprecated
  public static ActivityWebviewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the base bind returns a plain ViewDataBinding.
    return (ActivityWebviewBinding)bind(component, view, R.layout.activity_webview);
  }
}
