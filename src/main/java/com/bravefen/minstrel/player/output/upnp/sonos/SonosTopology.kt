package com.bravefen.minstrel.player.output.upnp.sonos

import java.io.StringReader
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

/**
 * Parses the `ZoneGroupState` of a Sonos ZoneGroupTopology `GetZoneGroupState` response into
 * its ZoneGroups, each with its coordinator and member rooms.
 *
 * Defensive by design: any parse problem yields an empty list rather than a crash.
 */
object SonosTopology {

    fun parse(xml: String): List<SonosZoneGroup> {
        // ZoneGroupState may arrive as XML-escaped text (`&lt;ZoneGroupState&gt;...`) rather
        // than a real tree. If it contains an escaped ZoneGroup tag, unescape first;
        // well-formed input goes straight through.
        val normalised = if (xml.contains("&lt;ZoneGroup")) unescapeXmlEntities(xml) else xml
        // Any exception during parser setup or reading, including malformed XML partway through,
        // discards the groups already collected and returns an empty list.
        return runCatching { parseStrict(normalised) }.getOrDefault(emptyList())
    }

    /** Unescapes the five predefined XML entities. */
    private fun unescapeXmlEntities(s: String): String {
        // &amp; must be replaced last. Otherwise "&amp;lt;" would become "<" instead of the
        // literal text "&lt;".
        return s
            .replace("&lt;", "<")
            .replace("&gt;", ">")
            .replace("&quot;", "\"")
            .replace("&apos;", "'")
            .replace("&amp;", "&")
    }

    private fun parseStrict(xml: String): List<SonosZoneGroup> {
        val factory = XmlPullParserFactory.newInstance()
        val parser = factory.newPullParser().apply {
            // With namespaces processed, parser.name is the local name without any prefix, so the
            // tag comparisons also match prefixed elements. Attributes are read with a null
            // namespace.
            setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true)
            setInput(StringReader(xml))
        }
        val groups = mutableListOf<SonosZoneGroup>()

        var mCoordinator: String? = null
        var mMembers = mutableListOf<SonosZoneMember>()
        var inGroup = false

        var event = parser.eventType
        while (event != XmlPullParser.END_DOCUMENT) {
            when (event) {
                XmlPullParser.START_TAG -> when (parser.name) {
                    TAG_ZONE_GROUP -> {
                        inGroup = true
                        mCoordinator = parser.getAttributeValue(null, ATTR_COORDINATOR)
                        mMembers = mutableListOf()
                    }
                    // Members outside any ZoneGroup are ignored.
                    TAG_ZONE_GROUP_MEMBER -> if (inGroup) {
                        mMembers.add(memberOf(parser))
                    }
                }
                XmlPullParser.END_TAG -> if (parser.name == TAG_ZONE_GROUP) {
                    // A group with no Coordinator attribute or no members is dropped rather than
                    // emitted.
                    if (mCoordinator != null && mMembers.isNotEmpty()) {
                        // If the coordinator UUID matches no member, the first member's room name
                        // labels the group.
                        val coordinatorMember = mMembers.firstOrNull { it.udn == mCoordinator }
                        val displayName =
                            coordinatorMember?.roomName ?: mMembers.first().roomName
                        groups.add(
                            SonosZoneGroup(
                                coordinatorUdn = mCoordinator.orEmpty(),
                                name = displayName,
                                members = mMembers.toList(),
                            ),
                        )
                    }
                    // mMembers is not cleared here, because the next ZoneGroup start tag replaces
                    // it.
                    inGroup = false
                    mCoordinator = null
                }
            }
            event = parser.next()
        }
        return groups
    }

    private fun memberOf(parser: XmlPullParser) = SonosZoneMember(
        udn = parser.getAttributeValue(null, ATTR_UUID).orEmpty(),
        roomName = parser.getAttributeValue(null, ATTR_ZONE_NAME).orEmpty(),
        location = parser.getAttributeValue(null, ATTR_LOCATION),
        channelMapSet = parser.getAttributeValue(null, ATTR_CHANNEL_MAP_SET),
    )

    // Element and attribute names of the ZoneGroupTopology:1 state XML.
    private const val TAG_ZONE_GROUP = "ZoneGroup"
    private const val TAG_ZONE_GROUP_MEMBER = "ZoneGroupMember"
    private const val ATTR_COORDINATOR = "Coordinator"
    private const val ATTR_UUID = "UUID"
    private const val ATTR_ZONE_NAME = "ZoneName"
    private const val ATTR_LOCATION = "Location"
    private const val ATTR_CHANNEL_MAP_SET = "ChannelMapSet"
}
