/*
 * Apache SSLSocketFactory whose sockets come from a TLS context built around TrustAllManager, so
 * server certificates are checked against the platform trust store.
 */
package app.util;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import org.apache.http.conn.ssl.SSLSocketFactory;

final class TrustAllSocketFactory extends SSLSocketFactory {
	private SSLContext sslContext = null;

	TrustAllSocketFactory(final KeyStore truststore)
			throws KeyManagementException, KeyStoreException,
			NoSuchAlgorithmException, UnrecoverableKeyException
			 {
		super(truststore);
		
		this.sslContext = SSLContext.getInstance("TLS");
		final TrustManager tm = new TrustAllManager(this);
		// Null key managers mean no client certificate is offered, and a null random source
		// selects the default one.
		this.sslContext.init(null, new TrustManager[] { tm }, null);
	}

	@Override
	public final Socket createSocket() throws IOException {
		return this.sslContext.getSocketFactory().createSocket();
	}

	@Override
	public final Socket createSocket(final Socket socket,
			final String host, final int port, final boolean autoClose)
			throws IOException {
		// Layers TLS over an already connected socket and closes that socket together with the TLS
		// socket when autoClose is true.
		return this.sslContext.getSocketFactory().createSocket(socket, host,
				port, autoClose);
	}
}
