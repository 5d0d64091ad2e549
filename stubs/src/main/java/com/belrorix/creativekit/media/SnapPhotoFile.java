// Stand-in for Snap Creative Kit (package com.belrorix here), which no registry serves: a photo to send.
package com.belrorix.creativekit.media;

import java.io.File;

public class SnapPhotoFile {
    public final File file;

    SnapPhotoFile(File file) { this.file = file; }
}
