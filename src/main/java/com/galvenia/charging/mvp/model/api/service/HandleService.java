/*
 * Retrofit endpoints for missions, invites, sign-in info and the personal center. Every method
 * sends two headers, n and va, together with a RequestBody, and returns an Observable of a
 * BaseResponse.
 */
package com.galvenia.charging.mvp.model.api.service;

import com.galvenia.charging.mvp.model.entity.BaseResponse;
import com.galvenia.charging.mvp.model.entity.account.RegsiterBean;
import com.galvenia.charging.mvp.model.entity.minecenter.MineCenterBean;
import com.galvenia.charging.mvp.model.entity.minecenter.MissionBean;
import com.galvenia.charging.mvp.model.entity.minecenter.MissionSubmitBean;

import io.reactivex.Observable;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * @Description: 任务、签到与个人中心的接口
 */
public interface HandleService {
    /**
     * Retrofit drops a header whose argument is null, so passing null for n or va sends the
     * request without that header.
     */
    @POST("module/mission/getIndex")
    Observable<BaseResponse<MissionBean>> getMissionList(@Header("n") String n, @Header("va") String va, @Body RequestBody jsonList);

    @POST("module/mission/report")
    Observable<BaseResponse<MissionSubmitBean>> submitMission(@Header("n") String n, @Header("va") String va, @Body RequestBody jsonList);

    @POST("module/mission/goInvite")
    Observable<BaseResponse<String>> goInvite(@Header("n") String n, @Header("va") String va, @Body RequestBody jsonList);

    /**
     * The leading slash resolves this path from the host root, while the other paths are appended
     * to the base URL's path.
     */
    @POST("/faceModule/sign/getAccountActivitySignInfo")
    Observable<BaseResponse<RegsiterBean>> getAccountSignInfo(@Header("n") String n, @Header("va") String va, @Body RequestBody jsonList);

    @POST("personal/index")
    Observable<BaseResponse<MineCenterBean>> getIndex(@Header("n") String n, @Header("va") String va, @Body RequestBody jsonList);

    @POST("personal/receiveReward")
    Observable<BaseResponse> receiveReward(@Header("n") String n, @Header("va") String va, @Body RequestBody jsonList);
}
