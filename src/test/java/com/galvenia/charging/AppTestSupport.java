/*
 * Static helpers shared by the Robolectric tests. They start the backend server on the port taken
 * from the charging.backend system property and log a phone in through the app's own services.
 * They also read back what the UI shows: toasts, started activities and visible text. Network
 * answers arrive on the main looper, so most helpers idle it before reading, and idleUntil polls
 * it with a ten-second limit. Other helpers fake the outside world: a WeChat pay result sent
 * through the SDK's channel, calls into a WebView's bridge, a copied data folder, files on
 * external storage and a sticky battery broadcast.
 */
package com.galvenia.charging;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.galvenia.charging.mvp.model.api.ServiceManager;
import com.galvenia.charging.mvp.model.api.service.AccountService;
import com.galvenia.charging.mvp.model.entity.account.LoginResultBean;
import com.galvenia.charging.mvp.model.params.PhoneNumLoginParams;
import com.galvenia.charging.mvp.model.params.SendSmsCodeParams;
import com.galvenia.charging.mvp.ui.activity.MainActivity;
import com.galvenia.charging.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;
import java.util.stream.Stream;

import backend.BackendServer;

/** Runs the backend stand-in on the port the pom's charging.backend names, and waits on the main looper. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static BackendServer startBackend(Path data) throws Exception {
        // Only the port is taken from the charging.backend URI; its host and path are ignored
        // here.
        BackendServer server = new BackendServer(URI.create(System.getProperty("charging.backend")).getPort(), data);
        server.start();
        return server;
    }

    public static BackendServer startBackend() throws Exception {
        // A relative path, resolved against the directory the tests run in.
        return startBackend(Paths.get("stubs/backend/data"));
    }

    /**
     * Logs the phone in on the stand-in with the code it sent, and keeps the session as LoginActivity does
     * (memory and the stored user_id/token/phone_num); returns the account id.
     */
    public static String login(BackendServer server, String phone) {
        AccountService account = ServiceManager.getInstance().obtainRetrofitService(AccountService.class);
        // blockingFirst waits for the SMS request to finish, so the server has made the code
        // before lastCode reads it.
        account.sendSmsCode(new SendSmsCodeParams(phone).convert2RequestBody()).blockingFirst();
        // lastCode gives the code the server made for this phone, the one a user would read from
        // the SMS.
        LoginResultBean result = account.visitorLogin(new PhoneNumLoginParams(phone, server.lastCode(phone))
                .convert2RequestBody()).blockingFirst().getResult();
        // The session is set directly rather than through any screen, so no activity needs to be
        // running.
        MVPApp.mvpApp.isLogin = true;
        MVPApp.mvpApp.accountInfo.userId = result.getAccountId();
        MVPApp.mvpApp.accountInfo.token = result.getToken();
        MVPApp.mvpApp.accountInfo.phoneNum = phone;
        SPUtils.getInstance().put("user_id", result.getAccountId());
        SPUtils.getInstance().put("token", result.getToken());
        SPUtils.getInstance().put("phone_num", phone);
        return result.getAccountId();
    }

    /** The text of the latest toast (ToastUtils shows it in a view of its own), or null. */
    public static String lastToast() {
        // Idling first lets toasts posted to the main looper appear before the latest one is read.
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        // A toast with its own view gives that view's visible texts joined by " | ". A plain toast
        // gives the recorded text, and no toast gives null.
        return toast == null ? null : toast.getView() != null ? shownText(toast.getView()) : ShadowToast.getTextOfLatestToast();
    }

    /** The class name of the next activity the activity started, or null. */
    public static String nextStarted(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns null both when nothing was started and when the intent names no component. Each
        // call takes one intent off the shadow's queue.
        return next == null || next.getComponent() == null ? null : next.getComponent().getClassName();
    }

    /** Runs the main looper (network answers arrive on it) until the condition holds. */
    public static void idleUntil(String what, BooleanSupplier condition) {
        // A ten-second limit measured on the wall clock, not the looper's clock.
        long end = System.currentTimeMillis() + 10_000;
        // The condition is checked before the first idle, so a condition that already holds
        // returns at once.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            // Each round runs what is due on the main looper, and the short sleep gives background
            // threads, such as network calls, time to post their answers.
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt becomes a test failure instead of being swallowed.
                throw new AssertionError(e);
            }
        }
    }

    /** The texts a user sees on a view tree, in order, joined by " | ". */
    public static String shownText(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Skips invisible and gone views together with all their children, so a visible child of a
        // hidden parent is never reported.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped so separators never double up. Newlines become spaces so each
        // text stays on one line.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(out.length() == 0 ? "" : " | ").append(((TextView) view).getText().toString().replace('\n', ' '));
        }
        // Children are visited depth first in index order. A layout holding a "Home" title and
        // then a "Go" button gives "Home | Go".
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The intent WeChat hands the app's WXPayEntryActivity with a payment's result, sent through the SDK's own channel. */
    public static Intent weChatPayResult(int errCode) {
        // Builds a real PayResp so the app's own activity parses it with the SDK, exactly as it
        // would a result from WeChat.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        // The appid here matches the one WXPayEntryActivity passes to createWXAPI.
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        // send starts an activity through the application. Under Robolectric this is only
        // recorded, so the loop below takes it from the started queue.
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
        Intent sent;
        // Earlier started intents are taken off the queue and dropped until the one aimed at
        // WXPayEntryActivity turns up.
        do {
            sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (!args.targetClassName.equals(sent.getComponent().getClassName()));
        return sent;
    }

    /** Calls a method of the page's `android` bridge as the page's script would: only one the app marks @JavascriptInterface. */
    public static void js(WebView web, String method, String... args) throws Exception {
        // The bridge is the object registered under "android", and args must match the method's
        // String parameters in number. The idle afterwards runs whatever the call posted to the
        // main thread.
        bridgeMethod(web, method).invoke(shadowOf(web).getJavascriptInterface("android"), (Object[]) args);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** As js, but on a thread of its own, as a WebView calls its bridge: not on the main thread. */
    public static void jsOnBridgeThread(WebView web, String method, String... args) throws Exception {
        // Looked up on the test thread, so a method the page cannot call fails before any thread
        // starts.
        Method m = bridgeMethod(web, method);
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        // The array carries the thread's failure out of the lambda, and join makes the write
        // visible to the read below.
        Throwable[] failure = new Throwable[1];
        Thread thread = new Thread(() -> {
            try {
                m.invoke(bridge, (Object[]) args);
            } catch (Throwable t) {
                failure[0] = t;
            }
        }, "JavaBridge");
        thread.start();
        thread.join();
        if (failure[0] != null) {
            // Reflection wraps the method's own exception in InvocationTargetException, which
            // becomes this cause.
            throw new AssertionError("android." + method + " on the bridge thread", failure[0]);
        }
        // Idles only after join, so anything the bridge posted to the main thread runs before the
        // test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Method bridgeMethod(WebView web, String method) {
        // getMethods includes inherited public methods. The first match on name and annotation
        // wins, so overloads are not told apart.
        for (Method m : shadowOf(web).getJavascriptInterface("android").getClass().getMethods()) {
            if (m.getName().equals(method) && m.isAnnotationPresent(JavascriptInterface.class)) {
                return m;
            }
        }
        // Also reached for a public method of that name without @JavascriptInterface, matching
        // what a real page could not call.
        throw new AssertionError("the page can't call android." + method);
    }

    /** A copy of the stand-in's data folder in which the change rewrites one file's text. */
    public static Path dataWith(String file, UnaryOperator<String> change) throws Exception {
        // Each call makes a fresh temporary folder.
        Path data = Files.createTempDirectory("backend");
        try (Stream<Path> files = Files.list(Paths.get("stubs/backend/data"))) {
            // Only the folder's direct entries are listed, and Files.copy on a subfolder creates
            // an empty folder without its contents.
            for (Path f : (Iterable<Path>) files::iterator) {
                Files.copy(f, data.resolve(f.getFileName()));
            }
        }
        // file must name one of the copied files, or readString throws NoSuchFileException.
        Files.writeString(data.resolve(file), change.apply(Files.readString(data.resolve(file))));
        return data;
    }

    /** A file of the size, full of zeros, at the path under external storage (its folders made). */
    public static File externalFile(String path, int bytes) throws Exception {
        File f = new File(Environment.getExternalStorageDirectory(), path);
        // mkdirs returns false when the folders already exist, which does no harm here.
        f.getParentFile().mkdirs();
        // new byte[bytes] is all zeros, so the file holds exactly that many bytes. An existing
        // file is overwritten.
        Files.write(f.toPath(), new byte[bytes]);
        return f;
    }

    /** The view of a list's row once the list has laid it out. */
    public static View row(RecyclerView list, int position) {
        // Waits because RecyclerView lays rows out on a later pass. A position beyond the data
        // times out after ten seconds.
        idleUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls the activity's list to the card at the position, clicks it and returns the intent that started. */
    public static Intent clickCard(Activity activity, RecyclerView list, int position) {
        // Scrolling first gives an off-screen row a view holder to click.
        list.scrollToPosition(position);
        row(list, position).performClick();
        // Returns null when the click started nothing, and takes the intent off the queue.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Hosts one of the other versions' tabs in MainActivity's fragment container, as their calls to MainActivity.mainActivity assume. */
    public static <T extends Fragment> T host(MainActivity main, T tab) {
        // commitNow attaches the fragment and creates its view before returning. The idle then
        // runs anything the fragment posted.
        main.getSupportFragmentManager().beginTransaction().add(R.id.layout_fragment, tab).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return tab;
    }

    /** The system's sticky battery status with a scale of 100, 4123 mV and 32.5 °C. */
    public static void battery(int level, int status) {
        // Sticky, so receivers registered later still get this status, and each call replaces the
        // last. For example, battery(57, BATTERY_STATUS_CHARGING) reads as 57 of 100 and charging.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_VOLTAGE, 4123).putExtra(BatteryManager.EXTRA_TEMPERATURE, 325));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
