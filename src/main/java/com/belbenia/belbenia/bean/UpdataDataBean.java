/*
 * Holds a list of activity switches, each with a type, an int open flag and a content string.
 */
package com.belbenia.belbenia.bean;

import java.util.List;

public class UpdataDataBean {
    private List<ActivitySwitchBean> activitySwitch;

    public List<ActivitySwitchBean> getActivitySwitch() {
        return activitySwitch;
    }

    public static class ActivitySwitchBean {
        private int type;
        private int open;
        private String content;

        public int getType() {
            return type;
        }

        public int getOpen() {
            return open;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * PopConfigBean and DataBean declare no fields; they only group ListBean, which pairs a
     * UserInfo with an unlockTime string.
     */
    public static class PopConfigBean {

        public static class DataBean {

            public static class ListBean {
                private UserInfo userInfo;
                /**
                 * unlockTime is a string, not a number, so comparing times needs a parse first.
                 */
                private String unlockTime;

                public UserInfo getUserInfo() {
                    return userInfo;
                }

                public String getUnlockTime() {
                    return unlockTime;
                }
            }
        }
    }
}
