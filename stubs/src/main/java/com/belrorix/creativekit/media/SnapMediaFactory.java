// Stand-in for Snap Creative Kit (package com.belrorix here), which no registry serves: checks a photo (exists, at most 15 MB).
package com.belrorix.creativekit.media;

import com.belrorix.creativekit.exceptions.SnapMediaSizeException;

import java.io.File;

public class SnapMediaFactory {
    public SnapPhotoFile getSnapPhotoFromFile(File file) throws SnapMediaSizeException {
        if (!file.isFile() || file.length() > 15L * 1024 * 1024) throw new SnapMediaSizeException("bad photo " + file);
        return new SnapPhotoFile(file);
    }
}
