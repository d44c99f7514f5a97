/*
 * String key constants, one for a cancel time and one for a user phone.
 */
package com.galvenia.charging.mvp.model.api;

public class ApiHelper {
    public static final String CANCEL_TIME = "CANCEL_TIME";
    public static final String USER_PHONE = "USER_PHONE";
}
