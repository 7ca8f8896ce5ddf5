/*
 * Holds one profile's viewing and contact status as plain ints, plus a nested pair of contact
 * handles. Nothing here interprets the ints; callers compare them themselves.
 */
package com.belbenia.belbenia.bean;

public class LookInfo {
    /**
     * Only videoUseShowStatus and contactInfo have setters. The other ints keep their default 0
     * unless filled by reflection, so changing them locally needs a new setter.
     */
    private int accountStatus;
    private int albumUseShowStatus;
    private int contactShowStatus;
    private int detailCount;
    private int lookStatus;
    private int useDetailCount;
    private int useLookCount;
    private int videoUseShowStatus;
    private ContactInfoBean contactInfo;

    public int getAccountStatus() {
        return accountStatus;
    }

    public int getAlbumUseShowStatus() {
        return albumUseShowStatus;
    }

    public int getContactShowStatus() {
        return contactShowStatus;
    }

    public int getDetailCount() {
        return detailCount;
    }

    public int getLookStatus() {
        return lookStatus;
    }

    public int getUseDetailCount() {
        return useDetailCount;
    }

    public int getUseLookCount() {
        return useLookCount;
    }

    public int getVideoUseShowStatus() {
        return videoUseShowStatus;
    }

    public void setVideoUseShowStatus(int videoUseShowStatus) {
        this.videoUseShowStatus = videoUseShowStatus;
    }

    public ContactInfoBean getContactInfo() {
        return contactInfo;
    }

    public void setContactInfo(ContactInfoBean contactInfo) {
        this.contactInfo = contactInfo;
    }

    /**
     * Has getters only, so weixin and qq stay null unless filled by reflection, and a caller must
     * handle null for either.
     */
    public static class ContactInfoBean {
        private String weixin;
        private String qq;

        public String getWeixin() {
            return weixin;
        }

        public String getQq() {
            return qq;
        }
    }
}
