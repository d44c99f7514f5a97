// Stand-in for OkGo (com.lzy.okgo): the state of a download: bytes so far, total (-1 when
// unknown), fraction done and the current speed in bytes per second.
package com.lzy.okgo.model;

public class Progress {
    public String url;
    public Object tag;
    public long totalSize = -1;
    public long currentSize;
    public float fraction;
    public long speed;
}
