/*
 * Rewrites outgoing OkHttp requests aimed at ApiClient2.baseUrl so their parameters travel in the
 * form produced by UserManager.encode. Requests to other hosts, and multipart bodies, are
 * forwarded unchanged. For GET and DELETE the query string is replaced by a single params value.
 * For PUT and POST the body is read, URL-decoded, encoded and re-sent as a form with one params
 * field.
 */
package app.network.interceptor;

import app.api.ApiClient2;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import android.text.TextUtils;

import com.belbenia.belbenia.App;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okio.Buffer;
import app.util2.UserManager;

/**
 * 加密参数的拦截器
 */

public class ParamsEncodingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Charset UTF8 = StandardCharsets.UTF_8;
        final String url = request.url().toString();
        String methodType = request.method().toLowerCase().trim();
        // A prefix match on the full URL string decides scope, and anything outside it is
        // forwarded as is.
        if (!url.startsWith(ApiClient2.baseUrl)) {
            return chain.proceed(request);
        }
        if (methodType.equals("get") || methodType.equals("delete")) {
            String urlParam = request.url().query();
            // A request with no query is forwarded untouched; otherwise ...?a=1&b=2 becomes
            // ...?params= followed by encode("a=1&b=2").
            if (urlParam != null) {
                String enparam = UserManager.encode(urlParam);
                String finalurl;
                String finalurl2 = request.url().newBuilder().query(null).build().toString() + "?params=" + enparam;
                boolean isaesOpenz = App.getInstance().isAesOpen();
                // When App reports the AES flag, the replacement URL is built instead from the
                // full original URL, followed directly by the encoded string and a fixed suffix.
                if (isaesOpenz) {
                    finalurl = url + enparam + "&aesgduetnv=";
                    finalurl2 = finalurl;
                }
                request = request.newBuilder().url(finalurl2).build();
            }
        } else {
            FormBody.Builder builder = new FormBody.Builder();
            RequestBody body = request.body();
            MediaType contentType = body.contentType();
            if (contentType != null) {
                // A charset declared in the content type overrides the UTF-8 default when the body
                // is read.
                UTF8 = contentType.charset(UTF8);
                String type = contentType.type();
                // Multipart bodies are forwarded without any encoding.
                if (type.toLowerCase().equals("multipart")) {
                    return chain.proceed(request);
                }
            }
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            String bodystr = buffer.readString(UTF8).trim();
            // Form bodies are percent-encoded, so decoding first hands the encoder raw pairs; for
            // example a=x%20y becomes a=x y.
            bodystr = URLDecoder.decode(bodystr, "utf-8");
            String encodestr = UserManager.encode(bodystr);
            // An empty encoding result leaves the rebuilt form with no fields at all.
            if (!TextUtils.isEmpty(encodestr)) {
                builder.add("params", encodestr);
            }
            Request.Builder reqbuild = request.newBuilder();
            // Only PUT and POST receive the new form body, and any other method keeps its original
            // body.
            if (methodType.equals("put")) {
                reqbuild.put(builder.build());
            } else if (methodType.equals("post")) {
                reqbuild.post(builder.build());
            }
            request = reqbuild.build();
        }
        return chain.proceed(request);
    }
}
