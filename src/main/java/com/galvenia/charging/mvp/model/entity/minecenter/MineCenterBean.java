/*
 * Mirrors the nested JSON of the personal center reply. It has a score block with the mission page
 * URL, a list of service entries, and a list of areas that each hold their own entries. All nested
 * classes are static and read-only, so a parser can create them without an outer instance, and any
 * missing list stays null.
 */
package com.galvenia.charging.mvp.model.entity.minecenter;

import java.util.List;

/**
 * personal/index 的结果：任务入口、更多服务和活动区
 */
public class MineCenterBean {
    private PersonalScoreInfoVoBean personalScoreInfoVo;
    private List<PersonalServiceVosBean> personalServiceVos;
    private List<PersonalFreeVosBean> personalFreeVos;

    public PersonalScoreInfoVoBean getPersonalScoreInfoVo() {
        return personalScoreInfoVo;
    }

    public List<PersonalServiceVosBean> getPersonalServiceVos() {
        return personalServiceVos;
    }

    public List<PersonalFreeVosBean> getPersonalFreeVos() {
        return personalFreeVos;
    }

    public static class PersonalScoreInfoVoBean {
        private String missionUrl;

        public String getMissionUrl() {
            return missionUrl;
        }
    }

    /**
     * Every field is a string, loginFlag included. jumpType and jumpUrl are kept apart, so whoever
     * reads the entry decides how to open jumpUrl.
     */
    public static class PersonalServiceVosBean {
        private String title;
        private String logo;
        private String jumpType;
        private String jumpUrl;
        private String loginFlag;

        public String getTitle() {
            return title;
        }

        public String getLogo() {
            return logo;
        }

        public String getJumpType() {
            return jumpType;
        }

        public String getJumpUrl() {
            return jumpUrl;
        }

        public String getLoginFlag() {
            return loginFlag;
        }
    }

    public static class PersonalFreeVosBean {
        /**
         * layoutType is kept as a raw string. personalAreaVos is null when the reply leaves it
         * out.
         */
        private String layoutType;
        private List<PersonalAreaVosBean> personalAreaVos;

        public String getLayoutType() {
            return layoutType;
        }

        public List<PersonalAreaVosBean> getPersonalAreaVos() {
            return personalAreaVos;
        }

        /**
         * Adds nothing of its own. It inherits every field and getter of PersonalServiceVosBean,
         * so area entries and service entries have the same shape.
         */
        public static class PersonalAreaVosBean extends PersonalServiceVosBean {
        }
    }
}
