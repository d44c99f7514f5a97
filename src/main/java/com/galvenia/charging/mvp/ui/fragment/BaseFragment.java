package com.galvenia.charging.mvp.ui.fragment;

import androidx.fragment.app.Fragment;

/**
 * 自己加载布局的 Fragment 的基类
 */
public class BaseFragment extends Fragment {
}
