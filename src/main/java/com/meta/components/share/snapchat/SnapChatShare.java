/*
 * Shares images to Snapchat through the Creative Kit API and reports results to an optional
 * PlatformActionListener under action code 12. Each share first checks that com.snapchat.android
 * is installed and reports an error with code 0 at once when it is not. When the app is present, a
 * photo file or a live-camera payload with caption and attachment URL is handed to the API. The
 * outcome then arrives asynchronously through a completion callback that maps failure and success
 * onto the listener.
 */
package com.meta.components.share.snapchat;

import android.app.Activity;
import android.graphics.Bitmap;

import com.blankj.utilcode.util.ImageUtils;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.meta.components.share.listener.PlatformActionListener;
import com.meta.core.utils.AppUtils;
import com.belrorix.creativekit.SnapCreative;
import com.belrorix.creativekit.api.SnapCreativeKitApi;
import com.belrorix.creativekit.api.SnapCreativeKitCompletionCallback;
import com.belrorix.creativekit.api.SnapCreativeKitSendError;
import com.belrorix.creativekit.exceptions.SnapMediaSizeException;
import com.belrorix.creativekit.media.SnapMediaFactory;
import com.belrorix.creativekit.media.SnapPhotoFile;
import com.belrorix.creativekit.models.SnapContent;
import com.belrorix.creativekit.models.SnapLiveCameraContent;
import com.belrorix.creativekit.models.SnapPhotoContent;

import java.io.File;

/**
 * the wrapper of Snapchat
 */

public class SnapChatShare {
    /**
     * Optional; every callback, including those run later from the SDK's completion handler,
     * checks it for null.
     */
    private PlatformActionListener listener;

    public SnapChatShare(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * share image
     */
    public void shareImage(Activity activity, String image) {
        if(AppUtils.isAppInstalled("com.snapchat.android")) {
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
     * share snapchat photo
     */
    public void shareSnapPhoto(Activity activity, String image) {
        if(AppUtils.isAppInstalled("com.snapchat.android")) {
            try {
                // Building the photo media from the file is where SnapMediaSizeException can
                // arise; it is the only exception caught in this method.
                SnapMediaFactory factory = SnapCreative.getMediaFactory(activity);
                SnapPhotoFile snapPhotoFile = factory.getSnapPhotoFromFile(new File(image));
                SnapPhotoContent snapPhotoContent = new SnapPhotoContent(snapPhotoFile);
                SnapCreativeKitApi snapCreativeKitApi = SnapCreative.getApi(activity);
                // The method returns before the send finishes; success or failure reaches the
                // listener only through this callback.
                snapCreativeKitApi.sendWithCompletionHandler(snapPhotoContent, new SnapCreativeKitCompletionCallback() {

                    @Override
                    public void onSendFailed(SnapCreativeKitSendError snapCreativeKitSendError) {
                        if (listener != null) {
                            // The SDK's error constant name becomes the Throwable message, and the
                            // error code passed is always 0.
                            listener.onError(12, 0, new Throwable(snapCreativeKitSendError.name()));
                        }

                    }

                    @Override
                    public void onSendSuccess() {
                        if (listener != null) {
                            listener.onComplete(12);
                        }
                    }
                });
            } catch (SnapMediaSizeException e) {
                // The size error reaches the caller through the listener only.
                if (listener != null) {
                    listener.onError(12, 0, new Throwable(e.getMessage()));
                }
            }
        } else {
            if (listener != null) {
                listener.onError(12, 0, new Throwable(""));
            }
        }
    }


    /**
     * share live camera
     */
    public void shareLiveCamera(Activity activity, String image, String caption) {

        if(AppUtils.isAppInstalled("com.snapchat.android")) {
            // The image string is used as an attachment URL rather than read as a file, so no
            // media-size check or catch applies here and other runtime exceptions reach the
            // caller.
            SnapContent snapContent = new SnapLiveCameraContent();
            snapContent.setCaptionText(caption);
            snapContent.setAttachmentUrl(image);
            SnapCreativeKitApi snapCreativeKitApi = SnapCreative.getApi(activity);

            // Same mapping as shareSnapPhoto: failure reports the error constant name with code 0,
            // success reports action 12.
            snapCreativeKitApi.sendWithCompletionHandler(snapContent, new SnapCreativeKitCompletionCallback() {
                @Override
                public void onSendFailed(SnapCreativeKitSendError snapCreativeKitSendError) {
                    if (listener != null) {
                        listener.onError(12, 0, new Throwable(snapCreativeKitSendError.name()));
                    }
                }

                @Override
                public void onSendSuccess() {
                    if (listener != null) {
                        listener.onComplete(12);
                    }
                }
            });
        } else {
            if (listener != null) {
                listener.onError(12, 0, new Throwable(""));
            }
        }
    }
}
