/*
 * Delegates every certificate check to the runtime's default X509 trust manager, built once in the
 * constructor, and adds no checks of its own.
 */
package com.adobe.drive.connector.cmis.client.util;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Checks server certificates with the default SSL trust manager, that is against the trust store
 * of the Java runtime.
 */
public class CMISX509TrustManager implements X509TrustManager {

    private final X509TrustManager defaultManager;

    public CMISX509TrustManager() throws GeneralSecurityException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the runtime's default trust store, the one named
        // by javax.net.ssl.trustStore or else cacerts.
        factory.init((KeyStore) null);
        // Takes the first manager and casts it; for the default algorithm this is an
        // X509TrustManager, and any other kind would make the cast throw.
        defaultManager = (X509TrustManager) factory.getTrustManagers()[0];
    }

    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        defaultManager.checkClientTrusted(chain, authType);
    }

    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        defaultManager.checkServerTrusted(chain, authType);
    }

    public X509Certificate[] getAcceptedIssuers() {
        return defaultManager.getAcceptedIssuers();
    }
}
