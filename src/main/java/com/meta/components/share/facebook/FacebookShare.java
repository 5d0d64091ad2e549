/*
 * Opens share flows for Facebook content from an Activity and reports outcomes to an optional
 * PlatformActionListener under action code 3. Link and image sharing first check that the package
 * com.facebook.katana is installed. If it is, they build share content and show the SDK's
 * ShareDialog; otherwise they report an error with code 0. Video sharing only shows a prompt that
 * launches the system picker, and the chosen video comes back through the host activity's result
 * callback rather than through this class.
 */
package com.meta.components.share.facebook;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.ImageUtils;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.meta.components.share.listener.PlatformActionListener;
import com.meta.core.utils.AppUtils;

public class FacebookShare {
    /**
     * Optional; every callback site checks it for null, so a null listener just silences results.
     */
    private PlatformActionListener listener;

    /**
     * Request code the host activity must match in onActivityResult to recognise the picker's
     * result.
     */
    public static final int VIDEO_REQUEST_CODE = 1312;
    public FacebookShare(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * share link to facebook
     */
    public void shareLink(Activity activity, String url, String title) {
        if(AppUtils.isAppInstalled("com.facebook.katana")) {
            ShareLinkContent shareLinkContent = new ShareLinkContent.Builder()
                    .setQuote(title)
                    .setContentUrl(Uri.parse(url))
                    .build();
            ShareDialog.show(activity, shareLinkContent);
            // Completion is reported as soon as show returns, whatever the user then does in the
            // dialog.
            if (listener != null) {
                listener.onComplete(3);
            }
        } else {
            if (listener != null) {
                listener.onError(3, 0, new Throwable(""));
            }
        }
    }

    /**
     * share image
     */
    public void shareImage(Activity activity, String image) {
        if(AppUtils.isAppInstalled("com.facebook.katana")) {
            // ImageUtils decodes the image string into a bitmap, which is wrapped as the only
            // photo of the content.
            Bitmap bitmap = ImageUtils.getBitmap(image);
            SharePhoto photo = new SharePhoto.Builder()
                    .setBitmap(bitmap)
                    .build();
            SharePhotoContent content = new SharePhotoContent.Builder()
                    .addPhoto(photo)
                    .build();
            ShareDialog.show(activity, content);
            if (listener != null) {
                listener.onComplete(3);
            }
        } else {
            if (listener != null) {
                listener.onError(3, 0, new Throwable(""));
            }
        }
    }

    /**
     * let the user pick a video
     */
    public void shareVideo(Activity activity) {
        openVideoPicker(activity);
    }

    private void openVideoPicker(Activity activity) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setMessage("请选择视频")
                    .setPositiveButton("视频", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(Intent.ACTION_PICK);
                            // The data URI is the video collection and the type asks for video,
                            // and this pairing decides what the picker lists.
                            intent.setDataAndType(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "video/*");
                            // The picked video returns to the activity's onActivityResult, not to
                            // this object, and no listener callback fires on this path.
                            activity.startActivityForResult(intent, VIDEO_REQUEST_CODE);
                        }
                    });
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
        } catch (Throwable e) {
            // Any failure while building or showing the dialog is only logged; the listener hears
            // nothing.
            Log.e("QQQ"," Facebook Open video catch "+ e);
        }
    }

    public void handleUri(Uri uri) {
    }
}
