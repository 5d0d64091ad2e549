/*
 * Entry point of the picture picker: create binds an activity or fragment, openGallery returns a
 * model that launches the system picker, and obtainMultipleResult turns the returned intent into
 * LocalMedia items. Paths depend on the API level: uri strings from 29, file paths below when the
 * media store has one.
 */
package io.rong.imkit.picture;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;

import com.meta.core.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.picture.entity.LocalMedia;

/** Opens the system picker for a result and reads the picked items back from the result Intent. */
public final class PictureSelector {
    final Activity activity;
    final Fragment fragment;

    private PictureSelector(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity, null);
    }

    public static PictureSelector create(Fragment fragment) {
        // A detached fragment yields a null activity here, but forResult still starts from the
        // fragment.
        return new PictureSelector(fragment.getActivity(), fragment);
    }

    public PictureSelectionModel openGallery(int chooseMode) {
        return new PictureSelectionModel(this, chooseMode);
    }

    /**
     * Never returns null: a null intent gives an empty list.
     */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        ClipData clip = data.getClipData();
        // Multiple picks arrive as ClipData; a single pick may come only through getData, so both
        // are checked, and clip items without a uri are skipped.
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                Uri uri = clip.getItemAt(i).getUri();
                if (uri != null) result.add(new LocalMedia(pathOf(uri)));
            }
        } else if (data.getData() != null) {
            result.add(new LocalMedia(pathOf(data.getData())));
        }
        return result;
    }

    private static String pathOf(Uri uri) {
        // From API 29 the uri string is returned as is, since scoped storage makes the DATA file
        // path unreliable.
        if (Build.VERSION.SDK_INT >= 29) {
            return uri.toString();
        }
        if ("content".equals(uri.getScheme()) && Utils.getApp() != null) {
            // Queries the media store's DATA column for a file path; try-with-resources closes the
            // cursor and accepts a null one.
            try (Cursor c = Utils.getApp().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
                if (c != null && c.moveToFirst() && c.getString(0) != null) return c.getString(0);
            } catch (RuntimeException ignored) {
            }
            // When the query throws, finds no row or a null path, or the app is unavailable, the
            // uri string is used instead.
            return uri.toString();
        }
        // Other schemes, such as file, give the uri's path part.
        return uri.getPath();
    }
}
