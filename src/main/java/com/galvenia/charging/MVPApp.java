/*
 * Application subclass that holds app-wide state, which other code reads through the static
 * mvpApp: the login flag, the debug flag, the channel, the server version and the current account.
 * onCreate sets mvpApp first, then initializes the utility library, then configures the three
 * network clients in turn. The channel is read only later, when appInit is called.
 */
package com.galvenia.charging;

import android.content.pm.ApplicationInfo;

import com.blankj.utilcode.util.Utils;
import com.jess.arms.base.BaseApplication;
import com.umeng.analytics.AnalyticsConfig;
import com.galvenia.charging.mvp.model.api.ServiceManager;
import com.galvenia.charging.mvp.model.api.NewsServiceManager;
import com.galvenia.charging.mvp.model.api.service.MissionServiceManager;

/**
 * 应用入口：保存全局状态（登录、账号、渠道、服务端版本），并初始化三个网络客户端
 */
public class MVPApp extends BaseApplication {
    /**
     * Assigned in onCreate, so it stays null until the application object has been created.
     */
    public static MVPApp mvpApp;
    public boolean isLogin;
    /**
     * 可调试的包把 HandleService 的请求体以明文发送
     */
    public boolean isDebug;
    public String channel;
    /**
     * 服务端最新版本号，更新检查返回前为 "0"
     */
    public String serviceVersion = "0";
    public int retryTimes;
    public final AccountInfo accountInfo = new AccountInfo();

    @Override
    public void onCreate() {
        super.onCreate();
        mvpApp = this;
        Utils.init(this);
        // True when the installed package is marked debuggable, read from the FLAG_DEBUGGABLE bit
        // of ApplicationInfo.flags.
        isDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        ServiceManager.getInstance().init(this);
        NewsServiceManager.getInstance().init(this);
        MissionServiceManager.getInstance().init(this);
    }

    /**
     * 用户同意隐私协议后才初始化的部分
     */
    public void appInit() {
        channel = AnalyticsConfig.getChannel(this);
    }

    /**
     * 当前登录的账号
     */
    public static class AccountInfo {
        public String userId;
        public String token;
        public String phoneNum;
        public String mobile;
        public String nickName;
        public String avatar;
        public String vipTime;
        public boolean isVip;

        /**
         * 账号 id 过期后换成的新 id
         */
        public void setuId(String uId) {
            this.userId = uId;
        }

        /**
         * Resets every field to null and isVip to false for logging out, whereas setuId touches
         * only userId.
         */
        public void clear() {
            userId = null;
            token = null;
            phoneNum = null;
            mobile = null;
            nickName = null;
            avatar = null;
            vipTime = null;
            isVip = false;
        }
    }
}
