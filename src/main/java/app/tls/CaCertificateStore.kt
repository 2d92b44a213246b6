/*
 * Holds a fixed set of CA certificates grouped by subject and finds which one signed a given
 * certificate. findIssuer first narrows the search to CAs whose subject equals the certificate's
 * issuer name. It then returns the first candidate whose public key verifies the certificate's
 * signature.
 */
package app.tls

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal

class CaCertificateStore(vararg caCerts : X509Certificate) : IssuerLookup {

    // Keyed by each CA's subject, so looking up a certificate's issuer yields its candidate signers.
    private val certificatesByIssuer : Map<X500Principal, Set<X509Certificate>> = run {
        val store = LinkedHashMap<X500Principal, MutableSet<X509Certificate>>()

        for (cert in caCerts) {
            // CAs that share a subject collect in one insertion-ordered set, and an equal
            // certificate given twice is stored only once.
            val set = store.getOrPut(cert.subjectX500Principal) { LinkedHashSet() }
            set.add(cert)
        }

        store
    }

    override fun findIssuer(
        cert : X509Certificate
    ) : X509Certificate? {
        val issuer = cert.issuerX500Principal
        val candidates : Set<X509Certificate> = certificatesByIssuer[issuer] ?: return null

        // Candidates are tried in the order they were passed in, and a failed signature check just
        // moves on to the next one. The method returns null if none verifies.
        for (result in candidates) {
            try {
                cert.verify(result.publicKey)
                return result
            } catch (_ : Exception) {
            }
        }

        return null
    }

    /**
     * Two stores are equal when their subject-to-certificate maps are equal, which keeps hashCode
     * consistent with equals.
     */
    override fun equals(other : Any?) : Boolean {
        return other === this
            || other is CaCertificateStore && other.certificatesByIssuer == certificatesByIssuer
    }

    override fun hashCode() = certificatesByIssuer.hashCode()

}
