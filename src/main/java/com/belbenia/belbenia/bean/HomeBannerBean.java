/*
 * Lists home banner tabs with public fields: image and link strings, plus a param whose type is
 * reused from CityForestObjectBean.HomeIconBean.
 */
package com.belbenia.belbenia.bean;

import com.belbenia.belbenia.bean.respond.CityForestObjectBean;

import java.util.List;

public class HomeBannerBean {
    public List<HomeTabBean> homeTab;

    public static class HomeTabBean {
        public String img_url;
        public String internal_url;
        public String url;
        public CityForestObjectBean.HomeIconBean.ParamBean param;
    }
}
