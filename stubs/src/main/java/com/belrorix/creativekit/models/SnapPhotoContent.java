// Stand-in for Snap Creative Kit (package com.belrorix here), which no registry serves: a photo message.
package com.belrorix.creativekit.models;

import com.belrorix.creativekit.media.SnapPhotoFile;

public class SnapPhotoContent extends SnapContent {
    public final SnapPhotoFile photo;

    public SnapPhotoContent(SnapPhotoFile photo) { this.photo = photo; }
}
