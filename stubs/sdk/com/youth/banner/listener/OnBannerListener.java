// Stand-in for the youth banner widget: an image carousel that reports taps.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
