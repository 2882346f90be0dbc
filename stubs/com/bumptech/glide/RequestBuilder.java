/*
 * Small replacement for com.bumptech.glide.RequestBuilder, which cannot be had here: shows the
 * drawable resource in the given image view.
 */
package com.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

public class RequestBuilder {
    private final Context context;
    private final int resourceId;

    RequestBuilder(Context context, int resourceId) {
        this.context = context;
        this.resourceId = resourceId;
    }

    public void into(ImageView view) {
        view.setImageDrawable(context.getDrawable(resourceId));
    }
}
