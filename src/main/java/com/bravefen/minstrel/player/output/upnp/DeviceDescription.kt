/*
 * Pulls a device's identity and its service control URLs out of a UPnP device description XML,
 * using a namespace-aware pull parser. parse runs the event loop and hands start and end tags to
 * handlers that fill a private ParseState. Identity fields are read from their element text.
 * serviceType and controlURL are held within each service block and committed to one of three URL
 * slots only when that block closes. A document with no AVTransport control URL yields null;
 * absent identity elements stay empty strings.
 */
package com.bravefen.minstrel.player.output.upnp

import java.io.StringReader
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

/**
 * Parsed subset of a UPnP device description document. Only the services
 * we actually drive are kept.
 */
data class DeviceDescription(
    val udn: String,
    val friendlyName: String,
    val manufacturer: String,
    val modelName: String,
    val avTransportControlUrl: HttpUrl,
    val renderingControlUrl: HttpUrl?,
    val zoneGroupTopologyControlUrl: HttpUrl? = null,
) {
    companion object {
        /**
         * Matched by exact string equality, so any other version suffix of these services is
         * ignored.
         */
        private const val AVT_SERVICE_TYPE = "urn:schemas-upnp-org:service:AVTransport:1"
        private const val RC_SERVICE_TYPE  = "urn:schemas-upnp-org:service:RenderingControl:1"
        private const val ZGT_SERVICE_TYPE = "urn:schemas-upnp-org:service:ZoneGroupTopology:1"

        // XML element names.
        private const val TAG_MODEL_NAME = "modelName"
        private const val TAG_MANUFACTURER = "manufacturer"
        private const val TAG_UDN = "UDN"
        private const val TAG_FRIENDLY_NAME = "friendlyName"
        private const val TAG_SERVICE = "service"
        private const val TAG_SERVICE_TYPE = "serviceType"
        private const val TAG_CONTROL_URL = "controlURL"

        /**
         * Parses [xml] and resolves relative control URLs against [base].
         *
         * Returns null when the document doesn't advertise an AVTransport
         * service.
         */
        fun parse(xml: String, base: HttpUrl): DeviceDescription? {
            val factory = XmlPullParserFactory.newInstance()
            val parser = factory.newPullParser().apply {
                setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true)
                setInput(StringReader(xml))
            }

            val state = ParseState()
            // handleEvent runs before next() so each event is seen once; when a start handler
            // calls nextText the parser is left on that element's END_TAG, which next() then skips
            // without it reaching handleEndTag.
            while (parser.eventType != XmlPullParser.END_DOCUMENT) {
                handleEvent(parser, state, base)
                parser.next()
            }

            val av = state.avtControlUrl ?: return null
            return DeviceDescription(
                udn = state.udn,
                friendlyName = state.friendlyName,
                manufacturer = state.manufacturer,
                modelName = state.modelName,
                avTransportControlUrl = av,
                renderingControlUrl = state.rcControlUrl,
                zoneGroupTopologyControlUrl = state.zgtControlUrl,
            )
        }

        private fun handleEvent(parser: XmlPullParser, acc: ParseState, base: HttpUrl) {
            when (parser.eventType) {
                XmlPullParser.START_TAG -> handleStartTag(parser, acc)
                XmlPullParser.END_TAG -> handleEndTag(parser, acc, base)
            }
        }

        private fun handleStartTag(parser: XmlPullParser, acc: ParseState) {
            // Identity tags match at any depth, so if an element such as friendlyName occurs more
            // than once, the last one in the document wins.
            val name = parser.name ?: return
            when (name) {
                TAG_MODEL_NAME -> acc.modelName = nextTextSafe(parser)
                TAG_MANUFACTURER -> acc.manufacturer = nextTextSafe(parser)
                TAG_UDN -> acc.udn = nextTextSafe(parser)
                TAG_FRIENDLY_NAME -> acc.friendlyName = nextTextSafe(parser)
                TAG_SERVICE -> {
                    // Clearing both fields here keeps a service block that lacks serviceType or
                    // controlURL from inheriting values from the previous block.
                    acc.inService = true
                    acc.serviceType = ""
                    acc.serviceControlUrl = ""
                }
                // serviceType and controlURL outside a service block are ignored.
                TAG_SERVICE_TYPE -> if (acc.inService) acc.serviceType = nextTextSafe(parser)
                TAG_CONTROL_URL -> if (acc.inService) acc.serviceControlUrl = nextTextSafe(parser)
            }
        }

        private fun handleEndTag(parser: XmlPullParser, acc: ParseState, base: HttpUrl) {
            // With namespace processing on, name is the local name, so a prefixed service tag
            // still matches.
            if (parser.name != TAG_SERVICE) return
            // Resolve URL right when we close the <service> block.
            val resolved = resolveControlUrl(base, acc.serviceControlUrl)
            // Later blocks of the same type overwrite earlier ones, including with null when their
            // URL is blank or unresolvable; blocks of other types are dropped.
            when (acc.serviceType) {
                RC_SERVICE_TYPE -> acc.rcControlUrl = resolved
                AVT_SERVICE_TYPE -> acc.avtControlUrl = resolved
                ZGT_SERVICE_TYPE -> acc.zgtControlUrl = resolved
            }
            // Cleared only at the closing service tag, so every tag up to that point is counted as
            // inside the block.
            acc.inService = false
        }

        // Accept both absolute control URLs and relative paths: the string is
        // parsed first and only resolved relative-to-base when it isn't an
        // absolute URL.
        private fun resolveControlUrl(base: HttpUrl, path: String) = when {
            path.isBlank() -> null
            else -> path.toHttpUrlOrNull() ?: base.resolve(path)
        }

        /**
         * nextText throws when the element holds child elements or the input is malformed; any
         * such failure is turned into an empty string.
         */
        private fun nextTextSafe(parser: XmlPullParser): String =
            runCatching { parser.nextText() }.getOrDefault("")
    }

    // Mutable accumulator for pull parsing — kept private to this object.
    private class ParseState {
        /**
         * Filled in place by the handlers during one parse call and read once after the loop ends.
         */
        var udn: String = ""
        var friendlyName: String = ""
        var manufacturer: String = ""
        var modelName: String = ""
        var avtControlUrl: HttpUrl? = null
        var rcControlUrl: HttpUrl? = null
        var zgtControlUrl: HttpUrl? = null
        /**
         * True only between a service start tag and its end tag.
         */
        var inService = false
        var serviceType: String = ""
        var serviceControlUrl: String = ""
    }
}
