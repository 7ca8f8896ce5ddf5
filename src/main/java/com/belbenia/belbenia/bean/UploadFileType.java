/*
 * Names seven upload targets, from AVATAR through PLAZA.
 */
package com.belbenia.belbenia.bean;

public enum UploadFileType {
    AVATAR, ALBUM, REPORT, DETAIL, AUDIO, GODDESS, PLAZA
}
