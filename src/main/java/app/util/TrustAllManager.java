/*
 * X509 trust manager that hands every client check, every server check and the accepted-issuers
 * list to the platform's default trust manager.
 */
package app.util;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

final class TrustAllManager implements X509TrustManager {
    private final TrustAllSocketFactory trustAllSocketFactory;

    // Platform trust manager that performs the actual certificate checks.
    private final X509TrustManager systemTrustManager;

    TrustAllManager(
            final TrustAllSocketFactory trustAllSocketFactory)
            throws NoSuchAlgorithmException, KeyStoreException {
        this.trustAllSocketFactory = trustAllSocketFactory;
        // A null KeyStore makes the factory use the platform's default trust store, and the first
        // manager it returns is cast to X509TrustManager; that cast fails if the first manager is
        // another kind.
        final TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        this.systemTrustManager = (X509TrustManager) factory.getTrustManagers()[0];
    }

    @Override
    public final void checkClientTrusted(
            final X509Certificate[] chain, final String authType) throws CertificateException {
        this.systemTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public final void checkServerTrusted(
            final X509Certificate[] chain, final String authType) throws CertificateException {
        // A chain the platform does not trust throws CertificateException, which aborts the TLS
        // handshake.
        this.systemTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        return this.systemTrustManager.getAcceptedIssuers();
    }
}
