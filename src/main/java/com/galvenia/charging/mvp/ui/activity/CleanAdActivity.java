/*
 * Shows the membership purchase screen: it loads products into a three-column grid, keeps the
 * chosen product's price and id, and drives a chain of server calls to pay for it. Tapping the
 * open button, or the buy choice in the back-press dialog, leads a logged-in user through
 * getPayChannel, a PayMethodDialog, createOrder, submitOrder and then a payment SDK. Alipay
 * results come back through mHandler and WeChat results through an EventBus string event. Both
 * paths end in queryOrder, which marks the account as VIP and closes the screen. mOrderId must
 * already be set by createOrder when queryOrder runs.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.SPUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.jess.arms.mvp.IPresenter;
import com.galvenia.charging.MVPApp;
import com.galvenia.charging.R;
import com.galvenia.charging.app.rx.RxSubscriber;
import com.galvenia.charging.app.utils.JsonUtil;
import com.galvenia.charging.mvp.base.VBBaseActivity;
import com.galvenia.charging.mvp.model.api.ServiceManager;
import com.galvenia.charging.mvp.model.api.service.AccountService;
import com.galvenia.charging.mvp.model.entity.BaseResponse;
import com.galvenia.charging.mvp.model.entity.PayResult;
import com.galvenia.charging.mvp.model.entity.WXPay;
import com.galvenia.charging.mvp.model.entity.WXPayInfo;
import com.galvenia.charging.mvp.model.entity.account.PayBean;
import com.galvenia.charging.mvp.model.entity.account.PayChannelBean;
import com.galvenia.charging.mvp.model.entity.account.PayResultBean;
import com.galvenia.charging.mvp.model.entity.account.ProductListBean;
import com.galvenia.charging.mvp.model.params.BaseHeaderParams;
import com.galvenia.charging.mvp.model.params.CreateOrderParams;
import com.galvenia.charging.mvp.model.params.OrderParams;
import com.galvenia.charging.mvp.model.params.PayParams;
import com.galvenia.charging.mvp.ui.adapter.VipAdapter;
import com.galvenia.charging.mvp.ui.widget.CloseVipDialog;
import com.galvenia.charging.mvp.ui.widget.PayMethodDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.jessyan.autosize.AutoSize;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class CleanAdActivity extends VBBaseActivity {
    /**
     * Product list shared by the adapter, the item click handler and the back-press dialog;
     * selection is kept as a flag on each item and redrawn through setNewData.
     */
    private List<ProductListBean> mData = new ArrayList<>();
    private VipAdapter mVipAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Price and product id of the selected item. They are set from the first item when the list
     * loads, on item click and by the dialog's buy choice, and read when building the payment
     * dialog and the order.
     */
    private String mPrice;
    private String mProductId;
    private String mPayChannel;
    /**
     * Server order id returned by createOrder; queryOrder sends it to check the payment.
     */
    private String mOrderId;
    private TextView mTvTime;
    private TextView mTvOpen;
    private TextView mTvName;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Paired with the unregister in onDestroy; while registered, eventBus receives the WeChat
        // success string.
        EventBus.getDefault().register(this);
        // Keeps a deadline under VIP_COUNT_DOWN. When none is stored (0) or the stored time has
        // passed, it becomes now plus 1000*60*60*24*7 = 604,800,000 ms, one week. A deadline still
        // in the future is left as is.
        long last = SPUtils.getInstance().getLong("VIP_COUNT_DOWN", 0);
        long current = System.currentTimeMillis();
        if (last == 0) {
            SPUtils.getInstance().put("VIP_COUNT_DOWN", current + 1000 * 60 * 60 * 24 * 7);
        } else {
            if (current > last) {
                SPUtils.getInstance().put("VIP_COUNT_DOWN", current + 1000 * 60 * 60 * 24 * 7);
            }
        }
        ImmersionBar.with(this)
                .statusBarColor(R.color.transparent)
                .titleBarMarginTop(R.id.ll_tab)
                .init();
        mRecyclerView = findViewById(R.id.rv);
        mTvOpen = findViewById(R.id.tv_open);
        mTvName = findViewById(R.id.tv_user_name);
        mTvTime = findViewById(R.id.tv_time);
        mVipAdapter = new VipAdapter(R.layout.item_vip, mData);
        mRecyclerView.setAdapter(mVipAdapter);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        findViewById(R.id.img_back).setOnClickListener(v -> onBackPressed());
        // Buying needs a login: logged-in users go on to pick a payment channel, others are sent
        // to login.
        mTvOpen.setOnClickListener(view -> {
            if (MVPApp.mvpApp.isLogin) {
                //获取支付渠道
                getPayChannel();
            } else {
                //登录
                gotoLogin();
            }
        });
        getProductList();
        // Single-choice selection: clears every flag, marks the tapped product, and takes its
        // discount price as a string together with its id for the order.
        mVipAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                for (int i = 0; i < mData.size(); i++) {
                    mData.get(i).setSelected(false);
                }
                mPrice = mData.get(position).getDiscountPrice() + "";
                mProductId = mData.get(position).getProductId();
                mData.get(position).setSelected(true);
                mVipAdapter.setNewData(mData);
            }
        });

    }

    @Override
    protected int initView(Bundle savedInstanceState) {
        return R.layout.activity_clean_ad;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the header follows login or VIP changes made
        // elsewhere. An empty vipTime is shown as no expiry, and a VIP account hides the open
        // button.
        if (MVPApp.mvpApp.isLogin) {
            mTvName.setText(MVPApp.mvpApp.accountInfo.nickName);
            if (MVPApp.mvpApp.accountInfo.isVip) {
                if (TextUtils.isEmpty(MVPApp.mvpApp.accountInfo.vipTime)) {
                    mTvTime.setText("已开通，无限期");
                } else {
                    mTvTime.setText("已开通，"+ MVPApp.mvpApp.accountInfo.vipTime+"到期");
                }
                mTvOpen.setVisibility(View.GONE);
            } else {
                mTvTime.setText("您还没有开通会员，开通后福利多多");
                mTvOpen.setVisibility(View.VISIBLE);
            }
        } else {
            // Logged-out users get a tappable name that opens login; the open button's visibility
            // is left as it was.
            mTvName.setText("点击登录");
            mTvTime.setText("您还没有开通会员，开通后福利多多");
            mTvName.setOnClickListener(v -> gotoLogin());
        }
    }

    private void getProductList() {
        // Loads products with the common header params. On success they are appended to mData and
        // the first one is preselected, so a price and id exist before any tap. A successful but
        // empty list only shows a toast, and a failed response changes nothing.
        addSubscription(ServiceManager.getInstance().obtainRetrofitService(AccountService.class).getProductList(new BaseHeaderParams().convert2RequestBody()),
                new RxSubscriber<BaseResponse<List<ProductListBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<ProductListBean>> data) {
                        if (data.isSuccess()) {
                            mData.addAll(data.getResult());
                            if (mData.size() != 0) {
                                mPrice = mData.get(0).getDiscountPrice() + "";
                                mProductId = mData.get(0).getProductId();
                                mData.get(0).setSelected(true);
                                mVipAdapter.setNewData(mData);
                            } else {
                                Toast.makeText(CleanAdActivity.this, "暂无产品信息", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }


    private void getPayChannel() {
        addSubscription(ServiceManager.getInstance().obtainRetrofitService(AccountService.class).getPayChannel(new BaseHeaderParams().convert2RequestBody()),
                new RxSubscriber<BaseResponse<List<PayChannelBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<PayChannelBean>> data) {
                        if (data.isSuccess()) {
                            List<PayChannelBean> result = data.getResult();
                            // Maps the channel list to the mode code passed to PayMethodDialog:
                            // one ALIPAY entry gives 0, one other entry gives 1, exactly two
                            // entries give 3, and three or more keep 0. The dialog's callback
                            // returns the chosen channel string, which starts createOrder.
                            if (result.size() > 0) {
                                int payChannel = 0;
                                if (result.size() == 1) {
                                    if (result.get(0).getType().equals("ALIPAY")) {
                                        payChannel = 0;
                                    } else {
                                        payChannel = 1;
                                    }
                                } else if (result.size() == 2) {
                                    payChannel = 3;
                                }
                                //弹出支付弹窗
                                PayMethodDialog payMethodDialog = new PayMethodDialog(CleanAdActivity.this, payChannel, mPrice, channel -> {
                                    mPayChannel = channel;
                                    createOrder(channel);
                                });
                                payMethodDialog.show();
                            } else {
                                Toast.makeText(CleanAdActivity.this, "暂无支付方式！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });
    }


    private void createOrder(String payChannel) {
        // Creates an order for the current mProductId. The returned id is stored in mOrderId for
        // queryOrder and also passed straight to submitOrder with the chosen channel.
        addSubscription(ServiceManager.getInstance().obtainRetrofitService(AccountService.class).createOrder(new CreateOrderParams(mProductId).convert2RequestBody()),
                new RxSubscriber<BaseResponse<String>>() {
                    @Override
                    public void onSuccess(BaseResponse<String> data) {
                        if (data.isSuccess()) {
                            mOrderId = data.getResult();
                            submitOrder(payChannel, data.getResult());
                        }
                    }
                });
    }

    private void submitOrder(String payChannel, String orderid) {
        // Submits the order for the given channel and gets back payInfo, whose use depends on the
        // channel. ALIPAY passes it as the order string to the Alipay SDK, WECHAT_PAY parses it as
        // JSON into WXPayInfo, and any other value only shows a toast.
        addSubscription(ServiceManager.getInstance().obtainRetrofitService(AccountService.class)
                        .submitOrder(new PayParams(orderid, payChannel).convert2RequestBody()),
                new RxSubscriber<BaseResponse<PayBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<PayBean> data) {
                        if (data.isSuccess()) {
                            PayBean result = data.getResult();
                            mPayChannel = payChannel;
                            if (payChannel.equals("ALIPAY")) {
                                String content = result.getPayInfo();
                                // PayTask.payV2 blocks until the Alipay flow ends, so it runs on a
                                // new thread. Its result map is handed to mHandler with what = 1
                                // so it is read on the main thread.
                                Runnable payRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        PayTask alipay = new PayTask(CleanAdActivity.this);
                                        Map<String, String> result = alipay.payV2(content, true);
                                        Message msg = new Message();
                                        msg.what = 1;
                                        msg.obj = result;
                                        mHandler.sendMessage(msg);
                                    }
                                };
                                // 在子线程中调用支付
                                Thread payThread = new Thread(payRunnable);
                                payThread.start();
                            } else if (payChannel.equals("WECHAT_PAY")) {
                                WXPayInfo parse = JsonUtil.parse(result.getPayInfo(), WXPayInfo.class);
                                // The WeChat result does not come back through this call; success
                                // arrives later as the wechat_pay_success event handled by
                                // eventBus.
                                WXPay.pay(CleanAdActivity.this, "YOUR_WECHAT_APP_ID", parse);
                            } else {
                                Toast.makeText(CleanAdActivity.this, "未知类型！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                });

    }

    /**
     * Asks the server about mOrderId. On success it cancels AutoSize adaptation for this activity,
     * sets VIP both in memory and under is_vip in SPUtils, and closes the screen. A failed
     * response leaves all state unchanged.
     */
    private void queryOrder() {
        //查询支付结果，支付成功后刷新用户vip状态
        addSubscription(ServiceManager.getInstance().obtainRetrofitService(AccountService.class)
                        .queryPayOrder(new OrderParams(mOrderId).convert2RequestBody()),
                new RxSubscriber<BaseResponse<PayResultBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<PayResultBean> data) {
                        if (data.isSuccess()) {
                            //关闭适配
                            AutoSize.cancelAdapt(CleanAdActivity.this);
                            Toast.makeText(CleanAdActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                            MVPApp.mvpApp.accountInfo.isVip = true;
                            SPUtils.getInstance().put("is_vip", true);
                            closeSelf();
                        }
                    }
                });
    }


    @Override
    public void onBackPressed() {
        // Back press never leaves directly. It opens a dialog that cannot be dismissed by back or
        // by an outside touch, so the user must pick closeVip, which finishes with a slide
        // animation, or buyVip.
        CloseVipDialog closeVipDialog = new CloseVipDialog(this, new CloseVipDialog.CloseVipInterfaces() {
            @Override
            public void closeVip() {
                finish();
                CleanAdActivity.this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
            }

            @Override
            public void buyVip() {
                // Selects each product whose type contains FOREVER and deselects the rest. If
                // several match, the last one's price and id are used; if none match, the previous
                // price and id stay. It then follows the same login or payment path as the open
                // button.
                for (int i = 0; i < mData.size(); i++) {
                    if (mData.get(i).getType().contains("FOREVER")) {
                        mData.get(i).setSelected(true);
                        mPrice = mData.get(i).getDiscountPrice() + "";
                        mProductId = mData.get(i).getProductId();
                    } else {
                        mData.get(i).setSelected(false);
                    }
                }
                mVipAdapter.setNewData(mData);
                //开通vip
                if (MVPApp.mvpApp.isLogin) {
                    //获取支付渠道
                    getPayChannel();
                } else {
                    //登录
                    gotoLogin();
                }
            }
        });
        closeVipDialog.setCancelable(false);
        closeVipDialog.setCanceledOnTouchOutside(false);
        closeVipDialog.show();

    }

    @Subscriber
    public void eventBus(String str) {
        // Only the wechat_pay_success string triggers a payment check; any other String posted on
        // the bus is ignored.
        if (str.equals("wechat_pay_success")) {
            queryOrder();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    /**
     * Created on the main thread while the activity is constructed, so it uses the main looper and
     * its toasts and queryOrder calls run there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:

                    // Wraps the Alipay result map. A resultStatus of 9000 leads to queryOrder; any
                    // other status only shows a payment failure toast.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Log.e("fffuckyourmom", "handleMessage: " + resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        queryOrder();

                    } else {
                        Toast.makeText(CleanAdActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
