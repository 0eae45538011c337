// Stand-in for the banner library (com.youth.banner 1.4.x): a click on a banner page.
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);
}
