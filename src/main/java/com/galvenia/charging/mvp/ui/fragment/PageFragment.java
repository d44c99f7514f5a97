/*
 * Shows one page made of a title, a description and an image: getInstance packs the three values
 * into the fragment's arguments, and initData reads them back by the same keys into the @BindView
 * views.
 */
package com.galvenia.charging.mvp.ui.fragment;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jess.arms.mvp.IPresenter;
import com.galvenia.charging.R;
import com.galvenia.charging.mvp.base.VBBaseFragment;

public class PageFragment extends VBBaseFragment {

    @BindView(R.id.img)
    ImageView mImg;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_des)
    TextView mTvDes;


    /**
     * The values go in the arguments, so a page the system re-creates shows them again.
     */
    public static PageFragment getInstance(String title, String description, int resId) {
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read in initData; a string read under a mismatched key
        // comes back null.
        args.putString("title", title);
        args.putString("description", description);
        args.putInt("resId", resId);
        fragment.setArguments(args);

        return fragment;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_page;
    }

    @Override
    protected IPresenter initPresenter() {
        return null;
    }



    @Override
    protected void initData(Bundle bundle) {
        // getArguments() is null for a PageFragment built with its constructor instead of
        // getInstance, and that would throw here.
        mTvTitle.setText(getArguments().getString("title"));
        mTvDes.setText(getArguments().getString("description"));
        mImg.setImageResource(getArguments().getInt("resId"));
    }
}
