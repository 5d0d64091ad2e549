/*
 * Binds the picture-selector layout to typed view references so callers avoid repeated lookups by
 * ID. Both inflate overloads inflate the layout unattached, optionally add it to the parent, then
 * pass the root to bind. bind looks up each required child, casts it to its expected type and
 * hands them all to the private constructor. If any lookup returns null, bind stops at that ID and
 * throws a NullPointerException naming the resource, so a layout edit that drops or renames a view
 * fails here rather than later at first use.
 */
package io.rong.imkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import io.rong.imkit.R;

public final class RcPictureSelectorBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Same object as the private root: bind casts the root view itself to ConstraintLayout and
     * passes it both as rootView and as container.
     */
    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final FrameLayout flBottom;

    @NonNull
    public final FrameLayout flTop;

    @NonNull
    public final ImageView ivArrow;

    @NonNull
    public final LinearLayout llAlbum;

    @NonNull
    public final TextView pictureCancel;

    @NonNull
    public final TextView pictureIdPreview;

    @NonNull
    public final RecyclerView pictureRecycler;

    @NonNull
    public final TextView pictureTitle;

    @NonNull
    public final TextView pictureTvOk;

    @NonNull
    public final TextView tvEmpty;

    private RcPictureSelectorBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout container,
            @NonNull FrameLayout flBottom,
            @NonNull FrameLayout flTop,
            @NonNull ImageView ivArrow,
            @NonNull LinearLayout llAlbum,
            @NonNull TextView pictureCancel,
            @NonNull TextView pictureIdPreview,
            @NonNull RecyclerView pictureRecycler,
            @NonNull TextView pictureTitle,
            @NonNull TextView pictureTvOk,
            @NonNull TextView tvEmpty) {
        this.rootView = rootView;
        this.container = container;
        this.flBottom = flBottom;
        this.flTop = flTop;
        this.ivArrow = ivArrow;
        this.llAlbum = llAlbum;
        this.pictureCancel = pictureCancel;
        this.pictureIdPreview = pictureIdPreview;
        this.pictureRecycler = pictureRecycler;
        this.pictureTitle = pictureTitle;
        this.pictureTvOk = pictureTvOk;
        this.tvEmpty = tvEmpty;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Passes no parent, so the root's layout attributes have no parent to build LayoutParams from
     * and the view is left unattached.
     */
    @NonNull
    public static RcPictureSelectorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RcPictureSelectorBinding inflate(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachToRoot false so the returned view is the inflated layout
        // itself rather than the parent, while passing the parent still gives the root
        // LayoutParams suited to it; attaching is done by hand just below.
        View root = inflater.inflate(R.layout.rc_picture_selector, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RcPictureSelectorBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up, so after a break out of the labelled block it
        // names the view that was not found.
        int id;
        // Every null lookup breaks out of this block and reaching its end returns the binding, so
        // the code after the block runs only when a view is missing.
        missingId:
        {
            // The root itself serves as container; if the layout's root is not a ConstraintLayout
            // this cast throws a ClassCastException.
            ConstraintLayout container = (ConstraintLayout) rootView;
            // Views are checked in this fixed order, so if both fl_bottom and tv_empty were
            // missing the exception would name fl_bottom.
            id = R.id.fl_bottom;
            FrameLayout flBottom = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (flBottom == null) {
                break missingId;
            }

            id = R.id.fl_top;
            FrameLayout flTop = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (flTop == null) {
                break missingId;
            }

            id = R.id.ivArrow;
            ImageView ivArrow = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (ivArrow == null) {
                break missingId;
            }

            id = R.id.ll_Album;
            LinearLayout llAlbum = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
            if (llAlbum == null) {
                break missingId;
            }

            id = R.id.picture_cancel;
            TextView pictureCancel = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (pictureCancel == null) {
                break missingId;
            }

            id = R.id.picture_id_preview;
            TextView pictureIdPreview = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (pictureIdPreview == null) {
                break missingId;
            }

            id = R.id.picture_recycler;
            RecyclerView pictureRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (pictureRecycler == null) {
                break missingId;
            }

            id = R.id.picture_title;
            TextView pictureTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (pictureTitle == null) {
                break missingId;
            }

            id = R.id.picture_tv_ok;
            TextView pictureTvOk = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (pictureTvOk == null) {
                break missingId;
            }

            id = R.id.tv_empty;
            TextView tvEmpty = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (tvEmpty == null) {
                break missingId;
            }

            return new RcPictureSelectorBinding(
                    (ConstraintLayout) rootView,
                    container,
                    flBottom,
                    flTop,
                    ivArrow,
                    llAlbum,
                    pictureCancel,
                    pictureIdPreview,
                    pictureRecycler,
                    pictureTitle,
                    pictureTvOk,
                    tvEmpty);
        }
        // getResourceName turns the numeric ID into its full package:id/entry name for a readable
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
