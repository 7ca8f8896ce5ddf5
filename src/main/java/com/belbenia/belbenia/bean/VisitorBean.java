/*
 * Holds a list of CityForestListBean entries plus an int total, and the setter stores the given
 * list itself rather than a copy.
 */
package com.belbenia.belbenia.bean;

import java.util.List;

public class VisitorBean {
    private List<CityForestListBean> list;
    private int total;

    public List<CityForestListBean> getList() {
        return list;
    }

    public void setList(List<CityForestListBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
