/*
 * Lists the three choices a resource encoder can make about what to write.
 */
package com.bumptech.glide.load;

/**
 * What a ResourceEncoder writes: the source data, the transformed resource, or nothing.
 */
public enum EncodeStrategy {
    SOURCE,
    TRANSFORMED,
    NONE
}
