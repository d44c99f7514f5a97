/*
 * A junk item that can be passed between screens in a Parcel. writeToParcel and the Parcel
 * constructor must handle the same fields in the same order: four strings, then a double, then the
 * checked flag as a byte. If the order differs, values land in the wrong fields. CREATOR rebuilds
 * items and arrays through the protected constructor, and the icon field stays null in a rebuilt
 * copy.
 */
package com.galvenia.charging.mvp.model.entity.minecenter;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 扫描到的一项垃圾：应用缓存目录或安装包文件，大小单位 MB；默认勾选。
 * 图标只在详情页加载，不随 Parcel 传递
 */
public class RubbishInfo implements Parcelable {
    private String packageName;
    private String processName;
    private String appName;
    private String path;
    private double cacheSize;
    /**
     * Starts true for items made with the no-arg constructor. A copy rebuilt from a Parcel takes
     * whatever value was written instead.
     */
    private boolean checked = true;
    private Drawable appIcon;

    public RubbishInfo() {
    }

    protected RubbishInfo(Parcel in) {
        packageName = in.readString();
        processName = in.readString();
        appName = in.readString();
        path = in.readString();
        cacheSize = in.readDouble();
        // A boolean travels as one byte: 1 for true, 0 for false. Any non-zero byte reads back as
        // true.
        checked = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(packageName);
        dest.writeString(processName);
        dest.writeString(appName);
        dest.writeString(path);
        dest.writeDouble(cacheSize);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written to the Parcel.
        return 0;
    }

    /**
     * Required by Parcelable. The platform looks up this public static field to rebuild single
     * items and arrays.
     */
    public static final Creator<RubbishInfo> CREATOR = new Creator<RubbishInfo>() {
        @Override
        public RubbishInfo createFromParcel(Parcel in) {
            return new RubbishInfo(in);
        }

        @Override
        public RubbishInfo[] newArray(int size) {
            return new RubbishInfo[size];
        }
    };

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String processName) {
        this.processName = processName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public double getCacheSize() {
        return cacheSize;
    }

    public void setCacheSize(double cacheSize) {
        this.cacheSize = cacheSize;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public Drawable getAppIcon() {
        return appIcon;
    }

    public void setAppIcon(Drawable appIcon) {
        this.appIcon = appIcon;
    }
}
