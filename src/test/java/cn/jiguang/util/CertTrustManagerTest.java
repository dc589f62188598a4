/*
 * Loads a PKCS12 keystore and puts its "collector" certificate, alone, in a chain. A dynamic-proxy
 * SSLSession hands that chain to CertTrustManager.verify, and a host name the certificate does not
 * cover must be refused.
 */
package cn.jiguang.util;

import static org.junit.Assert.assertFalse;

import java.io.FileInputStream;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.security.KeyStore;
import java.security.cert.Certificate;

import javax.net.ssl.SSLSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The host check of the push SDK's TLS verifier.
 */
@RunWith(RobolectricTestRunner.class)
public class CertTrustManagerTest {

    @Test
    public void aCertificateForAnotherHostFailsTheHostCheck() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        // The path is relative to the working directory the tests run in.
        try (InputStream in = new FileInputStream("stubs/collector/trust.p12")) {
            store.load(in, "changeit".toCharArray());
        }
        // Issued for collector.example and auth.example.
        Certificate[] chain = {store.getCertificate("collector")};
        SSLSession session = (SSLSession) Proxy.newProxyInstance(SSLSession.class.getClassLoader(), new Class<?>[] {SSLSession.class},
                (proxy, method, args) -> method.getName().equals("getPeerCertificates") ? chain : null);
        assertFalse(new CertTrustManager().verify("other.example", session));
    }
}
