// Stand-in for RxErrorHandler's factory (me.jessyan.rxerrorhandler): hands each error to the
// listener the app gave.
package me.jessyan.rxerrorhandler.handler;

import me.jessyan.rxerrorhandler.core.RxErrorHandler;

public class ErrorHandlerFactory {
    private final RxErrorHandler.ResponseErrorListener listener;

    public ErrorHandlerFactory(RxErrorHandler.ResponseErrorListener listener) {
        this.listener = listener;
    }

    public void handleError(Throwable throwable) {
        // The library also passes its Context to the listener.
        listener.handleResponseError(throwable);
    }
}
