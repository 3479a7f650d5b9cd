/*
 * Extends the reflective socket adapter with socket-factory support: it recognises factories by
 * class and pulls the X509 trust manager out of a factory's sslParameters object by reflection,
 * trying two field names in turn.
 */
package tls.provider;

import java.util.Objects;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.Util;

public final class SslParamsSocketAdapter extends ReflectiveSocketAdapter {
    public final Class<? super SSLSocketFactory> socketFactoryClass;
    public final Class<?> sslParametersClass;

    public SslParamsSocketAdapter(
            Class<? super SSLSocket> sslSocketClass,
            Class<? super SSLSocketFactory> socketFactoryClass,
            Class<?> sslParametersClass) {

        super(sslSocketClass);
        this.socketFactoryClass = socketFactoryClass;
        this.sslParametersClass = sslParametersClass;
    }

    @Override
    public X509TrustManager getTrustManager(SSLSocketFactory sslSocketFactory) throws IllegalAccessException {

        // readFieldOrNull reads the named field of the given type from the factory, yielding null
        // when no such field is found.
        Object sslParams = Util
                .readFieldOrNull(sslSocketFactory, sslParametersClass, "sslParameters");

        // A factory without sslParameters fails here with NullPointerException rather than
        // returning a null trust manager.
        Objects.requireNonNull(sslParams);
        X509TrustManager trustManager = (X509TrustManager) Util
                .readFieldOrNull(sslParams, X509TrustManager.class, "x509TrustManager");
        // Falls back to the "trustManager" field when "x509TrustManager" is not set.
        if (trustManager == null) {
            trustManager = (X509TrustManager) Util
                    .readFieldOrNull(sslParams, X509TrustManager.class, "trustManager");
        }
        return trustManager;
    }

    @Override
    public boolean matchesSocketFactory(SSLSocketFactory sslSocketFactory) {
        // isInstance also accepts subclasses of the configured factory class and returns false for
        // null.
        return socketFactoryClass.isInstance(sslSocketFactory);
    }
}
