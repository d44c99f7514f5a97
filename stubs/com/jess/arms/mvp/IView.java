// Stand-in for MVPArms' view contract (com.jess.arms); the app's views declare their own methods.
package com.jess.arms.mvp;

public interface IView {
}
