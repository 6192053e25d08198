/*
 * Robolectric tests that send real GETs from RestClient's adapters through a MockWebServer
 * tunnelling proxy, checking the parsed body, the tunnelled host, the path and the Accept header;
 * callers add further header checks.
 */
package com.zaltavio.app.ezzerecharge.network

import com.google.gson.JsonParser
import com.zaltavio.app.ezzerecharge.base.Jinjira
import java.io.File
import java.security.KeyStore
import okhttp3.mockwebserver.*
import okhttp3.tls.HandshakeCertificates
import okhttp3.tls.HeldCertificate
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RestClientTest {

    private val server = MockWebServer()

    // The server is the https proxy that tunnels to the hosts the code names.
    @Before
    fun setUp() {
        // One certificate names both hosts, so the same tunnel can serve either adapter's host.
        val certificate = HeldCertificate.Builder()
            .addSubjectAlternativeName("recharge.example")
            .addSubjectAlternativeName("api.example")
            .build()
        val store = KeyStore.getInstance("PKCS12")
        // A PKCS12 store must be loaded, here as empty, before entries can be added.
        store.load(null, null)
        store.setCertificateEntry("server", certificate.certificate)
        val file = File.createTempFile("trust", ".p12")
        file.outputStream().use { store.store(it, "secret".toCharArray()) }
        System.setProperty("javax.net.ssl.trustStore", file.path)
        System.setProperty("javax.net.ssl.trustStorePassword", "secret")
        // The true flag makes the server accept CONNECT and tunnel instead of acting as the
        // destination.
        server.useHttps(HandshakeCertificates.Builder().heldCertificate(certificate).build().sslSocketFactory(), true)
        System.setProperty("https.proxyHost", server.hostName)
        System.setProperty("https.proxyPort", server.port.toString())
    }

    @After
    fun tearDown() = server.shutdown()

    private fun call(service: WebServices, path: String, body: String, host: String): RecordedRequest {
        // The first response answers the CONNECT and then switches the socket to TLS; the second
        // serves the tunnelled GET.
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.UPGRADE_TO_SSL_AT_END))
        server.enqueue(MockResponse().setBody(body))
        // Comparing parsed trees means a body such as {amount:5}, with an unquoted key, must be
        // read by the adapter as leniently as JsonParser reads it.
        assertEquals(JsonParser.parseString(body), service.get(path).execute().body())
        assertEquals("CONNECT $host:443 HTTP/1.1", server.takeRequest().requestLine)
        val request = server.takeRequest()
        assertEquals("/$path", request.path)
        assertEquals("application/json", request.getHeader("Accept"))
        return request
    }

    @Test
    fun appStartsAndAdapterReachesDomainWithLenientJson() {
        // Robolectric creates the Application and runs onCreate first, so context must already
        // hold a Jinjira.
        assertTrue(Jinjira.context is Jinjira)
        call(RestClient.getRestAdapter(NetworkContants.DOMAIN_URL), "balance", "{amount:5}", "api.example")
    }

    @Test
    fun nullDomainUsesConfiguredHost() {
        call(RestClient.getRestAdapter(null), "plans", "[]", "recharge.example")
    }

    @Test
    fun authenticatedAdapterSendsKey() {
        val request = call(RestClient.getRestAuthenticatedAdapter("key1"), "me", "{}", "recharge.example")
        assertEquals("Bearer key1", request.getHeader("Authorization"))
    }
}
