// Stand-in for com.youth.banner.listener.OnBannerListener of the youth banner 1.4.x library
// (com.youth.banner:banner, not on any registry).
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
