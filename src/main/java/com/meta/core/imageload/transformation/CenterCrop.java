package com.meta.core.imageload.transformation;

/** Glide's centre crop, under the name the configs use. */
public class CenterCrop extends com.bumptech.glide.load.resource.bitmap.CenterCrop {
}
