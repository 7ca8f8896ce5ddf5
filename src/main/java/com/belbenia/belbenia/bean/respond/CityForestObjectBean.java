/*
 * Holds one page of CityForestListBean entries, an int next value and a HomeIconBean, all with
 * getters only. HomeIconBean describes an icon through an image, two URLs, a title, an int h5type
 * and a ParamBean. ParamBean carries one public int uid. HomeTabBean, unlike the others, has
 * setters for all four of its fields, so it can be built in code, and it reuses ParamBean.
 */
package com.belbenia.belbenia.bean.respond;

import com.belbenia.belbenia.bean.CityForestListBean;

import java.util.List;

public class CityForestObjectBean {
    private int next;
    private List<CityForestListBean> list;
    private HomeIconBean homeIcon;

    public int getNext() {
        return next;
    }

    public List<CityForestListBean> getList() {
        return list;
    }

    public HomeIconBean getHomeIcon() {
        return homeIcon;
    }

    public static class HomeIconBean {
        private int h5type;
        private String img_url;
        private String internal_url;
        private String url;
        private String title;
        private ParamBean param;

        public int getH5type() {
            return h5type;
        }

        public String getImg_url() {
            return img_url;
        }

        public String getInternal_url() {
            return internal_url;
        }

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public ParamBean getParam() {
            return param;
        }

        /**
         * Shared by HomeIconBean, HomeTabBean and BannerListBean entries, so its single uid is
         * part of all three shapes; this uid is an int, while UserInfo stores uid as a long.
         */
        public static class ParamBean {
            public int uid;

            public void setUid(int uid) {
                this.uid = uid;
            }
        }
    }

    /**
     * Mutable tab target whose type, internal_url, url and param each have a setter and a getter;
     * setParam keeps the given reference, not a copy.
     */
    public static class HomeTabBean {
        private int type;
        private String internal_url;
        private String url;
        private HomeIconBean.ParamBean param;

        public void setType(int type) {
            this.type = type;
        }

        public void setInternal_url(String internal_url) {
            this.internal_url = internal_url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setParam(HomeIconBean.ParamBean param) {
            this.param = param;
        }

        public int getType() {
            return type;
        }

        public String getInternal_url() {
            return internal_url;
        }

        public String getUrl() {
            return url;
        }

        public HomeIconBean.ParamBean getParam() {
            return param;
        }
    }
}
