/*
 * Logs a user in with a phone number and a six-digit SMS code. initData binds the views and
 * listeners, restores the last phone number and reads an optional web target from the intent.
 * Sending a code requests an SMS and starts a countdown. Submitting validates the input, takes an
 * invite code from the clipboard when it carries the expected tag, and calls the login endpoint.
 * When that request completes, getUserInfo fills MVPApp's account state and stores the VIP flag,
 * then either opens WebMissionActivity with the user id appended or closes the screen.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.flyco.roundview.RoundTextView;
import com.jess.arms.mvp.IPresenter;
import com.jess.arms.utils.ArmsUtils;
import com.maning.library.MClearEditText;
import com.galvenia.charging.MVPApp;
import com.galvenia.charging.R;
import com.galvenia.charging.app.rx.RxSubscriber;
import com.galvenia.charging.mvp.base.VBBaseActivity;
import com.galvenia.charging.mvp.model.api.ServiceManager;
import com.galvenia.charging.mvp.model.api.service.AccountService;
import com.galvenia.charging.mvp.model.entity.BaseResponse;
import com.galvenia.charging.mvp.model.entity.account.LoginResultBean;
import com.galvenia.charging.mvp.model.entity.account.UserInfoBean;
import com.galvenia.charging.mvp.model.event.MissionOverEvent;
import com.galvenia.charging.mvp.model.params.BaseHeaderParams;
import com.galvenia.charging.mvp.model.params.IBaseParams;
import com.galvenia.charging.mvp.model.params.PhoneNumInviteLoginParams;
import com.galvenia.charging.mvp.model.params.PhoneNumLoginParams;
import com.galvenia.charging.mvp.model.params.SendSmsCodeParams;
import com.galvenia.charging.mvp.ui.widget.TimeCount;

import okhttp3.RequestBody;

import org.simple.eventbus.EventBus;

/** @noinspection ALL*/
public class LoginActivity extends VBBaseActivity {


    MClearEditText etPhone;
    ImageView ivClose;
    MClearEditText etSmscode;
    RoundTextView tvSendsms;
    Button btnSubmit;
    TextView tvPrivate1;
    TextView tvPrivate2;
    private TextView tvTongyi;
    private CheckBox checkbox;
    /**
     * Null until the first successful SMS request, which is why onDestroy checks it.
     */
    private TimeCount mTimeCount;
    /**
     * Set from the needGotoWeb intent extra; when true, title and url from the same intent decide
     * where getUserInfo sends the user after login.
     */
    private boolean needGotoWeb = false;
    private String title, url, id;

    @Override
    protected int initView(Bundle savedInstanceState) {
        return R.layout.activity_login;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        etPhone = findViewById(R.id.et_phone);
        ivClose = findViewById(R.id.iv_close);
        etSmscode = findViewById(R.id.et_smscode);
        tvSendsms = findViewById(R.id.tv_sendsms);
        btnSubmit = findViewById(R.id.btn_submit);
        tvPrivate1 = findViewById(R.id.tv_private1);
        tvPrivate2 = findViewById(R.id.tv_private2);
        checkbox = findViewById(R.id.checkbox);
        tvTongyi = findViewById(R.id.tv_tongyi);

        ivClose.setOnClickListener(v -> finish());

        // Starts disabled; the two text watchers below re-enable it through changeSubmitEnable
        // once both fields look complete.
        btnSubmit.setEnabled(false);

        tvPrivate1.setOnClickListener(v -> {
            ArmsUtils.startActivity(new Intent(mContext, WebActivity.class).putExtra("title", "用户协议").putExtra("url", "file:///android_asset/html/network.html"));
        });

        tvPrivate2.setOnClickListener(v -> {
            ArmsUtils.startActivity(new Intent(mContext, WebActivity.class).putExtra("title", "隐私政策").putExtra("url", "file:///android_asset/html/privacy.html"));
        });

        tvSendsms.setOnClickListener(v -> {
            String phone = etPhone.getText().toString();
            // Same phone rule as the submit path: exactly 11 characters with a leading 1;
            // otherwise no request is sent.
            if (TextUtils.isEmpty(phone) || phone.length() != 11 || !phone.startsWith("1")) {
                ToastUtils.showShort("请填写正确的手机号码");
                return;
            }

            sendSmsCode(phone);
        });

        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                changeSubmitEnable();
            }
        });

        etSmscode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                changeSubmitEnable();
            }
        });

        btnSubmit.setOnClickListener(v -> {
            phoneNumberLogin();

        });

        // Prefills the number saved by the last login attempt and puts the cursor at its end; with
        // the empty default the cursor goes to 0.
        String savedPhone = SPUtils.getInstance().getString("login_phone", "");
        etPhone.setText(savedPhone);
        etPhone.setSelection(savedPhone.length());

        needGotoWeb = getIntent().getBooleanExtra("needGotoWeb", false);
        if (needGotoWeb) {
            title = getIntent().getStringExtra("title");
            url = getIntent().getStringExtra("url");
        }

        tvTongyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the consent text toggles the checkbox, so either one can be used to
                // agree.
                checkbox.setChecked(!checkbox.isChecked());
            }
        });
    }

    /**
     * Only gates the button: it is enabled for an 11-character phone starting with 1 plus a
     * 6-character code. The click handler re-checks these and also requires the consent checkbox,
     * which this method ignores.
     */
    private void changeSubmitEnable() {
        String phone = etPhone.getText().toString();
        String smsCode = etSmscode.getText().toString();
        if (phone.length() == 11 && phone.startsWith("1") && smsCode.length() == 6) {
            btnSubmit.setEnabled(true);
        } else {
            btnSubmit.setEnabled(false);
        }
    }

    /**
     * 调用短信发送接口
     * @param phone
     */
    private void sendSmsCode(String phone) {

        // The loading shown here is dismissed in onComplete or onError. The countdown starts only when the
        // server reports success.
        showLoading();
        addSubscription(ServiceManager.getInstance().obtainRetrofitService(AccountService.class)
                .sendSmsCode(new SendSmsCodeParams(phone).convert2RequestBody()), new RxSubscriber<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response) {
                if (response.isSuccess()) {
                    smsCountDown();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoading();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                dismissLoading();
            }
        });
    }

    /**
     * 开始倒计时
     */
    public void smsCountDown() {
        // Passes a 60-second total and a 1-second step, together with the send button and this
        // activity, to TimeCount.
        mTimeCount = new TimeCount(60 * 1000, 1000, tvSendsms, this);
        mTimeCount.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mTimeCount != null) {
            // Stops a countdown that may still be running when the screen is destroyed.
            mTimeCount.cancel();
        }
    }

    /**
     * 截取字符串
     *
     * @param str
     * @param top
     * @param boot
     */
    @Override
    public String subString(String str, String top, String boot) {
        // Returns the text between the first top and the last boot. Only one character is skipped
        // past top, so top is expected to be a single character. Example: "a#xy#b" with "#" and
        // "#": first # at 1 gives start 2, last # at 4, so the result is "xy". It returns "" when
        // top is absent or no boot follows it (a single "$" is both).
        String s = "";
        int indexOfTop = str.indexOf(top);
        indexOfTop = indexOfTop + 1;
        int lastIndexOfBoot = str.lastIndexOf(boot);
        if (indexOfTop > 0 && lastIndexOfBoot >= indexOfTop) {
            s = str.substring(indexOfTop, lastIndexOfBoot);
        }
        return s;
    }

    /**
     * 手机号登录
     */
    private void phoneNumberLogin() {
        // Both stay empty unless the clipboard holds text with both a # and a $; an empty
        // inviteCode selects plain login below.
        String inviteCode = "";
        String tag = "";

        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = "";
        if (!TextUtils.isEmpty(cmb.getText())) {
            copied = cmb.getText().toString();
            if (copied.contains("#") && copied.contains("$")) {
                // Doubled markers are collapsed first, then the tag is the text between the first
                // and last $. Example: x#ABC#$T$ gives tag T, since the first $ is at 6 and the
                // last at 8. When the tag matches, inviteCode is ABC, taken between the # marks at
                // 1 and 5.
                copied = copied.replace("##", "#").replace("$$", "$");
                tag = subString(copied, "$", "$");
            }
        }


        // Only text carrying the fixed tag is used, and the clipboard is then emptied. This
        // happens before the phone and code checks below, so the clipboard is cleared even when
        // they reject the input.
        if (TextUtils.equals("CHONGDIANJIASUQI_ZY", tag)) {
            ClipData clipData = ClipData.newPlainText("Label", "");
            cmb.setPrimaryClip(clipData);
            inviteCode = subString(copied, "#", "#");
        }


        String phone = etPhone.getText().toString();
        if (TextUtils.isEmpty(phone) || phone.length() != 11 || !phone.startsWith("1")) {
            ToastUtils.showShort("请填写正确的手机号码");
            return;
        }

        String smsCode = etSmscode.getText().toString();
        if (TextUtils.isEmpty(smsCode) || smsCode.length() != 6) {
            ToastUtils.showShort("请填写正确的验证码");
            return;
        }


        if (!checkbox.isChecked()) {
            ToastUtils.showShort("还未同意用户协议及隐私政策,请查看");
            return;
        }

        // The phone is saved before the request, so it is prefilled next time even if login fails.
        SPUtils.getInstance().put("login_phone", phone);

        // Clears the stored user id until a successful response sets the new one.
        MVPApp.mvpApp.accountInfo.userId = "";

        // This loading is dismissed by onError below or by getUserInfo's onComplete after the
        // second request.
        showLoading();
        IBaseParams params;
        // With an invite code, the invite-login params carry the code; both kinds of params go to
        // the same visitorLogin endpoint.
        if (TextUtils.isEmpty(inviteCode)) {
            params = new PhoneNumLoginParams(phone, smsCode);
        } else {
            params = new PhoneNumInviteLoginParams(phone, smsCode);
            ((PhoneNumInviteLoginParams) params).setInviteCode(inviteCode);
        }
        RequestBody body = params.convert2RequestBody();
        addSubscription(ServiceManager.getInstance().obtainRetrofitService(AccountService.class)
                .visitorLogin(body), new RxSubscriber<BaseResponse<LoginResultBean>>() {
            @Override
            public void onSuccess(BaseResponse<LoginResultBean> response) {
                // Writes the id, token and phone both to MVPApp's account state and to SPUtils,
                // then posts MissionOverEvent; a failed response only shows its error message.
                if (response.isSuccess()) {
                    MVPApp.mvpApp.accountInfo.userId = response.getResult().getAccountId();
                    MVPApp.mvpApp.accountInfo.token = response.getResult().getToken();
                    MVPApp.mvpApp.accountInfo.phoneNum = phone;
                    SPUtils.getInstance().put("user_id", response.getResult().getAccountId());
                    SPUtils.getInstance().put("token", response.getResult().getToken());
                    SPUtils.getInstance().put("phone_num", phone);
                    EventBus.getDefault().post(new MissionOverEvent());
                } else {
                    ToastUtils.showShort(response.getErrorMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                ToastUtils.showShort("登录失败");
                dismissLoading();
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // getUserInfo runs from onComplete, so it is called whether or not the login
                // response reported success; the user is marked logged in only if that request
                // succeeds.
                getUserInfo();
            }
        });
    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {

        addSubscription(ServiceManager.getInstance().obtainRetrofitService(AccountService.class)
                .getUserInfo(new BaseHeaderParams().convert2RequestBody()), new RxSubscriber<BaseResponse<UserInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<UserInfoBean> response) {
                if (response.isSuccess()) {
                    UserInfoBean result = response.getResult();

                    addDataId(result.getDataId());

                    // Any type other than NORMAL, including a missing one, counts as VIP, and only
                    // then is vipTime updated; TextUtils.equals returns false when one side is
                    // null.
                    if (TextUtils.equals("NORMAL", result.getType())) {
                        SPUtils.getInstance().put("is_vip", false);
                        MVPApp.mvpApp.accountInfo.isVip = false;
                    } else {
                        SPUtils.getInstance().put("is_vip", true);
                        MVPApp.mvpApp.accountInfo.isVip = true;
                        MVPApp.mvpApp.accountInfo.vipTime = result.getVipExpireTime();
                    }

                    MVPApp.mvpApp.accountInfo.nickName = result.getNickname();
                    MVPApp.mvpApp.accountInfo.avatar = result.getHeadImg();
                    MVPApp.mvpApp.accountInfo.mobile = result.getMobile();
                    MVPApp.mvpApp.isLogin = true;
                    ToastUtils.showShort("登录成功");
                    // Posts the plain string login_success on EventBus, in addition to the
                    // MissionOverEvent sent after login.
                    EventBus.getDefault().post("login_success");
                    if (needGotoWeb) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", title);
                        // Appends &aid= and the new user id to the url from the intent, so a url
                        // ending in ?p=1 becomes ?p=1&aid= followed by the id. A url with no query
                        // string still gets & as its first separator.
                        bundle.putString("url", new StringBuffer().append(url).append("&").append("aid=").append(MVPApp.mvpApp.accountInfo.userId).toString());
                        openActivityAndCloseThis(WebMissionActivity.class, bundle);
                    } else {
                        closeSelf();
                    }

                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
                // Dismisses the loading shown in phoneNumberLogin once this request completes.
                dismissLoading();
            }
        });
    }

    /**
     * Reads Settings.Secure.ANDROID_ID and returns an empty string if the lookup throws.
     */
    private String getAndroidId(Context context) {
        try {
            return Settings.Secure.getString(context.getContentResolver(),
                    Settings.Secure.ANDROID_ID);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
