// Stand-in for the Yilan short-video SDK (com.yilan.sdk): no video feed is available here, so the
// fragment shows nothing.
package com.yilan.sdk.ui.little;

import androidx.fragment.app.Fragment;

public class YLLittleVideoFragment extends Fragment {
    public static YLLittleVideoFragment newInstance() {
        return new YLLittleVideoFragment();
    }
}
