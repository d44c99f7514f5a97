/*
 * Shows the cached application time at once, then asks the server for the account's cancellation
 * status and updates both text views from the reply. The request body is the shared base params
 * plus accountId, sent as JSON. Only a successful reply that carries a result changes the screen.
 * An AUDITING status also refreshes the cached time for the next visit.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.JsonObject;
import com.jess.arms.mvp.IPresenter;
import com.galvenia.charging.MVPApp;
import com.galvenia.charging.R;
import com.galvenia.charging.app.rx.RxSubscriber;
import com.galvenia.charging.mvp.base.VBBaseActivity;
import com.galvenia.charging.mvp.model.api.ServiceManager;
import com.galvenia.charging.mvp.model.api.service.AccountService;
import com.galvenia.charging.mvp.model.entity.BaseResponse;
import com.galvenia.charging.mvp.model.entity.minecenter.CancleInfoBean;
import com.galvenia.charging.mvp.model.params.HttpBodyParams;
import com.galvenia.charging.mvp.ui.view.TitleBar;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 注销申请的状态：先显示设置页存下的申请时间 CANCEL_TIME，再向服务端查询最新状态
 */
public class AccountCancellationActivity extends VBBaseActivity {
    private TextView tvStatus;
    private TextView tvTime;

    @Override
    protected int initView(Bundle savedInstanceState) {
        return R.layout.activity_account_cancellation;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        TitleBar titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle("注销账号");
        titleBar.setBackAble(this);
        tvStatus = findViewById(R.id.tv_status);
        tvTime = findViewById(R.id.tv_time);
        showApplyTime(SPUtils.getInstance().getString("CANCEL_TIME", ""));
        getCancleInfo();
    }

    private void showApplyTime(String applyTime) {
        // An empty value and the literal text "null" both show nothing. "null" appears when a null
        // applyTime was saved, because the success handler appends "" before storing it.
        tvTime.setText(TextUtils.isEmpty(applyTime) || "null".equals(applyTime) ? "" : "申请时间：" + applyTime);
    }

    private void getCancleInfo() {
        JsonObject baseParams = HttpBodyParams.baseParams();
        // An empty user id is passed as null instead of an empty string.
        baseParams.addProperty("accountId", TextUtils.isEmpty(MVPApp.mvpApp.accountInfo.userId) ? null : MVPApp.mvpApp.accountInfo.userId);
        addSubscription(ServiceManager.getInstance()
                .obtainRetrofitService(AccountService.class)
                .getCancelApplyInfo(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), baseParams.toString())), new RxSubscriber<BaseResponse<CancleInfoBean>>() {
            @Override
            public void onSuccess(BaseResponse<CancleInfoBean> response) {
                // A failed or empty reply returns early, so the status text stays unset and the
                // cached time stays on screen.
                if (!response.isSuccess() || response.getResult() == null) {
                    return;
                }
                CancleInfoBean result = response.getResult();
                if (TextUtils.equals("AUDITING", result.getStatus())) {
                    SPUtils.getInstance().put("CANCEL_TIME", result.getApplyTime() + "");
                    tvStatus.setText("注销申请审核中");
                    showApplyTime(result.getApplyTime());
                } else {
                    tvStatus.setText("暂无注销申请");
                    showApplyTime("");
                }
            }
        });
    }
}
