/*
 * Typed binding for the layout_load_dialod layout that holds a ConstraintLayout status container,
 * a status image, a progress bar and two text views as final fields. The static bind and inflate
 * overloads all reach ViewDataBinding's bind or inflateInternal with that layout id. The overloads
 * without a component argument pass DataBindingUtil's default component.
 */
package com.meta.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meta.core.R;

public abstract class LayoutLoadDialodBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout flStatus;

    @NonNull
    public final ImageView ivStatus;

    @NonNull
    public final ProgressBar pbLoad;

    @NonNull
    public final TextView tvContent;

    @NonNull
    public final TextView tvTips;

    /**
     * Takes the five views that the subclass has already found and cast. The parameters are in
     * alphabetical field order, so each one must line up with the field of the same name.
     */
    protected LayoutLoadDialodBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout flStatus, ImageView ivStatus, ProgressBar pbLoad, TextView tvContent,
            TextView tvTips) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flStatus = flStatus;
        this.ivStatus = ivStatus;
        this.pbLoad = pbLoad;
        this.tvContent = tvContent;
        this.tvTips = tvTips;
    }

    /**
     * Wraps a view of this layout that already exists, instead of inflating a new one.
     */
    public static LayoutLoadDialodBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutLoadDialodBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in the default component and then defers to the deprecated four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutLoadDialodBinding bind(@NonNull View view, @Nullable Object component) {
        return (LayoutLoadDialodBinding)bind(component, view, R.layout.layout_load_dialod);
    }

    @Deprecated
    @NonNull
    public static LayoutLoadDialodBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return (LayoutLoadDialodBinding)inflateInternal(inflater, R.layout.layout_load_dialod, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutLoadDialodBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LayoutLoadDialodBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates detached, so the caller must attach the root view itself.
        return (LayoutLoadDialodBinding)inflateInternal(inflater, R.layout.layout_load_dialod, null, false, component);
    }
}
