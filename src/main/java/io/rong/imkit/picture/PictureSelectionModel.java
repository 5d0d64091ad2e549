/*
 * Collects gallery options through chained setters and turns them into a system picker request in
 * forResult. Only the choose mode, the gif flag and the maximum count are stored; forResult builds
 * a content-picking intent from them and starts it from the selector's fragment or activity.
 */
package io.rong.imkit.picture;

import android.content.Intent;

import io.rong.imkit.picture.config.PictureMimeType;
import io.rong.imkit.picture.engine.ImageEngine;

/**
 * Options of one gallery request. The system picker draws its own grid, preview, camera and OK
 * button, so only the mime type, the gif choice and the selection count shape its intent.
 */
public class PictureSelectionModel {
    /**
     * The still-image types offered when gifs are excluded.
     */
    private static final String[] STILL_IMAGES = {"image/jpeg", "image/png", "image/webp", "image/bmp", "image/heic", "image/heif"};
    private final PictureSelector selector;
    private final int chooseMode;
    /**
     * Defaults to nine items with gifs allowed until the caller says otherwise.
     */
    private int maxSelectNum = 9;
    private boolean gif = true;

    PictureSelectionModel(PictureSelector selector, int chooseMode) {
        this.selector = selector;
        this.chooseMode = chooseMode;
    }

    public PictureSelectionModel loadImageEngine(ImageEngine engine) {
        return this;
    }

    public PictureSelectionModel setRequestedOrientation(int orientation) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean camera) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean preview) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int max) {
        maxSelectNum = max;
        return this;
    }

    public PictureSelectionModel imageSpanCount(int count) {
        return this;
    }

    public PictureSelectionModel previewImageBtnShow(boolean show) {
        return this;
    }

    public PictureSelectionModel isGif(boolean gif) {
        this.gif = gif;
        return this;
    }

    public PictureSelectionModel setOkBtnResId(int resId) {
        return this;
    }

    public PictureSelectionModel hintOverLimitSize(String hint) {
        return this;
    }

    public void forResult(int requestCode) {
        // CATEGORY_OPENABLE limits results to items whose content can be opened as a stream.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT)
                .addCategory(Intent.CATEGORY_OPENABLE)
                .setType(PictureMimeType.mimeOf(chooseMode));
        if (!gif && chooseMode == PictureMimeType.TYPE_IMAGE) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, STILL_IMAGES);
        }
        // The picker learns only whether several items may be picked; the count itself is not
        // passed in the intent.
        if (maxSelectNum > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        // Starting from the fragment sends the result to the fragment's onActivityResult rather
        // than the activity's.
        if (selector.fragment != null) {
            selector.fragment.startActivityForResult(intent, requestCode);
        } else {
            selector.activity.startActivityForResult(intent, requestCode);
        }
    }
}
