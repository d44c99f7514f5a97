/*
 * Shows up to three membership products loaded from the server and runs a purchase chain for the
 * card the user picks. Submit creates an order, getPayChannel opens a channel popup, and the
 * chosen channel submits the order. The returned pay info goes to the matching payment SDK, and an
 * order-status poll starts once a PayResultEvent arrives on the EventBus. The fields productList
 * and vipType pick the product, orderId links order creation, payment and status queries, and
 * retryCount limits polling. Each step starts from the previous step's callback, so orderId is
 * always set before payOrder or getPayResult read it.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.jess.arms.mvp.IPresenter;
import com.galvenia.charging.R;
import com.galvenia.charging.app.callback.NotifyT;
import com.galvenia.charging.app.frame.alipay.Alihandler;
import com.galvenia.charging.app.rx.RxSubscriber;
import com.galvenia.charging.mvp.base.VBBaseActivity;
import com.galvenia.charging.mvp.model.api.ServiceManager;
import com.galvenia.charging.mvp.model.api.service.AccountService;
import com.galvenia.charging.mvp.model.entity.BaseResponse;
import com.galvenia.charging.mvp.model.entity.WXPay;
import com.galvenia.charging.mvp.model.entity.WXPayInfo;
import com.galvenia.charging.mvp.model.entity.account.PayBean;
import com.galvenia.charging.mvp.model.entity.account.PayChannelBean;
import com.galvenia.charging.mvp.model.entity.account.PayResultBean;
import com.galvenia.charging.mvp.model.entity.account.ProductListBean;
import com.galvenia.charging.mvp.model.event.PayResultEvent;
import com.galvenia.charging.mvp.model.params.BaseHeaderParams;
import com.galvenia.charging.mvp.model.params.CreateOrderParams;
import com.galvenia.charging.mvp.model.params.OrderParams;
import com.galvenia.charging.mvp.model.params.PayParams;
import com.galvenia.charging.mvp.ui.view.TitleBar;
import com.galvenia.charging.mvp.ui.widget.PayTypePopwindow;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class VipOpenActivity extends VBBaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.type1)
    TextView type1;
    @BindView(R.id.price1)
    TextView price1;
    @BindView(R.id.oldPrice1)
    TextView oldPrice1;
    @BindView(R.id.type2)
    TextView type2;
    @BindView(R.id.price2)
    TextView price2;
    @BindView(R.id.oldPrice2)
    TextView oldPrice2;
    @BindView(R.id.type3)
    TextView type3;
    @BindView(R.id.price3)
    TextView price3;
    @BindView(R.id.oldPrice3)
    TextView oldPrice3;
    @BindView(R.id.btn_submit)
    Button btnSubmit;

    @BindView(R.id.layout1)
    RelativeLayout layout1;
    @BindView(R.id.layout2)
    RelativeLayout layout2;
    @BindView(R.id.layout3)
    RelativeLayout layout3;
    @BindView(R.id.tuijian1)
    TextView tuijian1;
    @BindView(R.id.tuijian2)
    TextView tuijian2;
    @BindView(R.id.tuijian3)
    TextView tuijian3;
    @BindView(R.id.tv_vip_date)
    TextView tv_vip_date;//vip过期日期

    /**
     * Replaced as a whole by the server result; it starts empty, so the size checks in createOrder
     * and getPayChannel fail until the list has loaded.
     */
    private List<ProductListBean> productList;
    /**
     * Index into productList of the selected card, 0 to 2, set only by the three card click
     * listeners.
     */
    private int vipType = 0;
    private PayTypePopwindow payTypePopwindow;
    /**
     * Set by createOrder on success and read by payOrder and getPayResult; a second submit
     * overwrites it with the newer order.
     */
    private String orderId = "";
    /**
     * Number of status re-queries still allowed; payResult sets it to 3, so one payment can
     * trigger at most four queries.
     */
    private int retryCount = 0;

    private String vipEndDate;//会员过期日期

    @Override
    protected IPresenter initPresenter() {
        // No presenter; every network call is made directly from this activity through
        // ServiceManager.
        return null;
    }

    @Override
    protected int initView(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_vip_open;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        titleBar.setTitle("VIP会员");
        titleBar.setBackAble(this);
        // Paired with the unregister in onDestroy, so payResult receives events only while this
        // screen exists.
        EventBus.getDefault().register(this);

        if (getIntent() != null) {
            vipEndDate = getIntent().getStringExtra("vipEndDate");
        }

        // A non-empty end date means the user already has a membership, so the date line and the
        // renewal button text are shown instead of the first-purchase text.
        if (!TextUtils.isEmpty(vipEndDate)) {
            tv_vip_date.setText("尊贵的会员，您的会员将于" + vipEndDate + "到期");
            btnSubmit.setText("立即续费");
        } else {
            tv_vip_date.setText("");
            btnSubmit.setText("立即开通");
        }

        payTypePopwindow = new PayTypePopwindow(mContext);
        productList = new ArrayList<>();
        getProductList();
        // setFlags replaces the paint's flag set, which clears anti-aliasing; the setAntiAlias
        // call that follows turns it back on.
        oldPrice1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        oldPrice1.getPaint().setAntiAlias(true);
        oldPrice2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        oldPrice2.getPaint().setAntiAlias(true);
        oldPrice3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        oldPrice3.getPaint().setAntiAlias(true);
        // The three card listeners mirror each other: the clicked card gets the highlight
        // background and white prices, and the other two are reset. Any color or background change
        // must be copied to all three.
        layout1.setOnClickListener(v -> {
            vipType = 0;
            layout1.setBackgroundResource(R.mipmap.bg_vip_recommend);
            layout2.setBackgroundResource(R.drawable.bg_corner_yellow);
            layout3.setBackgroundResource(R.drawable.bg_corner_yellow);

            price1.setTextColor(Color.parseColor("#FFFFFF"));
            oldPrice1.setTextColor(Color.parseColor("#FFFFFF"));
            price2.setTextColor(Color.parseColor("#F7C355"));
            oldPrice2.setTextColor(Color.parseColor("#858585"));
            price3.setTextColor(Color.parseColor("#F7C355"));
            oldPrice3.setTextColor(Color.parseColor("#858585"));

        });
        layout2.setOnClickListener(v -> {
            vipType = 1;
            layout2.setBackgroundResource(R.mipmap.bg_vip_recommend);
            layout1.setBackgroundResource(R.drawable.bg_corner_yellow);
            layout3.setBackgroundResource(R.drawable.bg_corner_yellow);

            price2.setTextColor(Color.parseColor("#FFFFFF"));
            oldPrice2.setTextColor(Color.parseColor("#FFFFFF"));
            price1.setTextColor(Color.parseColor("#F7C355"));
            oldPrice1.setTextColor(Color.parseColor("#858585"));
            price3.setTextColor(Color.parseColor("#F7C355"));
            oldPrice3.setTextColor(Color.parseColor("#858585"));
        });
        layout3.setOnClickListener(v -> {
            vipType = 2;
            layout3.setBackgroundResource(R.mipmap.bg_vip_recommend);
            layout2.setBackgroundResource(R.drawable.bg_corner_yellow);
            layout1.setBackgroundResource(R.drawable.bg_corner_yellow);

            price3.setTextColor(Color.parseColor("#FFFFFF"));
            oldPrice3.setTextColor(Color.parseColor("#FFFFFF"));
            price2.setTextColor(Color.parseColor("#F7C355"));
            oldPrice2.setTextColor(Color.parseColor("#858585"));
            price1.setTextColor(Color.parseColor("#F7C355"));
            oldPrice1.setTextColor(Color.parseColor("#858585"));
        });
        btnSubmit.setOnClickListener(v -> {
            createOrder();
        });
        // The popup's callback is the step after getPayChannel; it passes the chosen channel
        // string on to payOrder.
        payTypePopwindow.setNotifyT(new NotifyT<String>() {
            @Override
            public void notify(String payType) {
                payOrder(payType);
            }
        });
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    //获取会员充值列表
    private void getProductList() {
        // Loading is dismissed in onComplete or onError; a response that is not successful still
        // completes, so the cards keep their layout defaults without any message.
        showLoading();
        addSubscription(ServiceManager.getInstance().obtainRetrofitService(AccountService.class)
                        .getProductList(new BaseHeaderParams().convert2RequestBody())
                , new RxSubscriber<BaseResponse<List<ProductListBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<ProductListBean>> response) {
                        if (response.isSuccess()) {
                            productList = response.getResult();
                            // Cards are filled by position. If the list has fewer than three
                            // items, the later cards keep their layout text but stay clickable,
                            // and createOrder ignores clicks on them.
                            if (productList.size() > 0) {
                                price1.setText("￥" + productList.get(0).getDiscountPrice());
                                oldPrice1.setText("￥" + productList.get(0).getPrice());
                                type1.setText(productList.get(0).getProductName());
                                // The badge shows only when the tag equals this literal exactly;
                                // any other tag, including null, hides it but keeps its space.
                                if (TextUtils.equals("推荐", productList.get(0).getTag())) {
                                    tuijian1.setVisibility(View.VISIBLE);
                                } else {
                                    tuijian1.setVisibility(View.INVISIBLE);
                                }
                            }
                            if (productList.size() > 1) {
                                price2.setText("￥" + productList.get(1).getDiscountPrice());
                                oldPrice2.setText("￥" + productList.get(1).getPrice());
                                type2.setText(productList.get(1).getProductName());
                                if (TextUtils.equals("推荐", productList.get(1).getTag())) {
                                    tuijian2.setVisibility(View.VISIBLE);
                                } else {
                                    tuijian2.setVisibility(View.INVISIBLE);
                                }
                            }
                            if (productList.size() > 2) {
                                price3.setText("￥" + productList.get(2).getDiscountPrice());
                                oldPrice3.setText("￥" + productList.get(2).getPrice());
                                type3.setText(productList.get(2).getProductName());
                                if (TextUtils.equals("推荐", productList.get(2).getTag())) {
                                    tuijian3.setVisibility(View.VISIBLE);
                                } else {
                                    tuijian3.setVisibility(View.INVISIBLE);
                                }
                            }

                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }

    /**
     * Starts the chain: create the order, then getPayChannel opens the channel popup. The loading
     * shown here is dismissed by getPayChannel's onComplete or onError, or by a failure here.
     */
    private void createOrder() {
        // A click before the list loads, or on a card with no product, sends no request and shows
        // no loading.
        if (productList.size() > vipType) {
            showLoading();
            addSubscription(ServiceManager.getInstance().obtainRetrofitService(AccountService.class)
                            .createOrder(new CreateOrderParams(productList.get(vipType).getProductId()).convert2RequestBody())
                    , new RxSubscriber<BaseResponse<String>>() {
                        @Override
                        public void onSuccess(BaseResponse<String> response) {
                            if (response.isSuccess()) {
                                // Loading stays visible while the chain moves on to the channel
                                // request.
                                orderId = response.getResult();
                                getPayChannel();
                            } else {
                                ToastUtils.showShort(response.getErrorMsg());
                                dismissLoading();
                            }
                        }

                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            dismissLoading();
                        }
                    });
        }
    }

    /**
     * Fetches the available pay channels and shows them in the popup, anchored to the submit
     * button, together with the selected product's discount price. If the list no longer covers
     * vipType, the price passed is 0. A response that is not successful opens no popup; loading is
     * still dismissed on completion.
     */
    private void getPayChannel() {
        addSubscription(ServiceManager.getInstance().obtainRetrofitService(AccountService.class)
                        .getPayChannel(new BaseHeaderParams().convert2RequestBody())
                , new RxSubscriber<BaseResponse<List<PayChannelBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<List<PayChannelBean>> response) {
                        if (response.isSuccess()) {
                            double price = 0;
                            if (productList.size() > vipType) {
                                price = productList.get(vipType).getDiscountPrice();
                            }
                            payTypePopwindow.showPop(btnSubmit, response.getResult(), price);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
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
     * Submits orderId with the channel string from the popup. Only a success response whose
     * resultCode is "SUCCESS" reaches an SDK: "WECHAT_PAY" goes to wechatPay and "ALIPAY" goes to
     * aliPay, and any other channel does nothing. Loading is hidden on completion, before any SDK
     * result comes back.
     */
    private void payOrder(String payChannel) {
        showLoading();
        addSubscription(ServiceManager.getInstance().obtainRetrofitService(AccountService.class)
                        .submitOrder(new PayParams(orderId, payChannel).convert2RequestBody())
                , new RxSubscriber<BaseResponse<PayBean>>() {
                    @Override
                    public void onSuccess(BaseResponse<PayBean> response) {
                        if (response.isSuccess()) {
                            if (TextUtils.equals("SUCCESS", response.getResult().getResultCode())) {
                                if (TextUtils.equals("WECHAT_PAY", payChannel)) {
                                    wechatPay(response.getResult().getPayInfo());
                                } else if (TextUtils.equals("ALIPAY", payChannel)) {
                                    aliPay(response.getResult().getPayInfo());
                                }
                            } else {
                                ToastUtils.showShort(response.getResult().getResultMsg());
                            }
                        } else {
                            ToastUtils.showShort(response.getErrorMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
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
     * Receives the SDK result string as msg.obj, with what set to SDK_PAY_FLAG.
     */
    private Alihandler mAliHandler = new Alihandler();
    private static final int SDK_PAY_FLAG = 1;

    /**
     * PayTask.pay blocks until the payment UI returns, so it runs on a new thread, and its result
     * is handed back through mAliHandler instead of touching views from that thread.
     */
    public void aliPay(final String pay_url) {
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(mContext);
                String result = alipay.pay(pay_url, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mAliHandler.sendMessage(msg);
            }
        };
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Parses the server's pay info JSON into WXPayInfo; if parsing yields null, no payment is
     * started and no message is shown.
     */
    private void wechatPay(String payInfo) {
        WXPayInfo params = new Gson().fromJson(payInfo, WXPayInfo.class);
        if (params != null) {
            WXPay.pay(mContext, "YOUR_WECHAT_APP_ID", params);
        }
    }

    @Subscriber
    public void payResult(PayResultEvent payResultEvent) {
        if (TextUtils.equals("alipay", payResultEvent.getPayType())) {//支付宝返回
            if (TextUtils.equals("9000", payResultEvent.getCode())) {
                retryCount = 3;
                showLoading();
                getPayResult(0);
            } else {
                ToastUtils.showShort(payResultEvent.getMsg());
            }
        }
        if (TextUtils.equals("wechat", payResultEvent.getPayType())) { //微信支付返回
            if (TextUtils.equals("0", payResultEvent.getCode())) {
                retryCount = 3;
                showLoading();
                getPayResult(0);
            } else {
                ToastUtils.showShort(payResultEvent.getMsg());
            }

        }

    }

    //获取支付结果
    private void getPayResult(int delayTime) {
        addSubscription(Observable.just(delayTime).delay(delayTime, TimeUnit.SECONDS).flatMap(new Function<Integer, ObservableSource<BaseResponse<PayResultBean>>>() {
            @Override
            public ObservableSource<BaseResponse<PayResultBean>> apply(Integer integer) throws Exception {
                return ServiceManager.getInstance().obtainRetrofitService(AccountService.class)
                        .queryPayOrder(new OrderParams(orderId).convert2RequestBody());
            }
        }), new RxSubscriber<BaseResponse<PayResultBean>>() {
            @Override
            public void onSuccess(BaseResponse<PayResultBean> payResultBeanBaseResponse) {
                if (payResultBeanBaseResponse.isSuccess()) {
                    if (TextUtils.equals("SUCCESS", payResultBeanBaseResponse.getResult().getResultCode())) {
                        dismissLoading();
                        retryCount = 0;
                        ToastUtils.showShort(payResultBeanBaseResponse.getResult().getResultMsg());
                        finish();
                    } else if (TextUtils.equals("FAIL", payResultBeanBaseResponse.getResult().getResultCode())) {
                        dismissLoading();
                        retryCount = 0;
                        ToastUtils.showShort(payResultBeanBaseResponse.getResult().getResultMsg());
                    } else if (TextUtils.equals("RETRY", payResultBeanBaseResponse.getResult().getResultCode())) {
                        if (retryCount > 0) {
                            // Decrementing before rescheduling makes each delayed query use up one
                            // retry, which is what stops the recursion.
                            retryCount--;
                            getPayResult(2);
                        } else {
                            dismissLoading();
                            ToastUtils.showShort(payResultBeanBaseResponse.getResult().getResultMsg());
                        }
                    }
                } else {
                    if (retryCount > 0) {
                        retryCount--;
                        getPayResult(2);
                    } else {
                        dismissLoading();
                    }
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (retryCount > 0) {
                    retryCount--;
                    getPayResult(2);
                } else {
                    dismissLoading();
                }
            }
        });
    }
}
