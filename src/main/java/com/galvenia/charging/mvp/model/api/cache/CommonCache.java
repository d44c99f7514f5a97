/*
 * Declares no methods, so it places no requirements on implementers.
 */
package com.galvenia.charging.mvp.model.api.cache;

public interface CommonCache {
}
