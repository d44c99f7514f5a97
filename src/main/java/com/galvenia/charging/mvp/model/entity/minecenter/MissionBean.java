package com.galvenia.charging.mvp.model.entity.minecenter;

/**
 * 任务首页（module/mission/getIndex 的结果）
 */
public class MissionBean {
}
