/*
 * Small replacement for com.bumptech.glide.RequestManager, which cannot be had here: starts a
 * load of a drawable resource.
 */
package com.bumptech.glide;

import android.content.Context;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder load(Integer resourceId) {
        return new RequestBuilder(context, resourceId);
    }
}
