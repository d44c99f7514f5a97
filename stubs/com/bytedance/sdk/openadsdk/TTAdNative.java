// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): loads ads for a slot.
package com.bytedance.sdk.openadsdk;

public interface TTAdNative {
    interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    void loadBannerAd(AdSlot adSlot, BannerAdListener listener);
}
