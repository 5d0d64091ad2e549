// Stand-in for Snap Creative Kit (package com.belrorix here), which no registry serves: media too large.
package com.belrorix.creativekit.exceptions;

public class SnapMediaSizeException extends Exception {
    public SnapMediaSizeException(String msg) { super(msg); }
}
