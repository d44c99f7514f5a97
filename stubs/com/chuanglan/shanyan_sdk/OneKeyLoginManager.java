// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk). The SIM's number is the
// system property shanyan.phone (11 digits); without it the phone counts as having no SIM.
// getPhoneInfo answers 1022 (one-key login possible) or 1023 (no SIM) on the main thread;
// openLoginAuth opens ShanYanOneKeyActivity, whose login button reports 1000 with
// {"token":"onekey-<phone>"} and whose back key reports 1011.
package com.chuanglan.shanyan_sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.chuanglan.shanyan_sdk.view.ShanYanOneKeyActivity;

import java.lang.ref.WeakReference;

public class OneKeyLoginManager {
    public static final String PHONE_PROPERTY = "shanyan.phone";
    public static final int CODE_SUCCESS = 1000;
    public static final int CODE_USER_CANCEL = 1011;
    public static final int CODE_PHONE_INFO_OK = 1022;
    public static final int CODE_NO_SIM = 1023;
    private static final String NO_SIM = "{\"message\":\"no SIM card: one-key login unavailable\"}";
    private static final OneKeyLoginManager INSTANCE = new OneKeyLoginManager();

    private ShanYanUIConfig config;
    private OpenLoginAuthListener openListener;
    private OneKeyLoginListener loginListener;
    private boolean finishOnLogin;
    private String authPhone;
    private WeakReference<ShanYanOneKeyActivity> authPage = new WeakReference<>(null);

    public static OneKeyLoginManager getInstance() {
        return INSTANCE;
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        String phone = simPhone();
        onMain(() -> {
            if (phone != null) {
                listener.getPhoneInfoStatus(CODE_PHONE_INFO_OK, "{\"number\":\"" + mask(phone) + "\"}");
            } else {
                listener.getPhoneInfoStatus(CODE_NO_SIM, NO_SIM);
            }
        });
    }

    public void setAuthThemeConfig(ShanYanUIConfig config) {
        this.config = config;
    }

    /** finishOnLogin: whether the page closes itself once the login button reported its token. */
    public void openLoginAuth(boolean finishOnLogin, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        String phone = simPhone();
        if (phone == null) {
            onMain(() -> openListener.getOpenLoginAuthStatus(CODE_NO_SIM, NO_SIM));
            return;
        }
        this.finishOnLogin = finishOnLogin;
        this.openListener = openListener;
        this.loginListener = loginListener;
        this.authPhone = phone;
        Context app = application();
        app.startActivity(new Intent(app, ShanYanOneKeyActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    public void finishAuthActivity() {
        onMain(() -> {
            Activity page = authPage.get();
            if (page != null) page.finish();
        });
    }

    public void removeAllListener() {
        openListener = null;
        loginListener = null;
    }

    /** Shows or hides the config's loading view on the open auth page. */
    public void setLoadingVisibility(boolean visible) {
        onMain(() -> {
            ShanYanOneKeyActivity page = authPage.get();
            if (page != null) page.setLoadingVisible(visible);
        });
    }

    // ---- called by the auth page ----

    public ShanYanUIConfig getAuthThemeConfig() {
        return config != null ? config : new ShanYanUIConfig.Builder().build();
    }

    public String getMaskedAuthPhone() {
        return authPhone == null ? "" : mask(authPhone);
    }

    public void onAuthPageOpened(ShanYanOneKeyActivity page) {
        authPage = new WeakReference<>(page);
        if (openListener != null) openListener.getOpenLoginAuthStatus(CODE_SUCCESS, "{\"message\":\"auth page opened\"}");
    }

    public void onLoginClicked(ShanYanOneKeyActivity page) {
        // The token is built from the phone number itself, whereas the SDK's token is opaque and
        // must be exchanged by the app's server to learn the number.
        if (loginListener != null) loginListener.getOneKeyLoginStatus(CODE_SUCCESS, "{\"token\":\"onekey-" + authPhone + "\"}");
        if (finishOnLogin) page.finish();
    }

    public void onAuthCancelled() {
        if (loginListener != null) loginListener.getOneKeyLoginStatus(CODE_USER_CANCEL, "{\"message\":\"cancelled by the user\"}");
    }

    public void onAuthPageClosed(ShanYanOneKeyActivity page) {
        if (authPage.get() == page) authPage = new WeakReference<>(null);
    }

    // ----

    private static String simPhone() {
        // The SIM number is read from this system property rather than fetched from the carrier
        // over mobile data as the ShanYan SDK does, and no init call is needed before getPhoneInfo
        // or openLoginAuth.
        String phone = System.getProperty(PHONE_PROPERTY);
        return phone != null && phone.matches("\\d{11}") ? phone : null;
    }

    private static String mask(String phone) {
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    private static Context application() {
        try {
            return (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no application", e);
        }
    }
}
