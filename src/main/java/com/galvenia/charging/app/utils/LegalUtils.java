/*
 * Exposes one stored boolean; SPUtils returns false when the key was never saved, so normal mode
 * is the default.
 */
package com.galvenia.charging.app.utils;

import com.blankj.utilcode.util.SPUtils;
import com.galvenia.charging.mvp.base.Configs;

/**
 * 合规（审核）模式：隐藏广告与奖励
 */
public class LegalUtils {

    /**
     * 审核模式开关 Configs.VERSION_HIDE 打开时隐藏广告，任务奖励也不上报
     */
    public static boolean isHiddenAd() {
        return SPUtils.getInstance().getBoolean(Configs.VERSION_HIDE);
    }
}
