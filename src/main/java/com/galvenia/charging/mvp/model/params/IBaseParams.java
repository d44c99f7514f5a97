/*
 * Lets parameter objects render as an OkHttp body, a JSON string or a map.
 */
package com.galvenia.charging.mvp.model.params;

import java.util.Map;

import okhttp3.RequestBody;

public interface IBaseParams {

    RequestBody convert2RequestBody();

    String convert2Json();

    Map<String, Object> convert2Map();
}
