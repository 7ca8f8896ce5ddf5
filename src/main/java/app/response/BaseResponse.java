package app.response;

/** 请求返回数据基础类 */
public class BaseResponse {

    /** 是否失败 */
    public boolean failed = false;
    /** 错误码 */
    public String errorCode = "";
}
