/*
 * Base callback for reactive subscriptions. Subclasses must implement onSuccess, while onComplete
 * and onStart are empty hooks to override. onError prints the stack trace and then forwards the
 * error to the handler factory taken from an RxErrorHandler, if one was given.
 */
package com.galvenia.charging.app.rx;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;
import me.jessyan.rxerrorhandler.handler.ErrorHandlerFactory;

import org.reactivestreams.Subscription;

public abstract class RxSubscriber<T> {

    /**
     * Stays null when the no-arg constructor is used or a null handler is passed, and onError
     * checks for that.
     */
    private ErrorHandlerFactory mHandlerFactory;


    public RxSubscriber(RxErrorHandler handler) {
        if (handler != null) {
            this.mHandlerFactory = handler.getHandlerFactory();
        }

    }

    public RxSubscriber() {

    }


    public abstract void onSuccess(T t);


    public void onError(Throwable e) {
        e.printStackTrace();
        if (mHandlerFactory != null)
            mHandlerFactory.handleError(e);

    }


    public void onComplete() {
    }


    public void onStart(Subscription s) {
    }
}
