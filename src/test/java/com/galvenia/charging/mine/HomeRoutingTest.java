/*
 * Drives the Home tab of the main screen under Robolectric and checks where each tap leads: the
 * four function lists and three links, the sign-in bar before and after login, and the news list's
 * load-more, refresh and article tap. Every test must call home() first, because it builds the
 * screen and sets the controller that close() tears down. Backend answers come from the server
 * inherited from BackendTest, and the waits run the main looper until a condition holds. The last
 * test binds both news adapters by hand to check that a reused row drops the previous article's
 * images.
 */
package com.galvenia.charging.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galvenia.charging.AppTestSupport;
import com.galvenia.charging.BackendTest;
import com.galvenia.charging.DataServer;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.model.entity.minecenter.NewsBean.DataBean.ItemGroupsBean.ItemsGroupBean;
import com.galvenia.charging.mvp.ui.activity.CleanAdActivity;
import com.galvenia.charging.mvp.ui.activity.LoginActivity;
import com.galvenia.charging.mvp.ui.activity.MainActivity;
import com.galvenia.charging.mvp.ui.activity.WebMissionActivity;
import com.galvenia.charging.mvp.ui.activity.WechatActivity;
import com.galvenia.charging.mvp.ui.adapter.NewsArticleAdapter;
import com.galvenia.charging.mvp.ui.adapter.NewsArticleLockAdapter;
import com.google.gson.Gson;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Job 11: where the Home tab's cards, links, sign-in bar and news lead. */
@RunWith(RobolectricTestRunner.class)
public class HomeRoutingTest extends BackendTest {
    /**
     * Set by home(); close() tears down whatever main screen the current test built.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity main;

    @After
    public void close() {
        // Undoes the trampoline io handler that the news test installs, so it cannot carry into
        // later tests.
        RxJavaPlugins.reset();
        controller.pause().stop().destroy();
    }

    /**
     * setup() takes the activity through create, start and resume, so the Home fragment exists by
     * the time it is looked up by its tag.
     */
    private View home() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        // After this, nextStarted sees only the intents fired by the test's own taps.
        shadowOf(main).clearNextStartedActivities(); // the permission request
        return main.getSupportFragmentManager().findFragmentByTag("fragment_A").getView();
    }

    /**
     * Sends only a DOWN at fromY and an UP at toY 100 ms later, both at x = 10, with no MOVE
     * events between them; the refresh layout reacts to this pair. 600 to 100 drags upward (load
     * more) and 100 to 600 drags downward (refresh).
     */
    private static void drag(View view, float fromY, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, toY, 0));
    }

    @Test
    public void everyCardAndLinkOpensItsScreen() {
        View home = home();
        // Index i pairs list i with the i-th DataServer class list, and row j must open class j,
        // so the order of rows and the order of classes have to match.
        int[] lists = {R.id.rv_1, R.id.rv_2, R.id.rv_3, R.id.rv_4};
        List<List<Class<?>>> screens = List.of(DataServer.getFunctions1Clazz(), DataServer.getFunctions2Clazz(),
                DataServer.getFunctions3Clazz(), DataServer.getFunctions4Clazz());
        for (int i = 0; i < lists.length; i++) {
            RecyclerView list = home.findViewById(lists[i]);
            for (int j = 0; j < screens.get(i).size(); j++) {
                // nextStarted consumes one started intent per tap, so each assertion checks only
                // the tap just made.
                AppTestSupport.row(list, j).performClick();
                assertEquals(screens.get(i).get(j).getName(), AppTestSupport.nextStarted(main));
            }
        }
        // Both the clear link and the WeChat description lead to the same screen.
        home.findViewById(R.id.tvClear).performClick();
        assertEquals(WechatActivity.class.getName(), AppTestSupport.nextStarted(main));
        home.findViewById(R.id.tvWeixinDes).performClick();
        assertEquals(WechatActivity.class.getName(), AppTestSupport.nextStarted(main));
        home.findViewById(R.id.ll_no_ad).performClick();
        assertEquals(CleanAdActivity.class.getName(), AppTestSupport.nextStarted(main));
    }

    @Test
    public void signInBarAsksToLogInThenShowsTheStreak() {
        View home = home();
        // While logged out, the submit button is visible and the day field shows the login prompt
        // instead of a streak.
        assertTrue(home.findViewById(R.id.tv_submit).isShown());
        assertEquals("登录后查看签到", ((TextView) home.findViewById(R.id.tv_time)).getText().toString());
        home.findViewById(R.id.tv_submit).performClick();
        assertEquals(LoginActivity.class.getName(), AppTestSupport.nextStarted(main));

        AppTestSupport.login(server, "13800000111");
        // Pausing and resuming mimics a return from the login page; the resume asks the server
        // again, and the answer arrives later, which is why the next step waits.
        controller.pause().resume(); // back from the login page
        TextView days = home.findViewById(R.id.tv_time);
        AppTestSupport.idleUntil("the streak", () -> "已连续签到1天".equals(days.getText().toString()));
        // The total and the one-day streak come from the server's answer for the new account, and
        // the submit button disappears once signed in.
        assertEquals("共7天", ((TextView) home.findViewById(R.id.tv_total_time)).getText().toString());
        assertEquals(View.GONE, home.findViewById(R.id.tv_submit).getVisibility());
    }

    @Test
    public void newsRefreshesLoadsMoreAndOpensForALoggedOutReader() {
        View home = home();
        RecyclerView news = home.findViewById(R.id.request_news);
        // The first page holds 10 items, so 10 is the mark that the first answer has arrived.
        AppTestSupport.idleUntil("the news", () -> news.getAdapter().getItemCount() == 10);
        NestedScrollView page = home.findViewById(R.id.nsc);
        // Scrolling to the bottom first lets the upward drag on the refresh layout load a second
        // page (10 to 20). Back at the top, a downward drag refreshes, and the count returns to 10
        // because a refresh replaces the list instead of appending to it.
        page.scrollTo(0, page.getChildAt(0).getHeight());
        drag(home.findViewById(R.id.srl), 600, 100);
        AppTestSupport.idleUntil("more news", () -> news.getAdapter().getItemCount() == 20);
        page.scrollTo(0, 0);
        drag(home.findViewById(R.id.srl), 100, 600);
        AppTestSupport.idleUntil("fresh news", () -> news.getAdapter().getItemCount() == 10);

        // Each news row holds its own inner list, so the article is row 0 of the inner list inside
        // row 0 of the outer one.
        AppTestSupport.row(AppTestSupport.row(news, 0).findViewById(R.id.second_list), 0).performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(WebMissionActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("新闻", article.getStringExtra("title"));
        assertEquals("about:blank", article.getStringExtra("url"));

        // the article's requests are answered before the checks; without a token the stand-in says 1006
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        ActivityController<WebMissionActivity> reader = Robolectric.buildActivity(WebMissionActivity.class, article).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // While logged out, the reader starts no other screen, shows no toast and stays open.
        assertNull(AppTestSupport.nextStarted(reader.get()));
        assertNull(AppTestSupport.lastToast());
        assertFalse(reader.get().isFinishing());
        // This reader is torn down here because close() handles only the main screen.
        reader.pause().stop().destroy();
    }

    /**
     * Gson writes the varargs array as a JSON array, so no arguments gives "imgArr":[] and three
     * give a three-item array.
     */
    private static ItemsGroupBean article(String... images) {
        return new Gson().fromJson("{\"date\":\"2024-05-01 08:30:00\",\"imgArr\":" + new Gson().toJson(images) + "}", ItemsGroupBean.class);
    }

    @Test
    public void aNewsRowBoundAgainShowsNoImageOfTheArticleBefore() {
        home();
        // A resource URI to the app icon lets the image loader resolve every thumbnail from the
        // package itself.
        String icon = "android.resource://" + main.getPackageName() + "/" + R.mipmap.app_icon;
        // The articles carry three, one and zero images, so each rebind has fewer images than the
        // bind before it.
        List<ItemsGroupBean> articles = List.of(article(icon, icon, icon), article(icon), article());
        // Both adapters must pass the same checks.
        for (BaseQuickAdapter<ItemsGroupBean, BaseViewHolder> news : List.of(new NewsArticleAdapter(articles), new NewsArticleLockAdapter(articles))) {
            FrameLayout list = new FrameLayout(main);
            // Adding the parent to the activity's content puts the row in the window, as it would
            // be inside a real list.
            main.addContentView(list, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            BaseViewHolder row = news.onCreateViewHolder(list, 0);
            list.addView(row.itemView);
            ImageView first = row.getView(R.id.img_1), last = row.getView(R.id.img_3);
            news.onBindViewHolder(row, 0);
            // With three images, img_3 is the last to fill, so this wait covers the whole first
            // bind.
            AppTestSupport.idleUntil("three thumbnails", () -> last.getDrawable() != null);
            news.onBindViewHolder(row, 1);
            AppTestSupport.idleUntil("one thumbnail", () -> first.getDrawable() != null);
            // Once the one-image article is bound, img_3 must be empty again rather than keep the
            // first article's third image.
            assertNull(last.getDrawable());
            news.onBindViewHolder(row, 2);
            // The zero-image article clears img_1 right after the bind, so there is nothing to
            // wait for.
            assertNull(first.getDrawable());
        }
    }
}
