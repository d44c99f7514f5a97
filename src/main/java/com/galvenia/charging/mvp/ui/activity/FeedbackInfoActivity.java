/*
 * Shows one feedback topic and sends the text the user types to the account service. The topic
 * comes from the "title" extra and is shown with a trailing colon. On submit, empty text is
 * refused with a toast. Other text goes into a JSON body together with the base header parameters.
 * A successful response thanks the user and closes the screen; otherwise the server's error
 * message is shown and the screen stays open.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.util.Map;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.jess.arms.mvp.IPresenter;
import com.galvenia.charging.R;
import com.galvenia.charging.app.rx.RxSubscriber;
import com.galvenia.charging.app.utils.JsonUtil;
import com.galvenia.charging.mvp.base.VBBaseActivity;
import com.galvenia.charging.mvp.model.api.ServiceManager;
import com.galvenia.charging.mvp.model.api.service.AccountService;
import com.galvenia.charging.mvp.model.entity.BaseResponse;
import com.galvenia.charging.mvp.model.params.BaseHeaderParams;
import com.galvenia.charging.mvp.ui.view.TitleBar;

public class FeedbackInfoActivity extends VBBaseActivity {

  @BindView(R.id.titleBar)
  TitleBar titleBar;
  @BindView(R.id.tvTitle)
  TextView tvTitle;
  @BindView(R.id.edit)
  EditText edit;
  @BindView(R.id.btnSubmit)
  Button btnSubmit;
  @BindView(R.id.qq)
  TextView qq;
  private String mTitle;

  @Override
  public int initView(@Nullable Bundle savedInstanceState) {
    return R.layout.activity_feedback_info;
  }

  @Override
  public void initData(@Nullable Bundle savedInstanceState) {
       titleBar.setTitle("使用反馈");
    titleBar.setBackAble(this);
    mTitle = getIntent().getStringExtra("title");
    tvTitle.setText( mTitle +":");

    btnSubmit.setOnClickListener(v -> {
      String str = edit.getText().toString();
      // TextUtils.isEmpty only rejects null or zero-length text, so text made only of spaces is
      // still sent.
      if (TextUtils.isEmpty(str)) {
        ToastUtils.showShort("请输入您的宝贵意见");
        return;
      }else{
          sendFeedback(str);
      }
    });
  }

  private void sendFeedback(String content) {
    // The body starts from the shared header parameters, and the typed text is added under the
    // "content" key.
    Map<String, Object> map = new BaseHeaderParams().convert2Map();
    map.put("content", content);
    addSubscription(ServiceManager.getInstance().obtainRetrofitService(AccountService.class)
        .sendFeedback(JsonUtil.toBody(map)), new RxSubscriber<BaseResponse>() {
      @Override
      public void onSuccess(BaseResponse response) {
        // Only a successful response closes the screen; on failure the typed text stays so the
        // user can try again.
        if (response.isSuccess()) {
          ToastUtils.showShort("您的反馈已提交，谢谢");
          finish();
        } else {
          ToastUtils.showShort(response.getErrorMsg());
        }
      }
    });
  }

  @Nullable
  @Override
  protected IPresenter initPresenter() {
    return null;
  }
}
