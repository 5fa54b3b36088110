/*
 * The banner calls displayImage for each slide; String.valueOf turns the path object into text, so
 * a null path becomes the text "null".
 */
package com.vellalor.client.presenter;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.youth.banner.loader.ImageLoader;

/**
 * Loads the banner's slide images (URLs) with Picasso.
 */
public class PicassoImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        Picasso.with(context).load(String.valueOf(path)).into(imageView);
    }
}
