/*
 * Declares an interface with no methods, so implementing it requires nothing.
 */
package com.galvenia.charging.mvp.model.api.service;

public interface CommonService {
}
