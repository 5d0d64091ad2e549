// Stand-in for Snap Creative Kit (package com.belrorix here), which no registry serves: send result.
package com.belrorix.creativekit.api;

public interface SnapCreativeKitCompletionCallback {
    void onSendSuccess();

    void onSendFailed(SnapCreativeKitSendError error);
}
