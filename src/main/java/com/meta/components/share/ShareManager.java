/*
 * Process-wide singleton that starts shares to several platforms and routes their outcomes to one
 * ShareCallback. initListener builds a single PlatformActionListener that forwards complete, error
 * and cancel events to whichever callback is set when each event fires. The Facebook, Snapchat and
 * LINE helpers are handed that listener, while the Kakao methods call it themselves from the SDK
 * result. Call initListener before sharing, since until then the listener passed on is null.
 * sharingEnabled is only stored and read back here.
 */
package com.meta.components.share;

import android.app.Activity;
import android.content.Context;

import com.kakao.sdk.share.ShareClient;
import com.kakao.sdk.share.model.SharingResult;
import com.kakao.sdk.template.model.Content;
import com.kakao.sdk.template.model.FeedTemplate;
import com.kakao.sdk.template.model.Link;
import com.kakao.sdk.template.model.TextTemplate;
import com.meta.components.SdkManager;
import com.meta.components.share.facebook.FacebookShare;
import com.meta.components.share.line.LineShare;
import com.meta.components.share.listener.PlatformActionListener;
import com.meta.components.share.snapchat.SnapChatShare;
import com.meta.core.log.MetaLog;
import com.meta.core.utils.Utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class ShareManager {


    /**
     * onError's message is the platform name from SdkManager, and httpStatusCode carries the
     * errCode given by the platform event.
     */
    public interface ShareCallback {
        void onComplete();

        void onError(String message, int httpStatusCode, Throwable throwable);

        void onCancel();
    }

    /**
     * Annotation type used here only to hold the constant.
     */
    public @interface ShareStatusCode {
        //分享错误
        int SHARE_ERROR_CODE = 901;
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private volatile static ShareManager instance;
    private PlatformActionListener actionListener;
    private ShareCallback callback;
    private boolean sharingEnabled = false;

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        // The outer check skips locking once the instance exists; the inner one stops two threads
        // that both saw null from creating two instances.
        if (instance == null) {
            synchronized (ShareManager.class) {
                if (instance == null) {
                    instance = new ShareManager();
                }
            }
        }
        return instance;
    }

    /**
     * Builds the listener only once; later calls keep the first one, and context is not used.
     */
    public void initListener(Context context) {
        if (actionListener == null) {
            actionListener = new PlatformActionListener() {
                @Override
                public void onComplete(int platform) {
                    // callback is read when the event fires, so a setCallback call made after a
                    // share starts redirects that share's result. A null callback drops it.
                    if (callback != null) {
                        callback.onComplete();
                    }
                }

                @Override
                public void onError(int platform, int errCode, Throwable throwable) {
                    // throwable must be non-null, because its message is read directly for the
                    // log.
                    MetaLog.INSTANCE.ignore("onError  platform  i=" + platform + "   throwable=" + throwable.getMessage());

                    // The platform id becomes a display name, passed as the message argument of
                    // ShareCallback.onError.
                    String s = SdkManager.getInstance().getPlatformName(platform);
                    if (callback != null) {
                        callback.onError(s, errCode, throwable);
                    }
                }

                @Override
                public void onCancel(int platform) {
                    MetaLog.INSTANCE.ignore("onCancel  platform  i+" + platform);
                    // Cancel carries no platform to the callback; the id only reaches the log.
                    if (callback != null) {
                        callback.onCancel();
                    }
                }
            };
        }
    }

    public boolean isSharingEnabled() {
        return sharingEnabled;
    }

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }


    public void setSharingEnabled(boolean sharingEnabled) {
        this.sharingEnabled = sharingEnabled;
    }

    /**
     * 分享图片到facebook
     *
     * @param imagePath
     */
    public void shareToFacebook(Activity activity, String imagePath) {
        // Each share builds a new FacebookShare around the shared listener, which receives the
        // outcome.
        FacebookShare shareToFb = new FacebookShare(actionListener);
        shareToFb.shareImage(activity, imagePath);
    }

    public void shareToFacebookWithText(Activity activity, String imagePath, String text) {
        // Passes imagePath and text to shareLink rather than shareImage.
        FacebookShare shareToFb = new FacebookShare(actionListener);
        shareToFb.shareLink(activity, imagePath, text);
    }


    /**
     * 分享图片到snapchat
     *
     * @param activity
     * @param imagePath
     */
    public void shareToSnapchat(Activity activity, String imagePath) {
        // Same pattern as Facebook: a new helper per call, reporting through actionListener.
        SnapChatShare snapChatShare = new SnapChatShare(actionListener);
        snapChatShare.shareImage(activity, imagePath);
    }


    /**
     * 分享到snapchat（附带文本）
     *
     * @param activity
     * @param videoUri
     * @param text
     */
    public void shareToSnapchatWithText(Activity activity, String videoUri, String text) {
        SnapChatShare snapChatShare = new SnapChatShare(actionListener);
        // Passes videoUri and text to shareLiveCamera.
        snapChatShare.shareLiveCamera(activity, videoUri, text);
    }


    /**
     * 分享图文到kakao
     *
     * @param title
     * @param desc
     * @param imageUrl
     * @param buttonText
     */
    public void shareToKakaoFeed(String title, String desc, String imageUrl, String buttonText) {
        // Passes title, desc, a Link built from imageUrl for both URL arguments, and buttonText to
        // Content in that order. The share goes through the application context rather than an
        // Activity.
        ShareClient.getInstance().shareDefault(Utils.d().getApplicationContext(), new FeedTemplate(
                        new Content(title, desc,
                                new Link(imageUrl, imageUrl), buttonText)),
                new Function2<SharingResult, Throwable, Unit>() {
                    @Override
                    public Unit invoke(SharingResult sharingResult, Throwable throwable) {
                        // On error, reports platform 6 with errCode -1. On a result, onComplete
                        // fires before the returned Intent is started, so completion means the SDK
                        // returned a result, not that the user finished sharing.
                        if (throwable != null) {
                            if (actionListener != null) {
                                actionListener.onError(6, -1, throwable);
                            }
                            MetaLog.INSTANCE.debug("KakaoShare", "error " + throwable.getMessage(), true);

                        } else if (sharingResult != null) {
                            if (actionListener != null) {
                                actionListener.onComplete(6);
                            }
                            Utils.d().getApplicationContext().startActivity(sharingResult.getIntent());
                            MetaLog.INSTANCE.debug("KakaoShare", "sharingResult " + sharingResult.getIntent(), true);
                        }
                        return null;
                    }
                }
        );
    }


    /**
     * 分享图文到kakao，带链接参数
     *
     * @param title
     * @param desc
     * @param imageUrl
     * @param shareJumpUrl
     * @param buttonText
     * @param buttonUrl
     */
    public void shareToKakaoFeedWithLinks(String title, String desc, String imageUrl, String shareJumpUrl,
                                          String buttonText, String buttonUrl) {

        // Same flow and result handling as shareToKakaoFeed, with the Link built from shareJumpUrl
        // for both URL arguments.
        ShareClient.getInstance().shareDefault(Utils.d().getApplicationContext(), new FeedTemplate(
                        new Content(title, desc,
                                new Link(shareJumpUrl, shareJumpUrl), buttonText)),
                new Function2<SharingResult, Throwable, Unit>() {
                    @Override
                    public Unit invoke(SharingResult sharingResult, Throwable throwable) {
                        if (throwable != null) {
                            if (actionListener != null) {
                                actionListener.onError(6, -1, throwable);
                            }
                            MetaLog.INSTANCE.debug("KakaoShare", "error " + throwable.getMessage(), true);

                        } else if (sharingResult != null) {
                            if (actionListener != null) {
                                actionListener.onComplete(6);
                            }
                            Utils.d().getApplicationContext().startActivity(sharingResult.getIntent());
                            MetaLog.INSTANCE.debug("KakaoShare", "sharingResult " + sharingResult.getIntent(), true);
                        }
                        return null;
                    }
                }
        );

    }

    /**
     * 分享文本消息url到kakao
     *
     * @param text
     */
    public void shareToKakaoText(String text) {

        // Shares only when isKakaoTalkSharingAvailable is true. Otherwise it reports platform 6
        // with errCode 0 and a message-less Throwable, a different code from the -1 used on SDK
        // errors in the feed methods.
        if (ShareClient.getInstance().isKakaoTalkSharingAvailable(Utils.d().getApplicationContext())) {
            MetaLog.INSTANCE.debug("KakaoShare", "isKakaoTalkSharingAvailable", true);
            // 카카오톡으로 카카오톡 공유 가능
            ShareClient.getInstance().shareDefault(Utils.d().getApplicationContext(), new TextTemplate(text,
                            new Link(text, text)),
                    new Function2<SharingResult, Throwable, Unit>() {
                        @Override
                        public Unit invoke(SharingResult sharingResult, Throwable throwable) {
                            if (throwable != null) {
                                MetaLog.INSTANCE.debug("KakaoShare", "error " + throwable.getMessage(), true);

                            } else if (sharingResult != null) {
                                // A result reports completion before starting the returned Intent,
                                // as in the feed methods.
                                if (actionListener != null) {
                                    actionListener.onComplete(6);
                                }
                                Utils.d().getApplicationContext().startActivity(sharingResult.getIntent());
                                MetaLog.INSTANCE.debug("KakaoShare", "sharingResult " + sharingResult.getIntent(), true);
                            }
                            return null;
                        }
                    }
            );
        } else {
            if (actionListener != null) {
                // getMessage() of this Throwable is null, so the listener logs the text null and
                // passes this Throwable on.
                actionListener.onError(6, 0 ,new Throwable());
            }
            MetaLog.INSTANCE.debug("KakaoShare", "isKakaoTalkSharingUnAvailable", true);

        }
    }

    /**
     * 分享文本消息到LINE
     *
     * @param text
     */
    public void shareToLine(Context context, String text) {
        // Uses the caller's context with LineShare.shareText.
        LineShare lineShare = new LineShare(actionListener);
        lineShare.shareText(context, text);
    }

    public void shareToLineText(String text) {
        // Uses shareContent instead of shareText and needs no Context.
        LineShare lineShare = new LineShare(actionListener);
        lineShare.shareContent(text, "");
    }

}
