// Stand-in for MVPArms' presenter contract (com.jess.arms).
package com.jess.arms.mvp;

public interface IPresenter {
    void onDestroy();
}
