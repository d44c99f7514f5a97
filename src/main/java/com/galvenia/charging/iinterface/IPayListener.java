/*
 * Callback that hands a payment parameter string to its implementer's pay.
 */
package com.galvenia.charging.iinterface;

public interface IPayListener {
    void pay(String payParams);
}
