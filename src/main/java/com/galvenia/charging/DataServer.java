/*
 * Supplies the fixed data behind the app's screens: menu and feedback labels, function cards, scan
 * results, size filters and VIP plans, each built fresh on every call. Most card lists come in
 * pairs, a Jisuchongdian and a Guangsuchongdian styling of the same items, and each pair has a
 * getFunctionsNClazz list with as many activity classes in the same order. The path helpers
 * resolve a cache folder for new image files or fixed folders under shared storage. The only state
 * shared between calls is sProvideCount, which keeps generated image names apart.
 */
package com.galvenia.charging;

import android.content.Context;
import android.content.res.Resources;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.TimeUtils;
import com.galvenia.charging.mvp.model.PageModel;
import com.galvenia.charging.mvp.model.entity.CheckResultBean;
import com.galvenia.charging.mvp.model.entity.FilterBean;
import com.galvenia.charging.mvp.model.entity.FunctionBean;
import com.galvenia.charging.mvp.model.entity.VipBean;
import com.galvenia.charging.mvp.model.entity.minecenter.MenuInfo;
import com.galvenia.charging.mvp.ui.activity.AboutUsActivity;
import com.galvenia.charging.mvp.ui.activity.BatteryActivity;
import com.galvenia.charging.mvp.ui.activity.BatteryModeActivity;
import com.galvenia.charging.mvp.ui.activity.CheckCameraActivity;
import com.galvenia.charging.mvp.ui.activity.CleanCacheActivity;
import com.galvenia.charging.mvp.ui.activity.CleanRubbishActivity;
import com.galvenia.charging.mvp.ui.activity.MobileInfoActivity;
import com.galvenia.charging.mvp.ui.activity.NetPowerActivity;
import com.galvenia.charging.mvp.ui.activity.NetSpeedActivity;
import com.galvenia.charging.mvp.ui.activity.NotificationActivity;
import com.galvenia.charging.mvp.ui.activity.ReduceTemperatureActivity;
import com.galvenia.charging.mvp.ui.activity.SettingActivity;
import com.galvenia.charging.mvp.ui.activity.SystemBetterActivity;
import com.galvenia.charging.mvp.ui.view.ItemDivider;
import com.galvenia.charging.mvp.ui.view.ItemDividerNoLatest;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Every member is static and the only mutable field is sProvideCount, so no instance is ever
 * needed and each list getter returns a new ArrayList the caller may change without affecting
 * later calls.
 */
public class DataServer {

    public static final String VIDEO = "video";//视频
    public static final String AUDIO = "audio";//声音
    public static final String PIC = "pic";//图片
    public static final String RUBBISH = "rubbish";

    public static final String FILE = "file";

    /**
     * These eight paths are fixed literals starting at /sdcard, unlike the getRoot*Path methods
     * below, which ask Environment for the storage root at call time.
     */
    public static final String ROOT_CACHE_PATH_1 = "/sdcard/Android/data/com.tencent.mm/MicroMsg/crash";
    public static final String ROOT_CACHE_PATH_2 = "/sdcard/Android/data/com.tencent.mm/MicroMsg/SQLTrace";
    public static final String ROOT_CACHE_PATH_3 = "/sdcard/Android/data/com.tencent.mm/MicroMsg/WebNetFile";
    public static final String ROOT_CACHE_PATH_4 = "/sdcard/Android/data/com.tencent.mm/MicroMsg/CheckResUpdate";
    public static final String ROOT_CACHE_PATH_5 = "/sdcard/Android/data/com.tencent.mm/MicroMsg/mapsdk/tencentmapsdk/com.tencent.mm/logs";
    public static final String ROOT_CACHE_PATH_6 = "/sdcard/Android/data/com.tencent.mm/MicroMsg/hilive/logs";
    public static final String ROOT_CACHE_PATH_7 = "/sdcard/Android/data/com.tencent.mm/tencent/MicroMsg/SQLTrace";
    public static final String ROOT_CACHE_PATH_8 = "/sdcard/Android/data/com.tencent.mm/MicroMsg/xlog";

    /**
     * Returns seven type codes in a fixed order; the strings are passed on exactly as written, so
     * anything matching them must use the same spelling and case.
     */
    public static List<String> getTypes() {
        List<String> list = new ArrayList<>();
        list.add("YILAN");
        list.add("RINGTONE");
        list.add("COMMON_PERSON");
        list.add("COMMON");
        list.add("BXM_JSP");
        list.add("BXM_ZCM");
        list.add("WEB_OUTSITE");
        return list;
    }

    /**
     * Builds an ItemDivider whose color comes from a color resource id and whose width is given in
     * dip and converted to whole pixels.
     */
    public static ItemDivider getDivider(Context context, int dip, int colorId) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);

        // The pixel width uses the density from the context's Resources, so it follows that
        // context's configuration.
        Resources resources = context.getResources();
        DisplayMetrics dm2 = resources.getDisplayMetrics();
        // Multiplies dip by the display density, and the int cast below truncates: density 2.75
        // and dip 1 give 2.75, drawn as 2 pixels, while dip 0 always gives 0.
        float x = dm2.density * dip;

        // ContextCompat.getColor resolves the resource id into an ARGB color here, so an id that
        // is not a color resource fails at this call rather than later when drawing.
        return new ItemDivider()
                .setDividerColor(ContextCompat.getColor(context, colorId))
                .setDividerWith((int) x);
    }

    /**
     * Same density conversion and color lookup as getDivider, but returns an ItemDividerNoLatest,
     * so callers choose the divider type by which of the two methods they call.
     */
    public static ItemDividerNoLatest getDividerNoLast(Context context, int dip, int colorId) {
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);

        Resources resources = context.getResources();
        DisplayMetrics dm2 = resources.getDisplayMetrics();
        float x = dm2.density * dip;

        return new ItemDividerNoLatest()
                .setDividerColor(ContextCompat.getColor(context, colorId))
                .setDividerWith((int) x);
    }

    /**
     * Returns six feedback category labels in display order, with the contact-support label last.
     */
    public static List<String> getFeedBacks() {
        List<String> list = new ArrayList<>();
        list.add("界面问题");
        list.add("功能问题");
        list.add("内容问题");
        list.add("其他问题");
        list.add("产品建议");
        list.add("联系客服");
        return list;
    }

    /**
     * Five classes, the same count and order as the menu items from getChangyonggongneng; only the
     * third entry is AboutUsActivity, matching the third menu label, and every other entry is
     * SettingActivity.
     */
    public static List<Class<?>> getChangyonggongnengClazz() {
        List<Class<?>> list = new ArrayList<>();
        list.add(SettingActivity.class);
        list.add(SettingActivity.class);
        list.add(AboutUsActivity.class);
        list.add(SettingActivity.class);
        list.add(SettingActivity.class);

        return list;
    }

    /**
     * Three entries, all SettingActivity, so any index into this list opens the same screen.
     */
    public static List<Class<?>> getGengduofuwuClazz() {
        List<Class<?>> list = new ArrayList<>();
        list.add(SettingActivity.class);
        list.add(SettingActivity.class);
        list.add(SettingActivity.class);
        return list;
    }

    /**
     * Five MenuInfo entries, each pairing a mipmap icon with its label; their order lines up with
     * getChangyonggongnengClazz.
     */
    public static List<MenuInfo> getChangyonggongneng() {
        List<MenuInfo> list = new ArrayList<>();
        list.add(new MenuInfo(R.mipmap.ic_shezhi, "设置"));
        list.add(new MenuInfo(R.mipmap.ic_lianxikefu, "联系客服"));
        list.add(new MenuInfo(R.mipmap.ic_guanyuwomen, "关于我们"));
        list.add(new MenuInfo(R.mipmap.ic_geigehaoping, "给个好评"));
        list.add(new MenuInfo(R.mipmap.quanxuanshezhi, "权限设置"));
        return list;
    }


    /**
     * Holds the same four classes in the same order as getFunctions2Clazz, so the four cards of
     * either getFunctions2 list line up with it.
     */
    public static List<Class<?>> getFunctionsClazz() {
        List<Class<?>> list = new ArrayList<>();
        list.add(SystemBetterActivity.class);
        list.add(BatteryActivity.class);
        list.add(NetPowerActivity.class);
        list.add(NetSpeedActivity.class);
        return list;
    }


    /**
     * Three cards with an icon, a shared background, a title, a highlighted text and a
     * description; the highlighted text is repeated at the start of each description.
     */
    public static List<FunctionBean> getFunctions1Jisuchongdian() {
        List<FunctionBean> list = new ArrayList<>();

        FunctionBean functionBean2 = new FunctionBean();
        functionBean2.setResId(R.mipmap.ic_shoujijiance_jisuchongdian);
        functionBean2.setBgId(R.mipmap.bg_fun_jisuchongdian);
        functionBean2.setTitle("手机检测");
        // The highlighted text is a fixed literal and is not computed from the device's battery.
        functionBean2.setHighText("90%");
        functionBean2.setDes("电池寿命剩90%");
        list.add(functionBean2);

        FunctionBean functionBean3 = new FunctionBean();
        functionBean3.setResId(R.mipmap.ic_lajiqingli_jisuchongdian);
        functionBean3.setBgId(R.mipmap.bg_fun_jisuchongdian);
        functionBean3.setTitle("垃圾清理");
        functionBean3.setHighText("0Kb");
        functionBean3.setDes("0Kb垃圾待清理");
        list.add(functionBean3);

        FunctionBean functionBean4 = new FunctionBean();
        functionBean4.setResId(R.mipmap.ic_yijianjiangwen_jisuchongdian);
        functionBean4.setBgId(R.mipmap.bg_fun_jisuchongdian);
        functionBean4.setTitle("一键降温");
        functionBean4.setHighText("2.75G");
        functionBean4.setDes("2.75G垃圾待清理");
        list.add(functionBean4);
        return list;
    }

    /**
     * Same three titles and the same order as getFunctions1Jisuchongdian but with Guangsuchongdian
     * icons and background; it never calls setHighText, so those beans keep whatever default
     * FunctionBean gives that field.
     */
    public static List<FunctionBean> getFunctions1Guangsuchongdian() {
        List<FunctionBean> list = new ArrayList<>();

        FunctionBean functionBean2 = new FunctionBean();
        functionBean2.setResId(R.mipmap.ic_shoujijiance_guangsuchongdian);
        functionBean2.setTitle("手机检测");
        functionBean2.setDes("电池寿命剩90%");
        functionBean2.setBgId(R.mipmap.bg_fun_guangsuchongdian);
        list.add(functionBean2);

        FunctionBean functionBean3 = new FunctionBean();
        functionBean3.setResId(R.mipmap.ic_lajiqingli_guangsuchongdian);
        functionBean3.setTitle("垃圾清理");
        functionBean3.setDes("2.75G垃圾待清理");
        functionBean3.setBgId(R.mipmap.bg_fun_guangsuchongdian);
        list.add(functionBean3);

        FunctionBean functionBean4 = new FunctionBean();
        functionBean4.setResId(R.mipmap.ic_yijianjiangwen_guangsuchongdian);
        functionBean4.setTitle("一键降温");
        functionBean4.setDes("2.75G垃圾待清理");
        functionBean4.setBgId(R.mipmap.bg_fun_guangsuchongdian);
        list.add(functionBean4);
        return list;
    }


    /**
     * Three classes in the order of the getFunctions1 cards: device info, rubbish cleaning, then
     * cooling.
     */
    public static List<Class<?>> getFunctions1Clazz() {
        List<Class<?>> list = new ArrayList<>();
        list.add(MobileInfoActivity.class);
        list.add(CleanRubbishActivity.class);
        list.add(ReduceTemperatureActivity.class);
        return list;
    }

    /**
     * Four classes in the order of the getFunctions2 cards: system optimisation, battery repair,
     * network boost, then speed test.
     */
    public static List<Class<?>> getFunctions2Clazz() {
        List<Class<?>> list = new ArrayList<>();
        list.add(SystemBetterActivity.class);
        list.add(BatteryActivity.class);
        list.add(NetPowerActivity.class);
        list.add(NetSpeedActivity.class);
        return list;
    }

    /**
     * Three classes in the order of the getFunctions3 cards: acceleration opens
     * CleanCacheActivity, then camera check, then notification cleaning.
     */
    public static List<Class<?>> getFunctions3Clazz() {
        List<Class<?>> list = new ArrayList<>();
        list.add(CleanCacheActivity.class);
        list.add(CheckCameraActivity.class);
        list.add(NotificationActivity.class);
        return list;
    }

    /**
     * Four classes in the order of the getFunctions4 rows: memory opens CleanCacheActivity,
     * storage CleanRubbishActivity, CPU temperature ReduceTemperatureActivity, battery
     * BatteryModeActivity.
     */
    public static List<Class<?>> getFunctions4Clazz() {
        List<Class<?>> list = new ArrayList<>();
        list.add(CleanCacheActivity.class);
        list.add(CleanRubbishActivity.class);
        list.add(ReduceTemperatureActivity.class);
        list.add(BatteryModeActivity.class);
        return list;
    }

    /**
     * Four cards whose background is a drawable selector rather than a mipmap, so each card can
     * change its look by view state.
     */
    public static List<FunctionBean> getFunctions2Jisuchongdian() {
        List<FunctionBean> list = new ArrayList<>();

        FunctionBean functionBean5 = new FunctionBean();
        functionBean5.setResId(R.mipmap.ic_xitongyouhua_jisuchongdian);
        functionBean5.setBgId(R.drawable.selector_function_jisuchongdian);
        functionBean5.setTitle("系统优化");
        functionBean5.setDes("提升运行速度");
        // Only this first card sets showTag true; the other three set it false explicitly.
        functionBean5.setShowTag(true);
        list.add(functionBean5);

        FunctionBean functionBean6 = new FunctionBean();
        functionBean6.setResId(R.mipmap.ic_dianchixiufu_jisuchongdian);
        functionBean6.setBgId(R.drawable.selector_function_jisuchongdian);
        functionBean6.setTitle("电池修复");
        functionBean6.setDes("延迟电池寿命");
        functionBean6.setShowTag(false);
        list.add(functionBean6);

        FunctionBean functionBean7 = new FunctionBean();
        functionBean7.setResId(R.mipmap.ic_wangluozengqiang_jisuchongdian);
        functionBean7.setBgId(R.drawable.selector_function_jisuchongdian);
        functionBean7.setTitle("网络增强");
        functionBean7.setDes("加快网络速度");
        functionBean7.setShowTag(false);
        list.add(functionBean7);

        FunctionBean functionBean8 = new FunctionBean();
        functionBean8.setResId(R.mipmap.ic_ceshiwangsu_jisuchongdian);
        functionBean8.setBgId(R.drawable.selector_function_jisuchongdian);
        functionBean8.setTitle("测试网速");
        functionBean8.setDes("查看网络速度");
        functionBean8.setShowTag(false);
        list.add(functionBean8);

        return list;
    }

    /**
     * Same four titles, descriptions and showTag values as getFunctions2Jisuchongdian, with
     * Guangsuchongdian icons and selector; only the order of the setter calls differs, which has
     * no effect on the beans.
     */
    public static List<FunctionBean> getFunctions2Guangsuchongdian() {
        List<FunctionBean> list = new ArrayList<>();

        FunctionBean functionBean5 = new FunctionBean();
        functionBean5.setResId(R.mipmap.ic_xitongyouhua_guangsuchongdian);
        functionBean5.setTitle("系统优化");
        functionBean5.setDes("提升运行速度");
        functionBean5.setShowTag(true);
        functionBean5.setBgId(R.drawable.selector_function_guangsuchongdian);
        list.add(functionBean5);

        FunctionBean functionBean6 = new FunctionBean();
        functionBean6.setResId(R.mipmap.ic_dianchixiufu_guangsuchongdian);
        functionBean6.setTitle("电池修复");
        functionBean6.setDes("延迟电池寿命");
        functionBean6.setShowTag(false);
        functionBean6.setBgId(R.drawable.selector_function_guangsuchongdian);
        list.add(functionBean6);

        FunctionBean functionBean7 = new FunctionBean();
        functionBean7.setResId(R.mipmap.ic_wangluozengqiang_guangsuchongdian);
        functionBean7.setTitle("网络增强");
        functionBean7.setDes("加快网络速度");
        functionBean7.setShowTag(false);
        functionBean7.setBgId(R.drawable.selector_function_guangsuchongdian);
        list.add(functionBean7);

        FunctionBean functionBean8 = new FunctionBean();
        functionBean8.setResId(R.mipmap.ic_ceshiwangsu_guangsuchongdian);
        functionBean8.setTitle("测试网速");
        functionBean8.setDes("查看网络速度");
        functionBean8.setShowTag(false);
        functionBean8.setBgId(R.drawable.selector_function_guangsuchongdian);
        list.add(functionBean8);
        return list;
    }

    /**
     * Returns five result entries, each with a title, two icon and description pairs, a button
     * caption and the activity class to open; the screen to start is carried in each bean, not in
     * a parallel class list.
     */
    public static List<CheckResultBean> getCheckResult() {
        List<CheckResultBean> list = new ArrayList<>();
        CheckResultBean checkResultBean = new CheckResultBean();
        checkResultBean.setTitle("手机电池待修复");
        checkResultBean.setResId1(R.mipmap.shouming);
        checkResultBean.setResId2(R.mipmap.shoujidianchiwenduguogao);
        checkResultBean.setDes1("当前电池寿命不足");
        checkResultBean.setDes2("手机电池温度过高");
        checkResultBean.setClearTitle("立即修复");
        // The target is a Class object, so a caller can start it directly from the bean without
        // looking up an index.
        checkResultBean.setTargetActivity(BatteryActivity.class);
        list.add(checkResultBean);


        CheckResultBean checkResultBean2 = new CheckResultBean();
        checkResultBean2.setTitle("网络速度可增强");
        checkResultBean2.setResId1(R.mipmap.shoujishangwangsuduman);
        checkResultBean2.setResId2(R.mipmap.liuliang);
        checkResultBean2.setDes1("手机上网速度慢");
        checkResultBean2.setDes2("后台程序偷跑流量");
        checkResultBean2.setClearTitle("立即增强");
        checkResultBean2.setTargetActivity(NetPowerActivity.class);
        list.add(checkResultBean2);

        CheckResultBean checkResultBean3 = new CheckResultBean();
        checkResultBean3.setTitle("测试网速");
        checkResultBean3.setResId1(R.mipmap.wifi);
        checkResultBean3.setResId2(R.mipmap.wangluozhuangkuang);
        checkResultBean3.setDes1("当前网速较慢");
        checkResultBean3.setDes2("网络状况不佳");
        checkResultBean3.setClearTitle("立即测试");
        checkResultBean3.setTargetActivity(NetSpeedActivity.class);
        list.add(checkResultBean3);

        // This bean is added before checkResultBean4, so the list order is battery, network boost,
        // speed test, notifications, then camera.
        CheckResultBean checkResultBean5 = new CheckResultBean();
        checkResultBean5.setTitle("当前通知较多");
        checkResultBean5.setResId1(R.mipmap.tongzhilan);
        checkResultBean5.setResId2(R.mipmap.cuoguozhongyaotongzhi);
        checkResultBean5.setDes1("通知栏内垃圾过多");
        checkResultBean5.setDes2("错过重要通知");
        checkResultBean5.setClearTitle("立即清理");
        checkResultBean5.setTargetActivity(NotificationActivity.class);
        list.add(checkResultBean5);

        CheckResultBean checkResultBean4 = new CheckResultBean();
        checkResultBean4.setTitle("摄像头检测");
        checkResultBean4.setResId1(R.mipmap.shexiangtoujiance);
        checkResultBean4.setResId2(R.mipmap.fenbianlv);
        checkResultBean4.setDes1("周边存在摄像头");
        checkResultBean4.setDes2("周围存在被偷拍风险");
        checkResultBean4.setClearTitle("立即检测");
        checkResultBean4.setTargetActivity(CheckCameraActivity.class);
        list.add(checkResultBean4);

        return list;
    }

    /**
     * Three vertical cards, each with a background, a button image and button text; the camera and
     * notification cards set showTag true together with a tag text, the first sets it false.
     */
    public static List<FunctionBean> getFunctions3Jisuchongdian() {
        List<FunctionBean> list = new ArrayList<>();

        FunctionBean functionBean9 = new FunctionBean();
        functionBean9.setResId(R.mipmap.ic_yijianjiasu);
        functionBean9.setBtnId(R.mipmap.bg_weixin_jisuchongdian);
        functionBean9.setBgId(R.mipmap.bg_function_vertical_jisuchongdian);
        functionBean9.setTitle("一键加速");
        functionBean9.setDes("内存占用70%");
        functionBean9.setShowTag(false);
        functionBean9.setTag("");
        functionBean9.setBtnText("立即加速");
        list.add(functionBean9);

        FunctionBean functionBean10 = new FunctionBean();
        functionBean10.setResId(R.mipmap.ic_shexiangtoujiance);
        functionBean10.setBgId(R.mipmap.bg_function_vertical_jisuchongdian);
        functionBean10.setBtnId(R.mipmap.bg_weixin_jisuchongdian);
        functionBean10.setTitle("摄像头检测");
        functionBean10.setDes("请注意附近摄像头");
        functionBean10.setShowTag(true);
        functionBean10.setTag("独家热门");
        functionBean10.setBtnText("立即检测");
        list.add(functionBean10);

        FunctionBean functionBean11 = new FunctionBean();
        functionBean11.setResId(R.mipmap.ic_tongzhilanqingli);
        functionBean11.setBgId(R.mipmap.bg_function_vertical_jisuchongdian);
        functionBean11.setBtnId(R.mipmap.bg_weixin_jisuchongdian);
        functionBean11.setTitle("通知栏清理");
        functionBean11.setDes("已发现骚扰通知");
        functionBean11.setShowTag(true);
        functionBean11.setTag("微信防撤回");
        functionBean11.setBtnText("立即清理");
        list.add(functionBean11);
        return list;
    }

    /**
     * Only the camera card calls setShowTag(true), and no card calls setTag, so the tag fields
     * keep the FunctionBean default.
     */
    public static List<FunctionBean> getFunctions3Guangsuchongdian() {
        List<FunctionBean> list = new ArrayList<>();
        FunctionBean functionBean1 = new FunctionBean();
        functionBean1.setResId(R.mipmap.ic_yijianjiasu_guangsuchongdian);
        functionBean1.setTitle("一键加速");
        functionBean1.setDes("内存占用70%");
        functionBean1.setBtnText("立即加速");
        functionBean1.setBgId(R.mipmap.bg_function_vertical_guangsuchongdian);
        functionBean1.setBtnId(R.mipmap.bg_weixin_guangsuchongdian);
        list.add(functionBean1);

        FunctionBean functionBean2 = new FunctionBean();
        functionBean2.setResId(R.mipmap.ic_shexiangtoujiance_guangsuchongdian);
        functionBean2.setTitle("摄像头检测");
        functionBean2.setDes("观看视频免费使用");
        functionBean2.setShowTag(true);
        functionBean2.setBtnText("立即检测");
        functionBean2.setBgId(R.mipmap.bg_function_vertical_guangsuchongdian);
        functionBean2.setBtnId(R.mipmap.bg_weixin_guangsuchongdian);
        list.add(functionBean2);

        FunctionBean functionBean3 = new FunctionBean();
        functionBean3.setResId(R.mipmap.ic_tongzhilanqingli_guangsuchongdian);
        functionBean3.setTitle("通知栏清理");
        functionBean3.setDes("观看视频免费使用");
        functionBean3.setBtnText("立即清理");
        functionBean3.setBgId(R.mipmap.bg_function_vertical_guangsuchongdian);
        functionBean3.setBtnId(R.mipmap.bg_weixin_guangsuchongdian);
        list.add(functionBean3);
        return list;
    }


    /**
     * Four single-line rows: the title carries the whole message with its numbers, and only the
     * icon, button image and button text are set, with no background id or description.
     */
    public static List<FunctionBean> getFunctions4Jisuchongdian() {
        List<FunctionBean> list = new ArrayList<>();
        FunctionBean functionBean1 = new FunctionBean();
        functionBean1.setResId(R.mipmap.ic_neicunzhanyong_jisuchongdian);
        functionBean1.setBtnId(R.mipmap.bg_weixin_jisuchongdian);
        functionBean1.setTitle("内存用5.2GB,占用70%");
        functionBean1.setBtnText("加速");
        list.add(functionBean1);

        FunctionBean functionBean2 = new FunctionBean();
        functionBean2.setResId(R.mipmap.ic_chucunzhanyong_jisuchongdian);
        functionBean2.setBtnId(R.mipmap.bg_weixin_jisuchongdian);
        functionBean2.setTitle("储存已用65.2GB，占用60%");
        functionBean2.setBtnText("清理");
        list.add(functionBean2);

        FunctionBean functionBean3 = new FunctionBean();
        functionBean3.setResId(R.mipmap.ic_cpuwendu_jisuchongdian);
        functionBean3.setBtnId(R.mipmap.bg_weixin_jisuchongdian);
        functionBean3.setTitle("CPU温度44.5℃，一键降温");
        functionBean3.setBtnText("降温");
        list.add(functionBean3);

        FunctionBean functionBean4 = new FunctionBean();
        functionBean4.setResId(R.mipmap.ic_dangqiandianliang_jisuchongdian);
        functionBean4.setBtnId(R.mipmap.bg_weixin_jisuchongdian);
        functionBean4.setTitle("当前电量60%，立马延长待机时间");
        functionBean4.setBtnText("省电");
        list.add(functionBean4);
        return list;
    }

    /**
     * Same four rows and button texts as getFunctions4Jisuchongdian with Guangsuchongdian icons
     * and slightly different wording; the numbers in the titles are fixed literals.
     */
    public static List<FunctionBean> getFunctions4Guangsuchongdian() {
        List<FunctionBean> list = new ArrayList<>();
        FunctionBean functionBean1 = new FunctionBean();
        functionBean1.setResId(R.mipmap.ic_neicunzhanyong_guangsuchongdian);
        functionBean1.setTitle("内存已使用5.2GB,占总量70%");
        functionBean1.setBtnText("加速");
        functionBean1.setBtnId(R.mipmap.bg_weixin_guangsuchongdian);
        list.add(functionBean1);

        FunctionBean functionBean2 = new FunctionBean();
        functionBean2.setResId(R.mipmap.ic_chucunzhanyong_guangsuchongdian);
        functionBean2.setTitle("储存已用65.2GB，占总量60%");
        functionBean2.setBtnText("清理");
        functionBean2.setBtnId(R.mipmap.bg_weixin_guangsuchongdian);
        list.add(functionBean2);

        FunctionBean functionBean3 = new FunctionBean();
        functionBean3.setResId(R.mipmap.ic_cpu_wendu_guangsuchongdian);
        functionBean3.setTitle("CPU温度44.5℃，需要降温");
        functionBean3.setBtnText("降温");
        functionBean3.setBtnId(R.mipmap.bg_weixin_guangsuchongdian);
        list.add(functionBean3);

        FunctionBean functionBean4 = new FunctionBean();
        functionBean4.setResId(R.mipmap.ic_dangqiandianliang_guangsuchongdian);
        functionBean4.setTitle("当前电量60%，可延长使用时间");
        functionBean4.setBtnText("省电");
        functionBean4.setBtnId(R.mipmap.bg_weixin_guangsuchongdian);

        list.add(functionBean4);
        return list;
    }

    /**
     * Starts at 0 and is shared by every caller, so incrementAndGet hands out 1, 2, 3 and so on
     * even across threads; after Integer.MAX_VALUE it wraps to negative numbers.
     */
    private static final AtomicInteger sProvideCount = new AtomicInteger();

    /**
     * Builds a file path inside a PageModel.TYPE subfolder of the app cache. The external cache is
     * used when shared storage is mounted, and the internal cache otherwise. The file name is the
     * current time in milliseconds, "_", a count of the calls so far and namePic: 1234, the 5th call
     * and ".jpg" give "1234_5.jpg", so calls in the same millisecond get paths of their own. Only the
     * folder is created here, never the file.
     */
    public static String getProvidePicPath(Context context, String namePic) {
        String state = Environment.getExternalStorageState();
        File fileDir;
        // The state is compared with MEDIA_MOUNTED exactly, so storage mounted read-only also
        // leads to the internal cache.
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            fileDir = context.getExternalCacheDir();
        } else {
            fileDir = context.getCacheDir();
        }
        // The subfolder name is PageModel.TYPE, so both getProvidePicPath overloads resolve to the
        // same folder for the same storage state.
        File fileSavePic = new File(fileDir.getAbsolutePath() + File.separator + PageModel.TYPE);
        if (!fileSavePic.exists()) {
            fileSavePic.mkdirs();
        }
        // The count is appended before namePic, so namePic should carry its own extension and any
        // separator the caller wants.
        return fileSavePic.getAbsolutePath() + File.separator + TimeUtils.getNowMills() + "_" + sProvideCount.incrementAndGet() + namePic;
    }


    /**
     * Picks the cache root and creates the PageModel.TYPE subfolder exactly like the overload
     * above, but returns the folder itself and does not touch sProvideCount.
     */
    public static String getProvidePicPath(Context context) {
        String state = Environment.getExternalStorageState();
        File fileDir;
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            fileDir = context.getExternalCacheDir();
        } else {
            fileDir = context.getCacheDir();
        }
        File fileSavePic = new File(fileDir.getAbsolutePath() + File.separator + PageModel.TYPE);
        if (!fileSavePic.exists()) {
            fileSavePic.mkdirs();
        }
        // The returned path has no trailing separator, so callers must add File.separator before a
        // file name.
        return fileSavePic.getAbsolutePath();
    }

    /**
     * Resolved from Environment.getExternalStorageDirectory on each call, so it follows the
     * current storage root rather than the fixed /sdcard prefix of the constants above.
     */
    public static String getRootCachePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.mm/cache";
    }

    /**
     * Like getRootCachePath, the storage root is read on each call and the rest of the path is
     * appended as a literal.
     */
    public static String getRootFilePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.tencent.mm/MicroMsg/Download";
    }

    /**
     * Points at a Download subfolder directly under the storage root, not inside Android/data.
     */
    public static String getRootFilePath2() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/WeiXin";
    }


    /**
     * Points at a Pictures subfolder directly under the storage root; the folder is neither
     * checked nor created here.
     */
    public static String getRootPicPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/Pictures/Weixin";
    }

    /**
     * Six filters in display order, each with a selected flag, a label and an int passed exactly
     * as written; only the first starts selected, so a fresh list always opens with that choice.
     */
    public static List<FilterBean> getFilterBeans() {
        List<FilterBean> filterBeans = new ArrayList<>();
        filterBeans.add(new FilterBean(true, "无限制", -2));
        filterBeans.add(new FilterBean(false, "自定义", 0));
        filterBeans.add(new FilterBean(false, "小图", -1));
        filterBeans.add(new FilterBean(false, "32KB+", 32));
        filterBeans.add(new FilterBean(false, "128KB+", 128));
        filterBeans.add(new FilterBean(false, "512KB+", 512));
        return filterBeans;
    }


    /**
     * Three plans in display order, each with a discount price, a list price, a name and a tag;
     * only the first starts selected.
     */
    public static List<VipBean.ResultBean> getVipItems() {
        List<VipBean.ResultBean> list = new ArrayList<>();
        VipBean.ResultBean resultBean = new VipBean.ResultBean();
        // Each plan pairs a discount price with a list price, here 8 against 88, then 18 against
        // 188 and 28 against 288.
        resultBean.setDiscountPrice(8);
        resultBean.setPrice(88);
        resultBean.setSelected(true);
        resultBean.setProductName("1个月VIP");
        resultBean.setTag("限时");
        list.add(resultBean);

        VipBean.ResultBean resultBean2 = new VipBean.ResultBean();
        resultBean2.setDiscountPrice(18);
        resultBean2.setPrice(188);
        resultBean2.setSelected(false);
        resultBean2.setProductName("3个月VIP");
        resultBean2.setTag("限时");
        list.add(resultBean2);

        VipBean.ResultBean resultBean3 = new VipBean.ResultBean();
        resultBean3.setDiscountPrice(28);
        resultBean3.setPrice(288);
        resultBean3.setSelected(false);
        resultBean3.setProductName("永久");
        resultBean3.setTag("限时");
        list.add(resultBean3);
        return list;
    }

}
