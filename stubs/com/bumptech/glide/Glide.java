/*
 * Small replacement for com.bumptech.glide.Glide, which cannot be had here. The app only loads
 * its own drawables into image views: Glide.with(context).load(R.drawable.x).into(imageView).
 */
package com.bumptech.glide;

import android.content.Context;

public class Glide {

    public static RequestManager with(Context context) {
        return new RequestManager(context);
    }
}
