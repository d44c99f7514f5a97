// Stand-in for RxErrorHandler (me.jessyan.rxerrorhandler): holds the app's error listener.
package me.jessyan.rxerrorhandler.core;

import me.jessyan.rxerrorhandler.handler.ErrorHandlerFactory;

public class RxErrorHandler {
    public interface ResponseErrorListener {
        void handleResponseError(Throwable t);
    }

    private final ErrorHandlerFactory handlerFactory;

    /**
     * The library builds this with a Context, and its listener also receives that Context.
     */
    public RxErrorHandler(ResponseErrorListener listener) {
        this.handlerFactory = new ErrorHandlerFactory(listener);
    }

    public ErrorHandlerFactory getHandlerFactory() {
        return handlerFactory;
    }
}
