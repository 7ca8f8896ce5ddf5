/*
 * Holds an accid string, a name, a token and a long uid, each with a getter and setter; the
 * strings start as null.
 */
package com.belbenia.belbenia.bean;

public class YunInfo {
    private String accid;
    private String name;
    private String token;
    private long uid;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }
}
