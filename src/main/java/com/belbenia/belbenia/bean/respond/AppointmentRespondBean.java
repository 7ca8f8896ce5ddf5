/*
 * Holds an int next value and three AppointmentInfo lists, all with getters only. The class never
 * assigns them, so a new instance returns 0 and null lists.
 */
package com.belbenia.belbenia.bean.respond;

import com.belbenia.belbenia.bean.AppointmentInfo;

import java.util.List;

public class AppointmentRespondBean {
    private int next;
    private List<AppointmentInfo> list;
    private List<AppointmentInfo> noticeList;
    private List<AppointmentInfo> selfList;

    public int getNext() {
        return next;
    }

    public List<AppointmentInfo> getList() {
        return list;
    }

    public List<AppointmentInfo> getNoticeList() {
        return noticeList;
    }

    public List<AppointmentInfo> getSelfList() {
        return selfList;
    }
}
