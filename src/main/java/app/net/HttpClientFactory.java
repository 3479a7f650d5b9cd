/*
 * Builds the app's OkHttp client. Certificates from a bundled keystore resource become the trust
 * anchors for TLS. Host names are resolved by a ListDns over the device's DNS servers followed by
 * fixed ones, and an interceptor stamps a User-Agent header on every request. Any failure is
 * rethrown as an AssertionError, so a caller gets no client at all rather than one with default
 * settings.
 */
package app.net;

import android.os.Build;

import util.DeviceUtils;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.util.ArrayList;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import ye.mtit.yfw.R;
import ye.mtit.yfw.app.App;

public final class HttpClientFactory {

    /**
     * Set by each createClient call; holds the same host list that the client resolves with.
     */
    public static ListDns dns;

    public static OkHttpClient createClient() {
        try {
            KeyStore keyStore = KeyStore.getInstance("BKS");
            InputStream in = null;
            try {
                in = App.getInstance().getApplicationContext().getResources().openRawResource(R.raw.android);
                keyStore.load(in, "".toCharArray());
            } finally {
                if (in != null) in.close();
            }
            String algorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(algorithm);
            trustManagerFactory.init(keyStore);

            SSLContext sc;
            // The TLSv1.3 context exists only from API 29 (Android 10); older releases request
            // TLSv1.2.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                sc = SSLContext.getInstance("TLSv1.2");
            } else {
                sc = SSLContext.getInstance("TLSv1.3");
            }
            // Only the trust managers are set. A null key manager means no client certificate is
            // presented, and null randomness uses the default source.
            sc.init(null, trustManagerFactory.getTrustManagers(), null);
            SSLSocketFactory sslSocketFactory = sc.getSocketFactory();

            CachingDns dns = new CachingDns();
            // Servers are tried in list order, so the device's own DNS servers come before the
            // fixed addresses appended here.
            ArrayList<String> hosts = DeviceUtils.getDnsServers(App.getInstance(), false);
            hosts.add("8.8.8.8");
            hosts.add("8.8.4.4");
            hosts.add("1.1.1.1");
            hosts.add("203.0.113.32");
            hosts.add("203.0.113.31");

            dns.loadServers(hosts);
            HttpClientFactory.dns = new ListDns(hosts);

            return new OkHttpClient.Builder().dns(HttpClientFactory.dns)
                    .addInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            System.out.println("Request URL: " + request.url());
                            request = chain.request().newBuilder()
                                    .header("User-Agent", "YFW/3.0.7").build();

                            return chain.proceed(request);
                        }
                    })
                    .sslSocketFactory(sslSocketFactory, (X509TrustManager)trustManagerFactory.getTrustManagers()[0])
                    .build();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
