/*
 * Detects taps on empty parts of a RecyclerView. It feeds the list's touch events to a
 * GestureDetector from an item touch listener and calls the listener when no child lies under the
 * tap.
 */
package com.galvenia.charging.app.utils;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 点击 RecyclerView 中没有条目的空白处（边距、列表下方）时回调
 */
public class RecyclerMarginClickHelper {

    /**
     * Each call adds another touch listener, so calling it twice on one list fires both listeners;
     * the listener receives the RecyclerView as its view.
     */
    public static void setOnMarginClickListener(RecyclerView recyclerView, View.OnClickListener listener) {
        GestureDetector detector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // 手指下没有条目才算点击空白处，滑动不算
                if (recyclerView.findChildViewUnder(e.getX(), e.getY()) == null) {
                    listener.onClick(recyclerView);
                }
                return false;
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                detector.onTouchEvent(e);
                // 不拦截，条目照常收到点击
                return false;
            }
        });
    }
}
