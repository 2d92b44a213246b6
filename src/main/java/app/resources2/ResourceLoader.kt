/*
 * Opens a classpath resource as a stream with URL caching turned off, using the system loader when
 * this class has none; a missing resource gives null.
 */
package app.resources2

import java.io.InputStream

class ResourceLoader {

    fun openResource(path: String): InputStream? {
        val classLoader = ResourceLoader::class.java.classLoader ?: return ClassLoader.getSystemResourceAsStream(path)
        // Get URL and disable caches on its connection
        val url = classLoader.getResource(path) ?: return null
        val urlConnection = url.openConnection()
        urlConnection.useCaches = false
        return urlConnection.getInputStream()
    }
}
