/*
 * Declares an empty type with no fields or methods.
 */
package com.galvenia.charging.mvp.model.entity;

public class PictureBean {
}
