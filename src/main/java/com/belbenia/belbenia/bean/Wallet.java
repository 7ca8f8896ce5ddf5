/*
 * Describes a wallet: coin and cash balances, withdrawal settings, coin price options and entrance
 * settings, grouped into nested beans. The class never assigns any of these fields, so a new
 * instance returns 0, 0.0f or null throughout. Only WithdrawBindBean has setters, for account and
 * fullName. Money-like values mix int and float types, so callers cannot assume one numeric type
 * for amounts.
 */
package com.belbenia.belbenia.bean;

import java.util.List;

public class Wallet {
    private int available;
    private float availableCash;
    private int availableCoin;
    /**
     * A list of price options, or null when none is set; each entry is a read-only
     * CoinPriceConfigBean.
     */
    private List<CoinPriceConfigBean> coinPriceConfig;
    private float coinToCashRate;
    private int coinWithdrawLimit;
    private int enableWithdraw;
    private ExtendEntranceBean extendEntrance;
    private int incomeBalance;
    private List<String> incomeDesc;
    private int orderType;
    private float rechargeBalance;
    private int totalCoin;
    private int unableWithdraw;
    private WithdrawBindBean withdrawBind;
    private String withdrawDesc;

    public int getAvailable() {
        return available;
    }

    public float getAvailableCash() {
        return availableCash;
    }

    public int getAvailableCoin() {
        return availableCoin;
    }

    public List<CoinPriceConfigBean> getCoinPriceConfig() {
        return coinPriceConfig;
    }

    public float getCoinToCashRate() {
        return coinToCashRate;
    }

    public int getCoinWithdrawLimit() {
        return coinWithdrawLimit;
    }

    public int getEnableWithdraw() {
        return enableWithdraw;
    }

    public ExtendEntranceBean getExtendEntrance() {
        return extendEntrance;
    }

    public int getIncomeBalance() {
        return incomeBalance;
    }

    public List<String> getIncomeDesc() {
        return incomeDesc;
    }

    public int getOrderType() {
        return orderType;
    }

    public float getRechargeBalance() {
        return rechargeBalance;
    }

    public int getTotalCoin() {
        return totalCoin;
    }

    public int getUnableWithdraw() {
        return unableWithdraw;
    }

    public WithdrawBindBean getWithdrawBind() {
        return withdrawBind;
    }

    public String getWithdrawDesc() {
        return withdrawDesc;
    }

    /**
     * One price option, made of an int key, an int num and a float price, all read-only and 0 on a
     * new instance.
     */
    public static class CoinPriceConfigBean {
        private int key;
        private int num;
        private float price;

        public int getKey() {
            return key;
        }

        public int getNum() {
            return num;
        }

        public float getPrice() {
            return price;
        }
    }

    /**
     * Groups the share and VIP entrance settings; either one is null on an instance where it was
     * never filled in.
     */
    public static class ExtendEntranceBean {
        private ShareEntranceBean shareEntrance;
        private VipEntranceBean vipEntrance;

        public ShareEntranceBean getShareEntrance() {
            return shareEntrance;
        }

        public VipEntranceBean getVipEntrance() {
            return vipEntrance;
        }

        public static class ShareEntranceBean {
            /**
             * Named switchX rather than switch because switch is a Java keyword and cannot be a
             * field name; VipEntranceBean uses the same name.
             */
            private int switchX;
            private String content;
            private String skipUrl;

            public int getSwitchX() {
                return switchX;
            }

            public String getContent() {
                return content;
            }

            public String getSkipUrl() {
                return skipUrl;
            }
        }

        public static class VipEntranceBean {
            private int switchX;
            private String content;

            public int getSwitchX() {
                return switchX;
            }

            public String getContent() {
                return content;
            }
        }
    }

    /**
     * The only nested type with setters, for account and fullName; idCard can be read but cannot
     * be set here.
     */
    public static class WithdrawBindBean {
        private String account;
        private String fullName;
        private String idCard;

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getFullName() {
            return fullName;
        }

        public void setFullName(String fullName) {
            this.fullName = fullName;
        }

        public String getIdCard() {
            return idCard;
        }
    }
}
