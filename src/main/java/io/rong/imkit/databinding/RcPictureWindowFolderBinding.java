/*
 * Binds the picture folder window layout, whose root is a RelativeLayout holding a folder list and
 * a background view. inflate creates the layout unattached, optionally adds it to a parent, and
 * passes it to bind. bind requires folder_list and rootViewBg and throws a NullPointerException
 * naming the first one it cannot find.
 */
package io.rong.imkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.rong.imkit.R;

public final class RcPictureWindowFolderBinding implements ViewBinding {

    /**
     * Backs getRoot and holds the same object as the public rootView field, because bind passes
     * the root view for both.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final RecyclerView folderList;

    @NonNull
    public final RelativeLayout rootView;

    /**
     * Typed as plain View, so the layout may declare any view class for this ID and bind applies
     * no cast to it.
     */
    @NonNull
    public final View rootViewBg;

    private RcPictureWindowFolderBinding(
            @NonNull RelativeLayout rootView,
            @NonNull RecyclerView folderList,
            @NonNull RelativeLayout rootView0,
            @NonNull View rootViewBg) {
        this.rootLayout = rootView;
        this.folderList = folderList;
        this.rootView = rootView0;
        this.rootViewBg = rootViewBg;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static RcPictureWindowFolderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RcPictureWindowFolderBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates unattached and adds the view afterwards, so the returned root is the inflated
        // layout rather than the parent.
        View root = inflater.inflate(R.layout.rc_picture_window_folder, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RcPictureWindowFolderBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.folder_list;
            RecyclerView folderList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (folderList == null) {
                break missingId;
            }

            // The root itself fills the public rootView field; it must be a RelativeLayout or this
            // cast throws.
            RelativeLayout rootView0 = (RelativeLayout) rootView;
            id = R.id.rootViewBg;
            View rootViewBg = ViewBindings.findChildViewById(rootView, id);
            if (rootViewBg == null) {
                break missingId;
            }

            return new RcPictureWindowFolderBinding(
                    (RelativeLayout) rootView, folderList, rootView0, rootViewBg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
