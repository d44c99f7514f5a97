/*
 * Holds the three strings inetAddr, bcast and mask, readable through public fields or accessors,
 * and reports whether any of them is set.
 */
package com.galvenia.charging.mvp.model.mobileinfo;

public class DxIfconfig {

    /**
     * The fields are public, so callers can write them directly without going through the setters.
     */
    public String inetAddr;
    public String bcast;
    public String mask;

    public DxIfconfig() {
    }

    public DxIfconfig(String inetAddr, String bcast, String mask) {
        this.inetAddr = inetAddr;
        this.bcast = bcast;
        this.mask = mask;
    }

    public String getInetAddr() {
        return inetAddr;
    }

    public void setInetAddr(String inetAddr) {
        this.inetAddr = inetAddr;
    }

    public String getBcast() {
        return bcast;
    }

    public void setBcast(String bcast) {
        this.bcast = bcast;
    }

    public String getMask() {
        return mask;
    }

    public void setMask(String mask) {
        this.mask = mask;
    }

    /**
     * True only when all three are null; an empty string counts as set, so a mask of "" makes this
     * false.
     */
    public boolean isBlank() {
        return inetAddr == null && bcast == null && mask == null;
    }

    public boolean isNotBlank() {
        return !isBlank();
    }
}
