/*
 * Drives the app's real Retrofit services, taken from ServiceManager and MissionServiceManager,
 * against a BackendServer. The server is started once for the class, on the port named by the
 * charging.backend system property, and is fed from stubs/backend/data. Each test first logs a
 * phone number in through login, which reads the SMS code from the server itself and stores the
 * account id and token on MVPApp.mvpApp.accountInfo, so the calls after it run as that account.
 * Every test uses its own phone number because the one server and its state last across all tests
 * of the class.
 */
package com.galvenia.charging.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.galvenia.charging.MVPApp;
import com.galvenia.charging.app.utils.AESUtil;
import com.galvenia.charging.app.utils.JsonUtil;
import com.galvenia.charging.mvp.model.api.ServiceManager;
import com.galvenia.charging.mvp.model.api.service.AccountService;
import com.galvenia.charging.mvp.model.api.service.HandleService;
import com.galvenia.charging.mvp.model.api.service.MissionServiceManager;
import com.galvenia.charging.mvp.model.entity.BaseResponse;
import com.galvenia.charging.mvp.model.entity.WXPayInfo;
import com.galvenia.charging.mvp.model.entity.account.LoginResultBean;
import com.galvenia.charging.mvp.model.entity.account.PayBean;
import com.galvenia.charging.mvp.model.entity.account.PayResultBean;
import com.galvenia.charging.mvp.model.entity.account.UserInfoBean;
import com.galvenia.charging.mvp.model.params.BaseBodyParams;
import com.galvenia.charging.mvp.model.params.BaseHeaderParams;
import com.galvenia.charging.mvp.model.params.CreateOrderParams;
import com.galvenia.charging.mvp.model.params.MissionBodyParams;
import com.galvenia.charging.mvp.model.params.OrderParams;
import com.galvenia.charging.mvp.model.params.PayParams;
import com.galvenia.charging.mvp.model.params.PhoneNumLoginParams;
import com.galvenia.charging.mvp.model.params.RefreshAccountIdParams;
import com.galvenia.charging.mvp.model.params.SendSmsCodeParams;

import java.net.URI;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** The app's own Retrofit calls against the backend stand-in, which the pom's charging.backend points them at. */
@RunWith(RobolectricTestRunner.class)
public class BackendStandInTest {
    /**
     * Shared by every test: it is started before the first and stopped after the last, so
     * accounts, codes and orders made by one test stay on it for the rest.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // getPort reads the explicit port of the property's URI, and a URI without one gives -1.
        // The data folder is resolved against the directory the tests run in.
        server = new BackendServer(URI.create(System.getProperty("charging.backend")).getPort(), Paths.get("stubs/backend/data"));
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        // Stops the server so its port is released once the class ends.
        server.stop();
    }

    private static AccountService account() {
        return ServiceManager.getInstance().obtainRetrofitService(AccountService.class);
    }

    /** Logs the phone in with the code the server sent and keeps the session as the app does. */
    private static void login(String phone) {
        // Only the success flag of the sendSmsCode reply is checked; the code itself comes from
        // server.lastCode, so the server must have stored it by the time blockingFirst returns.
        assertTrue(account().sendSmsCode(new SendSmsCodeParams(phone).convert2RequestBody()).blockingFirst().isSuccess());
        LoginResultBean r = account().visitorLogin(new PhoneNumLoginParams(phone, server.lastCode(phone)).convert2RequestBody()).blockingFirst().getResult();
        // The later calls build their parameters with argument-free BaseHeaderParams, and the
        // account they answer about is the one just logged in, so these two fields are what tie
        // them to it.
        MVPApp.mvpApp.accountInfo.userId = r.getAccountId();
        MVPApp.mvpApp.accountInfo.token = r.getToken();
    }

    @Test
    public void codeLoginGivesTokenThatAccountInfoAnswers() {
        login("13800000001");
        assertNotNull(MVPApp.mvpApp.accountInfo.token);
        UserInfoBean info = account().getUserInfo(new BaseHeaderParams().convert2RequestBody()).blockingFirst().getResult();
        assertEquals("13800000001", info.getMobile());
        assertEquals("NORMAL", info.getType());

        // After logout the same token must be turned away: getUserInfo answers with error code
        // 9990, and refreshAccountId, given the phone and that old token, answers with 9991.
        account().logout(new BaseHeaderParams().convert2RequestBody()).blockingFirst();
        assertEquals("9990", account().getUserInfo(new BaseHeaderParams().convert2RequestBody()).blockingFirst().getErrorCode());
        assertEquals("9991", account().refreshAccountId(new RefreshAccountIdParams("13800000001", MVPApp.mvpApp.accountInfo.token)
                .convert2RequestBody()).blockingFirst().getErrorCode());
    }

    @Test
    public void wrongCodeIsRefused() {
        String phone = "13800000002";
        account().sendSmsCode(new SendSmsCodeParams(phone).convert2RequestBody()).blockingFirst();
        // Picks a code sure to differ from the one issued: if the server sent 000000 the test
        // tries 111111, otherwise it tries 000000.
        String wrong = server.lastCode(phone).equals("000000") ? "111111" : "000000";
        BaseResponse<LoginResultBean> r = account().visitorLogin(new PhoneNumLoginParams(phone, wrong).convert2RequestBody()).blockingFirst();
        // A refused login must carry no LoginResultBean, so there is no account id or token that
        // could be kept as a session.
        assertFalse(r.isSuccess());
        assertNull(r.getResult());
    }

    @Test
    public void orderStaysUnpaidUntilMarkedPaid() {
        login("13800000003");
        // Takes the first product offered; any valid id will do, and an empty list would end the
        // test with an exception rather than an assertion.
        String productId = account().getProductList(new BaseHeaderParams().convert2RequestBody()).blockingFirst().getResult().get(0).getProductId();
        String orderId = account().createOrder(new CreateOrderParams(productId).convert2RequestBody()).blockingFirst().getResult();
        // Submitting with WECHAT_PAY must return a payInfo string that parses as WXPayInfo and
        // carries a prepay id.
        PayBean pay = account().submitOrder(new PayParams(orderId, "WECHAT_PAY").convert2RequestBody()).blockingFirst().getResult();
        assertEquals("SUCCESS", pay.getResultCode());
        assertNotNull(JsonUtil.parse(pay.getPayInfo(), WXPayInfo.class).getPrepayid());

        // Before the payment is recorded, the query fails and the account keeps type NORMAL.
        BaseResponse<PayResultBean> unpaid = account().queryPayOrder(new OrderParams(orderId).convert2RequestBody()).blockingFirst();
        assertFalse(unpaid.isSuccess());
        assertEquals("NORMAL", account().getUserInfo(new BaseHeaderParams().convert2RequestBody()).blockingFirst().getResult().getType());

        // markPaid records the payment on the server; only after it does the query succeed and the
        // account turn VIP with an expiry time.
        server.markPaid(orderId);
        assertEquals("SUCCESS", account().queryPayOrder(new OrderParams(orderId).convert2RequestBody()).blockingFirst().getResult().getResultCode());
        UserInfoBean info = account().getUserInfo(new BaseHeaderParams().convert2RequestBody()).blockingFirst().getResult();
        assertEquals("VIP", info.getType());
        assertNotNull(info.getVipExpireTime());
    }

    @Test
    public void handleServiceReadsEncryptedHeaderAndBody() {
        login("13800000004");
        // Missions go through MissionServiceManager's own Retrofit instance, and HandleService
        // takes its header and body encrypted instead of as plain params.
        HandleService handle = MissionServiceManager.getInstance().obtainRetrofitService(HandleService.class);
        // va is the AES-encrypted JSON of the header params, sent as its own argument; the body is
        // a JSON map whose single entry, vs, holds the encrypted body params.
        String va = AESUtil.encrypt(new BaseHeaderParams().convert2Json(), "YOUR_HDR_KEY_16B");
        Map<String, Object> map = new HashMap<>();
        map.put("vs", AESUtil.encrypt(new BaseBodyParams().convert2Json(), "YOUR_AES_KEY_16B"));
        String invite = handle.goInvite("CHONGDIANJIASUQI_ZY", va, JsonUtil.toBody(map)).blockingFirst().getResult();
        // The invite must be some text with no # or $, then a #, a non-empty part with neither
        // sign, another #, and then $CHONGDIANJIASUQI_ZY$; for example
        // abc#k7Q#$CHONGDIANJIASUQI_ZY$ matches. (?s) lets the first part span lines, and the
        // invite doubles as the failure message.
        assertTrue(invite, invite.matches("(?s)[^#$]*#[^#$]+#\\$CHONGDIANJIASUQI_ZY\\$"));

        // The same map is reused: putting vs again replaces the invite body with the body for the
        // KANZIXUN mission, while the header va is sent unchanged.
        map.put("vs", AESUtil.encrypt(new MissionBodyParams("KANZIXUN").convert2Json(), "YOUR_AES_KEY_16B"));
        assertTrue(handle.submitMission("CHONGDIANJIASUQI_ZY", va, JsonUtil.toBody(map)).blockingFirst().getResult().getAwardScore() > 0);
    }
}
