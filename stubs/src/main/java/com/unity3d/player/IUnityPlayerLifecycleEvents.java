// Stand-in for the Unity engine's player library (unity-classes.jar), which no registry serves.
package com.unity3d.player;

public interface IUnityPlayerLifecycleEvents {
    void onUnityPlayerUnloaded();

    void onUnityPlayerQuitted();
}
