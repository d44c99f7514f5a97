/*
 * Single callback passing one long time value to onFilter.
 */
package com.galvenia.charging.iinterface;

public interface IFilterListener {
    void onFilter(long time);
}
