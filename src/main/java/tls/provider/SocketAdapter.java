/*
 * Describes a pluggable TLS helper that recognises SSL sockets and socket factories, reports
 * whether it is available, applies hostname and protocol settings to a socket, reads back the
 * selected protocol and extracts a factory's trust manager.
 */
package tls.provider;

import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Protocol;

public interface SocketAdapter {
  boolean matchesSocket(SSLSocket sslSocket);

  String getSelectedProtocol(SSLSocket sslSocket);

  X509TrustManager getTrustManager(SSLSocketFactory sslSocketFactory)
      throws IllegalAccessException;

  boolean matchesSocketFactory(SSLSocketFactory sslSocketFactory);

  boolean isAvailable();

  void configureTls(SSLSocket sslSocket, String hostname, List<? extends Protocol> protocols);
}
