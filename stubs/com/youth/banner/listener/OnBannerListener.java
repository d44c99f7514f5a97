// Stand-in for youth banner 1.x (com.youth.banner): a tap on the banner page at position.
package com.youth.banner.listener;

public interface OnBannerListener {
    void onBannerClick(int position);
}
