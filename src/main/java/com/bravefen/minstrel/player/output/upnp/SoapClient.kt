package com.bravefen.minstrel.player.output.upnp

import java.io.IOException
import java.io.StringReader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory
import timber.log.Timber

/**
 * Minimal SOAP 1.1 client for UPnP control: posts one action with its in-arguments (in map
 * order) to a service's control URL and returns the response's out-arguments by name. A UPnP
 * error answer is thrown as [SoapFaultException]; other HTTP failures as [IOException].
 */
class SoapClient(
    private val okHttp: OkHttpClient,
    private val logTag: String? = null,
) {
    suspend fun call(
        controlUrl: HttpUrl,
        serviceType: String,
        action: String,
        args: Map<String, String>,
    ): Map<String, String> = withContext(Dispatchers.IO) {
        val envelope = buildString {
            append("<?xml version=\"1.0\" encoding=\"utf-8\"?>")
            append("<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"")
            append(" s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>")
            append("<u:").append(action).append(" xmlns:u=\"").append(serviceType).append("\">")
            args.forEach { (name, value) -> append("<$name>").append(xmlEscape(value)).append("</$name>") }
            append("</u:").append(action).append("></s:Body></s:Envelope>")
        }
        val request = Request.Builder()
            .url(controlUrl)
            .header("SOAPACTION", "\"$serviceType#$action\"")
            .post(envelope.toRequestBody(XML_MEDIA_TYPE))
            .build()
        logTag?.let { Timber.tag(it).d("SOAP %s -> %s", action, controlUrl) }
        okHttp.newCall(request).execute().use { response ->
            val body = response.body?.string().orEmpty()
            if (response.isSuccessful) return@use leafValues(body)
            val fault = runCatching { leafValues(body) }.getOrDefault(emptyMap())
            val code = fault["errorCode"]?.toIntOrNull()
                ?: throw IOException("$action failed: HTTP ${response.code}")
            logTag?.let { Timber.tag(it).w("SOAP %s fault %d", action, code) }
            throw SoapFaultException(action, code, fault["errorDescription"].orEmpty())
        }
    }

    /**
     * Text of every element without child elements, by local name. In a response these are the
     * action's out-arguments; in a fault, `errorCode` and `errorDescription`. Escaped XML held
     * in an argument (DIDL-Lite, ZoneGroupState) comes back unescaped.
     */
    private fun leafValues(xml: String): Map<String, String> {
        val parser = XmlPullParserFactory.newInstance().newPullParser().apply {
            setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true)
            setInput(StringReader(xml))
        }
        val values = LinkedHashMap<String, String>()
        var open: String? = null
        val text = StringBuilder()
        while (parser.next() != XmlPullParser.END_DOCUMENT) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> { open = parser.name; text.setLength(0) }
                XmlPullParser.TEXT -> text.append(parser.text)
                XmlPullParser.END_TAG -> { if (parser.name == open) values[parser.name] = text.toString(); open = null }
            }
        }
        return values
    }

    private companion object {
        val XML_MEDIA_TYPE = "text/xml; charset=\"utf-8\"".toMediaType()
    }
}

/** A [SoapClient] on this client that logs each action and fault under [tag]. */
fun OkHttpClient.loggingSoapClient(tag: String): SoapClient = SoapClient(this, tag)

/** Escapes the five XML special characters for use in element text and attribute values. */
fun xmlEscape(s: String): String = buildString(s.length) {
    s.forEach { c ->
        when (c) {
            '&' -> append("&amp;")
            '<' -> append("&lt;")
            '>' -> append("&gt;")
            '"' -> append("&quot;")
            '\'' -> append("&apos;")
            else -> append(c)
        }
    }
}
