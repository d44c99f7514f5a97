/*
 * Selection callbacks for parent and child positions, plus an argument-free onSpaceClick.
 */
package com.galvenia.charging.iinterface;

public interface IFileListener {
    void onParentClick(boolean isSelect,int position);
    void onChildClick(boolean isSelect,int parentPosition,int childPosition);
    void onSpaceClick();
}
