/*
 * Abstract binding for fragment_home_page that exposes the root ConstraintLayout and the
 * FrameLayout container as public fields. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.fragment_home_page. The
 * runtime then asks the mapper, which builds FragmentHomePageBindingImpl, and the result is cast
 * here. Overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.meta.module.home.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.meta.module.home.R;

public abstract class FragmentHomePageBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clIndex;
    @NonNull
    public final FrameLayout mainFragmentContainer;

    /**
     * _localFieldCount is the number of observable fields the subclass watches;
     * FragmentHomePageBindingImpl passes 0.
     */
    protected FragmentHomePageBinding(Object _bindingComponent, View _root, int _localFieldCount, ConstraintLayout clIndex, FrameLayout mainFragmentContainer) {
        super(_bindingComponent, _root, _localFieldCount);
        this.clIndex = clIndex;
        this.mainFragmentContainer = mainFragmentContainer;
    }

    @NonNull
    @Deprecated
    public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable Object component) {
        return (FragmentHomePageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_page, root, attachToParent, component);
    }

    @NonNull
    @Deprecated
    public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent and attachToParent set to false, the view is inflated but not added
        // to any ViewGroup.
        return (FragmentHomePageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_home_page, null, false, component);
    }

    public static FragmentHomePageBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        return inflate(inflater, root, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentHomePageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static FragmentHomePageBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from fragment_home_page; a root with a different
        // layout tag makes the mapper throw IllegalArgumentException.
        return (FragmentHomePageBinding) ViewDataBinding.bind(component, view, R.layout.fragment_home_page);
    }
}
