/*
 * Binds the refresh header layout, which is inflated into a caller-supplied parent rather than
 * standing as its own root. inflate adds the layout's content straight to the parent and binds
 * against that parent, so getRoot returns the parent. bind then requires the rc_refresh_progress
 * image view.
 */
package io.rong.imkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.rong.imkit.R;

import java.util.Objects;

public final class RcRefreshHeaderBinding implements ViewBinding {

    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView rcRefreshProgress;

    private RcRefreshHeaderBinding(
            @NonNull View rootView,
            @NonNull ImageView rcRefreshProgress) {
        this.rootView = rootView;
        this.rcRefreshProgress = rcRefreshProgress;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static RcRefreshHeaderBinding inflate(
            @NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // A parent is required because the layout is attached to it; a null parent fails here with
        // a message naming the argument.
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.rc_refresh_header, parent);
        // Binds against the parent, not a separate inflated view, so the progress view is found
        // among the parent's descendants.
        return bind(parent);
    }

    @NonNull
    public static RcRefreshHeaderBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.rc_refresh_progress;
            ImageView rcRefreshProgress = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (rcRefreshProgress == null) {
                break missingId;
            }

            return new RcRefreshHeaderBinding(rootView, rcRefreshProgress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
