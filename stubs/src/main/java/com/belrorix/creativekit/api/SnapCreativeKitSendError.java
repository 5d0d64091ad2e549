// Stand-in for Snap Creative Kit (package com.belrorix here), which no registry serves: send errors.
package com.belrorix.creativekit.api;

public enum SnapCreativeKitSendError { SNAPCHAT_NOT_INSTALLED, NO_CLIENT_ID, UNKNOWN }
