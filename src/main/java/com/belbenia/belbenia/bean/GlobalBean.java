/*
 * Holds app-wide settings as one object: link strings, int switches, chat and avatar values, and
 * nested holders for tab lists, a storage endpoint, sharing and service accounts. The outer class,
 * OssStsBean and YunXinService expose getters only, while IndexTabBean, ShareConfigBean and
 * PhotoListBean also have setters. No getter validates or derives anything; each returns its field
 * as stored, null or zero when unset.
 */
package com.belbenia.belbenia.bean;

import java.util.List;

public class GlobalBean {
    private String urlPact;
    private String urlPolicy;
    private String urlMember;
    /**
     * These switch fields are plain ints with no values defined here, so each caller decides what
     * a given number means.
     */
    private int destroySwitchAli;
    private int destroySwitchXm;
    private int wxSwitchOppo;
    /**
     * The field and its getter share the spelling vsersionName, so renaming one without the other
     * breaks the match.
     */
    private String vsersionName;
    private int yingyongbaoAudit;
    private int baffle;
    private String chatTopContent;
    /**
     * The entries are boxed Integer, so compare them with equals; == only holds reliably for small
     * cached values.
     */
    private List<Integer> customerServiceUid;
    private OssStsBean ossSts;
    private List<YunXinService> yunXinService;
    private IndexTabBean indexTab;
    private String womanVerifyWx;
    private ShareConfigBean shareConfig;
    /**
     * A long with no unit defined in this class.
     */
    private long clearChatTime;
    private String ossImageUrl;
    /**
     * defaultAvatar and defaultAvatars are separate fields; nothing here keeps the single value in
     * the list or in sync with it.
     */
    private String defaultAvatar;
    private List<String> defaultAvatars;

    public String getUrlPact() {
        return urlPact;
    }

    public String getUrlPolicy() {
        return urlPolicy;
    }

    public String getUrlMember() {
        return urlMember;
    }

    public int getDestroySwitchAli() {
        return destroySwitchAli;
    }

    public int getDestroySwitchXm() {
        return destroySwitchXm;
    }

    public int getWxSwitchOppo() {
        return wxSwitchOppo;
    }

    public String getVsersionName() {
        return vsersionName;
    }

    public int getYingyongbaoAudit() {
        return yingyongbaoAudit;
    }

    public int getBaffle() {
        return baffle;
    }

    public String getChatTopContent() {
        return chatTopContent;
    }

    /**
     * Returns the held list itself, not a copy, so a caller that edits it edits this bean.
     */
    public List<Integer> getCustomerServiceUid() {
        return customerServiceUid;
    }

    public OssStsBean getOssSts() {
        return ossSts;
    }

    public List<YunXinService> getYunXinService() {
        return yunXinService;
    }

    public IndexTabBean getIndexTab() {
        return indexTab;
    }

    public String getWomanVerifyWx() {
        return womanVerifyWx;
    }

    public ShareConfigBean getShareConfig() {
        return shareConfig;
    }

    public long getClearChatTime() {
        return clearChatTime;
    }

    public String getOssImageUrl() {
        return ossImageUrl;
    }

    public String getDefaultAvatar() {
        return defaultAvatar;
    }

    public List<String> getDefaultAvatars() {
        return defaultAvatars;
    }

    /**
     * Keeps two independent tab lists under man and woman; nothing here picks one or checks that
     * they match.
     */
    public static class IndexTabBean {
        private List<IndexBean> man;
        private List<IndexBean> woman;

        public List<IndexBean> getMan() {
            return man;
        }

        public void setMan(List<IndexBean> man) {
            this.man = man;
        }

        public List<IndexBean> getWoman() {
            return woman;
        }

        public void setWoman(List<IndexBean> woman) {
            this.woman = woman;
        }

        /**
         * One tab: an int type and the tabName to show, in the order its list holds it.
         */
        public static class IndexBean {
            private int type;
            private String tabName;

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getTabName() {
                return tabName;
            }

            public void setTabName(String tabName) {
                this.tabName = tabName;
            }
        }
    }

    /**
     * Holds only an endPoint string and a bucket string, both read-only.
     */
    public static class OssStsBean {
        private String endPoint;
        private String bucket;

        public String getEndPoint() {
            return endPoint;
        }

        public String getBucket() {
            return bucket;
        }
    }

    /**
     * Every field has a getter and a setter, so unlike the outer class its values can be filled or
     * changed after creation. type and viewType are ints with no values defined here.
     */
    public static class ShareConfigBean {
        private int type;
        private int viewType;
        private String title;
        private String content;
        private String url;
        /**
         * The underscore carries into the names getImg_url and setImg_url.
         */
        private String img_url;
        private String poster;
        private String inviteCode;
        /**
         * Its entries are the PhotoListBean objects nested right below.
         */
        private List<PhotoListBean> photoList;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getPoster() {
            return poster;
        }

        public void setPoster(String poster) {
            this.poster = poster;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        public List<PhotoListBean> getPhotoList() {
            return photoList;
        }

        public void setPhotoList(List<PhotoListBean> photoList) {
            this.photoList = photoList;
        }

        /**
         * One image entry: a fileType string, an imgUrl and an int isShow, whose values are not
         * checked here.
         */
        public static class PhotoListBean {
            private String fileType;
            private String imgUrl;
            private int isShow;

            public String getFileType() {
                return fileType;
            }

            public void setFileType(String fileType) {
                this.fileType = fileType;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public void setImgUrl(String imgUrl) {
                this.imgUrl = imgUrl;
            }

            public int getIsShow() {
                return isShow;
            }

            public void setIsShow(int isShow) {
                this.isShow = isShow;
            }
        }
    }

    /**
     * One account entry made of an accid and a title, read-only through getters.
     */
    public static class YunXinService {
        private String accid;
        private String title;

        public String getAccid() {
            return accid;
        }

        public String getTitle() {
            return title;
        }
    }
}
