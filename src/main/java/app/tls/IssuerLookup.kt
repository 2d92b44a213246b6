/*
 * Finds the certificate that signed a given one, or returns null when none does.
 */
package app.tls

import java.security.cert.X509Certificate

interface IssuerLookup {
    fun findIssuer(cert : X509Certificate) : X509Certificate?
}
