/*
 * A plain holder for one app's name, package name and saved icon file path. Every field can be
 * set, but only the name has a getter.
 */
package com.galvenia.charging.mvp.model.entity;

/**
 * 已安装的非系统应用：名称、包名和保存下来的图标文件
 */
public class SaveAppinfo {
    private String name;
    private String packagename;
    private String filepath;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }
}
