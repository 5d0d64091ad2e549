package com.meta.core.imageload.transformation;

/** Glide's circle crop, under the name the configs use. */
public class CircleCrop extends com.bumptech.glide.load.resource.bitmap.CircleCrop {
}
