/*
 * Carries one battery reading as raw integers and turns some of them into display strings: a
 * percentage, a status label, and temperature and voltage with a unit appended.
 */
package com.galvenia.charging.mvp.model.entity;

import android.os.BatteryManager;

public class BatteryChangedEvent {
    public int scale = 0; // 电池容量
    public  int level = 0; // 当前电量
    public  int status = 0; // 电池状态
    public  int plugged = 0; // 充电电源
    public  int health = 0; // 电池健康
    public  int temperature = 0; // 电池温度
    public int voatage = 0; // 电池电压

    /**
     * Arguments come level first and scale second, which differs from the field order, so callers
     * must pass them in this order.
     */
    public BatteryChangedEvent(int level, int scale, int status, int plugged,  int health, int temperature, int voatage) {
        this.status = status; //  电池状态
        this.plugged = plugged; // 充电电源
        this.scale = scale; // 电池容量
        this.level = level; // 电池当前电量
        this.health = health; // 健康
        this.temperature = temperature;
        this.voatage = voatage;
    }

    // 当前剩余电量
    public String getLevel() {
        // Float division, then the cast truncates. Level 57 with scale 100 gives 57; level 2 with
        // scale 3 gives 66.67, cut to 66. A scale of 0 gives NaN (cast to 0) or infinity (cast to
        // Integer.MAX_VALUE).
        int percentage = (int) (level * 1.0F / scale * 100.0F);
        return percentage + "%";
    }

    // 充电状态
    public String getStatus() {
        // Any status outside these four BatteryManager constants falls through to the unknown
        // label.
        switch (status) {
            case BatteryManager.BATTERY_STATUS_CHARGING:
                return "充电中";
            case BatteryManager.BATTERY_STATUS_DISCHARGING:
                return "放电中";
            case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                return "不充电";
            case BatteryManager.BATTERY_STATUS_FULL:
                return "满电";
        }
        return "未知";
    }

    public String getTemperature() {
        // No scaling is applied here, so the stored integer is printed exactly as the constructor
        // received it.
        return temperature + "°C";
    }

    public String getVoatage() {
        return voatage + "V";

    }
}
