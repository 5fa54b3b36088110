// Stand-in for the youth banner widget: an image carousel that reports taps.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** Puts one of the banner's images (its path or URL) into an ImageView. */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
