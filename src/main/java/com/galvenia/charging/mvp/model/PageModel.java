/*
 * Holds a page type and a parent position as mutable static fields shared process-wide.
 */
package com.galvenia.charging.mvp.model;

public class PageModel {
    public static String TYPE;
    public static int PARENT_POSITION;
}
