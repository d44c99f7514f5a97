package com.galvenia.charging.mvp.model.entity;

/**
 * 素材
 */
public class MeterialBean {
}
