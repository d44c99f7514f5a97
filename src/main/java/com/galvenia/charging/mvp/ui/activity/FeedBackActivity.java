/*
 * Lists the feedback topics supplied by DataServer, one row each, with a transparent divider
 * between rows. Tapping the last row opens a contact dialog, which is created once and reused
 * afterwards. Tapping any other row opens the class stored at that row's position in
 * mTargetActivities. The row's text goes along as the "title" extra. The activity builds no
 * presenter.
 */
package com.galvenia.charging.mvp.ui.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jess.arms.mvp.IPresenter;
import com.galvenia.charging.DataServer;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.base.VBBaseActivity;
import com.galvenia.charging.mvp.ui.adapter.FeedBackAdapter;
import com.galvenia.charging.mvp.ui.view.TitleBar;
import com.galvenia.charging.mvp.ui.widget.WechatQQCallDialog;

import java.util.ArrayList;
import java.util.List;

public class FeedBackActivity extends VBBaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.rv)
    RecyclerView mRv;
    private FeedBackAdapter mAdapter;
    private List<String> mData= new ArrayList<>();
    private WechatQQCallDialog mDialog;
    /**
     * Indexed by row position; all six entries open the same detail screen. The last row never
     * reaches this array, because it opens the dialog instead.
     */
    private Class<?>[] mTargetActivities=new Class<?>[]{FeedbackInfoActivity.class, FeedbackInfoActivity.class,
            FeedbackInfoActivity.class, FeedbackInfoActivity.class,
            FeedbackInfoActivity.class, FeedbackInfoActivity.class};

    @Override
    protected int initView(Bundle savedInstanceState) {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mTitleBar.setTitle("使用反馈");
        mTitleBar.setBackAble(this);

        mData.addAll(DataServer.getFeedBacks());

        mAdapter= new FeedBackAdapter(R.layout.listitem_feed_back,mData);
        mRv.setAdapter(mAdapter);
        mRv.setLayoutManager( new LinearLayoutManager(this));
        mRv.addItemDecoration(DataServer.getDivider(this,2,R.color.transparent));

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The last row is always the contact entry, however many topics DataServer
                // returns.
                if (position==mData.size()-1){
                    if (mDialog==null) {
                        mDialog = new WechatQQCallDialog(FeedBackActivity.this);
                    }
                    mDialog.show();
                }else{
                    Bundle bundle = new Bundle();
                    // FeedbackInfoActivity reads this "title" extra and shows it above the text
                    // box.
                    bundle.putString("title", mData.get(position));
                    openActivity(mTargetActivities[position], bundle);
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
