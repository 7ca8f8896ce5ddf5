/*
 * Lists one switch per payment type, pairing a payType string with an int switchX. Nothing here
 * looks up entries by payType or guards against duplicate types.
 */
package com.belbenia.belbenia.bean;

import java.util.List;

public class PayWaySwitchBean {
    private List<PayTypeSwitchBean> payTypeSwitch;

    public List<PayTypeSwitchBean> getPayTypeSwitch() {
        return payTypeSwitch;
    }

    public static class PayTypeSwitchBean {
        private String payType;
        private int switchX;

        public String getPayType() {
            return payType;
        }

        public int getSwitchX() {
            return switchX;
        }
    }
}
