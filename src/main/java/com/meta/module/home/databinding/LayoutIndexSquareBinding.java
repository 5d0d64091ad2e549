/*
 * Abstract binding for layout_index_square that exposes two TextViews, a ConstraintLayout and a
 * Space as public fields; the root view is not among them. Every static inflate or bind path ends
 * in ViewDataBinding.inflateInternal or ViewDataBinding.bind for R.layout.layout_index_square. The
 * module's mapper answers with LayoutIndexSquareBindingImpl. The shorter overloads fill in
 * DataBindingUtil.getDefaultComponent().
 */
package com.meta.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.legacy.widget.Space;

import com.meta.module.home.R;

public abstract class LayoutIndexSquareBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnIndexTabDressUp;
    @NonNull
    public final TextView btnIndexTabRoom;
    @NonNull
    public final ConstraintLayout llBottom;
    @NonNull
    public final Space spaceTop;

    /**
     * The argument order is btnIndexTabDressUp, btnIndexTabRoom, llBottom, spaceTop.
     * LayoutIndexSquareBindingImpl must pass its mapped slots in this order, or the fields receive
     * the wrong views.
     */
    protected LayoutIndexSquareBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView btnIndexTabDressUp, TextView btnIndexTabRoom, ConstraintLayout llBottom, Space spaceTop) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnIndexTabDressUp = btnIndexTabDressUp;
        this.btnIndexTabRoom = btnIndexTabRoom;
        this.llBottom = llBottom;
        this.spaceTop = spaceTop;
    }

    @NonNull
    @Deprecated
    public static LayoutIndexSquareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
        // When attachToParent is true, the inflated view is added to root; when it is false, root
        // only supplies layout parameters, as with LayoutInflater.
        return (LayoutIndexSquareBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_index_square, root, attachToParent, component);
    }

    @NonNull
    @Deprecated
    public static LayoutIndexSquareBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (LayoutIndexSquareBinding) ViewDataBinding.inflateInternal(inflater, R.layout.layout_index_square, null, false, component);
    }

    public static LayoutIndexSquareBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutIndexSquareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutIndexSquareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static LayoutIndexSquareBinding bind(@NonNull View view, @Nullable Object component) {
        // Throws IllegalArgumentException through the mapper when the view's tag is not the one
        // for layout_index_square.
        return (LayoutIndexSquareBinding) ViewDataBinding.bind(component, view, R.layout.layout_index_square);
    }
}
