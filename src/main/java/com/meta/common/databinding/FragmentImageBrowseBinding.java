/*
 * Abstract binding holding four views of fragment_image_browse: a RecyclerView pager, two
 * TextViews and an ImageView, all set once at construction. The bind and inflate overloads without
 * a component fill in DataBindingUtil's default component and delegate to the deprecated
 * overloads. Those resolve the layout by id and cast the result to this type.
 */
package com.meta.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meta.common.R;

/**
 * Binding for fragment_image_browse: the image pager, its page number, download and back buttons.
 */
public abstract class FragmentImageBrowseBinding extends ViewDataBinding {
  @NonNull
  public final androidx.recyclerview.widget.RecyclerView vpImageBrowse;

  @NonNull
  public final android.widget.TextView tvNumber;

  @NonNull
  public final android.widget.TextView tvDownload;

  @NonNull
  public final android.widget.ImageView btnBack;

  /**
   * The parameter order must match the slots 1 to 4 the implementation passes: pager, number,
   * download, back.
   */
  protected FragmentImageBrowseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.recyclerview.widget.RecyclerView vpImageBrowse,
      android.widget.TextView tvNumber,
      android.widget.TextView tvDownload,
      android.widget.ImageView btnBack) {
    super(_bindingComponent, _root, _localFieldCount);
    // The fields are public and final, so callers read the views directly, and they never change
    // for the life of this binding.
    this.vpImageBrowse = vpImageBrowse;
    this.tvNumber = tvNumber;
    this.tvDownload = tvDownload;
    this.btnBack = btnBack;
  }

  public static FragmentImageBrowseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentImageBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentImageBrowseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentImageBrowseBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a fragment_image_browse layout.
    return (FragmentImageBrowseBinding)bind(component, view, R.layout.fragment_image_browse);
  }

  @Deprecated
  @NonNull
  public static FragmentImageBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return (FragmentImageBrowseBinding)inflateInternal(inflater, R.layout.fragment_image_browse, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static FragmentImageBrowseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root to a
    // hierarchy.
    return (FragmentImageBrowseBinding)inflateInternal(inflater, R.layout.fragment_image_browse, null, false, component);
  }
}
