/*
 * Shares to each target through the ShareManager singleton, with the target packages installed in
 * Robolectric's package manager, and checks the intents it starts and the callbacks it reports.
 * One ShareCallback appends to the results list, which must end with six completions for the six
 * share calls. Kakao shares are read from the template_json query of the started intent, Line from
 * its extras, Snapchat from SnapCreativeKitApi.SENT, and Facebook from the launched
 * FacebookActivity intent. Finally a host activity is recreated to check that the share sheet
 * fragment comes back.
 */
package com.meta.components.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.belrorix.creativekit.api.SnapCreativeKitApi;
import com.facebook.FacebookSdk;
import com.meta.common.entity.invite.ShareDataEntity;
import com.meta.common.ui.fragmengt.share.ShareSelectFragment;
import com.meta.core.base.HostActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.List;

/** J18: each share target through ShareManager, with the apps installed. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ShareManagerTest {
    /**
     * Filled by the callback in call order and compared as a whole at the end.
     */
    private final List<String> results = new ArrayList<>();

    /**
     * Registers a bare PackageInfo so lookups for that package find it; no activities or metadata
     * are declared.
     */
    private void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void shareToEachTarget() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        com.meta.core.utils.Utils.init(app);
        // All four target apps are installed before any share call.
        for (String pkg : new String[]{"com.kakao.talk", "jp.naver.line.android", "com.snapchat.android", "com.facebook.katana"}) install(pkg);
        com.meta.common.trace.TraceEventManagerTest.initTracing(); // starts Kakao with the key from the settings, as the app does
        ShareManager sm = ShareManager.getInstance();
        // The listener is initialised before the callback is set and before any share.
        sm.initListener(app);
        sm.setCallback(new ShareManager.ShareCallback() {
            public void onComplete() { results.add("ok"); }
            public void onError(String message, int code, Throwable t) { results.add("error:" + message); }
            public void onCancel() { results.add("cancel"); }
        });
        ShadowApplication shadowApp = Shadows.shadowOf(app);

        sm.shareToKakaoText("hello");
        // Shares with no activity argument show up on the application's shadow; those given an
        // activity appear on that activity's shadow.
        Intent kakao = shadowApp.getNextStartedActivity();
        assertEquals("com.kakao.talk", kakao.getPackage());
        // The text goes out as a template whose JSON rides in the template_json query parameter.
        assertTrue(kakao.getData().getQueryParameter("template_json").contains("\"text\":\"hello\""));
        sm.shareToKakaoFeed("title", "desc", "http://127.0.0.1/i.png", "Open");
        assertTrue(shadowApp.getNextStartedActivity().getData().getQueryParameter("template_json").contains("\"object_type\":\"feed\""));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        sm.shareToLine(activity, "line text");
        Intent line = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("jp.naver.line.android", line.getPackage());
        assertEquals("line text", line.getStringExtra(Intent.EXTRA_TEXT));

        sm.shareToSnapchatWithText(activity, "http://127.0.0.1/v.mp4", "caption");
        // The last entry in SENT is the content of this share.
        assertEquals("caption", SnapCreativeKitApi.SENT.get(SnapCreativeKitApi.SENT.size() - 1).captionText);

        // The internet permission, an application id and a client token are set and the SDK
        // initialised before any Facebook share is started.
        shadowApp.grantPermissions(android.Manifest.permission.INTERNET);
        FacebookSdk.setApplicationId("1234");
        FacebookSdk.setClientToken("token");
        FacebookSdk.sdkInitialize(app);
        sm.shareToFacebookWithText(activity, "http://127.0.0.1/p", "quote");
        assertEquals("com.facebook.FacebookActivity", Shadows.shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // A 4x4 PNG written to the cache directory gives shareToFacebook a real file path.
        java.io.File png = new java.io.File(app.getCacheDir(), "p.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888).compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // A user signed in with Facebook: the photo goes through the share web dialog as an attachment.
        com.facebook.AccessToken.setCurrentAccessToken(new com.facebook.AccessToken("fb-token", "1234", "u1", null, null, null, null, null, null, null));
        sm.shareToFacebook(activity, png.getPath());
        android.os.Bundle args = Shadows.shadowOf(activity).getNextStartedActivity().getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS");
        assertEquals("share", args.getString("action"));
        // The media entry is a content URI from the Facebook content provider named with the
        // application id 1234 set above.
        assertTrue(args.getBundle("params").getStringArray("media")[0].contains("FacebookContentProvider1234"));
        // Six ok entries, one for each share call made so far, with no error or cancel among them.
        assertEquals("[ok, ok, ok, ok, ok, ok]", results.toString());

        // The share sheet stays open when its screen is recreated (rotation), rebuilt by the system.
        ActivityController<HostActivity> host = Robolectric.buildActivity(HostActivity.class).setup();
        new ShareSelectFragment(new ShareDataEntity()).show(host.get().getSupportFragmentManager(), "share");
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity, so the fragment must be found again by its
        // tag.
        host.recreate();
        assertTrue(host.get().getSupportFragmentManager().findFragmentByTag("share") instanceof ShareSelectFragment);
    }
}
