/*
 * Unwraps encrypted responses from ApiClient2.baseUrl by passing the mxtDl string of the JSON body
 * through UserManager.decrypt. The result replaces the body and keeps the original content type.
 * Other hosts, unsuccessful responses and responses without a body are returned as received. Any
 * exception while parsing or decrypting falls back to the original response.
 */
package app.network.interceptor;

import app.api.ApiClient2;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okio.BufferedSource;
import okio.Buffer;
import app.util2.UserManager;

/**
 * api接口数据解密拦截器
 */

public class ResponseDecryptInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = request.url().toString();
        if (!url.startsWith(ApiClient2.baseUrl)) {
            return chain.proceed(request);
        }
        Response response = chain.proceed(request);
        if (!response.isSuccessful()) {
            return response;
        }
        ResponseBody body = response.body();
        if (body == null) {
            return response;
        }
        try {
            Charset UTF8 = StandardCharsets.UTF_8;
            BufferedSource source = body.source();
            // Buffers the whole body. Reading from a clone of the buffer leaves the source intact,
            // so the fallback response at the end can still be consumed.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.getBuffer();
            MediaType contentType = body.contentType();
            if (contentType != null) {
                UTF8 = contentType.charset(UTF8);
            }
            String bodystr = buffer.clone().readString(UTF8);
            // Any exception from here on, such as one raised by parsing non-JSON text, is caught
            // below, and the undecrypted response is returned.
            JSONObject jsonObject = JSON.parseObject(bodystr);
            String dec = jsonObject.getString("mxtDl");
            dec = UserManager.decrypt(dec);
            // The decrypted text is trimmed and wrapped with the original media type, so callers
            // see a plain JSON body.
            ResponseBody rbody = ResponseBody.create(contentType, dec.trim());
            return response.newBuilder().body(rbody).build();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
