/*
 * Checks three URL helpers: UrlScanner's verdicts from a local MlUrlCheckServer,
 * DomainNormalizer's host extraction, and AppUtils.extractUrl. The scanner takes its service base
 * from the ml.base.url system property at each check. One test moves that property to cover a
 * phishing answer, a safe answer, a 404, a stopped server and no base at all. after() clears the
 * property, so later tests do not inherit it.
 */
package com.ixmerex.anti_phishing

import app.components.ResultListener
import app.ml.UrlCheckResult
import app.scanner.UrlScanner
import app.text.util.AppUtils
import app.util.DomainNormalizer
import mlserver.MlUrlCheckServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UrlRulesTest {
    @Before fun before() = resetAppState()

    @After
    fun after() {
        System.clearProperty("ml.base.url")
        resetAppState()
    }

    /**
     * checkUrl answers through a callback; the result is polled for up to 10 s, and null is
     * returned if none arrived.
     */
    private fun verdict(url: String): UrlCheckResult? {
        var result: UrlCheckResult? = null
        UrlScanner.getInstance().checkUrl(url, object : ResultListener {
            override fun onResult(output: UrlCheckResult) { result = output }
        })
        idleUntil(10_000) { result != null }
        return result
    }

    @Test
    fun urlCheckMapsAnswersAndFailures() {
        val server = MlUrlCheckServer()
        server.start(0)
        val base = server.baseUrl
        System.setProperty("ml.base.url", base)
        assertEquals(UrlCheckResult.PHISHING, verdict("https://sub.phishing.example/x"))
        assertEquals(UrlCheckResult.SAFE, verdict("https://fine.example/"))
        // A wrong path answers 404.
        System.setProperty("ml.base.url", "$base/wrong")
        assertEquals(UrlCheckResult.SERVER_ERROR, verdict("https://phishing.example/"))
        // The service is down.
        server.stop()
        System.setProperty("ml.base.url", base)
        assertEquals(UrlCheckResult.SERVER_ERROR, verdict("https://phishing.example/"))
        // No service is set.
        System.clearProperty("ml.base.url")
        // No failure yields SAFE: an HTTP 404, a refused connection and an unset base all give
        // SERVER_ERROR.
        assertEquals(UrlCheckResult.SERVER_ERROR, verdict("https://phishing.example/"))
    }

    @Test
    fun domainsAreComparedLowerCaseWithoutWww() {
        assertEquals("example.com", DomainNormalizer.getDomain("HTTPS://WWW.Example.COM/a?b=c"))
        assertEquals("example.com", DomainNormalizer.getDomain("www.example.com./path"))
        assertEquals("sub.example.com", DomainNormalizer.getDomain("sub.example.com:8080"))
        assertNull(DomainNormalizer.getDomain("http:///nohost"))
        assertEquals("example.com", DomainNormalizer.normalize(" WWW.example.com "))
    }

    @Test
    fun lastUrlOfATextIsExtractedWithoutBrackets() {
        assertEquals("https://b.example/y?q=1",
            AppUtils.extractUrl("Open (https://a.example/x) or https://b.example/y?q=1."))
        assertEquals("https://a.example/x", AppUtils.extractUrl("link: (https://a.example/x)"))
        assertEquals("www.c.example/z", AppUtils.extractUrl("go to www.c.example/z, now"))
        assertNull(AppUtils.extractUrl("no link here"))
    }
}
