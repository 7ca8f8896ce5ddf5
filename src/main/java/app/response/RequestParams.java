package app.response;

import java.util.Map;

/**
 * Plain data holder; every field starts null and nothing here fills or checks it.
 */
public class RequestParams {

    //请求数据
    public Map<String, String> params;
    //是否成功
    public String status;
    //结果
    public String message;
    //设备类型
    public String type;
    //app Key
    public String appKey;
    //设备Id
    public String deviceId;
    //签名
    public String sign;
    //channel
    public String channel;
    //版本数据
    public String version;
    //时间戳
    public String timestamp;
}
