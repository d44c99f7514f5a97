/*
 * Read-only version reply. The data sits one level down in versionInfoVo, which is null when the
 * reply omits it.
 */
package com.galvenia.charging.mvp.model.entity.minecenter;

/**
 * standard/common/base 的结果：服务端的版本信息
 */
public class UpdateBean {
    private VersionInfoVoBean versionInfoVo;

    public VersionInfoVoBean getVersionInfoVo() {
        return versionInfoVo;
    }

    public static class VersionInfoVoBean {
        private String version;
        private String linkUrl;
        /**
         * forceUp comes straight from the server. version is a plain string, so comparing it with
         * the installed version is left to the caller.
         */
        private boolean forceUp;
        private String content;

        public String getVersion() {
            return version;
        }

        public String getLinkUrl() {
            return linkUrl;
        }

        public boolean isForceUp() {
            return forceUp;
        }

        public String getContent() {
            return content;
        }
    }
}
