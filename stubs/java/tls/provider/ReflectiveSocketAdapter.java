// Stand-in for okhttp3.internal.platform.android.AndroidSocketAdapter under a readable name: hands
// on to the served okhttp class for one SSLSocket class.
package tls.provider;

import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Protocol;
import okhttp3.internal.platform.android.AndroidSocketAdapter;

public class ReflectiveSocketAdapter implements SocketAdapter {
  public final AndroidSocketAdapter adapter;

  public ReflectiveSocketAdapter(Class<? super SSLSocket> sslSocketClass) {
    adapter = new AndroidSocketAdapter(sslSocketClass);
  }

  @Override
  public boolean matchesSocket(SSLSocket sslSocket) {
    return adapter.matchesSocket(sslSocket);
  }

  @Override
  public String getSelectedProtocol(SSLSocket sslSocket) {
    return adapter.getSelectedProtocol(sslSocket);
  }

  @Override
  public X509TrustManager getTrustManager(SSLSocketFactory sslSocketFactory)
      throws IllegalAccessException {
    return adapter.trustManager(sslSocketFactory);
  }

  @Override
  public boolean matchesSocketFactory(SSLSocketFactory sslSocketFactory) {
    return adapter.matchesSocketFactory(sslSocketFactory);
  }

  @Override
  public boolean isAvailable() {
    return adapter.isSupported();
  }

  @Override
  public void configureTls(SSLSocket sslSocket, String hostname, List<? extends Protocol> protocols) {
    adapter.configureTlsExtensions(sslSocket, hostname, protocols);
  }
}
