/*
 * Adds profile, key and token fields to BaseResponse and derives a user id, a status code and a
 * success flag from them.
 */
package app.response;

import app.text.StringChecker;

public class ApiResponse extends BaseResponse {
    /** 是否成功 */
    public String status;
    /** msg */
    public String message = "";
    /** 昵称 */
    public String nickname;
    public String name;
    /** 头像 */
    public String avatar;
    /** 手机号 */
    public String phone;
    /** 用户id */
    public String userId;
    /** app识别码 */
    public String appKey;
    /** Token */
    public String token;

    public String getUserId() {
        // Falls back to "0" when no user id was set.
        return userId == null ? "0" : userId;
    }

    /**
     * Failed gives 1 with a non-blank appKey, else 2; not failed gives 3 when errorCode is
     * APPKEY_ERROR, else 2.
     */
    public int getStatusCode() {
        if (failed) {
            if (StringChecker.isBlank(appKey)) {
                return 2;
            } else {
                return 1;
            }
        } else {
            if ("APPKEY_ERROR".equals(errorCode)) {
                return 3;
            } else {
                return 2;
            }
        }
    }

    public boolean isSuccess() {
        // A null status yields false.
        return "1".equals(status);
    }
}
