/*
 * Bundles one user's profile with related pieces: the Parcelable UserInfo, HomeInfo, LookInfo,
 * YunInfo, payment fees, a photo list, unlock texts, a video and comment tabs, plus three int
 * values and a url. Every field has only a getter and is never assigned here, except yunInfo,
 * which can also be replaced through setYunInfo. The nested types are small read-only records.
 * Four fee slots share ContactBean, UnlockDescBean holds twenty strings, and VideoBean pairs a URL
 * with a background image.
 */
package com.belbenia.belbenia.bean.respond;

import com.belbenia.belbenia.bean.HomeInfo;
import com.belbenia.belbenia.bean.LookInfo;
import com.belbenia.belbenia.bean.PhotoInfo;
import com.belbenia.belbenia.bean.UserInfo;
import com.belbenia.belbenia.bean.YunInfo;

import java.util.List;

public class DetailBean {
    /**
     * Only this part is Parcelable, so the profile can be passed on by itself even though
     * DetailBean is not.
     */
    private UserInfo userInfo;
    private HomeInfo homeInfo;
    private LookInfo lookInfo;
    private YunInfo yunInfo;
    /**
     * Four fee slots for photo, album, contact and goddessVideo, each a ContactBean; any slot may
     * be null.
     */
    private PaymentInfoBean paymentInfo;
    private List<PhotoInfo> photoList;
    private UnlockDescBean unlockDesc;
    private VideoBean video;
    /**
     * List of tabs, each holding an int num and a name; the list is null on a new instance.
     */
    private List<CommentTab> commentTab;
    /**
     * audit, registerDays and taskGameSwitch are plain ints that read 0 when unset, and this class
     * does not interpret their values.
     */
    private int audit;
    private int registerDays;
    private int taskGameSwitch;
    private String url;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public HomeInfo getHomeInfo() {
        return homeInfo;
    }

    public LookInfo getLookInfo() {
        return lookInfo;
    }

    public YunInfo getYunInfo() {
        return yunInfo;
    }

    /**
     * The only setter in the class; it stores the given reference, so later changes to that
     * YunInfo show through getYunInfo.
     */
    public void setYunInfo(YunInfo yunInfo) {
        this.yunInfo = yunInfo;
    }

    public PaymentInfoBean getPaymentInfo() {
        return paymentInfo;
    }

    public List<PhotoInfo> getPhotoList() {
        return photoList;
    }

    public UnlockDescBean getUnlockDesc() {
        return unlockDesc;
    }

    public VideoBean getVideo() {
        return video;
    }

    public List<CommentTab> getCommentTab() {
        return commentTab;
    }

    public int getAudit() {
        return audit;
    }

    public int getRegisterDays() {
        return registerDays;
    }

    public int getTaskGameSwitch() {
        return taskGameSwitch;
    }

    public String getUrl() {
        return url;
    }

    public static class CommentTab {
        private int num;
        private String name;

        public int getNum() {
            return num;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * All four fee kinds share ContactBean, so adding a fee kind means adding a field and a getter
     * here, not a new type.
     */
    public static class PaymentInfoBean {
        private ContactBean photo;
        private ContactBean album;
        private ContactBean contact;
        private ContactBean goddessVideo;

        public ContactBean getPhoto() {
            return photo;
        }

        public ContactBean getAlbum() {
            return album;
        }

        public ContactBean getContact() {
            return contact;
        }

        public ContactBean getGoddessVideo() {
            return goddessVideo;
        }

        /**
         * A type code and a coin fee, both ints that read 0 on a new instance.
         */
        public static class ContactBean {
            private int type;
            private int coinFee;

            public int getType() {
                return type;
            }

            public int getCoinFee() {
                return coinFee;
            }
        }
    }

    /**
     * Twenty display strings for album, chat and contact unlocking, each with a getter only; any
     * of them may be null.
     */
    public static class UnlockDescBean {
        private String unlockAlbum;
        private String unlockAlbumButton;
        private String unlockAlbumVip;
        private String unlockAlbumVipButton;
        private String unlockChatButton;
        private String unlockChatButtonWoman;
        private String unlockChatMan;
        private String unlockChatWoman;
        private String unlockChatWomanPay;
        private String unlockChatWomanPower;
        private String unlockChatVerify;
        private String unlockChatVerifyButton;
        private String unlockChatVip;
        private String unlockChatVipButton;
        private String unlockContact;
        private String unlockContactAfter;
        private String unlockContactButton;
        private String unlockContactHide;
        private String unlockContactVip;
        private String unlockContactVipButton;

        public String getUnlockAlbum() {
            return unlockAlbum;
        }

        public String getUnlockAlbumButton() {
            return unlockAlbumButton;
        }

        public String getUnlockAlbumVip() {
            return unlockAlbumVip;
        }

        public String getUnlockAlbumVipButton() {
            return unlockAlbumVipButton;
        }

        public String getUnlockChatButton() {
            return unlockChatButton;
        }

        public String getUnlockChatButtonWoman() {
            return unlockChatButtonWoman;
        }

        public String getUnlockChatMan() {
            return unlockChatMan;
        }

        public String getUnlockChatWoman() {
            return unlockChatWoman;
        }

        public String getUnlockChatWomanPay() {
            return unlockChatWomanPay;
        }

        public String getUnlockChatWomanPower() {
            return unlockChatWomanPower;
        }

        public String getUnlockChatVerify() {
            return unlockChatVerify;
        }

        public String getUnlockChatVerifyButton() {
            return unlockChatVerifyButton;
        }

        public String getUnlockChatVip() {
            return unlockChatVip;
        }

        public String getUnlockChatVipButton() {
            return unlockChatVipButton;
        }

        public String getUnlockContact() {
            return unlockContact;
        }

        public String getUnlockContactAfter() {
            return unlockContactAfter;
        }

        public String getUnlockContactButton() {
            return unlockContactButton;
        }

        public String getUnlockContactHide() {
            return unlockContactHide;
        }

        public String getUnlockContactVip() {
            return unlockContactVip;
        }

        public String getUnlockContactVipButton() {
            return unlockContactVipButton;
        }
    }

    /**
     * Holds a video URL and a background image string, both read-only and null by default.
     */
    public static class VideoBean {
        private String videoUrl;
        private String videoBgimg;

        public String getVideoUrl() {
            return videoUrl;
        }

        public String getVideoBgimg() {
            return videoBgimg;
        }
    }
}
