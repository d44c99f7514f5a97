/*
 * Builds the ShanYan one-click login screen config. It loads the background and back-arrow images,
 * inflates a hidden loading layout and an "other login" layout placed 395 dp from the top, and
 * wires that layout's text to open LoginActivity. It then passes all of these to the builder. The
 * returned config holds the inflated views and the context, so each call creates fresh views.
 */
package com.galvenia.charging.app.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.ui.activity.LoginActivity;

/**
 * 描述: 闪验登录页面UI配置
 */
public class ConfigUtils {
    /**
     * 闪验登录页面UI配置
     */
    public static ShanYanUIConfig getCJSConfig(final Context context) {
        // Both drawables are read from the context's resources, so the context must be valid when
        // this runs.
        Drawable drawable = context.getResources().getDrawable(R.drawable.shanyan_demo_auth_no_bg);
        Drawable drawableRes = context.getResources().getDrawable(R.mipmap.ic_title_back_white);  //返回键图

        /**
         * 自定义控件：加载dialog布局
         */
        RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.shanyan_demo_dialog_layout, null);
        // The loading view fills its parent and starts GONE, and it is handed to the builder as
        // the loading view.
        RelativeLayout.LayoutParams relativeLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(relativeLayoutParams);
        relativeLayout.setVisibility(View.GONE);
        // Inflated with no parent, so the layout params are set by hand below.
        RelativeLayout otherLoginLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.custom_other_login, null);
        /**
         * 其它登录方式按钮：水平居中，距顶部395dp
         **/
        RelativeLayout.LayoutParams otherLoginParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so the 395 dp top offset goes through DisplayUtils.dip2px
        // first.
        otherLoginParams.setMargins(0, DisplayUtils.dip2px(395), 0, 0);
        otherLoginParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        otherLoginLayout.setLayoutParams(otherLoginParams);
        // Attaches the click handler to the same view instance that addCustomView receives below.
        otherLogin(context, otherLoginLayout);
        // Sizes and offsets here are plain numbers in dp, per the inline notes. The privacy links
        // point to HTML pages bundled in the app's assets. The Toast is only created here and
        // given to the builder.
        return new ShanYanUIConfig.Builder()
                .setLogoImgPath(ContextCompat.getDrawable(context, R.mipmap.ic_call))  //logo图片
                .setLogoHeight(88)   //单位：dp/dip
                .setLogoWidth(88)
                .setLogoOffsetY(72)   //y轴偏移 单位：dp/dip
                .setActivityTranslateAnim("shanyan_demo_fade_in_anim", "shanyan_dmeo_fade_out_anim")   //activity进入和退出动画
                .setNavColor(Color.parseColor("#ffffff"))    //导航栏颜色
                .setNavText("")   //导航栏文字
                .setNavReturnBtnWidth(13) //设置导航栏返回键宽度
                .setNavReturnBtnHeight(20)    //设置导航栏返回键高度
                .setNavReturnBtnOffsetX(16)  //导航栏返回键X轴偏移量
                .setAuthBGImgPath(drawable)  //背景图
                .setDialogDimAmount(0f)
                .setNavReturnImgPath(drawableRes)   //返回图标
                .setFullScreen(false)   //是否全屏
                .setStatusBarHidden(false) //是否隐藏状态栏
                .setNumberColor(Color.parseColor("#ffffff"))  //号码颜色
                .setNumFieldOffsetY(170)  //号码栏据导航栏偏移量
                .setNumberSize(20)
                .setNumFieldHeight(50)
                .setLogBtnText("本机号码一键安全登录")   //登錄按鈕文字
                .setLogBtnTextColor(Color.parseColor("#ffffff"))   //登錄按鈕文字顏色
                .setLogBtnImgPath(ContextCompat.getDrawable(context, R.drawable.btn_green))   //登陸按鈕選擇器
                .setLogBtnTextSize(15)
                .setLogBtnHeight(42)
                .setLogBtnOffsetY(298)    //登陸按鈕據頂部偏移量
                .setLogBtnWidth(256)
                .setAppPrivacyOne("用户协议", "file:///android_asset/html/network2.html")   //隐私条款一(名字，url)
                .setAppPrivacyTwo("隐私政策", "file:///android_asset/html/privacy.html")   //隐私条款二(名字，url)
                .setAppPrivacyColor(Color.parseColor("#ffffff"), Color.parseColor("#60C4FC"))   //隐私条款其他文字颜色,基准文字颜色
                .setPrivacyText("同意", "授权\n登录注册代表您已同意", "&", "&", "") //授权协议文字拼接方式
                .setAppPrivacyColor(Color.parseColor("#999999"), Color.parseColor("#157EFB"))    // 隐私条款文字颜色，隐私条款名颜色
                .setCheckedImgPath(context.getResources().getDrawable(R.drawable.sy_check))
                .setUncheckedImgPath(context.getResources().getDrawable(R.drawable.sy_uncheck))
                .setCheckBoxHidden(false)
                .setPrivacyState(false)
                .setPrivacyOffsetBottomY(22)
                .setPrivacyTextSize(10)
                .setSloganHidden(true)
                .setPrivacyCustomToast(Toast.makeText(context, "还未勾选用户协议与隐私政策", Toast.LENGTH_LONG))
                .setShanYanSloganTextColor(Color.parseColor("#ffffff"))
                .setLoadingView(relativeLayout)
                .addCustomView(otherLoginLayout, false, false, null)
                .build();
    }

    /**
     * Finds tv_other_login in the custom layout and makes a tap on it open LoginActivity.
     */
    private static void otherLogin(final Context context, RelativeLayout relativeLayout) {

        // custom_other_login must contain tv_other_login, or this returns null and the next call
        // throws.
        final TextView otherTv = (TextView) relativeLayout.findViewById(R.id.tv_other_login);
        otherTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LoginActivity.class);
                // Needed when the given context is not an Activity, because starting an activity
                // from such a context requires a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

}
