// Stand-in for Snap Creative Kit (package com.belrorix here), which no registry serves: opens the live camera.
package com.belrorix.creativekit.models;

public class SnapLiveCameraContent extends SnapContent { }
