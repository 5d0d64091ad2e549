/*
 * Wraps the inflated fragment_control_index root in a ViewDataBinding with no local fields and no
 * bound views. Every binding hook is a no-op, so the binding never reports pending work, never
 * rebinds and rejects all variables.
 */
package com.meta.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.meta.common.R;

/**
 * Binding of fragment_control_index, the transparent root of the index pages (ControlIndexFragment);
 * callers use it as a type only, so it has no variables. Inflates its layout directly.
 */
public class FragmentControlIndexBinding extends ViewDataBinding {
    protected FragmentControlIndexBinding(Object component, View root) {
        super(component, root, 0);
    }

    @NonNull
    public static FragmentControlIndexBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not turned into layout params, and
        // the caller must attach the view.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentControlIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The component is always null here, so no custom DataBindingComponent reaches the base
        // class.
        return new FragmentControlIndexBinding(null, inflater.inflate(R.layout.fragment_control_index, root, attachToRoot));
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        // Returning false reports every variable id as unknown.
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
