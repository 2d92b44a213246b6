package app.platform

import app.tls.CertificateChainCleaner
import java.security.cert.Certificate
import javax.net.ssl.X509TrustManager

/**
 * The TLS facilities of the platform the app runs on, handed on to OkHttp's.
 */
class Platform private constructor(private val platform: okhttp3.internal.platform.Platform) {
    fun buildCertificateChainCleaner(trustManager: X509TrustManager): CertificateChainCleaner {
        val cleaner = platform.buildCertificateChainCleaner(trustManager)
        return object : CertificateChainCleaner() {
            override fun clean(chain: List<Certificate>, hostname: String): List<Certificate> = cleaner.clean(chain, hostname)
        }
    }

    companion object {
        fun get(): Platform = Platform(okhttp3.internal.platform.Platform.get())
    }
}
