/*
 * Builds an in-memory trust store holding one certificate and hands it to the Apache
 * SSLSocketFactory, so that factory trusts only chains the certificate vouches for.
 */
package com.huawei.ott.vpe.http;

import org.apache.http.conn.ssl.SSLSocketFactory;

import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;

/**
 * HTTPS socket factory for the Apache client that trusts exactly the given X.509 certificate.
 */
public final class SSLUtil {

    private SSLUtil() {
    }

    /**
     * @param certificate DER or PEM certificate; the stream is closed here
     */
    public static SSLSocketFactory getSSLSocketFactory(InputStream certificate)
            throws GeneralSecurityException, IOException {
        try {
            // Only the first certificate in the stream is read; any further ones in a PEM bundle
            // are ignored.
            Certificate cert = CertificateFactory.getInstance("X.509").generateCertificate(certificate);
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // load(null, null) creates an empty store. Without it, setCertificateEntry throws a
            // KeyStoreException because the store is not initialised.
            trustStore.load(null, null);
            // The alias is fixed, and each call builds a new store, so certificates are never
            // added to an earlier one.
            trustStore.setCertificateEntry("server", cert);
            return new SSLSocketFactory(trustStore);
        } finally {
            // Closed in finally, so the caller's stream is released when parsing fails too.
            certificate.close();
        }
    }
}
