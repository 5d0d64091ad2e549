/*
 * A fluent builder that collects crop settings into one Bundle and turns it into an Intent for
 * UCropActivity. of stores the input and output Uris. The with* methods add ratio, size and
 * Options entries to the same bundle and return this for chaining, and start launches the activity
 * for a result. The static getters read the answer Intent back through the same public extra keys,
 * all built from one prefix.
 */
package com.meta.common.ucrop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * Builds the crop request for UCropActivity: input and output picture, aspect ratio, largest
 * result size and options. Results come back under REQUEST_CROP with RESULT_OK (getOutput) or
 * RESULT_ERROR (getError).
 */
public class UCrop {
    /**
     * The caller matches REQUEST_CROP in onActivityResult. RESULT_ERROR is a custom result code,
     * apart from the platform's RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    public static final int REQUEST_CROP = 69;
    public static final int RESULT_ERROR = 96;
    /**
     * Every extra key shares this prefix, so none collides with other extras in the same Intent.
     */
    private static final String EXTRA_PREFIX = "com.meta.common.ucrop";
    public static final String EXTRA_INPUT_URI = EXTRA_PREFIX + ".InputUri";
    public static final String EXTRA_OUTPUT_URI = EXTRA_PREFIX + ".OutputUri";
    public static final String EXTRA_ERROR = EXTRA_PREFIX + ".Error";
    public static final String EXTRA_ASPECT_RATIO_X = EXTRA_PREFIX + ".AspectRatioX";
    public static final String EXTRA_ASPECT_RATIO_Y = EXTRA_PREFIX + ".AspectRatioY";
    public static final String EXTRA_MAX_SIZE_X = EXTRA_PREFIX + ".MaxSizeX";
    public static final String EXTRA_MAX_SIZE_Y = EXTRA_PREFIX + ".MaxSizeY";

    private final Bundle cropOptionsBundle = new Bundle();

    public static UCrop of(@NonNull Uri source, @NonNull Uri destination) {
        return new UCrop(source, destination);
    }

    /**
     * Input and output go in first; later calls add to the same bundle.
     */
    private UCrop(Uri source, Uri destination) {
        cropOptionsBundle.putParcelable(EXTRA_INPUT_URI, source);
        cropOptionsBundle.putParcelable(EXTRA_OUTPUT_URI, destination);
    }

    /**
     * Calling again overwrites the earlier ratio, since a Bundle holds one value per key.
     */
    public UCrop withAspectRatio(float x, float y) {
        cropOptionsBundle.putFloat(EXTRA_ASPECT_RATIO_X, x);
        cropOptionsBundle.putFloat(EXTRA_ASPECT_RATIO_Y, y);
        return this;
    }

    /**
     * Same overwrite rule as the ratio; the two values travel as separate int extras.
     */
    public UCrop withMaxResultSize(int width, int height) {
        cropOptionsBundle.putInt(EXTRA_MAX_SIZE_X, width);
        cropOptionsBundle.putInt(EXTRA_MAX_SIZE_Y, height);
        return this;
    }

    public UCrop withOptions(@NonNull Options options) {
        // putAll copies the option entries as they are now, so later changes to the Options object
        // do not reach this bundle. Option keys have their own names and never overwrite ratio or
        // size.
        cropOptionsBundle.putAll(options.getOptionBundle());
        return this;
    }

    public Intent getIntent(@NonNull Context context) {
        // putExtras copies the bundle into the intent, so one UCrop can build several intents.
        return new Intent(context, UCropActivity.class).putExtras(cropOptionsBundle);
    }

    public void start(@NonNull Activity activity) {
        activity.startActivityForResult(getIntent(activity), REQUEST_CROP);
    }

    public void start(@NonNull Context context, @NonNull Fragment fragment) {
        // Started from the fragment so the result arrives in the fragment's onActivityResult;
        // context is only used to build the Intent.
        fragment.startActivityForResult(getIntent(context), REQUEST_CROP);
    }

    @Nullable
    public static Uri getOutput(@NonNull Intent intent) {
        // Null when the intent has no output extra.
        return intent.getParcelableExtra(EXTRA_OUTPUT_URI);
    }

    @Nullable
    public static Throwable getError(@NonNull Intent result) {
        // Expects the error stored as a Serializable Throwable; null when absent.
        return (Throwable) result.getSerializableExtra(EXTRA_ERROR);
    }

    /** Look and behaviour of the crop screen. */
    public static class Options {
        public static final String EXTRA_SHOW_CROP_GRID = EXTRA_PREFIX + ".ShowCropGrid";
        public static final String EXTRA_HIDE_BOTTOM_CONTROLS = EXTRA_PREFIX + ".HideBottomControls";
        public static final String EXTRA_FREE_STYLE_CROP = EXTRA_PREFIX + ".FreeStyleCrop";
        public static final String EXTRA_COMPRESSION_QUALITY = EXTRA_PREFIX + ".CompressionQuality";
        /**
         * Filled by the setters below and copied in one go by withOptions. Unset options are
         * simply absent from the bundle.
         */
        private final Bundle optionBundle = new Bundle();

        public Bundle getOptionBundle() {
            return optionBundle;
        }

        public void setShowCropGrid(boolean show) {
            optionBundle.putBoolean(EXTRA_SHOW_CROP_GRID, show);
        }

        public void setHideBottomControls(boolean hide) {
            optionBundle.putBoolean(EXTRA_HIDE_BOTTOM_CONTROLS, hide);
        }

        /** Free style: the frame takes the picture's own ratio instead of the requested one. */
        public void setFreeStyleCropEnabled(boolean enabled) {
            optionBundle.putBoolean(EXTRA_FREE_STYLE_CROP, enabled);
        }

        public void setCompressionQuality(int quality) {
            // Stored as given; any range it must fall in is decided by the crop screen that reads
            // it.
            optionBundle.putInt(EXTRA_COMPRESSION_QUALITY, quality);
        }
    }
}
