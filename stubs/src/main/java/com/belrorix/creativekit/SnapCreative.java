// Stand-in for Snap Creative Kit (package com.belrorix here), which no registry serves: entry points.
package com.belrorix.creativekit;

import android.content.Context;

import com.belrorix.creativekit.api.SnapCreativeKitApi;
import com.belrorix.creativekit.media.SnapMediaFactory;

public class SnapCreative {
    public static SnapMediaFactory getMediaFactory(Context context) { return new SnapMediaFactory(); }

    public static SnapCreativeKitApi getApi(Context context) { return new SnapCreativeKitApi(context); }
}
