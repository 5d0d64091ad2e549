// Stand-in for the Unity engine's player library: the player's state holder (minified name m).
package com.unity3d.player;

class m {
    boolean paused;

    /** Whether the player is paused. */
    boolean d() {
        return paused;
    }
}
