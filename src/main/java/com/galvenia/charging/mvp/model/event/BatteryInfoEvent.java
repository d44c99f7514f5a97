/*
 * A mutable event carrying one battery reading, with every value as an int in the unit the class
 * comment gives. Example: a temperature of 315 means 31.5 °C, and a voltage of 4200 means 4.2 V.
 */
package com.galvenia.charging.mvp.model.event;

/**
 * 电池读数：电量（%）、电压（mV）、温度（0.1°C）
 */
public class BatteryInfoEvent {
    private int currentBattery;
    private int voltage;
    private int temperature;

    public int getCurrentBattery() {
        return currentBattery;
    }

    public void setCurrentBattery(int currentBattery) {
        this.currentBattery = currentBattery;
    }

    public int getVoltage() {
        return voltage;
    }

    public void setVoltage(int voltage) {
        this.voltage = voltage;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }
}
