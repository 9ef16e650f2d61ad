/*
 * Stand-in for a UPnP/Sonos media renderer (a network speaker), so that the app's discovery and
 * casting code can run against something on this machine. It plays no audio: it keeps the state
 * a renderer reports and changes it on the SOAP actions the app sends.
 *
 *   java stubs/renderer/Renderer.java <http-port> [ssdp-port]
 *
 * Binds 127.0.0.1 only (0 picks a free port) and prints "http=<port> ssdp=<port> location=<url>"
 * once ready. It serves its device description at that LOCATION, answers an SSDP M-SEARCH sent to
 * the UDP port by unicast (it never joins the multicast group), and answers on its control URLs:
 * AVTransport (SetAVTransportURI, AddURIToQueue, RemoveAllTracksFromQueue,
 * RemoveTrackRangeFromQueue, Play, Pause, Stop, Seek, Next, Previous, GetPositionInfo,
 * GetTransportInfo, GetMediaInfo), RenderingControl (GetVolume, SetVolume) and ZoneGroupTopology
 * (GetZoneGroupState, a one-room group coordinated by itself). Refused actions get a UPnP fault.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class Renderer {
    static final String UDN = "uuid:RINCON_000E58STANDIN01400";
    static final String AVT = "urn:schemas-upnp-org:service:AVTransport:1";
    static final String RC = "urn:schemas-upnp-org:service:RenderingControl:1";
    static final String ZGT = "urn:schemas-upnp-org:service:ZoneGroupTopology:1";

    /** A refused action: UPnP error code and description. */
    static class Fault extends Exception {
        final int code;
        Fault(int code, String description) { super(description); this.code = code; }
    }

    // Renderer state, guarded by the Renderer instance.
    final List<String> queue = new ArrayList<>();
    String transportUri = "";
    String state = "NO_MEDIA_PRESENT";
    int track = 0;
    long positionMs = 0;
    long playingSince = 0;
    int volume = 20;
    String location;

    public static void main(String[] args) throws Exception {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        int httpPort = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        int ssdpPort = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        Renderer renderer = new Renderer();
        HttpServer http = HttpServer.create(new InetSocketAddress(loopback, httpPort), 0);
        http.createContext("/", renderer::handle);
        DatagramSocket ssdp = new DatagramSocket(new InetSocketAddress(loopback, ssdpPort));
        renderer.location = "http://127.0.0.1:" + http.getAddress().getPort() + "/description.xml";
        http.start();
        System.out.println("http=" + http.getAddress().getPort() + " ssdp=" + ssdp.getLocalPort()
            + " location=" + renderer.location);
        System.out.flush();
        renderer.answerSearches(ssdp);
    }

    /** Replies to each M-SEARCH for a renderer with this device's LOCATION. */
    void answerSearches(DatagramSocket socket) throws IOException {
        byte[] buf = new byte[4096];
        while (true) {
            DatagramPacket packet = new DatagramPacket(buf, buf.length);
            socket.receive(packet);
            String request = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8);
            String st = header(request, "ST");
            if (!request.startsWith("M-SEARCH") || st == null) continue;
            if (!st.equals("ssdp:all") && !st.equals("upnp:rootdevice") && !st.equals(UDN)
                && !st.equals("urn:schemas-upnp-org:device:MediaRenderer:1")) continue;
            String reply = "HTTP/1.1 200 OK\r\nCACHE-CONTROL: max-age=1800\r\nEXT:\r\n"
                + "LOCATION: " + location + "\r\nSERVER: Java/17 UPnP/1.0 Renderer/1.0\r\n"
                + "ST: " + st + "\r\nUSN: " + UDN + "::" + st + "\r\n\r\n";
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            socket.send(new DatagramPacket(out, out.length, packet.getSocketAddress()));
        }
    }

    static String header(String message, String name) {
        for (String line : message.split("\r\n")) {
            int colon = line.indexOf(':');
            if (colon > 0 && line.substring(0, colon).trim().equalsIgnoreCase(name)) {
                return line.substring(colon + 1).trim();
            }
        }
        return null;
    }

    void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        try {
            if (ex.getRequestMethod().equals("GET") && path.equals("/description.xml")) {
                respond(ex, 200, description());
                return;
            }
            String service = switch (path) {
                case "/AVTransport/Control" -> AVT;
                case "/RenderingControl/Control" -> RC;
                case "/ZoneGroupTopology/Control" -> ZGT;
                default -> null;
            };
            if (service == null || !ex.getRequestMethod().equals("POST")) {
                respond(ex, 404, "");
                return;
            }
            Element body = firstElement(DocumentBuilderFactory.newDefaultNSInstance().newDocumentBuilder()
                .parse(ex.getRequestBody()).getDocumentElement(), "Body");
            Element call = body == null ? null : firstElement(body, null);
            if (call == null) {
                respond(ex, 500, fault(402, "Invalid Args"));
                return;
            }
            Map<String, String> in = new LinkedHashMap<>();
            for (Node n = call.getFirstChild(); n != null; n = n.getNextSibling()) {
                if (n instanceof Element e) in.put(e.getLocalName(), e.getTextContent());
            }
            Map<String, String> out;
            try {
                synchronized (this) {
                    out = act(service, call.getLocalName(), in);
                }
            } catch (Fault f) {
                respond(ex, 500, fault(f.code, f.getMessage()));
                return;
            }
            StringBuilder answer = new StringBuilder(envelopeStart())
                .append("<u:").append(call.getLocalName()).append("Response xmlns:u=\"").append(service).append("\">");
            out.forEach((k, v) -> answer.append('<').append(k).append('>').append(escape(v)).append("</").append(k).append('>'));
            respond(ex, 200, answer.append("</u:").append(call.getLocalName()).append("Response></s:Body></s:Envelope>").toString());
        } catch (Exception e) {
            respond(ex, 500, fault(501, "Action Failed"));
        }
    }

    Map<String, String> act(String service, String action, Map<String, String> in) throws Fault {
        Map<String, String> out = new LinkedHashMap<>();
        if (service.equals(RC)) {
            switch (action) {
                case "GetVolume" -> out.put("CurrentVolume", String.valueOf(volume));
                case "SetVolume" -> volume = Math.max(0, Math.min(100, number(in.get("DesiredVolume"))));
                default -> throw new Fault(401, "Invalid Action");
            }
            return out;
        }
        if (service.equals(ZGT)) {
            if (!action.equals("GetZoneGroupState")) throw new Fault(401, "Invalid Action");
            String id = UDN.substring("uuid:".length());
            out.put("ZoneGroupState", "<ZoneGroupState><ZoneGroups><ZoneGroup Coordinator=\"" + id + "\" ID=\"" + id
                + ":1\"><ZoneGroupMember UUID=\"" + id + "\" Location=\"" + location
                + "\" ZoneName=\"Living Room\"/></ZoneGroup></ZoneGroups></ZoneGroupState>");
            return out;
        }
        switch (action) {
            case "SetAVTransportURI" -> {
                transportUri = in.getOrDefault("CurrentURI", "");
                track = transportUri.isEmpty() ? 0 : 1;
                positionMs = 0;
                state = transportUri.isEmpty() ? "NO_MEDIA_PRESENT" : "STOPPED";
            }
            case "AddURIToQueue" -> {
                int desired = number(in.get("DesiredFirstTrackNumberEnqueued"));
                int at = desired <= 0 || desired > queue.size() ? queue.size() : desired - 1;
                queue.add(at, in.getOrDefault("EnqueuedURI", ""));
                out.put("FirstTrackNumberEnqueued", String.valueOf(at + 1));
                out.put("NumTracksAdded", "1");
                out.put("NewQueueLength", String.valueOf(queue.size()));
            }
            case "RemoveAllTracksFromQueue" -> {
                queue.clear();
                if (usesQueue()) stopAt(0);
            }
            case "RemoveTrackRangeFromQueue" -> {
                int start = number(in.get("StartingIndex"));
                int count = number(in.get("NumberOfTracks"));
                if (start < 1 || count < 0 || start - 1 + count > queue.size()) throw new Fault(701, "Transition not available");
                queue.subList(start - 1, start - 1 + count).clear();
                out.put("NewUpdateID", "0");
            }
            case "Play" -> {
                if (tracks() == 0) throw new Fault(701, "Transition not available");
                if (track == 0) track = 1;
                if (!state.equals("PLAYING")) {
                    state = "PLAYING";
                    playingSince = System.currentTimeMillis();
                }
            }
            case "Pause" -> {
                if (!state.equals("PLAYING")) throw new Fault(701, "Transition not available");
                positionMs = position();
                state = "PAUSED_PLAYBACK";
            }
            case "Stop" -> {
                if (tracks() > 0) stopAt(track);
            }
            case "Seek" -> {
                String target = in.getOrDefault("Target", "");
                switch (in.getOrDefault("Unit", "")) {
                    case "TRACK_NR" -> moveTo(number(target));
                    case "REL_TIME" -> {
                        if (tracks() == 0) throw new Fault(701, "Transition not available");
                        positionMs = parseTime(target);
                        playingSince = System.currentTimeMillis();
                    }
                    default -> throw new Fault(710, "Seek mode not supported");
                }
            }
            case "Next" -> moveTo(track + 1);
            case "Previous" -> moveTo(track - 1);
            case "GetPositionInfo" -> {
                String uri = currentTrackUri();
                out.put("Track", String.valueOf(track));
                // The duration is always 0:00:00 and the metadata is always empty here, whereas a
                // real renderer reports the current track's length, when known, and its DIDL-Lite
                // metadata.
                out.put("TrackDuration", "0:00:00");
                out.put("TrackMetaData", "");
                out.put("TrackURI", uri);
                out.put("RelTime", formatTime(position()));
                out.put("AbsTime", "NOT_IMPLEMENTED");
                out.put("RelCount", "2147483647");
                out.put("AbsCount", "2147483647");
            }
            case "GetTransportInfo" -> {
                out.put("CurrentTransportState", state);
                out.put("CurrentTransportStatus", "OK");
                out.put("CurrentSpeed", "1");
            }
            case "GetMediaInfo" -> {
                out.put("NrTracks", String.valueOf(tracks()));
                out.put("MediaDuration", "NOT_IMPLEMENTED");
                out.put("CurrentURI", transportUri);
                out.put("CurrentURIMetaData", "");
                out.put("NextURI", "");
                out.put("NextURIMetaData", "");
                out.put("PlayMedium", "NETWORK");
                out.put("RecordMedium", "NOT_IMPLEMENTED");
                out.put("WriteStatus", "NOT_IMPLEMENTED");
            }
            default -> throw new Fault(401, "Invalid Action");
        }
        return out;
    }

    boolean usesQueue() { return transportUri.startsWith("x-rincon-queue:"); }

    int tracks() {
        if (usesQueue()) return queue.size();
        return transportUri.isEmpty() ? 0 : 1;
    }

    String currentTrackUri() {
        if (!usesQueue()) return transportUri;
        return track >= 1 && track <= queue.size() ? queue.get(track - 1) : "";
    }

    /** Current position: advances with the clock while playing. */
    long position() {
        // Here the position grows with the clock without limit while PLAYING, and track changes
        // only on Next, Previous or a TRACK_NR seek. A real renderer ends the track when its media
        // runs out and stops or moves to the next queued one.
        return state.equals("PLAYING") ? positionMs + System.currentTimeMillis() - playingSince : positionMs;
    }

    void moveTo(int target) throws Fault {
        if (target < 1 || target > tracks()) throw new Fault(711, "Illegal seek target");
        track = target;
        positionMs = 0;
        playingSince = System.currentTimeMillis();
    }

    void stopAt(int newTrack) {
        track = newTrack;
        positionMs = 0;
        state = "STOPPED";
    }

    static int number(String s) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static long parseTime(String hms) throws Fault {
        String[] parts = hms.split(":");
        if (parts.length != 3) throw new Fault(711, "Illegal seek target");
        try {
            return (Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + (long) Double.parseDouble(parts[2])) * 1000;
        } catch (NumberFormatException e) {
            throw new Fault(711, "Illegal seek target");
        }
    }

    static String formatTime(long ms) {
        long s = ms / 1000;
        return String.format("%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    String description() {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
            + "<root xmlns=\"urn:schemas-upnp-org:device-1-0\"><specVersion><major>1</major><minor>0</minor></specVersion>"
            + "<device><deviceType>urn:schemas-upnp-org:device:MediaRenderer:1</deviceType>"
            + "<friendlyName>Living Room - Stand-in Renderer</friendlyName><manufacturer>Sonos, Inc.</manufacturer>"
            + "<modelName>Stand-in</modelName><UDN>" + UDN + "</UDN><serviceList>"
            + service(AVT, "AVTransport") + service(RC, "RenderingControl") + service(ZGT, "ZoneGroupTopology")
            + "</serviceList></device></root>";
    }

    static String service(String type, String name) {
        // The description advertises an event and an SCPD URL for each service, but handle answers
        // only GET /description.xml and POSTs to the Control paths, so subscriptions and SCPD
        // fetches get a 404 here. A UPnP device serves both.
        return "<service><serviceType>" + type + "</serviceType><serviceId>urn:upnp-org:serviceId:" + name
            + "</serviceId><controlURL>/" + name + "/Control</controlURL><eventSubURL>/" + name
            + "/Event</eventSubURL><SCPDURL>/" + name + "/scpd.xml</SCPDURL></service>";
    }

    static String envelopeStart() {
        return "<?xml version=\"1.0\" encoding=\"utf-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\""
            + " s:encodingStyle=\"http://schemas.xmlsoap.org/soap/encoding/\"><s:Body>";
    }

    static String fault(int code, String description) {
        return envelopeStart() + "<s:Fault><faultcode>s:Client</faultcode><faultstring>UPnPError</faultstring><detail>"
            + "<UPnPError xmlns=\"urn:schemas-upnp-org:control-1-0\"><errorCode>" + code + "</errorCode><errorDescription>"
            + escape(description) + "</errorDescription></UPnPError></detail></s:Fault></s:Body></s:Envelope>";
    }

    static Element firstElement(Element parent, String localName) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element e && (localName == null || localName.equals(e.getLocalName()))) return e;
        }
        return null;
    }

    static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static void respond(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/xml; charset=\"utf-8\"");
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(bytes);
        }
    }
}
