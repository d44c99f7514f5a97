/*
 * Hosts a third-party short-video feed as a child fragment under a titled bar. onCreateView builds
 * the layout, sets the title and puts a fresh YLLittleVideoFragment into the look_look container.
 * Later callbacks for hiding, view teardown and the visibility hint are passed straight on to that
 * child, so it follows this tab's state.
 */
package com.galvenia.charging.mvp.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.galvenia.charging.R;
import com.galvenia.charging.mvp.ui.view.TitleBar;
import com.yilan.sdk.ui.little.YLLittleVideoFragment;

public class TabLookFragment extends BaseFragment {
    TitleBar mTitleBar;

    /**
     * Set only in onCreateView, so it is null before the first view is built.
     */
    private YLLittleVideoFragment fragment;
    private FragmentManager manager;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_tab_look, container, false);
        mTitleBar = inflate.findViewById(R.id.titleBar);
        mTitleBar.setTitle(getResources().getString(R.string.tab_c));
        fragment = YLLittleVideoFragment.newInstance();
        // The child manager ties the embedded player's lifecycle to this fragment rather than to
        // the host activity.
        manager = getChildFragmentManager();
        // replace removes whatever already sits in the container, so only one player is attached
        // when the view is rebuilt.
        manager.beginTransaction().replace(R.id.look_look, fragment).commit();
        return inflate;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Passed on by hand so the embedded player learns when this tab is hidden or shown by a
        // hide/show transaction.
        fragment.onHiddenChanged(hidden);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (fragment != null) {
            // The null check covers the case where onCreateView never set the child.
            fragment.onDestroyView();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager adapter sets the hint before the view, and so the child, exists.
        if (fragment != null) {
            fragment.setUserVisibleHint(isVisibleToUser);
        }
    }
}
