/*
 * Ties a caller's context to a loader; Glide.with creates a new one on every call. DECODE_BITMAP
 * is a plain RequestSettings with no flags, so a request given it skips the transformation and
 * reads DownsampleMode.OPTION from empty options.
 */
package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import requests.RequestSettings;

/**
 * Starts requests for one screen: its context and the loader they use.
 */
public final class RequestManager {
    /**
     * Settings that make a request decode a Bitmap. Every request here decodes one, so they are
     * the defaults: no transformation, and the size decides the scaling.
     */
    public static final RequestSettings DECODE_BITMAP = new RequestSettings();

    public final Glide glide;
    public final Context context;

    public RequestManager(@NonNull Glide glide, @NonNull Context context) {
        this.glide = glide;
        this.context = context;
    }
}
