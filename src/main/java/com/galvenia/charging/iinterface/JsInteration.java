/*
 * Exposes back() to page JavaScript, and it always returns a fixed greeting.
 */
package com.galvenia.charging.iinterface;

import android.webkit.JavascriptInterface;

public class JsInteration {
    @JavascriptInterface
    public String  back(){
        return "hello world";
    }
}
