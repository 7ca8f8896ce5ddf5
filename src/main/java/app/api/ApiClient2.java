/*
 * Builds the OkHttp client and the Retrofit ApiService that requests go through. The constructor
 * fixes timeouts and interceptors once. getApiService lazily builds the Retrofit service from the
 * static baseUrl and caches it. setBaseUrl and resetEnvironment swap the URL and null that cache,
 * so the next getApiService call rebuilds it. The static reset helpers act on the shared ApiClient
 * instance, not on this object.
 */
package app.api;

import app.api2.ApiService;
import app.network.interceptor.ParamsEncodingInterceptor;
import app.network.interceptor.ResponseDecryptInterceptor;
import app.user.UserManager;
import app.util2.KvStore;
import app.util2.LogUtils;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.bytedance.apm.agent.instrumentation.OkHttp3Instrumentation;
import com.belbenia.belbenia.App;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient2 {
    /**
     * Static, so a change made through any instance applies to every instance's next rebuild; an
     * instance that already cached a service keeps the old URL until its service is nulled.
     */
    public static String baseUrl = "https://api.service.example";

    public ApiService apiService;
    public final OkHttpClient client;
    public final OkHttpClient.Builder clientBuilder;

    public ApiClient2() {
        // In debug builds the body-level logger is added first. As an application interceptor
        // added before the other two, it sees each request before they run and each response after
        // they have handled it.
        if (App.getInstance().isDebug()) {
            clientBuilder = new OkHttpClient.Builder()
                    .addInterceptor(createLoggingInterceptor());
        } else {
            clientBuilder = new OkHttpClient.Builder();
        }
        // OkHttp builder methods return the same builder, so clientBuilder and clientBuilder2 are
        // one object and the field also carries these timeouts and interceptors.
        OkHttpClient.Builder clientBuilder2 = clientBuilder.connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS).writeTimeout(20, TimeUnit.SECONDS).addInterceptor(new ParamsEncodingInterceptor())
                .addInterceptor(new ResponseDecryptInterceptor());
        client = OkHttp3Instrumentation.build(clientBuilder2);
    }


    // 创建 HttpLoggingInterceptor
    public final HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        return loggingInterceptor;
    }

    public ApiService getApiService() {
        // Built once and reused until setBaseUrl, resetEnvironment or resetAuth sets it back to
        // null.
        if (this.apiService == null) {
            if (App.getInstance().isDebug()) {
                // In debug builds, a non-empty URL saved by resetEnvironment under this key
                // replaces baseUrl on every rebuild, so it wins over a URL given to setBaseUrl. An
                // empty or absent value leaves baseUrl unchanged.
                String debugUrl = KvStore.getStringOr("debug_current_url", "");
                if (!TextUtils.isEmpty(debugUrl)) {
                    baseUrl = debugUrl;
                }
            }
            Retrofit retrofit = new Retrofit.Builder()
                    .client(client)
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
             apiService = retrofit.create(ApiService.class);

        }
        return apiService;
    }

    // 动态更新 baseUrl 的方法
    public void setBaseUrl(String newBaseUrl) {
        // Only non-empty values starting with "http" are accepted; anything else is ignored and
        // the cached service is kept.
        if (!TextUtils.isEmpty(newBaseUrl) && newBaseUrl.startsWith("http")) {
            baseUrl = newBaseUrl;
            // 清除现有的 apiService 实例，确保下次调用时会重新创建
            apiService = null;
        }
    }

    /**
     * Unlike setBaseUrl, this also saves the URL under the key getApiService reads in debug
     * builds, and clears user data in UserManager and KvStore before dropping the cached service.
     */
    public void resetEnvironment(String newUrl) {
        if (!TextUtils.isEmpty(newUrl) && newUrl.startsWith("http")) {
            baseUrl = newUrl;
            KvStore.putString("debug_current_url",newUrl);
            LogUtils.d("HttpClient","doNext: 清理数据 退出到登录界面");
            UserManager.getInstance().clearUserData();
            KvStore.clearUserData();
            // 清除现有的 apiService 实例，确保下次调用时会重新创建
            apiService = null;
        }
    }


    /**
     * Logout or server switch: cancels the shared client's calls in flight and drops its service.
     */
    public static void reset() {
        if (ApiClient.instance != null) {
            ApiClient.instance.client.dispatcher().cancelAll();
            resetAuth();
        }
    }

    /**
     * No token is cached here (buildHeaders reads it for each request), so this drops the cached
     * service and the next request builds a fresh one.
     */
    public static void resetAuth() {
        if (ApiClient.instance != null) {
            ApiClient.instance.apiService = null;
        }
    }

    public static class TrustAllCertificates implements X509TrustManager {
        @SuppressLint("TrustAllX509TrustManager")
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // 不检查客户端证书
        }

        @SuppressLint("TrustAllX509TrustManager")
        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // 不检查服务器证书
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // 返回一个空数组，表示信任所有证书
            return new X509Certificate[0];
        }
    }
    // 创建一个信任所有主机名的 HostnameVerifier
    public static class TrustAllHostnames implements HostnameVerifier {
        @SuppressLint("BadHostnameVerifier")
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }
    }

}
