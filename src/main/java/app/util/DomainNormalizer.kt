/*
 * Reduces URLs and typed domains to one comparable host form; normalize falls back to the trimmed,
 * lower-cased text when getDomain finds no host.
 */
package app.util

import java.net.MalformedURLException
import java.net.URL
import java.util.Locale

/**
 * Host names of URLs and domains as the filter list holds them: lower case, without "www.".
 */
object DomainNormalizer {
    /** The host of url ("http://" is assumed when it has no scheme), or null when it has none. */
    @JvmStatic
    fun getDomain(url: String): String? {
        val withScheme = if (url.contains("://")) url.trim() else "http://" + url.trim()
        val host = try {
            URL(withScheme).host
        } catch (e: MalformedURLException) {
            return null
        }
        if (host.isNullOrEmpty()) return null
        return host.lowercase(Locale.ROOT).removePrefix("www.").trimEnd('.')
    }

    /** A domain typed by the user in the same form; text that is no host comes back trimmed. */
    @JvmStatic
    fun normalize(domain: String): String = getDomain(domain) ?: domain.trim().lowercase(Locale.ROOT)
}
