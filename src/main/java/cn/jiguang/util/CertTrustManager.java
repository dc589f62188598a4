package cn.jiguang.util;

import cn.jiguang.log.Logger2;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public final class CertTrustManager implements HostnameVerifier, X509TrustManager {
    private X509TrustManager defaultTrustManager;
    public static boolean hostnameCheckDisabled = false;
    private final static String[] strings = new String[] { "1>-\u00021\\\u00060\u0010>L\"-\u0004\u0000", "\u00061#\u00064=i+>6", "0AS", "\u0011-\u001d\u0011I\u000f,\u0001\u001c\u0004CHNY\u001bK\u001d\u0002]RP\u0004CD]\u001c\u0018\u0002\u0014M\u001eD\u001b\u0010%\u0018#^\u0017\u0014/\u0001\u000f1\u0001\u001e^\u0012\u000f\u0000 ILO;C\u0011\u000e\u0005\u000f!\t\u001e\u0015\bX\u0004\u0001YF\u0017^U\u000f\u001c\u0019N@P\r'\u0011\u0017\u0017K^U\u0005M\u0006A\u0006\fV\u0014\u001a\u0005", "p_IT", "jY7/)}mu80\"l", "ImqdIN", "-I^h\u000f9~F{R\u001f{Oh<\u0004l(M+ +bCSRk\u000el\u0010" };

    @Override
    public final void checkClientTrusted(X509Certificate[] x509Certificates, String authType) {
        Logger2.debug(strings[1], strings[3]);
    }

    @Override
    public final void checkServerTrusted(X509Certificate[] x509Certificates, String authType) throws CertificateException {
        Logger2.debug(strings[1], strings[0]);
        if (x509Certificates == null || x509Certificates.length == 0) {
            throw new CertificateException(strings[2]);
        }
        // the chain is validated against the bundled certificate
        if (defaultTrustManager == null) {
            throw new CertificateException(strings[2]);
        }
        defaultTrustManager.checkServerTrusted(x509Certificates, authType);
    }

    @Override
    public final X509Certificate[] getAcceptedIssuers() {
        Logger2.debug(strings[1], strings[7]);
        return defaultTrustManager.getAcceptedIssuers();
    }

    // checks the host name as the platform does while the flag is false, rejects every one once it is set
    @Override
    public final boolean verify(String hostname, SSLSession sslSession) {
        return !hostnameCheckDisabled && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, sslSession);
    }

    public CertTrustManager() {
        try {
            final CertificateFactory cf = CertificateFactory.getInstance(strings[4]);
            final InputStream inputStream = new ByteArrayInputStream(strings[6].getBytes());
            final X509Certificate ca = (X509Certificate) cf.generateCertificate(inputStream);
            inputStream.close();
            final KeyStore.TrustedCertificateEntry certificateEntry = new KeyStore.TrustedCertificateEntry(ca);
            final KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null, null);
            keyStore.setEntry(strings[5], certificateEntry, null);
            final String algorithm = TrustManagerFactory.getDefaultAlgorithm();
            final TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(algorithm);
            trustManagerFactory.init(keyStore);
            final TrustManager trustManagers[] = trustManagerFactory.getTrustManagers();
            for (TrustManager trustManager :trustManagers) {
                if (trustManager instanceof X509TrustManager) {
                    defaultTrustManager = (X509TrustManager) trustManager;
                    break;
                }
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }
}
