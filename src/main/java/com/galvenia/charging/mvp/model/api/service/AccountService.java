/*
 * Retrofit endpoints for account, login, payment, orders, feedback, account cancellation and news.
 * Each POST sends a caller-built RequestBody and returns an Observable of a BaseResponse, either
 * typed with the expected payload bean or left raw. getNews is a GET with query parameters and a
 * NewsBean result. ServiceManager builds the implementation with the RxJava2 call adapter and the
 * Gson converter, so a request only starts when its Observable is subscribed.
 */
package com.galvenia.charging.mvp.model.api.service;

import com.galvenia.charging.mvp.model.entity.BaseResponse;
import com.galvenia.charging.mvp.model.entity.account.LoginResultBean;
import com.galvenia.charging.mvp.model.entity.account.PayBean;
import com.galvenia.charging.mvp.model.entity.account.PayChannelBean;
import com.galvenia.charging.mvp.model.entity.account.PayResultBean;
import com.galvenia.charging.mvp.model.entity.account.ProductListBean;
import com.galvenia.charging.mvp.model.entity.account.UserInfoBean;
import com.galvenia.charging.mvp.model.entity.minecenter.CancelUserBean;
import com.galvenia.charging.mvp.model.entity.minecenter.CancleInfoBean;
import com.galvenia.charging.mvp.model.entity.minecenter.NewsBean;
import com.galvenia.charging.mvp.model.entity.minecenter.UpdateBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * @Description: 账号类的接口
 */
public interface AccountService {
    String HEADER_API_VERSION = "Accept: application/vnd.github.v3+json";


    /**
     * Every POST body is a ready RequestBody, so Gson does no request conversion; the caller sets
     * the JSON content and its media type.
     */
    @POST("standard/account/getAccountInfo")
    Observable<BaseResponse<UserInfoBean>> getUserInfo(@Body RequestBody jsonList);

    @POST("standard/account/quickLogin")
    Observable<BaseResponse<LoginResultBean>> quickLogin(@Body RequestBody jsonList);

    /**
     * With the raw BaseResponse type, Gson parses any payload as generic JSON maps and lists
     * rather than a bean.
     */
    @POST("standard/common/addFeedback")
    Observable<BaseResponse> sendFeedback(@Body RequestBody jsonList);

    @POST("standard/product/payChannel")
    Observable<BaseResponse<List<PayChannelBean>>> getPayChannel(@Body RequestBody jsonList);

    /**
     * A leading slash makes Retrofit resolve the path from the host root and drop any path in the
     * base URL; paths without it are appended to the base URL's path.
     */
    @POST("/standard/common/getPushConfig")
    Observable<BaseResponse<String>> getPushConfig(@Body RequestBody jsonList);

    @POST("standard/product/productList")
    Observable<BaseResponse<List<ProductListBean>>> getProductList(@Body RequestBody jsonList);

    @POST("standard/order/queryPayOrder")
    Observable<BaseResponse<PayResultBean>> queryPayOrder(@Body RequestBody jsonList);

    @POST("standard/account/logout")
    Observable<BaseResponse> logout(@Body RequestBody jsonList);

    @POST("standard/common/base")
    Observable<BaseResponse<UpdateBean>> getAppInfomations(@Body RequestBody jsonList);

    @POST("standard/account/loginByMobile")
    Observable<BaseResponse<LoginResultBean>> phoneNumberLogin(@Body RequestBody jsonList);

    @POST("standard/account/sendVerifyCode")
    Observable<BaseResponse> sendSmsCode(@Body RequestBody jsonList);

    @POST("standard/order/create")
    Observable<BaseResponse<String>> createOrder(@Body RequestBody jsonList);

    @POST("standard/order/submitOrder")
    Observable<BaseResponse<PayBean>> submitOrder(@Body RequestBody jsonList);

    @POST("/standard/account/applyAccountCancel")
    Observable<BaseResponse<CancelUserBean>> applyAccountCancel(@Body RequestBody jsonList);
    @POST("/standard/account/cancelAccountCancel")
    Observable<BaseResponse> cancelAccountCancel(@Body RequestBody jsonList);
    @POST("/standard/account/getCancelApplyInfo")
    Observable<BaseResponse<CancleInfoBean>> getCancelApplyInfo(@Body RequestBody jsonList);
    @POST("/standard/third/stay")
    Observable<BaseResponse<String>> sendStay(@Body RequestBody jsonList);
    @POST("standard/third/monitor")
    Observable<BaseResponse<String>> sendMonitor(@Body RequestBody jsonList);
    @POST("standard/account/getNewAccountId")
    Observable<BaseResponse<String>> refreshAccountId(@Body RequestBody jsonList);
    @POST("standard/account/login")
    Observable<BaseResponse<LoginResultBean>> visitorLogin(@Body RequestBody requestBody);
    /**
     * Unlike the other methods, this GET returns NewsBean without the BaseResponse envelope and
     * resolves against the base URL of whichever Retrofit instance created it. Both values go into
     * the query string, and Retrofit omits any query parameter whose value is null.
     */
    @GET("service/mapi/getInfoNewListData")
    Observable<NewsBean> getNews(@Query("channel") String channel, @Query("count") String count);
}
