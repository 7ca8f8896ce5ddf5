/*
 * Holds one plaza post: its text, images or video, city, time, and like and comment state. The
 * getter and setter pairs do no checks, so counts and lists can disagree. For example,
 * setLikeNum(5) with a three-item likeList stores both unchanged.
 */
package com.belbenia.belbenia.bean;

import java.util.List;

public class PlazaInfo {
    /**
     * plazaId is an int, matching RequestOrder.setPlazaId, so an id copies across without a cast.
     */
    private int plazaId;
    private int type;
    private String content;
    /**
     * createTime is a long stored as given; nothing here converts or formats it.
     */
    private long createTime;
    private String meetCityName;
    /**
     * imgList and video are independent, so as far as this class enforces, a post may carry
     * either, both or neither.
     */
    private List<String> imgList;
    private String video;
    private int commentStatus;
    /**
     * commentNum is a separate count, not derived from the size of commentList.
     */
    private int commentNum;
    private int isComment;
    private List<LikeListBean> likeList;
    private int likeNum;
    private int likeStatus;
    /**
     * commentList holds raw Object elements, so a reader must cast each one, and a wrong cast
     * fails only at run time.
     */
    private List<Object> commentList;

    public int getPlazaId() {
        return plazaId;
    }

    public void setPlazaId(int plazaId) {
        this.plazaId = plazaId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getMeetCityName() {
        return meetCityName;
    }

    public void setMeetCityName(String meetCityName) {
        this.meetCityName = meetCityName;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public void setCommentStatus(int commentStatus) {
        this.commentStatus = commentStatus;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }

    public List<LikeListBean> getLikeList() {
        return likeList;
    }

    public void setLikeList(List<LikeListBean> likeList) {
        this.likeList = likeList;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(int likeStatus) {
        this.likeStatus = likeStatus;
    }

    public List<Object> getCommentList() {
        return commentList;
    }

    public void setCommentList(List<Object> commentList) {
        this.commentList = commentList;
    }
}
