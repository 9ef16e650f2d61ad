/*
 * Stands in for the Minstrel music server, which can't be had here. It answers only the calls the
 * app makes, works from the data file (stubs/data.json) and keeps every change in memory, so a
 * restart begins again from the file. It binds to 127.0.0.1.
 *
 *   java -jar stubs/target/minstrel-server.jar <port> [data file]
 */
package com.bravefen.minstrel.server;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.format.DateTimeParseException;
import java.time.temporal.ChronoUnit;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public final class MinstrelServer {
    static final ObjectMapper JSON = new ObjectMapper().setDefaultPropertyInclusion(
        JsonInclude.Value.construct(JsonInclude.Include.NON_NULL, JsonInclude.Include.NON_NULL));
    static final String COOKIE = "minstrel_session";
    static final Map<String, Object> VARIANTS = m("for_you", "For You", "discover", "Discover",
        "rediscover", "Rediscover", "new_for_you", "New for You", "deep_cuts", "Deep Cuts");
    static final Set<String> REASONS = Set.of("bad_rip", "wrong_file", "wrong_tags", "duplicate", "other");
    static final Set<String> KINDS = Set.of("artist", "album", "track");
    static final Pattern RANGE = Pattern.compile("bytes=(\\d*)-(\\d*)");
    static final SecureRandom RANDOM = new SecureRandom();

    static final class Artist { String id, name, sortName, mbid; long rev; }
    static final class Album { String id, artistId, title, sortTitle, releaseDate, mbid; long rev; int added; }
    static final class Track { String id, albumId, title, genre; Integer number, disc; int seconds; boolean missing; long rev; }
    static final class User {
        String id, username, password, displayName, email, createdAt, lbToken, lbScrobbledAt, systemRunAt;
        boolean admin, autoApprove, lbEnabled;
        final Map<String, Set<String>> likes = Map.of(
            "artists", new LinkedHashSet<>(), "albums", new LinkedHashSet<>(), "tracks", new LinkedHashSet<>());
        final Map<String, Map<String, Object>> snoozes = new LinkedHashMap<>();
    }
    static final class Playlist { String id, userId, name, description, variant; boolean isPublic; List<String> trackIds = new ArrayList<>(); }
    static final class Play { String id, userId, trackId, source; Instant at; long playedMs; }
    record Flag(String userId, String trackId, String reason, String notes, String createdAt) {}
    static final class Req {
        String id, userId, status, kind, artistMbid, artistName, albumMbid, albumTitle, trackMbid, trackTitle;
        String requestedAt, decidedAt, notes, matchedTrackId, matchedAlbumId, matchedArtistId;
        int importedAlbums, importedTracks;

        /** The MusicBrainz id of what the request asks for. */
        String mbid() { return switch (kind) { case "artist" -> artistMbid; case "album" -> albumMbid; default -> trackMbid; }; }
    }
    record Tomb(String kind, String id, long rev) {}
    record Sub(String token, String userId, BlockingQueue<String> queue) {}
    record Bytes(String type, byte[] data) {}
    interface Handler { Object handle(Call c) throws Exception; }
    record Route(String method, Pattern path, Handler handler) {}

    static final class ApiError extends RuntimeException {
        final int status;
        final String code;
        ApiError(int status, String code, String message) { super(message); this.status = status; this.code = code; }
    }

    final class Call {
        final HttpExchange ex;
        final List<String> params = new ArrayList<>();
        final Map<String, String> query = new HashMap<>();
        User user;
        String token;
        private JsonNode body;

        Call(HttpExchange ex, Matcher m) {
            this.ex = ex;
            for (int i = 1; i <= m.groupCount(); i++) params.add(decode(m.group(i).replace("+", "%2B")));
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) for (String kv : raw.split("&")) {
                int eq = kv.indexOf('=');
                if (eq > 0) query.put(decode(kv.substring(0, eq)), decode(kv.substring(eq + 1)));
            }
        }

        String p(int i) { return params.get(i); }

        int num(String key, int fallback) {
            String v = query.get(key);
            try {
                int n = v == null || v.isBlank() ? fallback : Integer.parseInt(v.trim());
                if (n < 0) throw new NumberFormatException();
                return n;
            } catch (NumberFormatException e) {
                throw new ApiError(400, "bad_paging", "Bad value for " + key);
            }
        }

        JsonNode body() throws IOException {
            if (body == null) {
                byte[] raw = ex.getRequestBody().readAllBytes();
                try {
                    body = raw.length == 0 ? JSON.createObjectNode() : JSON.readTree(raw);
                } catch (IOException e) {
                    throw new ApiError(400, "invalid_body", "The request body is not JSON");
                }
            }
            return body;
        }
    }

    final Path dataFile;
    final JsonNode data;
    final long base = System.currentTimeMillis();
    long rev;
    int seq;
    final Map<String, Artist> artists = new LinkedHashMap<>();
    final Map<String, Album> albums = new LinkedHashMap<>();
    final Map<String, Track> tracks = new LinkedHashMap<>();
    final Map<String, Object> archive = new HashMap<>();
    final List<Tomb> tombs = new ArrayList<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<String, String> sessions = new ConcurrentHashMap<>();
    final Map<String, Playlist> playlists = new LinkedHashMap<>();
    final List<Play> plays = new ArrayList<>();
    final List<Flag> flags = new ArrayList<>();
    final Map<String, Req> requests = new LinkedHashMap<>();
    final Map<String, Map<String, Object>> invites = new LinkedHashMap<>();
    final Map<String, ObjectNode> tagSources = new LinkedHashMap<>();
    final Map<String, String> tagKeys = new HashMap<>();
    final Map<String, String[]> castTokens = new HashMap<>();
    final ArrayDeque<JsonNode> reports = new ArrayDeque<>();
    final List<Sub> subs = new CopyOnWriteArrayList<>();
    final List<Route> routes = new ArrayList<>();
    final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor();

    public static void main(String[] args) throws Exception {
        if (args.length < 1) {
            System.err.println("usage: java -jar minstrel-server.jar <port> [data file]");
            System.exit(2);
        }
        System.setProperty("java.awt.headless", "true");
        Path jar = Path.of(MinstrelServer.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        Path file = args.length > 1 ? Path.of(args[1]) : jar.getParent().resolveSibling("data.json");
        MinstrelServer server = new MinstrelServer(file);
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        http.createContext("/", server::handle);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        System.out.println("Minstrel stand-in server on http://127.0.0.1:" + args[0] + " with " + file);
    }

    MinstrelServer(Path file) throws IOException {
        dataFile = file.toAbsolutePath();
        data = JSON.readTree(dataFile.toFile());
        for (JsonNode n : data.path("artists")) {
            Artist a = new Artist();
            a.id = n.path("id").asText();
            a.name = n.path("name").asText();
            a.sortName = n.path("sort_name").asText(a.name);
            a.mbid = text(n, "mbid");
            artists.put(a.id, a);
        }
        for (JsonNode n : data.path("albums")) {
            Album al = new Album();
            al.id = n.path("id").asText();
            al.artistId = n.path("artist_id").asText();
            al.title = n.path("title").asText();
            al.sortTitle = n.path("sort_title").asText(al.title);
            al.releaseDate = text(n, "release_date");
            al.mbid = text(n, "mbid");
            al.added = ++seq;
            albums.put(al.id, al);
            int number = 0;
            for (JsonNode tn : n.path("tracks")) {
                Track t = new Track();
                t.id = tn.path("id").asText();
                t.albumId = al.id;
                t.title = tn.path("title").asText();
                t.genre = tn.path("genre").asText(n.path("genre").asText(null));
                t.number = tn.path("track_number").asInt(++number);
                t.disc = tn.path("disc_number").asInt(1);
                t.seconds = tn.path("duration_sec").asInt(30);
                t.missing = tn.path("missing").asBoolean(false);
                tracks.put(t.id, t);
            }
        }
        for (JsonNode n : data.path("users")) {
            User u = new User();
            u.id = n.path("id").asText();
            u.username = n.path("username").asText();
            u.password = n.path("password").asText();
            u.displayName = text(n, "display_name");
            u.email = text(n, "email");
            u.admin = n.path("is_admin").asBoolean();
            u.autoApprove = n.path("auto_approve_requests").asBoolean();
            u.createdAt = n.path("created_at").asText(now());
            users.put(u.id, u);
        }
        for (JsonNode n : data.path("playlists")) {
            Playlist p = new Playlist();
            p.id = n.path("id").asText();
            p.userId = n.path("user_id").asText();
            p.name = n.path("name").asText();
            p.description = n.path("description").asText("");
            p.isPublic = n.path("is_public").asBoolean();
            n.path("track_ids").forEach(id -> p.trackIds.add(id.asText()));
            playlists.put(p.id, p);
        }
        for (JsonNode n : data.path("tag_sources")) {
            ObjectNode s = n.deepCopy();
            s.put("api_key_set", false);
            s.put("version_bumped", false);
            tagSources.put(s.path("id").asText(), s);
        }
        routes();
    }

    // ---------------------------------------------------------------- routes

    void on(String method, String path, Handler h) {
        routes.add(new Route(method, Pattern.compile(path.replace("{}", "([^/]+)")), h));
    }

    void routes() {
        on("GET", "/healthz", c -> m("status", "ok", "version", data.path("server_version").asText(""),
            "min_client_version", data.path("min_client_version").asText("")));
        on("GET", "/api/client/version", c -> m("version", data.path("client").path("version").asText(""),
            "code", data.path("client").has("code") ? data.path("client").path("code").asLong() : null,
            "channel", text(data.path("client"), "channel"), "apk_url", "/api/client/apk", "size_bytes", Files.size(apk())));
        on("GET", "/api/client/apk", c -> new Bytes("application/vnd.android.package-archive", Files.readAllBytes(apk())));

        on("POST", "/api/auth/login", this::login);
        on("POST", "/api/auth/logout", c -> { if (c.token != null) sessions.remove(c.token); return null; });
        on("GET", "/api/me", c -> profile(c.user));
        on("PUT", "/api/me/profile", this::updateProfile);
        on("PUT", "/api/me/password", this::changePassword);
        on("GET", "/api/me/system-playlists-status", c -> m("in_flight", false, "last_run_at", c.user.systemRunAt));
        on("GET", "/api/me/listenbrainz", c -> listenBrainz(c.user));
        on("PUT", "/api/me/listenbrainz", this::setListenBrainz);
        on("GET", "/api/me/history", this::history);

        on("GET", "/api/home/index", this::homeIndex);
        on("GET", "/api/library/sync", this::sync);
        on("GET", "/api/library/shuffle", c -> shuffled(visible(c.user), new Random()).stream()
            .limit(c.num("limit", 100)).map(this::trackWire).toList());
        on("GET", "/api/library/genres", c -> tracks.values().stream().filter(t -> t.genre != null)
            .collect(Collectors.groupingBy(t -> t.genre, java.util.TreeMap::new, Collectors.counting()))
            .entrySet().stream().map(e -> m("genre", e.getKey(), "track_count", e.getValue())).toList());
        on("GET", "/api/library/years", c -> albums.values().stream().filter(a -> year(a) != null)
            .collect(Collectors.groupingBy(this::year, () -> new java.util.TreeMap<Integer, Long>(Comparator.reverseOrder()), Collectors.counting()))
            .entrySet().stream().map(e -> m("year", e.getKey(), "album_count", e.getValue())).toList());
        on("GET", "/api/library/albums", this::libraryAlbums);
        on("GET", "/api/search", this::search);
        on("GET", "/api/radio", this::radio);
        on("GET", "/api/tracks/{}", c -> trackWire(live(tracks, c.p(0), "track")));
        on("GET", "/api/tracks/{}/stream", this::stream);
        on("GET", "/api/albums/{}", c -> albumDetail(live(albums, c.p(0), "album")));
        on("GET", "/api/albums/{}/cover", c -> new Bytes("image/png", Media.cover(live(albums, c.p(0), "album").id)));
        on("GET", "/api/artists/{}", c -> artistDetail(live(artists, c.p(0), "artist")));
        on("GET", "/api/artists/{}/tracks", c -> artistTracks(live(artists, c.p(0), "artist")).stream().map(this::trackWire).toList());
        on("GET", "/api/artists/{}/similar", this::similarArtists);
        on("GET", "/api/artists/{}/top-tracks", this::topTracks);

        on("GET", "/api/likes/ids", c -> m("artist_ids", c.user.likes.get("artists"),
            "album_ids", c.user.likes.get("albums"), "track_ids", c.user.likes.get("tracks")));
        on("POST", "/api/likes/{}/{}", c -> like(c, true));
        on("DELETE", "/api/likes/{}/{}", c -> like(c, false));

        on("GET", "/api/playlists", this::playlistsList);
        on("POST", "/api/playlists/system/{}/refresh", this::refreshSystem);
        on("GET", "/api/playlists/system/{}/shuffle", c -> {
            Playlist p = system(c.user, variant(c.p(0)));
            Playlist copy = new Playlist();
            copy.id = p.id; copy.userId = p.userId; copy.name = p.name; copy.description = p.description; copy.variant = p.variant;
            copy.trackIds = new ArrayList<>(p.trackIds);
            Collections.shuffle(copy.trackIds);
            return playlistDetail(copy);
        });
        on("GET", "/api/playlists/{}", c -> playlistDetail(readablePlaylist(c)));
        on("POST", "/api/playlists/{}/tracks", this::appendTracks);

        on("POST", "/api/events", this::playEvent);
        on("GET", "/api/events/stream", c -> c);
        on("POST", "/api/playback-errors", c -> intake(c, "playback error", "track_id", "kind", "client_id"));
        on("POST", "/api/diagnostics", c -> intake(c, "diagnostics", "client_id", "events"));
        on("POST", "/api/cast/stream-token", this::streamToken);

        on("POST", "/api/quarantine", this::flag);
        on("GET", "/api/quarantine/mine", c -> flags.stream().filter(f -> f.userId.equals(c.user.id))
            .map(this::quarantineMine).toList());
        on("DELETE", "/api/quarantine/{}", c -> {
            if (flags.removeIf(f -> f.userId.equals(c.user.id) && f.trackId.equals(c.p(0))))
                emit("quarantine.unflagged", c.user.id, "track_id", c.p(0));
            return null;
        });

        on("GET", "/api/discover/suggestions", this::suggestions);
        on("GET", "/api/discover/snoozes", c -> snoozes(c.user));
        on("POST", "/api/discover/suggestions/{}/snooze", this::snooze);
        on("DELETE", "/api/discover/suggestions/{}/snooze", c -> { c.user.snoozes.remove(c.p(0)); return null; });
        on("GET", "/api/lidarr/search", this::lidarrSearch);
        on("POST", "/api/requests", this::createRequest);
        on("GET", "/api/requests", c -> requestList(r -> r.userId.equals(c.user.id)));
        on("DELETE", "/api/requests/{}", this::cancelRequest);

        on("GET", "/api/admin/users", c -> m("users", users.values().stream().map(u -> m("id", u.id, "username", u.username,
            "display_name", u.displayName, "is_admin", u.admin, "auto_approve_requests", u.autoApprove, "created_at", u.createdAt)).toList()));
        on("DELETE", "/api/admin/users/{}", this::deleteUser);
        on("PUT", "/api/admin/users/{}/admin", this::setAdmin);
        on("PUT", "/api/admin/users/{}/auto-approve", c -> {
            userOr404(c.p(0)).autoApprove = requireBool(c.body(), "auto_approve");
            return null;
        });
        on("POST", "/api/admin/users/{}/reset-password", c -> {
            User u = userOr404(c.p(0));
            u.password = checkPassword(text(c.body(), "new_password"));
            return null;
        });
        on("GET", "/api/admin/invites", c -> m("invites", new ArrayList<>(invites.values())));
        on("POST", "/api/admin/invites", c -> {
            String token = token(12);
            Map<String, Object> invite = m("token", token, "invited_by", c.user.id, "note", text(c.body(), "note"),
                "created_at", now(), "expires_at", Instant.now().plus(7, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString());
            invites.put(token, invite);
            return invite;
        });
        on("DELETE", "/api/admin/invites/{}", c -> {
            if (invites.remove(c.p(0)) == null) throw new ApiError(404, "invite_invalid", "No such invite");
            return null;
        });
        on("GET", "/api/admin/requests", c -> requestList(r -> r.status.equals("pending")));
        on("POST", "/api/admin/requests/{}/approve", c -> { approve(pendingRequest(c.p(0))); return null; });
        on("POST", "/api/admin/requests/{}/reject", c -> {
            Req r = pendingRequest(c.p(0));
            r.status = "rejected";
            r.decidedAt = now();
            emit("request.status_changed", r.userId, "request_id", r.id, "status", r.status);
            return null;
        });
        on("GET", "/api/admin/quarantine", c -> adminQuarantine());
        on("POST", "/api/admin/quarantine/{}/resolve", c -> {
            flaggedTrack(c.p(0));
            flags.removeIf(f -> f.trackId.equals(c.p(0)));
            emit("quarantine.resolved", "", "track_id", c.p(0));
            return null;
        });
        on("POST", "/api/admin/quarantine/{}/delete-file", c -> { deleteFlagged(flaggedTrack(c.p(0))); return null; });
        on("POST", "/api/admin/quarantine/{}/delete-via-lidarr", c -> {
            Track t = flaggedTrack(c.p(0));
            if (albums.get(t.albumId).mbid == null)
                throw new ApiError(422, "album_mbid_missing", "The album has no MusicBrainz id");
            deleteFlagged(t);
            return null;
        });
        on("GET", "/api/admin/tag-sources", c -> m("providers", tagSources.values()));
        on("PATCH", "/api/admin/tag-sources/{}", this::updateTagSource);
        on("POST", "/api/admin/tag-sources/{}/test", this::testTagSource);
    }

    // ---------------------------------------------------------------- http plumbing

    void handle(HttpExchange ex) {
        try (ex) {
            try {
                String path = ex.getRequestURI().getRawPath();
                Route route = null;
                Matcher match = null;
                boolean known = false;
                for (Route r : routes) {
                    Matcher m = r.path.matcher(path);
                    if (!m.matches()) continue;
                    known = true;
                    if (r.method.equals(ex.getRequestMethod())) { route = r; match = m; break; }
                }
                if (route == null) throw new ApiError(known ? 405 : 404, known ? "bad_request" : "not_found", "No such route");
                Call c = new Call(ex, match);
                c.token = cookie(ex);
                c.user = c.token == null ? null : users.get(sessions.getOrDefault(c.token, ""));
                if (path.startsWith("/api/") && !path.startsWith("/api/auth/")) {
                    boolean castStream = c.user == null && path.startsWith("/api/tracks/") && c.query.containsKey("token");
                    if (c.user == null && !castStream) throw new ApiError(401, "unauthenticated", "Sign in first");
                    if (path.startsWith("/api/admin/") && !c.user.admin) throw new ApiError(403, "forbidden", "Admins only");
                }
                Object out;
                synchronized (this) { out = route.handler().handle(c); }
                if (out == c) events(c);
                else if (out instanceof Bytes b) sendBytes(ex, b);
                else if (out == null) ex.sendResponseHeaders(204, -1);
                else sendJson(ex, 200, out);
            } catch (ApiError e) {
                sendJson(ex, e.status, m("error", m("code", e.code, "message", e.getMessage())));
            } catch (IOException e) {
                // the client went away
            } catch (Exception e) {
                e.printStackTrace();
                sendJson(ex, 500, m("error", m("code", "unknown", "message", String.valueOf(e))));
            }
        } catch (IOException ignored) {
            // the client went away while the error went out
        }
    }

    static void sendJson(HttpExchange ex, int status, Object body) throws IOException {
        byte[] bytes = JSON.writeValueAsBytes(body);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
    }

    /** Sends [b] whole, or the one byte range asked for as 206 with Content-Range. */
    static void sendBytes(HttpExchange ex, Bytes b) throws IOException {
        long size = b.data().length, from = 0, to = size - 1;
        int status = 200;
        ex.getResponseHeaders().set("Content-Type", b.type());
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            if (m.group(1).isEmpty()) {
                from = Math.max(0, size - Long.parseLong(m.group(2)));
            } else {
                from = Long.parseLong(m.group(1));
                if (!m.group(2).isEmpty()) to = Math.min(to, Long.parseLong(m.group(2)));
            }
            if (from >= size || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + size);
                ex.sendResponseHeaders(416, -1);
                return;
            }
            status = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + size);
        }
        ex.sendResponseHeaders(status, to - from + 1);
        ex.getResponseBody().write(b.data(), (int) from, (int) (to - from + 1));
    }

    /** The live events stream: one frame per event, a comment as heartbeat every 15 s. */
    void events(Call c) throws IOException {
        c.ex.getResponseHeaders().set("Content-Type", "text/event-stream");
        c.ex.getResponseHeaders().set("Cache-Control", "no-cache");
        c.ex.sendResponseHeaders(200, 0);
        Sub sub = new Sub(c.token, c.user.id, new LinkedBlockingQueue<>());
        subs.add(sub);
        try {
            OutputStream out = c.ex.getResponseBody();
            String next = ": connected\n\n";
            while (sessions.containsKey(sub.token())) {
                out.write(next.getBytes(StandardCharsets.UTF_8));
                out.flush();
                next = sub.queue().poll(15, TimeUnit.SECONDS);
                if (next == null) next = ": heartbeat\n\n";
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            subs.remove(sub);
        }
    }

    /** Queues an event for the user it concerns (everyone when [userId] is empty); admins also get requests and quarantine. */
    void emit(String kind, String userId, Object... payload) {
        String frame;
        try {
            frame = "event: " + kind + "\ndata: " + JSON.writeValueAsString(m("kind", kind, "user_id", userId, "data", m(payload))) + "\n\n";
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (Sub s : subs) {
            User u = users.get(s.userId());
            boolean adminKind = kind.startsWith("request.") || kind.startsWith("quarantine.");
            if (userId.isEmpty() || userId.equals(s.userId()) || (adminKind && u != null && u.admin)) s.queue().offer(frame);
        }
    }

    static String cookie(HttpExchange ex) {
        for (String header : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
            for (String part : header.split(";")) {
                String kv = part.trim();
                if (kv.startsWith(COOKIE + "=")) return kv.substring(COOKIE.length() + 1);
            }
        return null;
    }

    // ---------------------------------------------------------------- accounts

    Object login(Call c) throws IOException {
        String name = text(c.body(), "username"), password = text(c.body(), "password");
        if (name == null || password == null) throw new ApiError(400, "missing_fields", "Username and password are required");
        User u = users.values().stream().filter(x -> x.username.equalsIgnoreCase(name.trim())).findFirst().orElse(null);
        if (u == null || !u.password.equals(password)) throw new ApiError(401, "invalid_credentials", "Wrong username or password");
        String token = token(24);
        sessions.put(token, u.id);
        c.ex.getResponseHeaders().add("Set-Cookie", COOKIE + "=" + token + "; Path=/; HttpOnly; SameSite=Lax");
        return m("token", token, "user", m("id", u.id, "username", u.username, "is_admin", u.admin));
    }

    Map<String, Object> profile(User u) {
        return m("id", u.id, "username", u.username, "display_name", u.displayName, "email", u.email,
            "is_admin", u.admin, "debug_mode_enabled", false);
    }

    Object updateProfile(Call c) throws IOException {
        String name = text(c.body(), "display_name");
        String email = text(c.body(), "email");
        if (name == null || name.isBlank()) throw new ApiError(400, "validation", "A display name is required");
        if (email != null && !email.isBlank()) {
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(400, "email_invalid", "That email address is not valid");
            if (users.values().stream().anyMatch(o -> o != c.user && email.equalsIgnoreCase(o.email)))
                throw new ApiError(409, "email_taken", "That email address is in use");
        }
        c.user.displayName = name.trim();
        c.user.email = email == null || email.isBlank() ? null : email.trim();
        return profile(c.user);
    }

    Object changePassword(Call c) throws IOException {
        if (!c.user.password.equals(text(c.body(), "current_password")))
            throw new ApiError(400, "wrong_password", "The current password is wrong");
        c.user.password = checkPassword(text(c.body(), "new_password"));
        return null;
    }

    static String checkPassword(String password) {
        if (password == null) throw new ApiError(400, "missing_fields", "A new password is required");
        if (password.length() < 8) throw new ApiError(400, "password_too_short", "Passwords need at least 8 characters");
        return password;
    }

    Map<String, Object> listenBrainz(User u) {
        return m("enabled", u.lbEnabled, "token_set", u.lbToken != null, "last_scrobbled_at", u.lbScrobbledAt);
    }

    Object setListenBrainz(Call c) throws IOException {
        JsonNode b = c.body();
        if (b.has("token")) {
            String token = text(b, "token");
            c.user.lbToken = token == null || token.isBlank() ? null : token.trim();
            if (c.user.lbToken == null) c.user.lbEnabled = false;
        }
        if (b.has("enabled")) {
            boolean on = b.path("enabled").asBoolean();
            if (on && c.user.lbToken == null) throw new ApiError(400, "not_configured", "Set a ListenBrainz token first");
            c.user.lbEnabled = on;
        }
        return listenBrainz(c.user);
    }

    User userOr404(String id) {
        User u = users.get(id);
        if (u == null) throw new ApiError(404, "user_not_found", "No such user");
        return u;
    }

    Object setAdmin(Call c) throws IOException {
        User u = userOr404(c.p(0));
        boolean admin = requireBool(c.body(), "is_admin");
        if (!admin && u.admin && adminCount() == 1) throw new ApiError(409, "last_admin", "The last admin can't be demoted");
        u.admin = admin;
        return null;
    }

    Object deleteUser(Call c) {
        User u = userOr404(c.p(0));
        if (u.admin && adminCount() == 1) throw new ApiError(409, "last_admin", "The last admin can't be deleted");
        users.remove(u.id);
        sessions.values().removeIf(u.id::equals);
        flags.removeIf(f -> f.userId.equals(u.id));
        List<Playlist> gone = playlists.values().stream().filter(p -> p.userId.equals(u.id)).toList();
        for (Playlist p : gone) {
            playlists.remove(p.id);
            emit("playlist.deleted", p.isPublic ? "" : u.id, "playlist_id", p.id);
        }
        return null;
    }

    long adminCount() {
        return users.values().stream().filter(x -> x.admin).count();
    }

    // ---------------------------------------------------------------- library

    Integer year(Album a) {
        return a.releaseDate == null || a.releaseDate.length() < 4 ? null : Integer.valueOf(a.releaseDate.substring(0, 4));
    }

    <T> T live(Map<String, T> map, String id, String kind) {
        T v = map.get(id);
        if (v == null) throw new ApiError(404, kind + "_not_found", "No such " + kind);
        return v;
    }

    Track track(String id) { return tracks.containsKey(id) ? tracks.get(id) : (Track) archive.get("track:" + id); }
    Album album(String id) { return albums.containsKey(id) ? albums.get(id) : (Album) archive.get("album:" + id); }
    Artist artist(String id) { return artists.containsKey(id) ? artists.get(id) : (Artist) archive.get("artist:" + id); }
    Artist artistOf(Track t) { return artist(album(t.albumId).artistId); }

    boolean playable(Track t) { return tracks.containsKey(t.id) && !t.missing; }

    List<Track> albumTracks(Album a) {
        return tracks.values().stream().filter(t -> t.albumId.equals(a.id))
            .sorted(Comparator.comparing((Track t) -> t.disc).thenComparing(t -> t.number)).toList();
    }

    List<Album> artistAlbums(Artist ar) {
        return albums.values().stream().filter(a -> a.artistId.equals(ar.id))
            .sorted(Comparator.comparing((Album a) -> a.releaseDate == null ? "" : a.releaseDate)).toList();
    }

    List<Track> artistTracks(Artist ar) {
        return artistAlbums(ar).stream().flatMap(a -> albumTracks(a).stream()).toList();
    }

    Set<String> genres(Collection<Track> ts) {
        return ts.stream().map(t -> t.genre).filter(g -> g != null).map(g -> g.toLowerCase(Locale.ROOT)).collect(Collectors.toSet());
    }

    /** The tracks [u] can be offered: present, playable and not hidden by them. */
    List<Track> visible(User u) {
        Set<String> hidden = flags.stream().filter(f -> f.userId.equals(u.id)).map(Flag::trackId).collect(Collectors.toSet());
        return tracks.values().stream().filter(t -> !t.missing && !hidden.contains(t.id)).toList();
    }

    static <T> List<T> shuffled(Collection<T> items, Random r) {
        List<T> list = new ArrayList<>(items);
        Collections.shuffle(list, r);
        return list;
    }

    Map<String, Object> trackWire(Track t) {
        Album a = album(t.albumId);
        Artist ar = artist(a.artistId);
        boolean ok = playable(t);
        return m("id", t.id, "title", t.title, "album_id", a.id, "album_title", a.title, "artist_id", ar.id,
            "artist_name", ar.name, "track_number", t.number, "disc_number", t.disc, "duration_sec", t.seconds,
            "stream_url", ok ? "/api/tracks/" + t.id + "/stream" : null, "unavailable", ok ? null : true);
    }

    Map<String, Object> albumWire(Album a) {
        List<Track> ts = albumTracks(a);
        return m("id", a.id, "title", a.title, "artist_id", a.artistId, "sort_title", a.sortTitle,
            "artist_name", artist(a.artistId).name, "year", year(a), "track_count", ts.size(),
            "duration_sec", ts.stream().mapToInt(t -> t.seconds).sum(), "cover_url", "/api/albums/" + a.id + "/cover");
    }

    Map<String, Object> albumDetail(Album a) {
        Map<String, Object> w = albumWire(a);
        w.put("tracks", albumTracks(a).stream().map(this::trackWire).toList());
        return w;
    }

    Map<String, Object> artistWire(Artist ar) {
        List<Album> as = artistAlbums(ar);
        return m("id", ar.id, "name", ar.name, "sort_name", ar.sortName, "album_count", as.size(),
            "cover_url", as.isEmpty() ? null : "/api/albums/" + as.get(as.size() - 1).id + "/cover");
    }

    Map<String, Object> artistDetail(Artist ar) {
        Map<String, Object> w = artistWire(ar);
        w.put("albums", artistAlbums(ar).stream().map(this::albumWire).toList());
        return w;
    }

    Object libraryAlbums(Call c) {
        String genre = c.query.get("genre");
        int from = c.num("year_from", 0), to = c.num("year_to", 9999), limit = c.num("limit", 50), offset = c.num("offset", 0);
        List<Album> hits = albums.values().stream()
            .filter(a -> genre == null || genres(albumTracks(a)).contains(genre.toLowerCase(Locale.ROOT)))
            .filter(a -> !c.query.containsKey("year_from") && !c.query.containsKey("year_to")
                || year(a) != null && year(a) >= from && year(a) <= to)
            .sorted(Comparator.comparing((Album a) -> a.sortTitle.toLowerCase(Locale.ROOT))).toList();
        return m("items", hits.stream().skip(offset).limit(limit).map(this::albumWire).toList(), "total", hits.size());
    }

    Object search(Call c) {
        String q = c.query.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
        if (q.isEmpty()) throw new ApiError(400, "missing_query", "Type something to search for");
        return m("artists", page(artists.values().stream().filter(a -> a.name.toLowerCase(Locale.ROOT).contains(q)), this::artistWire),
            "albums", page(albums.values().stream().filter(a -> a.title.toLowerCase(Locale.ROOT).contains(q)), this::albumWire),
            "tracks", page(tracks.values().stream().filter(t -> t.title.toLowerCase(Locale.ROOT).contains(q)), this::trackWire));
    }

    static <T> Map<String, Object> page(Stream<T> hits, Function<T, Map<String, Object>> wire) {
        List<T> all = hits.toList();
        return m("items", all.stream().limit(25).map(wire).toList(), "total", all.size());
    }

    Object radio(Call c) {
        Track seed = live(tracks, c.query.getOrDefault("seed_track", ""), "track");
        Artist seedArtist = artistOf(seed);
        List<Track> rest = shuffled(visible(c.user), new Random()).stream().filter(t -> !t.id.equals(seed.id))
            .sorted(Comparator.comparingInt((Track t) -> -((seed.genre != null && seed.genre.equals(t.genre) ? 3 : 0)
                + (artistOf(t) == seedArtist ? 2 : 0)))).toList();
        List<Map<String, Object>> out = new ArrayList<>();
        out.add(trackWire(seed));
        rest.stream().limit(c.num("limit", 50) - 1L).map(this::trackWire).forEach(out::add);
        return m("tracks", out);
    }

    Object similarArtists(Call c) {
        Artist ar = live(artists, c.p(0), "artist");
        Set<String> mine = genres(artistTracks(ar));
        return artists.values().stream().filter(o -> o != ar)
            .map(o -> Map.entry(o, genres(artistTracks(o)).stream().filter(mine::contains).count()))
            .filter(e -> e.getValue() > 0)
            .sorted(Comparator.comparing((Map.Entry<Artist, Long> e) -> -e.getValue()).thenComparing(e -> e.getKey().sortName))
            .limit(c.num("limit", 12)).map(e -> artistWire(e.getKey())).toList();
    }

    Object topTracks(Call c) {
        Artist ar = live(artists, c.p(0), "artist");
        Map<String, Long> counts = plays.stream().collect(Collectors.groupingBy(p -> p.trackId, Collectors.counting()));
        return artistTracks(ar).stream().sorted(Comparator.comparing((Track t) -> -counts.getOrDefault(t.id, 0L)))
            .limit(c.num("limit", 5)).map(this::trackWire).toList();
    }

    Object stream(Call c) {
        Track t = live(tracks, c.p(0), "track");
        if (c.user == null) {
            String[] grant = castTokens.get(c.query.get("token"));
            if (grant == null || !grant[0].equals(t.id) || Long.parseLong(grant[1]) < Instant.now().getEpochSecond())
                throw new ApiError(401, "invalid_token", "The stream token is not valid");
        }
        if (t.missing) throw new ApiError(404, "track_not_found", "The track's file is missing");
        return new Bytes("audio/wav", Media.wav(t.id, t.title, t.seconds));
    }

    Object streamToken(Call c) throws IOException {
        Track t = live(tracks, String.valueOf(text(c.body(), "trackId")), "track");
        long exp = Instant.now().getEpochSecond() + c.body().path("expSeconds").asLong(21600);
        String token = token(16);
        castTokens.put(token, new String[] {t.id, String.valueOf(exp)});
        String host = c.ex.getRequestHeaders().getFirst("Host");
        return m("token", token, "exp", exp, "url", "http://" + host + "/api/tracks/" + t.id + "/stream?token=" + token,
            "mime", "audio/wav", "title", t.title);
    }

    Path apk() {
        return dataFile.resolveSibling(data.path("client").path("apk_file").asText("minstrel.apk"));
    }

    /** Library changes since [since]: 204 when none, 410 for a cursor from another run or the future, 0 for all. */
    Object sync(Call c) {
        long since;
        try {
            since = Long.parseLong(c.query.getOrDefault("since", "0"));
        } catch (NumberFormatException e) {
            throw new ApiError(410, "cursor_expired", "Unknown cursor");
        }
        long cursor = base + rev;
        if (since != 0 && (since < base || since > cursor)) throw new ApiError(410, "cursor_expired", "Unknown cursor");
        if (since == cursor) return null;
        long after = since == 0 ? -1 : since - base;
        List<Tomb> gone = since == 0 ? List.of() : tombs.stream().filter(t -> t.rev() > after).toList();
        return m("cursor", cursor,
            "upserts", m(
                "artist", artists.values().stream().filter(a -> a.rev > after).map(a -> m("id", a.id, "name", a.name,
                    "sort_name", a.sortName, "mbid", a.mbid)).toList(),
                "album", albums.values().stream().filter(a -> a.rev > after).map(a -> m("id", a.id, "artist_id", a.artistId,
                    "title", a.title, "sort_title", a.sortTitle, "release_date", a.releaseDate,
                    "cover_art_path", "/api/albums/" + a.id + "/cover", "mbid", a.mbid)).toList(),
                "track", tracks.values().stream().filter(t -> t.rev > after).map(t -> m("id", t.id, "album_id", t.albumId,
                    "artist_id", album(t.albumId).artistId, "title", t.title, "duration_ms", t.seconds * 1000,
                    "track_number", t.number, "disc_number", t.disc, "file_path", album(t.albumId).title + "/"
                    + String.format("%02d %s.wav", t.number, t.title), "file_format", "wav", "genre", t.genre,
                    "missing", t.missing)).toList()),
            "deletes", m(
                "artist", gone.stream().filter(t -> t.kind().equals("artist")).map(Tomb::id).toList(),
                "album", gone.stream().filter(t -> t.kind().equals("album")).map(Tomb::id).toList(),
                "track", gone.stream().filter(t -> t.kind().equals("track")).map(Tomb::id).toList()));
    }

    /** Removes a track from the library; an album or artist left empty goes with it. */
    void deleteTrack(Track t) {
        tracks.remove(t.id);
        archive.put("track:" + t.id, t);
        tombs.add(new Tomb("track", t.id, ++rev));
        Album a = albums.get(t.albumId);
        if (albumTracks(a).isEmpty()) {
            albums.remove(a.id);
            archive.put("album:" + a.id, a);
            tombs.add(new Tomb("album", a.id, ++rev));
            Artist ar = artists.get(a.artistId);
            if (artistAlbums(ar).isEmpty()) {
                artists.remove(ar.id);
                archive.put("artist:" + ar.id, ar);
                tombs.add(new Tomb("artist", ar.id, ++rev));
            }
        }
        for (Playlist p : playlists.values())
            if (p.trackIds.contains(t.id)) emit("playlist.tracks_changed", p.isPublic ? "" : p.userId, "playlist_id", p.id);
    }

    // ---------------------------------------------------------------- home, likes, history

    /** How much [u] leans to each genre, from their plays and likes. */
    Map<String, Integer> taste(User u) {
        Map<String, Integer> taste = new HashMap<>();
        plays.stream().filter(p -> p.userId.equals(u.id)).map(p -> track(p.trackId)).filter(t -> t != null && t.genre != null)
            .forEach(t -> taste.merge(t.genre.toLowerCase(Locale.ROOT), 1, Integer::sum));
        List<Track> liked = new ArrayList<>();
        u.likes.get("tracks").forEach(id -> { if (tracks.containsKey(id)) liked.add(tracks.get(id)); });
        u.likes.get("albums").forEach(id -> { if (albums.containsKey(id)) liked.addAll(albumTracks(albums.get(id))); });
        u.likes.get("artists").forEach(id -> { if (artists.containsKey(id)) liked.addAll(artistTracks(artists.get(id))); });
        genres(liked).forEach(g -> taste.merge(g, 2, Integer::sum));
        return taste;
    }

    static int score(Map<String, Integer> taste, Set<String> genres) {
        return genres.stream().mapToInt(g -> taste.getOrDefault(g, 0)).sum();
    }

    Object homeIndex(Call c) {
        User u = c.user;
        Map<String, Instant> albumLast = new HashMap<>(), artistLast = new HashMap<>();
        Map<String, Integer> trackCount = new HashMap<>();
        for (Play p : plays) {
            Track t = tracks.get(p.trackId);
            if (!p.userId.equals(u.id) || t == null) continue;
            albumLast.merge(t.albumId, p.at, (x, y) -> x.isAfter(y) ? x : y);
            artistLast.merge(albums.get(t.albumId).artistId, p.at, (x, y) -> x.isAfter(y) ? x : y);
            trackCount.merge(t.id, 1, Integer::sum);
        }
        Map<String, Integer> taste = taste(u);
        return m("recently_added_albums", albums.values().stream().sorted(Comparator.comparingInt((Album a) -> -a.added)).limit(12).map(a -> a.id).toList(),
            "rediscover_albums", byTime(albumLast, false),
            "rediscover_artists", byTime(artistLast, false),
            "most_played_tracks", trackCount.entrySet().stream().sorted(Map.Entry.comparingByValue(Comparator.reverseOrder()))
                .limit(12).map(Map.Entry::getKey).toList(),
            "last_played_artists", byTime(artistLast, true),
            "you_might_like_albums", albums.values().stream().filter(a -> !albumLast.containsKey(a.id))
                .sorted(Comparator.comparingInt((Album a) -> -score(taste, genres(albumTracks(a))))).limit(12).map(a -> a.id).toList(),
            "you_might_like_artists", artists.values().stream().filter(a -> !artistLast.containsKey(a.id))
                .sorted(Comparator.comparingInt((Artist a) -> -score(taste, genres(artistTracks(a))))).limit(12).map(a -> a.id).toList());
    }

    static List<String> byTime(Map<String, Instant> last, boolean newestFirst) {
        Comparator<Map.Entry<String, Instant>> order = Map.Entry.comparingByValue();
        return last.entrySet().stream().sorted(newestFirst ? order.reversed() : order).limit(12).map(Map.Entry::getKey).toList();
    }

    Object like(Call c, boolean on) {
        String kind = c.p(0), id = c.p(1);
        Set<String> set = c.user.likes.get(kind);
        if (set == null) throw new ApiError(400, "bad_kind", "Likes are for artists, albums or tracks");
        String one = kind.substring(0, kind.length() - 1);
        if (on && (one.equals("artist") ? artists : one.equals("album") ? albums : tracks).get(id) == null)
            throw new ApiError(404, one + "_not_found", "No such " + one);
        if (on ? set.add(id) : set.remove(id)) emit(one + (on ? ".liked" : ".unliked"), c.user.id, "id", id);
        return null;
    }

    Object history(Call c) {
        int limit = c.num("limit", 50), offset = c.num("offset", 0);
        List<Play> mine = plays.stream().filter(p -> p.userId.equals(c.user.id) && track(p.trackId) != null)
            .sorted(Comparator.comparing((Play p) -> p.at).reversed()).toList();
        return m("events", mine.stream().skip(offset).limit(limit).map(p -> m("id", p.id, "played_at", p.at.toString(),
            "track", trackWire(track(p.trackId)))).toList(), "has_more", offset + limit < mine.size());
    }

    /** POST /api/events: play_started opens a play, play_ended/skipped closes it, play_offline records one whole. */
    Object playEvent(Call c) throws IOException {
        JsonNode b = c.body();
        String type = b.path("type").asText();
        switch (type) {
            case "play_started", "play_offline" -> {
                Track t = live(tracks, String.valueOf(text(b, "track_id")), "track");
                Play p = new Play();
                p.id = "pe-" + ++seq;
                p.userId = c.user.id;
                p.trackId = t.id;
                p.source = text(b, "source");
                try {
                    p.at = type.equals("play_offline") ? Instant.parse(b.path("at").asText()) : Instant.now().truncatedTo(ChronoUnit.SECONDS);
                } catch (DateTimeParseException e) {
                    throw new ApiError(400, "validation", "`at` must be an ISO-8601 instant");
                }
                plays.add(p);
                if (type.equals("play_offline")) { ended(c.user, p, b.path("duration_played_ms").asLong()); return null; }
                return m("play_event_id", p.id);
            }
            case "play_ended", "play_skipped" -> {
                String id = String.valueOf(text(b, "play_event_id"));
                Play p = plays.stream().filter(x -> x.id.equals(id) && x.userId.equals(c.user.id)).findFirst()
                    .orElseThrow(() -> new ApiError(404, "not_found", "No such play"));
                ended(c.user, p, b.path(type.equals("play_ended") ? "duration_played_ms" : "position_ms").asLong());
                return null;
            }
            default -> throw new ApiError(400, "bad_kind", "Unknown event type");
        }
    }

    void ended(User u, Play p, long playedMs) {
        p.playedMs = playedMs;
        if (u.lbEnabled && playedMs >= 30_000) u.lbScrobbledAt = now();
    }

    Object intake(Call c, String what, String... required) throws IOException {
        JsonNode b = c.body();
        for (String key : required)
            if (b.path(key).isMissingNode() || b.path(key).isNull()) throw new ApiError(400, "missing_fields", key + " is required");
        if (what.equals("playback error") && !Set.of("load_failed", "zero_duration").contains(b.path("kind").asText()))
            throw new ApiError(400, "bad_kind", "Unknown playback error kind");
        reports.addLast(b);
        while (reports.size() > 500) reports.removeFirst();
        System.out.println(what + " from " + c.user.username + ": " + (b.has("events") ? b.path("events").size() + " events" : b));
        return null;
    }

    // ---------------------------------------------------------------- playlists

    Map<String, Object> playlistWire(Playlist p) {
        String cover = p.trackIds.stream().map(this::track).filter(t -> t != null).findFirst()
            .map(t -> "/api/albums/" + t.albumId + "/cover").orElse("");
        return m("id", p.id, "user_id", p.userId, "name", p.name, "description", p.description, "is_public", p.isPublic,
            "cover_url", cover, "track_count", p.trackIds.size(), "system_variant", p.variant);
    }

    Map<String, Object> playlistDetail(Playlist p) {
        Map<String, Object> w = playlistWire(p);
        User owner = users.get(p.userId);
        w.put("owner_username", owner == null ? "" : owner.username);
        List<Map<String, Object>> entries = new ArrayList<>();
        for (String id : p.trackIds) {
            Track t = track(id);
            if (t == null) continue;
            Map<String, Object> tw = trackWire(t);
            tw.keySet().removeAll(List.of("id", "track_number", "disc_number"));
            tw.put("track_id", t.id);
            tw.put("position", entries.size());
            entries.add(tw);
        }
        w.put("tracks", entries);
        return w;
    }

    Object playlistsList(Call c) {
        List<Map<String, Object>> owned = new ArrayList<>(), shared = new ArrayList<>();
        for (Playlist p : new ArrayList<>(playlists.values())) {
            if (p.variant != null) continue;
            if (p.userId.equals(c.user.id)) owned.add(playlistWire(p));
            else if (p.isPublic) shared.add(playlistWire(p));
        }
        for (String v : VARIANTS.keySet()) owned.add(playlistWire(system(c.user, v)));
        return m("owned", owned, "public", shared);
    }

    Playlist readablePlaylist(Call c) {
        Playlist p = playlists.get(c.p(0));
        for (String v : VARIANTS.keySet()) if (p == null && c.p(0).equals("sys-" + v + "-" + c.user.id)) p = system(c.user, v);
        if (p == null || !p.userId.equals(c.user.id) && !p.isPublic) throw new ApiError(404, "playlist_not_found", "No such playlist");
        return p;
    }

    Object appendTracks(Call c) throws IOException {
        Playlist p = readablePlaylist(c);
        if (p.variant != null) throw new ApiError(403, "system_playlist_readonly", "System playlists can't be edited");
        if (!p.userId.equals(c.user.id)) throw new ApiError(403, "forbidden", "Only the owner can add tracks");
        List<String> ids = new ArrayList<>();
        c.body().path("track_ids").forEach(n -> ids.add(live(tracks, n.asText(), "track").id));
        if (ids.isEmpty()) throw new ApiError(400, "missing_fields", "track_ids is required");
        for (String id : ids) if (!p.trackIds.contains(id)) p.trackIds.add(id);
        emit("playlist.tracks_changed", p.isPublic ? "" : p.userId, "playlist_id", p.id);
        return null;
    }

    String variant(String v) {
        if (!VARIANTS.containsKey(v)) throw new ApiError(400, "bad_kind", "Unknown system playlist");
        return v;
    }

    Playlist system(User u, String variant) {
        String id = "sys-" + variant + "-" + u.id;
        Playlist p = playlists.get(id);
        if (p == null) {
            p = new Playlist();
            p.id = id;
            p.userId = u.id;
            p.variant = variant;
            p.name = (String) VARIANTS.get(variant);
            p.description = "Made for " + (u.displayName == null ? u.username : u.displayName);
            playlists.put(id, p);
            build(u, p, new Random());
        }
        return p;
    }

    /** Fills a system playlist by its variant's rule from [u]'s plays, likes and the library. */
    void build(User u, Playlist p, Random r) {
        Map<String, Integer> mine = new HashMap<>(), all = new HashMap<>();
        Map<String, Instant> last = new HashMap<>();
        for (Play pl : plays) {
            all.merge(pl.trackId, 1, Integer::sum);
            if (!pl.userId.equals(u.id)) continue;
            mine.merge(pl.trackId, 1, Integer::sum);
            last.merge(pl.trackId, pl.at, (x, y) -> x.isAfter(y) ? x : y);
        }
        Map<String, Integer> taste = taste(u);
        Stream<Track> pool = shuffled(visible(u), r).stream();
        Stream<Track> picked = switch (p.variant) {
            case "for_you" -> pool.sorted(Comparator.comparingInt((Track t) -> -(score(taste, genres(List.of(t)))
                + (u.likes.get("tracks").contains(t.id) ? 3 : 0))));
            case "discover" -> pool.filter(t -> !mine.containsKey(t.id));
            case "rediscover" -> pool.filter(t -> last.containsKey(t.id)).sorted(Comparator.comparing(t -> last.get(t.id)));
            case "new_for_you" -> pool.filter(t -> !mine.containsKey(t.id)).sorted(Comparator.comparingInt(t -> -albums.get(t.albumId).added));
            default -> pool.filter(t -> t.number > 2).sorted(Comparator.comparingInt(t -> all.getOrDefault(t.id, 0)));
        };
        p.trackIds = new ArrayList<>(picked.limit(25).map(t -> t.id).toList());
        u.systemRunAt = now();
    }

    Object refreshSystem(Call c) {
        Playlist p = system(c.user, variant(c.p(0)));
        build(c.user, p, new Random());
        emit("playlist.system_rebuilt", c.user.id, "playlist_id", p.id, "variant", p.variant);
        return m("playlist_id", p.id);
    }

    // ---------------------------------------------------------------- quarantine

    Object flag(Call c) throws IOException {
        JsonNode b = c.body();
        Track t = live(tracks, String.valueOf(text(b, "track_id")), "track");
        String reason = b.path("reason").asText();
        if (!REASONS.contains(reason)) throw new ApiError(400, "bad_reason", "Unknown reason");
        flags.removeIf(f -> f.userId.equals(c.user.id) && f.trackId.equals(t.id));
        flags.add(new Flag(c.user.id, t.id, reason, text(b, "notes"), now()));
        emit("quarantine.flagged", c.user.id, "track_id", t.id);
        return null;
    }

    Map<String, Object> quarantineMine(Flag f) {
        Track t = track(f.trackId());
        Album a = album(t.albumId);
        Artist ar = artist(a.artistId);
        return m("track_id", t.id, "reason", f.reason(), "notes", f.notes(), "created_at", f.createdAt(),
            "track_title", t.title, "track_duration_ms", t.seconds * 1000, "album_id", a.id, "album_title", a.title,
            "album_cover_art_path", "/api/albums/" + a.id + "/cover", "artist_id", ar.id, "artist_name", ar.name);
    }

    Object adminQuarantine() {
        Map<String, List<Flag>> byTrack = flags.stream().collect(Collectors.groupingBy(Flag::trackId, LinkedHashMap::new, Collectors.toList()));
        return byTrack.values().stream().map(fs -> {
            Track t = track(fs.get(0).trackId());
            Album a = album(t.albumId);
            Map<String, Long> reasons = fs.stream().collect(Collectors.groupingBy(Flag::reason, Collectors.counting()));
            return m("track_id", t.id, "track_title", t.title, "artist_name", artist(a.artistId).name, "album_title", a.title,
                "album_id", a.id, "lidarr_album_mbid", a.mbid, "report_count", fs.size(),
                "latest_at", fs.stream().map(Flag::createdAt).max(Comparator.naturalOrder()).orElse(""),
                "reason_counts", reasons, "reports", fs.stream().map(f -> m("user_id", f.userId(),
                    "username", users.containsKey(f.userId()) ? users.get(f.userId()).username : "", "reason", f.reason(),
                    "notes", f.notes(), "created_at", f.createdAt())).toList());
        }).toList();
    }

    Track flaggedTrack(String id) {
        if (flags.stream().noneMatch(f -> f.trackId().equals(id))) throw new ApiError(404, "not_found", "That track is not in quarantine");
        return live(tracks, id, "track");
    }

    void deleteFlagged(Track t) {
        flags.removeIf(f -> f.trackId().equals(t.id));
        deleteTrack(t);
        emit("quarantine.deleted", "", "track_id", t.id);
        emit("scan.run_finished", "", "removed_tracks", 1);
    }

    // ---------------------------------------------------------------- discover, lidarr, requests

    Artist byMbid(String mbid) {
        return mbid == null ? null : artists.values().stream().filter(a -> mbid.equals(a.mbid)).findFirst().orElse(null);
    }

    Album albumByMbid(String mbid) {
        return mbid == null ? null : albums.values().stream().filter(a -> mbid.equals(a.mbid)).findFirst().orElse(null);
    }

    JsonNode catalogueArtist(String mbid) {
        for (JsonNode n : data.path("lidarr").path("artists")) if (n.path("mbid").asText().equals(mbid)) return n;
        return null;
    }

    List<Map<String, Object>> snoozes(User u) {
        String now = now();
        u.snoozes.values().removeIf(s -> ((String) s.get("snoozed_until")).compareTo(now) < 0);
        return new ArrayList<>(u.snoozes.values());
    }

    /** Catalogue artists not in the library, matched by tag to the artists [u] likes or plays (all of them if none). */
    Object suggestions(Call c) {
        User u = c.user;
        Set<String> seeds = new LinkedHashSet<>(u.likes.get("artists"));
        plays.stream().filter(p -> p.userId.equals(u.id) && tracks.containsKey(p.trackId))
            .forEach(p -> seeds.add(artistOf(tracks.get(p.trackId)).id));
        seeds.removeIf(id -> !artists.containsKey(id));
        if (seeds.isEmpty()) seeds.addAll(artists.keySet());
        Set<String> snoozed = snoozes(u).stream().map(s -> (String) s.get("mbid")).collect(Collectors.toSet());
        List<Map<String, Object>> out = new ArrayList<>();
        for (JsonNode n : data.path("lidarr").path("artists")) {
            String mbid = n.path("mbid").asText();
            if (byMbid(mbid) != null || snoozed.contains(mbid)) continue;
            Set<String> tags = new LinkedHashSet<>();
            n.path("tags").forEach(t -> tags.add(t.asText()));
            List<Map<String, Object>> by = new ArrayList<>();
            Set<String> matched = new LinkedHashSet<>();
            for (String id : seeds) {
                Set<String> shared = genres(artistTracks(artists.get(id)));
                shared.retainAll(tags);
                if (shared.isEmpty()) continue;
                matched.addAll(shared);
                by.add(m("name", artists.get(id).name, "is_liked", u.likes.get("artists").contains(id)));
            }
            if (!by.isEmpty()) out.add(m("mbid", mbid, "name", n.path("name").asText(), "image_url", "",
                "attribution", by, "matched_tags", matched));
        }
        out.sort(Comparator.comparingInt(s -> -((List<?>) s.get("attribution")).size()));
        return out;
    }

    Object snooze(Call c) throws IOException {
        String name = text(c.body(), "name");
        if (name == null) throw new ApiError(400, "missing_fields", "name is required");
        c.user.snoozes.put(c.p(0), m("mbid", c.p(0), "name", name,
            "snoozed_until", Instant.now().plus(90, ChronoUnit.DAYS).truncatedTo(ChronoUnit.SECONDS).toString(), "created_at", now()));
        return null;
    }

    boolean requested(String kind, String mbid) {
        return requests.values().stream().anyMatch(r -> r.kind.equals(kind) && (r.status.equals("pending") || r.status.equals("approved"))
            && mbid.equals(r.mbid()));
    }

    Object lidarrSearch(Call c) {
        String q = c.query.getOrDefault("q", "").trim().toLowerCase(Locale.ROOT);
        String kind = c.query.getOrDefault("kind", "artist");
        if (q.isEmpty()) throw new ApiError(400, "missing_query", "Type something to search for");
        if (!KINDS.contains(kind)) throw new ApiError(400, "bad_kind", "Search artists, albums or tracks");
        List<Map<String, Object>> out = new ArrayList<>();
        if (kind.equals("artist")) {
            for (JsonNode n : data.path("lidarr").path("artists")) {
                String mbid = n.path("mbid").asText(), name = n.path("name").asText();
                if (!name.toLowerCase(Locale.ROOT).contains(q)) continue;
                List<String> tags = new ArrayList<>();
                n.path("tags").forEach(t -> tags.add(t.asText()));
                out.add(m("mbid", mbid, "name", name, "secondary_text", String.join(", ", tags), "image_url", "",
                    "artist_mbid", mbid, "album_mbid", "", "in_library", byMbid(mbid) != null, "requested", requested("artist", mbid)));
            }
            return out;
        }
        for (JsonNode n : data.path("lidarr").path("albums")) {
            String mbid = n.path("mbid").asText(), title = n.path("title").asText(), artistMbid = n.path("artist_mbid").asText();
            JsonNode ar = catalogueArtist(artistMbid);
            String artistName = ar == null ? "" : ar.path("name").asText();
            if (kind.equals("album")) {
                if (!(title + " " + artistName).toLowerCase(Locale.ROOT).contains(q)) continue;
                out.add(m("mbid", mbid, "name", title, "secondary_text", artistName,
                    "image_url", "", "artist_mbid", artistMbid, "album_mbid", mbid, "in_library", albumByMbid(mbid) != null,
                    "requested", requested("album", mbid)));
                continue;
            }
            for (int i = 0; i < n.path("tracks").size(); i++) {
                String trackTitle = n.path("tracks").get(i).asText(), trackMbid = mbid + "#" + (i + 1);
                if (!trackTitle.toLowerCase(Locale.ROOT).contains(q)) continue;
                Album have = albumByMbid(mbid);
                int number = i + 1;
                out.add(m("mbid", trackMbid, "name", trackTitle, "secondary_text", artistName, "image_url", "",
                    "artist_mbid", artistMbid, "album_mbid", mbid,
                    "in_library", have != null && albumTracks(have).stream().anyMatch(t -> t.number == number),
                    "requested", requested("track", trackMbid)));
            }
        }
        return out;
    }

    Map<String, Object> requestWire(Req r) {
        return m("id", r.id, "user_id", r.userId, "status", r.status, "kind", r.kind, "artist_name", r.artistName,
            "album_title", r.albumTitle, "track_title", r.trackTitle, "requested_at", r.requestedAt, "decided_at", r.decidedAt,
            "notes", r.notes, "imported_album_count", r.importedAlbums, "imported_track_count", r.importedTracks,
            "matched_track_id", r.matchedTrackId, "matched_album_id", r.matchedAlbumId, "matched_artist_id", r.matchedArtistId);
    }

    Object requestList(java.util.function.Predicate<Req> which) {
        List<Map<String, Object>> out = new ArrayList<>(requests.values().stream().filter(which).map(this::requestWire).toList());
        Collections.reverse(out);
        return out;
    }

    Object createRequest(Call c) throws IOException {
        JsonNode b = c.body();
        Req r = new Req();
        r.kind = b.path("kind").asText();
        r.artistMbid = text(b, "lidarr_artist_mbid");
        r.artistName = text(b, "artist_name");
        r.albumMbid = text(b, "lidarr_album_mbid");
        r.albumTitle = text(b, "album_title");
        r.trackMbid = text(b, "lidarr_track_mbid");
        r.trackTitle = text(b, "track_title");
        if (!KINDS.contains(r.kind)) throw new ApiError(400, "bad_kind", "Request an artist, album or track");
        if (r.artistName == null) throw new ApiError(400, "missing_fields", "artist_name is required");
        String mbid = r.mbid();
        if (r.artistMbid == null || r.artistMbid.isBlank() || mbid == null || mbid.isBlank())
            throw new ApiError(400, "mbid_required", "A MusicBrainz id is required");
        if (requested(r.kind, mbid)) return null;
        r.id = "rq-" + ++seq;
        r.userId = c.user.id;
        r.status = "pending";
        r.requestedAt = now();
        requests.put(r.id, r);
        emit("request.status_changed", r.userId, "request_id", r.id, "status", r.status);
        if (c.user.autoApprove) approve(r);
        return null;
    }

    Object cancelRequest(Call c) {
        Req r = requests.get(c.p(0));
        if (r == null || !r.userId.equals(c.user.id)) throw new ApiError(404, "request_not_found", "No such request");
        if (!r.status.equals("pending")) throw new ApiError(409, "request_not_pending", "Only pending requests can be cancelled");
        requests.remove(r.id);
        emit("request.status_changed", r.userId, "request_id", r.id, "status", "cancelled");
        return requestWire(r);
    }

    Req pendingRequest(String id) {
        Req r = requests.get(id);
        if (r == null) throw new ApiError(404, "request_not_found", "No such request");
        if (!r.status.equals("pending")) throw new ApiError(409, "request_not_pending", "The request is no longer pending");
        return r;
    }

    void approve(Req r) {
        r.status = "approved";
        r.decidedAt = now();
        emit("request.status_changed", r.userId, "request_id", r.id, "status", r.status);
        timer.schedule(() -> { synchronized (this) { fulfil(r); } }, 3, TimeUnit.SECONDS);
    }

    /** Imports what an approved request asked for from the Lidarr catalogue into the library, as a scan would. */
    void fulfil(Req r) {
        if (!requests.containsKey(r.id) || !r.status.equals("approved")) return;
        List<JsonNode> wanted = new ArrayList<>();
        for (JsonNode n : data.path("lidarr").path("albums")) {
            String mbid = n.path("mbid").asText();
            boolean hit = switch (r.kind) {
                case "artist" -> n.path("artist_mbid").asText().equals(r.artistMbid);
                case "album" -> mbid.equals(r.albumMbid);
                default -> r.trackMbid.startsWith(mbid + "#");
            };
            if (hit) wanted.add(n);
        }
        JsonNode source = catalogueArtist(r.artistMbid);
        if (source == null || wanted.isEmpty()) {
            r.status = "failed";
            r.notes = "Not found in the Lidarr catalogue";
            emit("request.status_changed", r.userId, "request_id", r.id, "status", r.status);
            return;
        }
        Artist ar = byMbid(r.artistMbid);
        if (ar == null) {
            ar = new Artist();
            ar.id = fresh("artist", "ar-", artists);
            ar.name = source.path("name").asText();
            ar.sortName = ar.name;
            ar.mbid = r.artistMbid;
            ar.rev = ++rev;
            artists.put(ar.id, ar);
        }
        r.matchedArtistId = ar.id;
        for (JsonNode n : wanted) {
            Album al = albumByMbid(n.path("mbid").asText());
            if (al == null) {
                al = new Album();
                al.id = fresh("album", "al-", albums);
                al.artistId = ar.id;
                al.title = n.path("title").asText();
                al.sortTitle = al.title;
                al.releaseDate = text(n, "release_date");
                al.mbid = n.path("mbid").asText();
                al.added = ++seq;
                al.rev = ++rev;
                albums.put(al.id, al);
                r.importedAlbums++;
                for (int i = 0; i < n.path("tracks").size(); i++) {
                    Track t = new Track();
                    t.id = fresh("track", "tr-", tracks);
                    t.albumId = al.id;
                    t.title = n.path("tracks").get(i).asText();
                    t.genre = text(n, "genre");
                    t.number = i + 1;
                    t.disc = 1;
                    t.seconds = 20 + Math.floorMod(t.title.hashCode(), 20);
                    t.rev = ++rev;
                    tracks.put(t.id, t);
                    r.importedTracks++;
                }
            }
            if (!r.kind.equals("artist")) r.matchedAlbumId = al.id;
            if (r.kind.equals("track")) {
                int number = Integer.parseInt(r.trackMbid.substring(r.trackMbid.indexOf('#') + 1));
                albumTracks(al).stream().filter(t -> t.number == number).findFirst().ifPresent(t -> r.matchedTrackId = t.id);
            }
        }
        r.status = "completed";
        emit("request.status_changed", r.userId, "request_id", r.id, "status", r.status);
        if (r.importedTracks > 0) emit("scan.run_finished", "", "added_albums", r.importedAlbums, "added_tracks", r.importedTracks);
    }

    // ---------------------------------------------------------------- tag sources

    ObjectNode tagSource(String id) {
        ObjectNode s = tagSources.get(id);
        if (s == null) throw new ApiError(404, "not_found", "No such tag source");
        return s;
    }

    Object updateTagSource(Call c) throws IOException {
        ObjectNode s = tagSource(c.p(0));
        JsonNode b = c.body();
        if (b.has("enabled")) {
            boolean on = b.path("enabled").asBoolean();
            if (on && s.path("requires_api_key").asBoolean() && !tagKeys.containsKey(c.p(0)))
                throw new ApiError(400, "not_configured", "Set an API key first");
            s.put("version_bumped", on != s.path("enabled").asBoolean());
            s.put("enabled", on);
        }
        if (b.has("api_key")) {
            String key = text(b, "api_key");
            if (key == null || key.isBlank()) tagKeys.remove(c.p(0)); else tagKeys.put(c.p(0), key.trim());
            s.put("api_key_set", tagKeys.containsKey(c.p(0)));
            if (!tagKeys.containsKey(c.p(0)) && s.path("requires_api_key").asBoolean()) s.put("enabled", false);
            s.put("version_bumped", true);
        }
        return s;
    }

    Object testTagSource(Call c) {
        long start = System.nanoTime();
        ObjectNode s = tagSource(c.p(0));
        String error = !s.path("testable").asBoolean() ? "This source can't be tested"
            : s.path("requires_api_key").asBoolean() && !tagKeys.containsKey(c.p(0)) ? "No API key is set" : "";
        return m("ok", error.isEmpty(), "duration_ms", (System.nanoTime() - start) / 1_000_000, "error", error);
    }

    // ---------------------------------------------------------------- helpers

    /** A new id with [prefix] that no live or removed row of [kind] holds. */
    String fresh(String kind, String prefix, Map<String, ?> live) {
        String id;
        do id = prefix + ++seq; while (live.containsKey(id) || archive.containsKey(kind + ":" + id));
        return id;
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    /** [n]'s non-null value under [key], as text. */
    static String text(JsonNode n, String key) {
        return n.hasNonNull(key) ? n.get(key).asText() : null;
    }

    static boolean requireBool(JsonNode n, String key) {
        if (n.path(key).isBoolean()) return n.get(key).asBoolean();
        throw new ApiError(400, "invalid_body", key + " is required");
    }

    static String now() {
        return Instant.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }

    static String token(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
