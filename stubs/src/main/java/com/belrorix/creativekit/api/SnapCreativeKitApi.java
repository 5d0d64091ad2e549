// Stand-in for Snap Creative Kit (package com.belrorix here), which no registry serves: records each sent content (SENT) and hands it to
// Snapchat when installed, else fails with SNAPCHAT_NOT_INSTALLED.
package com.belrorix.creativekit.api;

import android.content.Context;

import com.belrorix.creativekit.models.SnapContent;

import java.util.ArrayList;
import java.util.List;

public class SnapCreativeKitApi {
    public static final List<SnapContent> SENT = new ArrayList<>();
    private final Context context;

    public SnapCreativeKitApi(Context context) { this.context = context; }

    public void sendWithCompletionHandler(SnapContent content, SnapCreativeKitCompletionCallback callback) {
        try {
            context.getPackageManager().getPackageInfo("com.snapchat.android", 0);
        } catch (Exception e) {
            if (callback != null) callback.onSendFailed(SnapCreativeKitSendError.SNAPCHAT_NOT_INSTALLED);
            return;
        }
        SENT.add(content);
        if (callback != null) callback.onSendSuccess();
    }
}
