// Stand-in for MVPArms' model contract (com.jess.arms).
package com.jess.arms.mvp;

public interface IModel {
    void onDestroy();
}
