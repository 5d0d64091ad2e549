/*
 * Abstract binding for fragment_splash that exposes eight views as public final fields, including
 * a RectangleDownloadLayout from com.meta.common. Its inflate overloads pass
 * R.layout.fragment_splash to inflateInternal. Its bind overloads reach FragmentSplashBindingImpl
 * through the mapper after the tag check.
 */
package com.meta.appglobal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.meta.common.download.rectangle.RectangleDownloadLayout;
import com.meta.appglobal.R;

public abstract class FragmentSplashBinding extends ViewDataBinding {
  @NonNull
  public final RectangleDownloadLayout btnDownloadLayout;

  @NonNull
  public final ConstraintLayout clPbContains;

  @NonNull
  public final ImageView ivSplashContent;

  @NonNull
  public final ProgressBar pbDownload;

  @NonNull
  public final TextView pcInitInfo;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUnityVersion;

  /**
   * Parameters follow the field names in alphabetical order rather than their slot numbers, which
   * is why the subclass passes bindings slots out of sequence.
   */
  protected FragmentSplashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RectangleDownloadLayout btnDownloadLayout,
      ConstraintLayout clPbContains,
      ImageView ivSplashContent,
      ProgressBar pbDownload,
      TextView pcInitInfo,
      TextView tvProgress,
      TextView tvTime,
      TextView tvUnityVersion) {
    // Only the component, root view and local field count go to ViewDataBinding; the views
    // themselves are kept in this class.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnDownloadLayout = btnDownloadLayout;
    this.clPbContains = clPbContains;
    this.ivSplashContent = ivSplashContent;
    this.pbDownload = pbDownload;
    this.pcInitInfo = pcInitInfo;
    this.tvProgress = tvProgress;
    this.tvTime = tvTime;
    this.tvUnityVersion = tvUnityVersion;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the two-argument form with DataBindingUtil's default component, which inflates
    // with no parent and no attachment.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes DataBindingUtil's default component to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the inflated view is
    // returned unattached.
    return ViewDataBinding.<FragmentSplashBinding>inflateInternal(inflater, R.layout.fragment_splash, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<FragmentSplashBinding>inflateInternal(inflater, R.layout.fragment_splash, null, false, component);
  }

  public static FragmentSplashBinding bind(@NonNull View view) {
    // Uses the default component; the view must already carry the layout/fragment_splash_0 tag.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSplashBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds because the appglobal mapper maps fragment_splash to
    // FragmentSplashBindingImpl.
    return (FragmentSplashBinding)bind(component, view, R.layout.fragment_splash);
  }
}
