/*
 * Checks small app helpers under Robolectric: AES encryption round trips and refused keys, JSON
 * parsing and request-body building, the audio-length fallback when the player cannot read a file,
 * and RxSubscriber passing errors on.
 */
package com.galvenia.charging.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.galvenia.charging.app.rx.RxSubscriber;
import com.galvenia.charging.app.utils.AESUtil;
import com.galvenia.charging.app.utils.AudioUtils;
import com.galvenia.charging.app.utils.JsonUtil;
import com.galvenia.charging.mvp.model.entity.BaseResponse;
import com.galvenia.charging.mvp.model.entity.account.LoginResultBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void aesRoundTripsAndRefusesBadKeys() {
        // The ciphertext must differ from the input, and decrypting it with the same key gives
        // back the exact JSON text. The other two keys are refused, each with a RuntimeException.
        String cipher = AESUtil.encrypt("{\"accountId\":\"1\"}", "YOUR_AES_KEY_16B");
        assertNotEquals("{\"accountId\":\"1\"}", cipher);
        assertEquals("{\"accountId\":\"1\"}", AESUtil.decrypt(cipher, "YOUR_AES_KEY_16B"));
        assertThrows(RuntimeException.class, () -> AESUtil.encrypt("x", "YOUR_BODY_AES_KEY"));
        assertThrows(RuntimeException.class, () -> AESUtil.decrypt(cipher, "YOUR_HDR_KEY_16B"));
    }

    @Test
    public void jsonUtilParsesResponsesAndBuildsBodies() throws Exception {
        BaseResponse<?> response = JsonUtil.parse("{\"success\":false,\"errorCode\":\"9990\"}", BaseResponse.class);
        assertEquals("9990", response.getErrorCode());
        assertEquals("t", JsonUtil.parse("{\"accountId\":\"a\",\"token\":\"t\"}", LoginResultBean.class).getToken());
        // Text that is not JSON gives null rather than throwing.
        assertNull(JsonUtil.parse("not json", LoginResultBean.class));
        Buffer buffer = new Buffer();
        // toBody writes the map as compact JSON with no spaces, and reading the buffer as UTF-8
        // gives that exact text.
        JsonUtil.toBody(Collections.singletonMap("vs", "0")).writeTo(buffer);
        assertEquals("{\"vs\":\"0\"}", buffer.readUtf8());
    }

    @Test
    public void audioTimeIsZeroForAFileThePlayerCannotRead() {
        // ASSERT makes any player call made in a wrong state fail the test, so
        // getAudioFileVoiceTime must use the player in a valid order.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/sdcard/a.mp3"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        ShadowMediaPlayer.addException(DataSource.toDataSource("/sdcard/gone.mp3"), new IOException("no such file"));
        // The readable file reports its 5000 ms duration. The file whose data source throws
        // IOException gives 0 instead of an error.
        assertEquals(5000, AudioUtils.getAudioFileVoiceTime("/sdcard/a.mp3"));
        assertEquals(0, AudioUtils.getAudioFileVoiceTime("/sdcard/gone.mp3"));
    }

    @Test
    public void subscriberHandsErrorsToTheErrorHandler() {
        AtomicReference<Throwable> seen = new AtomicReference<>();
        RxSubscriber<String> subscriber = new RxSubscriber<String>(new RxErrorHandler(seen::set)) {
            @Override
            public void onSuccess(String s) {
            }
        };
        Throwable error = new IllegalStateException("boom");
        // onError passes the very same Throwable instance on to the handler's callback.
        subscriber.onError(error);
        assertSame(error, seen.get());
    }
}
