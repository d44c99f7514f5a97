/*
 * Checks that the request parameter classes turn into the JSON bodies and maps the endpoints read.
 * Robolectric supplies the MVPApp.mvpApp singleton these classes use. Each test first sets or
 * clears the shared accountInfo, because the account fields depend on it. It then builds a params
 * object and parses the output back through the body helper. The tests share that global account
 * state, so each one sets it before building.
 */
package com.galvenia.charging.mvp.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.galvenia.charging.MVPApp;
import com.galvenia.charging.mvp.model.params.BaseBodyParams;
import com.galvenia.charging.mvp.model.params.HttpBodyParams;
import com.galvenia.charging.mvp.model.params.MissionBodyParams;
import com.galvenia.charging.mvp.model.params.PayParams;
import com.galvenia.charging.mvp.model.params.PhoneNumInviteLoginParams;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import okhttp3.RequestBody;
import okio.Buffer;

/** The params classes become the JSON bodies the endpoints read. */
@RunWith(RobolectricTestRunner.class)
public class ParamsTest {

    /**
     * Reads a RequestBody back as JSON. It first asserts the UTF-8 JSON media type, then writes
     * the body into an Okio buffer and parses the text as an object; it fails if the body is not a
     * JSON object.
     */
    private static JsonObject body(RequestBody body) throws Exception {
        assertEquals("application/json; charset=utf-8", body.contentType().toString());
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return JsonParser.parseString(buffer.readUtf8()).getAsJsonObject();
    }

    @Test
    public void loggedInBodyCarriesDeviceAccountAndOwnFields() throws Exception {
        // With userId "42" and token "tok" set, the request counts as logged in, so both must be
        // copied into the body as accountId and token.
        MVPApp.mvpApp.accountInfo.userId = "42";
        MVPApp.mvpApp.accountInfo.token = "tok";
        JsonObject json = body(new PayParams("o1", "ALIPAY").convert2RequestBody());
        assertEquals("o1", json.get("orderId").getAsString());
        assertEquals("ALIPAY", json.get("payChannel").getAsString());
        assertEquals("42", json.get("accountId").getAsString());
        assertEquals("tok", json.get("token").getAsString());
        // Every common field from baseParams must appear unchanged in the pay body. The key is the
        // failure message, so a mismatch names the field.
        JsonObject base = HttpBodyParams.baseParams();
        for (String key : base.keySet()) {
            assertEquals(key, base.get(key), json.get(key));
        }
        assertEquals("default", json.get("channel").getAsString());
    }

    @Test
    public void loggedOutBodyLeavesAccountOutAndKeepsInviteCode() throws Exception {
        // Clearing the account makes the body act as logged out, so accountId and token must be
        // absent rather than empty.
        MVPApp.mvpApp.accountInfo.clear();
        PhoneNumInviteLoginParams params = new PhoneNumInviteLoginParams("13800000000", "123456");
        // The invite code is set after construction and must still reach the serialized body.
        params.setInviteCode("ABC");
        JsonObject json = body(params.convert2RequestBody());
        assertFalse(json.has("accountId"));
        assertFalse(json.has("token"));
        assertEquals("13800000000", json.get("phone").getAsString());
        assertEquals("123456", json.get("smsCode").getAsString());
        assertEquals("ABC", json.get("inviteCode").getAsString());
    }

    @Test
    public void bodyParamsMapHoldsAccountAndTimestampOnly() {
        // With an empty userId, accountId reads as null and the map holds exactly two entries.
        MVPApp.mvpApp.accountInfo.userId = "";
        BaseBodyParams params = new BaseBodyParams();
        assertNull(params.convert2Map().get("accountId"));
        assertEquals(2, params.convert2Map().size());
        MissionBodyParams mission = new MissionBodyParams("KANZIXUN");
        assertEquals("KANZIXUN", JsonParser.parseString(mission.convert2Json()).getAsJsonObject().get("jumpType").getAsString());
        // The timestamp is checked only by length: it must match the pattern yyyy-MM-dd HH:mm:ss,
        // which is 19 characters.
        assertEquals(mission.convert2Map().get("timestamp").toString().length(), "yyyy-MM-dd HH:mm:ss".length());
    }
}
