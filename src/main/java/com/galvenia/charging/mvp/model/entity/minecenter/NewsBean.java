/*
 * Nested data holders for a news feed response. The top level holds a status, a message and a
 * redirect value, and wraps a DataBean. The DataBean's list of item groups each pairs an optional
 * ad with a list of news items. Every level is plain fields behind getters and setters with no
 * validation, so any missing value reads as null for objects and 0 for ints. Reaching one news
 * item means going from NewsBean to DataBean to ItemGroupsBean to ItemsGroupBean.
 */
package com.galvenia.charging.mvp.model.entity.minecenter;

import java.util.List;

public class NewsBean {

    /**
     * Null until set, and getData returns it unchanged, so callers must null-check it before
     * reading item groups.
     */
    private DataBean data;
    private String msg;
    /**
     * Typed as Object, so the stored value comes back uncast and the caller must check its type
     * before use.
     */
    private Object redirectUrl;
    /**
     * Plain int that reads as 0 when never set.
     */
    private int status;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Object getRedirectUrl() {
        return redirectUrl;
    }

    public void setRedirectUrl(Object redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * One page of results: hasNext is an int flag and itemGroups holds the groups on this page.
     */
    public static class DataBean {

        /**
         * Kept as an int rather than a boolean, and 0 when never set.
         */
        private int hasNext;
        /**
         * The setter stores the list reference and the getter returns that same reference, so
         * changes made through either side affect one shared list.
         */
        private List<ItemGroupsBean> itemGroups;

        public int getHasNext() {
            return hasNext;
        }

        public void setHasNext(int hasNext) {
            this.hasNext = hasNext;
        }

        public List<ItemGroupsBean> getItemGroups() {
            return itemGroups;
        }

        public void setItemGroups(List<ItemGroupsBean> itemGroups) {
            this.itemGroups = itemGroups;
        }

        /**
         * One group in the feed: an ad, a display position, a style value and the news items in
         * the group.
         */
        public static class ItemGroupsBean {

            /**
             * May be null when no ad was set, and nothing in this class ties it to itemsGroup.
             */
            private AdBean ad;
            /**
             * Int position that defaults to 0, distinct from AdBean.showIndex, which is typed as
             * Object.
             */
            private int showIndex;
            /**
             * Object-typed and returned uncast.
             */
            private Object showStyle;
            private List<ItemsGroupBean> itemsGroup;

            public AdBean getAd() {
                return ad;
            }

            public void setAd(AdBean ad) {
                this.ad = ad;
            }

            public int getShowIndex() {
                return showIndex;
            }

            public void setShowIndex(int showIndex) {
                this.showIndex = showIndex;
            }

            public Object getShowStyle() {
                return showStyle;
            }

            public void setShowStyle(Object showStyle) {
                this.showStyle = showStyle;
            }

            public List<ItemsGroupBean> getItemsGroup() {
                return itemsGroup;
            }

            public void setItemsGroup(List<ItemsGroupBean> itemsGroup) {
                this.itemsGroup = itemsGroup;
            }

            /**
             * Ad description. Only adContent and shieldAdTime are strings and style is an int;
             * every other field is an Object that is stored and returned without conversion.
             */
            public static class AdBean {

                private String adContent;
                private Object appChannel;
                private Object appVersion;
                private Object bundleid;
                private Object channel;
                private Object createTime;
                private Object id;
                private Object isShow;
                private Object location;
                private Object packageName;
                /**
                 * Kept as a String and not parsed into a time or a number here.
                 */
                private String shieldAdTime;
                private Object showIndex;
                /**
                 * Int that reads as 0 when never set.
                 */
                private int style;

                public String getAdContent() {
                    return adContent;
                }

                public void setAdContent(String adContent) {
                    this.adContent = adContent;
                }

                public Object getAppChannel() {
                    return appChannel;
                }

                public void setAppChannel(Object appChannel) {
                    this.appChannel = appChannel;
                }

                public Object getAppVersion() {
                    return appVersion;
                }

                public void setAppVersion(Object appVersion) {
                    this.appVersion = appVersion;
                }

                public Object getBundleid() {
                    return bundleid;
                }

                public void setBundleid(Object bundleid) {
                    this.bundleid = bundleid;
                }

                public Object getChannel() {
                    return channel;
                }

                public void setChannel(Object channel) {
                    this.channel = channel;
                }

                public Object getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(Object createTime) {
                    this.createTime = createTime;
                }

                public Object getId() {
                    return id;
                }

                public void setId(Object id) {
                    this.id = id;
                }

                public Object getIsShow() {
                    return isShow;
                }

                public void setIsShow(Object isShow) {
                    this.isShow = isShow;
                }

                public Object getLocation() {
                    return location;
                }

                public void setLocation(Object location) {
                    this.location = location;
                }

                public Object getPackageName() {
                    return packageName;
                }

                public void setPackageName(Object packageName) {
                    this.packageName = packageName;
                }

                public String getShieldAdTime() {
                    return shieldAdTime;
                }

                public void setShieldAdTime(String shieldAdTime) {
                    this.shieldAdTime = shieldAdTime;
                }

                public Object getShowIndex() {
                    return showIndex;
                }

                public void setShowIndex(Object showIndex) {
                    this.showIndex = showIndex;
                }

                public int getStyle() {
                    return style;
                }

                public void setStyle(int style) {
                    this.style = style;
                }
            }

            /**
             * One news item with its date, source, topic, type, read count, image fields and link.
             */
            public static class ItemsGroupBean {

                private String date;
                /**
                 * hasContent, imggifs and titledisplay are Object-typed and come back uncast.
                 */
                private Object hasContent;
                private String hotnews;
                private Object imggifs;
                /**
                 * lbimgs and miniimgs are single strings while imgArr is a list, and no code here
                 * splits or links them.
                 */
                private String lbimgs;
                private String miniimgs;
                /**
                 * Reads as 0 when never set.
                 */
                private int readCount;
                private String recommendtype;
                private String rowkey;
                private String source;
                private Object titledisplay;
                private String topic;
                private String type;
                private String url;
                /**
                 * The list reference is stored and returned as is, and it is null until set.
                 */
                private List<String> imgArr;

                public String getDate() {
                    return date;
                }

                public void setDate(String date) {
                    this.date = date;
                }

                public Object getHasContent() {
                    return hasContent;
                }

                public void setHasContent(Object hasContent) {
                    this.hasContent = hasContent;
                }

                public String getHotnews() {
                    return hotnews;
                }

                public void setHotnews(String hotnews) {
                    this.hotnews = hotnews;
                }

                public Object getImggifs() {
                    return imggifs;
                }

                public void setImggifs(Object imggifs) {
                    this.imggifs = imggifs;
                }

                public String getLbimgs() {
                    return lbimgs;
                }

                public void setLbimgs(String lbimgs) {
                    this.lbimgs = lbimgs;
                }

                public String getMiniimgs() {
                    return miniimgs;
                }

                public void setMiniimgs(String miniimgs) {
                    this.miniimgs = miniimgs;
                }

                public int getReadCount() {
                    return readCount;
                }

                public void setReadCount(int readCount) {
                    this.readCount = readCount;
                }

                public String getRecommendtype() {
                    return recommendtype;
                }

                public void setRecommendtype(String recommendtype) {
                    this.recommendtype = recommendtype;
                }

                public String getRowkey() {
                    return rowkey;
                }

                public void setRowkey(String rowkey) {
                    this.rowkey = rowkey;
                }

                public String getSource() {
                    return source;
                }

                public void setSource(String source) {
                    this.source = source;
                }

                public Object getTitledisplay() {
                    return titledisplay;
                }

                public void setTitledisplay(Object titledisplay) {
                    this.titledisplay = titledisplay;
                }

                public String getTopic() {
                    return topic;
                }

                public void setTopic(String topic) {
                    this.topic = topic;
                }

                public String getType() {
                    return type;
                }

                public void setType(String type) {
                    this.type = type;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public List<String> getImgArr() {
                    return imgArr;
                }

                public void setImgArr(List<String> imgArr) {
                    this.imgArr = imgArr;
                }
            }
        }
    }
}
