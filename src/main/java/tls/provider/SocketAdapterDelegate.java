/*
 * Stands in for a socket adapter that can only be built once a matching socket is seen. The
 * factory decides which sockets match and builds the real adapter from the first one; configureTls
 * and getSelectedProtocol then forward to it. The delegate field is shared between threads and is
 * read and written only inside synchronized blocks on this object.
 */
package tls.provider;

import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Protocol;

public final class SocketAdapterDelegate implements SocketAdapter {
  public final AdapterFactory factory;
  public SocketAdapter delegate;

  public SocketAdapterDelegate(SocketAdapterDelegate.AdapterFactory factory) {
    this.factory = factory;
  }

  @Override
  public boolean matchesSocket(SSLSocket sslSocket) {
    return factory.matchesSocket(sslSocket);
  }

  @Override
  public boolean matchesSocketFactory(SSLSocketFactory sslSocketFactory) {
    // Factory matching and trust-manager extraction are not supported: this reports no match and
    // getTrustManager returns null.
    return false;
  }

  @Override
  public X509TrustManager getTrustManager(SSLSocketFactory sslSocketFactory) {
    return null;
  }

  @Override
  public void configureTls(
      SSLSocket sslSocket, String hostname, List<? extends Protocol> protocols) {
    SocketAdapter delegate;
    // The delegate is created lazily from the first matching socket.
    synchronized (this) {
      if (this.delegate == null && factory.matchesSocket(sslSocket)) {
        this.delegate = factory.createAdapter(sslSocket);
      }
      delegate = this.delegate;
    }

    if (delegate != null) {
      delegate.configureTls(sslSocket, hostname, protocols);
    }
  }

  @Override
  public String getSelectedProtocol(SSLSocket sslSocket) {
    SocketAdapter delegate;
    synchronized (this) {
      if (this.delegate == null && factory.matchesSocket(sslSocket)) {
        this.delegate = factory.createAdapter(sslSocket);
      }
      delegate = this.delegate;
    }

    // Before any matching socket has been seen there is no delegate, so the result is null.
    if (delegate != null) {
      return delegate.getSelectedProtocol(sslSocket);
    } else {
      return null;
    }
  }

  @Override
  public boolean isAvailable() {
    return true;
  }

  public interface AdapterFactory {
    boolean matchesSocket(SSLSocket sslSocket);

    SocketAdapter createAdapter(SSLSocket sslSocket);
  }
}
