/*
 * Hosts the charging tab in MainActivity and sends ACTION_POWER_CONNECTED so that fast charging
 * can start, then counts free uses. Three start-stop rounds pass, and the fourth start is refused
 * with a toast and the login screen. After login the refusal leads to the VIP screen instead. Once
 * the backend marks a VIP order paid and a resume refreshes the account, starting works again.
 */
package com.galvenia.charging.vip;

import static com.galvenia.charging.AppTestSupport.lastToast;
import static com.galvenia.charging.AppTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;

import com.galvenia.charging.AppTestSupport;
import com.galvenia.charging.BackendTest;
import com.galvenia.charging.MVPApp;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.model.api.ServiceManager;
import com.galvenia.charging.mvp.model.api.service.AccountService;
import com.galvenia.charging.mvp.model.params.CreateOrderParams;
import com.galvenia.charging.mvp.ui.activity.LoginActivity;
import com.galvenia.charging.mvp.ui.activity.MainActivity;
import com.galvenia.charging.mvp.ui.activity.VipOpenActivity;
import com.galvenia.charging.mvp.ui.fragment.TabChargingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Job 12: the free-use gate, through fast charging on the charging tab hosted in MainActivity's fragment container. */
@RunWith(RobolectricTestRunner.class)
public class FreeUseGateTest extends BackendTest {

    @Test
    public void threeFreeUsesThenLoginOrVipScreenAndAPaidVipPasses() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        TabChargingFragment tab = new TabChargingFragment();
        main.getSupportFragmentManager().beginTransaction().add(R.id.layout_fragment, tab).commitNow();
        // The tab reacts to the plug-in broadcast, and idling delivers it before the button is
        // used.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        shadowOf(Looper.getMainLooper()).idle();
        Button fast = tab.getView().findViewById(R.id.btnStart);
        // Each round starts and stops, using up one free use; the label switch shows the start was
        // accepted.
        for (int i = 0; i < 3; i++) {
            fast.performClick();
            assertEquals("停止极速充电", fast.getText().toString());
            fast.performClick();
        }
        // On the fourth start the label stays on the start text, because the gate refused it.
        fast.performClick();
        assertEquals("开启极速充电", fast.getText().toString());
        assertEquals("登录后使用不限次数", lastToast());
        assertEquals(LoginActivity.class.getName(), nextStarted(main));
        // each feature counts its own uses
        assertTrue(MainActivity.getTimesCache(1));

        // Logging in alone does not reopen the gate, since the next refusal only changes where it
        // leads.
        AppTestSupport.login(server, "13800000112");
        fast.performClick();
        assertEquals(VipOpenActivity.class.getName(), nextStarted(main));

        // Creates the order directly through the app's Retrofit service and blocks for its id, so
        // the backend has an order of the logged-in account to mark paid.
        String order = ServiceManager.getInstance().obtainRetrofitService(AccountService.class)
                .createOrder(new CreateOrderParams("VIP_MONTH").convert2RequestBody()).blockingFirst().getResult();
        server.markPaid(order);
        // The resume makes the screen fetch the account again; idleUntil waits until the fetched
        // account is VIP.
        controller.pause().resume();
        AppTestSupport.idleUntil("the VIP account", () -> MVPApp.mvpApp.accountInfo.isVip);
        fast.performClick();
        assertEquals("停止极速充电", fast.getText().toString());
    }
}
