/*
 * Turns the certificate chain a peer presents into a cleaned list for the given hostname, and may
 * throw SSLPeerUnverifiedException. The companion factory delegates building the cleaner for a
 * trust manager to the current Platform.
 */
package app.tls

import java.security.cert.Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager
import app.platform.Platform

abstract class CertificateChainCleaner {

    @Throws(SSLPeerUnverifiedException::class)
    abstract fun clean(chain : List<Certificate>, hostname : String) : List<Certificate>

    companion object {
        fun fromTrustManager(
            trustManager : X509TrustManager
        ) : CertificateChainCleaner {
            return Platform.get().buildCertificateChainCleaner(trustManager)
        }
    }
}
