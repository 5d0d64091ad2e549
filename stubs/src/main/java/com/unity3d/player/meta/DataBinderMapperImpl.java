// Stand-in for the data-binding mapper of the Unity player's meta module (generated there, not served):
// that module's layouts are not part of this build, so, like the base adapters' mapper, it binds nothing.
package com.unity3d.player.meta;

public class DataBinderMapperImpl extends androidx.databinding.library.baseAdapters.DataBinderMapperImpl {
}
