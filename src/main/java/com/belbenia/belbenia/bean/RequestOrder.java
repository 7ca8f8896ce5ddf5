/*
 * Mutable order request built through setters. Every field starts at 0, 0.0 or null, so a field
 * left unset reads back as that default.
 */
package com.belbenia.belbenia.bean;

/** Order to create: what is bought (type, key) and for whom. */
public class RequestOrder {
    private int type;
    private String key;
    /**
     * buid, photoId, plazaId and videoId are ints. PhotoInfo.photoId is a long, so copying it into
     * setPhotoId needs a narrowing cast that alters ids above Integer.MAX_VALUE.
     */
    private int buid;
    private int photoId;
    /**
     * amount is a float. An int cashPrice from MemberPrice.ListBean converts without loss up to
     * 16777216, but a value such as 0.1 is held only approximately.
     */
    private float amount;
    private int plazaId;
    private int videoId;
    private int lookType;
    private String title;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getBuid() {
        return buid;
    }

    public void setBuid(int buid) {
        this.buid = buid;
    }

    public int getPhotoId() {
        return photoId;
    }

    public void setPhotoId(int photoId) {
        this.photoId = photoId;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }

    public int getPlazaId() {
        return plazaId;
    }

    public void setPlazaId(int plazaId) {
        this.plazaId = plazaId;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public int getLookType() {
        return lookType;
    }

    public void setLookType(int lookType) {
        this.lookType = lookType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
