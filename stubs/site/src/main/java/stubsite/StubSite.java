/*
 * Stub site: a stand-in for the WordPress site and the YouTube Data API that the app reads, for local runs and tests.
 * A small HTTP server (com.sun.net.httpserver) reading its data from the resource stubsite/site.json (categories,
 * posts, media, comments, home feed sections, a YouTube channel's playlists and videos). Every reply is computed
 * from that data and the request: filters, paging with the X-WP-Total / X-WP-TotalPages headers, slug lookup,
 * comments posted and kept in memory, feed sections built from the posts, YouTube paging by nextPageToken. Links
 * and image addresses use the address the client called (its Host header), so they point back at this server;
 * images under /wp-content/uploads/ are drawn on request.
 *
 * Start: java -cp <classes>:<gson jar> stubsite.StubSite [port]   (port 8080 by default, 0 = a free port)
 * In tests: StubSite site = new StubSite().start(0); ... site.getPort() / site.getBaseUrl() ... site.stop();
 */
package stubsite;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubSite {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final Pattern TOKEN = Pattern.compile("\\{(base|media|srcset|post|title)(?::(\\d+))?\\}");
    private static final Pattern SIZE = Pattern.compile("-(\\d+)x(\\d+)\\.png$");
    private static final int[][] SIZES = {{150, 150}, {300, 169}, {800, 450}};
    private static final String[] SIZE_NAMES = {"thumbnail", "medium", "full"};

    private final List<JsonObject> categories, posts, media, comments;
    private final JsonObject feed, youtube;
    private HttpServer server;
    private ExecutorService executor;

    /** Reads the site's data from the resource stubsite/site.json. */
    public StubSite() throws IOException {
        JsonObject data;
        try (InputStream in = StubSite.class.getResourceAsStream("site.json")) {
            data = GSON.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), JsonObject.class);
        }
        categories = objects(data.getAsJsonArray("categories"));
        categories.sort(Comparator.comparing(c -> s(c, "name")));
        posts = objects(data.getAsJsonArray("posts"));
        posts.sort(Comparator.comparing((JsonObject p) -> s(p, "date")).reversed());
        media = objects(data.getAsJsonArray("media"));
        media.sort(Comparator.comparing((JsonObject m) -> s(m, "date")).reversed());
        comments = Collections.synchronizedList(objects(data.getAsJsonArray("comments")));
        feed = data.getAsJsonObject("feed");
        youtube = data.getAsJsonObject("youtube");
    }

    /** Starts serving on localhost at the port (0 picks a free one). */
    public StubSite start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        return this;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    /** The site address for the app's site_url; YouTube calls go to getBaseUrl() + "youtube/v3/". */
    public String getBaseUrl() {
        return "http://localhost:" + getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StubSite site = new StubSite().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stub site at " + site.getBaseUrl() + " (YouTube API at " + site.getBaseUrl() + "youtube/v3/)");
    }

    // ---- HTTP ----

    private static class Reply {
        int status;
        String type = "application/json; charset=UTF-8";
        byte[] body;
        Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, JsonElement json) {
            this.status = status;
            this.body = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "localhost:" + getPort()) + "/";
            Map<String, String> q = params(ex.getRequestURI().getRawQuery());
            if ("POST".equals(ex.getRequestMethod()))
                q.putAll(params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
            reply = route(ex.getRequestMethod(), ex.getRequestURI().getPath(), q, base);
        } catch (NumberFormatException e) {
            reply = wpError(400, "rest_invalid_param", "Invalid parameter: " + e.getMessage());
        }
        reply.headers.forEach(ex.getResponseHeaders()::set);
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply route(String method, String path, Map<String, String> q, String base) throws IOException {
        String wp = "/wp-json/wp/v2/";
        String youtubeApi = "/youtube/v3/";
        boolean get = "GET".equals(method);
        if (get && path.equals(wp + "posts")) return posts(q, base);
        if (get && path.matches("/wp-json/wp/v2/posts/\\d+")) {
            JsonObject p = byId(posts, Integer.parseInt(path.substring(path.lastIndexOf('/') + 1)));
            return p == null ? wpError(404, "rest_post_invalid_id", "Invalid post ID.") : new Reply(200, postJson(p, base));
        }
        if (get && path.equals(wp + "categories"))
            return page(categories, q, null, c -> categoryJson(c, base));
        if (get && path.equals(wp + "media"))
            return page(media, q, "rest_post_invalid_page_number", m -> mediaJson(m, base));
        if (get && path.equals(wp + "comments")) return comments(q, base);
        if ("POST".equals(method) && path.equals(wp + "comments")) return addComment(q, base);
        if (get && path.equals("/wp-json/app/v1/feed")) return feed(base);
        if (get && path.startsWith(youtubeApi)) return youtube(path.substring(youtubeApi.length()), q, base);
        if (get && path.startsWith("/wp-content/uploads/") && path.endsWith(".png")) return image(path);
        return wpError(404, "rest_no_route", "No route was found matching the URL and request method");
    }

    // ---- WordPress ----

    private Reply posts(Map<String, String> q, String base) {
        Set<Integer> cats = ids(q.get("categories")), exclude = ids(q.get("exclude"));
        String slug = q.get("slug"), search = q.get("search");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : posts) {
            if (slug != null && !slug.equals(s(p, "slug"))) continue;
            if (!cats.isEmpty() && Collections.disjoint(cats, ints(p.getAsJsonArray("categories")))) continue;
            if (exclude.contains(i(p, "id"))) continue;
            if (search != null && !matches(s(p, "title") + " " + s(p, "content").replaceAll("<[^>]*>", " "), search))
                continue;
            found.add(p);
        }
        int offset = intParam(q, "offset", 0);
        found = found.subList(Math.min(offset, found.size()), found.size());
        return page(found, q, "rest_post_invalid_page_number", p -> postJson(p, base));
    }

    /** One page of a list, with WordPress's totals headers; a page past the end is a 400 where errorCode is given. */
    private Reply page(List<JsonObject> all, Map<String, String> q, String errorCode, Function<JsonObject, JsonObject> json) {
        // Unlike WordPress, per_page has no upper limit here. WordPress rejects a per_page above
        // 100 with a 400 rest_invalid_param, while this stub serves any positive size, so a
        // request for 500 returns every item on one page.
        int perPage = intParam(q, "per_page", 10), page = intParam(q, "page", 1);
        int total = all.size(), pages = (total + perPage - 1) / perPage;
        if (page < 1 || perPage < 1)
            return wpError(400, "rest_invalid_param", "Invalid parameter(s): page, per_page");
        if (errorCode != null && page > pages && total > 0)
            return wpError(400, errorCode, "The page number requested is larger than the number of pages available.");
        JsonArray items = new JsonArray();
        for (int k = (page - 1) * perPage; k < Math.min(page * perPage, total); k++) items.add(json.apply(all.get(k)));
        Reply reply = new Reply(200, items);
        reply.headers.put("X-WP-Total", "" + total);
        reply.headers.put("X-WP-TotalPages", "" + pages);
        return reply;
    }

    private JsonObject postJson(JsonObject p, String base) {
        int id = i(p, "id"), index = posts.indexOf(p);
        String content = expand(s(p, "content"), base);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("date", s(p, "date"));
        o.addProperty("slug", s(p, "slug"));
        o.addProperty("type", "post");
        o.addProperty("link", postLink(p, base));
        o.add("title", rendered(s(p, "title")));
        o.add("content", rendered(content));
        String[] words = content.replaceAll("<[^>]*>", " ").trim().split("\\s+");
        // The excerpt here is always the first 30 words of the tag-stripped content, followed by
        // [&hellip;] even when nothing was cut. WordPress's default excerpt keeps up to 55 words
        // and adds the marker only when it actually trimmed the text.
        o.add("excerpt", rendered("<p>" + String.join(" ", List.of(words).subList(0, Math.min(30, words.length)))
                + " [&hellip;]</p>\n"));
        o.addProperty("author_name", s(p, "author"));
        o.addProperty("subtitle", s(p, "subtitle"));
        o.addProperty("comment_status", s(p, "comment_status"));
        o.addProperty("comment_count", commentsWhere(c -> i(c, "post") == id).size());
        o.add("categories", p.get("categories"));
        o.add("categories_detail", categoriesDetail(p, base));
        JsonObject m = byId(media, i(p, "featured_media"));
        o.addProperty("featured_media", m == null ? 0 : i(m, "id"));
        if (m != null) {
            JsonObject image = new JsonObject();
            image.addProperty("id", i(m, "id"));
            image.addProperty("alt_text", s(m, "alt"));
            image.addProperty("caption", s(m, "caption"));
            image.addProperty("media_type", "image");
            image.add("media_details", mediaDetails(m, base));
            image.addProperty("post", id);
            image.addProperty("source_url", upload(base, s(m, "file"), 2));
            o.add("better_featured_image", image);
        }
        if (index > 0) o.add("next", link(posts.get(index - 1), base));
        if (index < posts.size() - 1) o.add("previous", link(posts.get(index + 1), base));
        return o;
    }

    private JsonObject link(JsonObject p, String base) {
        JsonObject o = new JsonObject();
        o.addProperty("id", i(p, "id"));
        o.addProperty("title", s(p, "title"));
        o.addProperty("link", postLink(p, base));
        return o;
    }

    /** Permalinks of the form /yyyy/mm/slug/, three path segments. */
    private String postLink(JsonObject p, String base) {
        return base + s(p, "date").substring(0, 4) + "/" + s(p, "date").substring(5, 7) + "/" + s(p, "slug") + "/";
    }

    /** Fills the data's {base}, {media:id}, {srcset:id}, {post:id} and {title:id} with this server's addresses. */
    private String expand(String text, String base) {
        Matcher m = TOKEN.matcher(text);
        StringBuilder out = new StringBuilder();
        while (m.find()) {
            String value;
            if (m.group(1).equals("base")) value = base;
            else if (m.group(1).equals("post")) value = postLink(byId(posts, Integer.parseInt(m.group(2))), base);
            else if (m.group(1).equals("title")) value = s(byId(posts, Integer.parseInt(m.group(2))), "title");
            else {
                String file = s(byId(media, Integer.parseInt(m.group(2))), "file");
                value = m.group(1).equals("media") ? upload(base, file, 2)
                        : upload(base, file, 1) + " 300w, " + upload(base, file, 2) + " 800w";
            }
            m.appendReplacement(out, Matcher.quoteReplacement(value));
        }
        return m.appendTail(out).toString();
    }

    private JsonArray categoriesDetail(JsonObject p, String base) {
        JsonArray details = new JsonArray();
        for (int id : ints(p.getAsJsonArray("categories"))) {
            JsonObject c = byId(categories, id), d = new JsonObject();
            d.addProperty("id", id);
            d.addProperty("name", s(c, "name"));
            d.addProperty("slug", s(c, "slug"));
            d.addProperty("link", base + "category/" + s(c, "slug") + "/");
            details.add(d);
        }
        return details;
    }

    private JsonObject categoryJson(JsonObject c, String base) {
        int id = i(c, "id");
        JsonObject o = new JsonObject(), meta = new JsonObject(), fields = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("count", (int) posts.stream().filter(p -> ints(p.getAsJsonArray("categories")).contains(id)).count());
        o.addProperty("description", s(c, "description"));
        o.addProperty("link", base + "category/" + s(c, "slug") + "/");
        o.addProperty("name", s(c, "name"));
        o.addProperty("slug", s(c, "slug"));
        o.addProperty("taxonomy", "category");
        o.addProperty("parent", i(c, "parent"));
        fields.addProperty("hide_category", s(c, "hide"));
        if (s(c, "image") != null) fields.addProperty("category_image", upload(base, s(c, "image"), 1));
        meta.add("wordroid_fields", fields);
        o.add("cmb2", meta);
        return o;
    }

    private JsonObject mediaJson(JsonObject m, String base) {
        JsonObject o = new JsonObject();
        JsonObject parent = byId(posts, i(m, "post"));
        o.addProperty("id", i(m, "id"));
        o.addProperty("date", s(m, "date"));
        o.addProperty("slug", s(m, "slug"));
        o.addProperty("type", "attachment");
        o.addProperty("link", base + "?attachment_id=" + i(m, "id"));
        o.add("title", rendered(s(m, "title")));
        o.addProperty("author", 1);
        o.addProperty("author_name", s(m, "author"));
        o.add("caption", rendered("<p>" + s(m, "caption") + "</p>\n"));
        o.addProperty("alt_text", s(m, "alt"));
        o.addProperty("media_type", "image");
        o.addProperty("mime_type", "image/png");
        o.add("media_details", mediaDetails(m, base));
        o.addProperty("post", i(m, "post"));
        o.addProperty("source_url", upload(base, s(m, "file"), 2));
        o.add("categories_detail", parent == null ? new JsonArray() : categoriesDetail(parent, base));
        return o;
    }

    private JsonObject mediaDetails(JsonObject m, String base) {
        JsonObject details = new JsonObject(), sizes = new JsonObject();
        details.addProperty("width", SIZES[2][0]);
        details.addProperty("height", SIZES[2][1]);
        details.addProperty("file", s(m, "file") + ".png");
        for (int k = 0; k < SIZES.length; k++) {
            JsonObject size = new JsonObject();
            String url = upload(base, s(m, "file"), k);
            size.addProperty("file", url.substring(url.lastIndexOf('/') + 1));
            size.addProperty("width", SIZES[k][0]);
            size.addProperty("height", SIZES[k][1]);
            size.addProperty("mime_type", "image/png");
            size.addProperty("source_url", url);
            sizes.add(SIZE_NAMES[k], size);
        }
        details.add("sizes", sizes);
        return details;
    }

    /** Address of an uploaded image in size k of SIZES (the last is the full size). */
    private static String upload(String base, String file, int k) {
        return base + "wp-content/uploads/" + file + (k == SIZES.length - 1 ? "" : "-" + SIZES[k][0] + "x" + SIZES[k][1]) + ".png";
    }

    private Reply comments(Map<String, String> q, String base) {
        Set<Integer> post = ids(q.get("post")), parent = ids(q.get("parent"));
        List<JsonObject> found = commentsWhere(c -> (post.isEmpty() || post.contains(i(c, "post")))
                && (parent.isEmpty() || parent.contains(i(c, "parent"))));
        return page(found, q, "rest_comment_invalid_page_number", c -> commentJson(c, base));
    }

    /** The matching comments, newest first. */
    private List<JsonObject> commentsWhere(java.util.function.Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        synchronized (comments) {
            for (JsonObject c : comments) if (test.test(c)) found.add(c);
        }
        found.sort(Comparator.comparing((JsonObject c) -> s(c, "date")).reversed());
        return found;
    }

    private JsonObject commentJson(JsonObject c, String base) {
        int id = i(c, "id");
        JsonObject o = new JsonObject(), avatars = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("post", i(c, "post"));
        o.addProperty("parent", i(c, "parent"));
        o.addProperty("author", 0);
        o.addProperty("author_name", s(c, "author_name"));
        o.addProperty("date", s(c, "date"));
        o.add("content", rendered("<p>" + s(c, "content") + "</p>\n"));
        o.addProperty("link", postLink(byId(posts, i(c, "post")), base) + "#comment-" + id);
        o.addProperty("status", "approved");
        o.addProperty("type", "comment");
        String avatar = "avatars/" + s(c, "author_name").toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]+", "-");
        // These avatar addresses point at this server's uploads path, where the picture is drawn
        // on request. WordPress gives Gravatar addresses for the same 24, 48 and 96 sizes.
        for (int size : new int[]{24, 48, 96})
            avatars.addProperty("" + size, base + "wp-content/uploads/" + avatar + "-" + size + "x" + size + ".png");
        o.add("author_avatar_urls", avatars);
        o.addProperty("child_comment_count", commentsWhere(r -> i(r, "parent") == id).size());
        return o;
    }

    /** Creates a comment, approved at once and kept in memory for as long as the server runs. */
    private Reply addComment(Map<String, String> q, String base) {
        // Any caller without login may create a comment here, and the email is only checked for
        // being non-blank. By default, WordPress refuses comments from unauthenticated REST
        // requests with a 401 rest_comment_login_required, and it validates author_email as an
        // email address.
        JsonObject p = q.get("post") == null ? null : byId(posts, Integer.parseInt(q.get("post")));
        if (p == null)
            return wpError(400, "rest_comment_invalid_post_id", "Sorry, you are not allowed to create this comment without a post.");
        if (!"open".equals(s(p, "comment_status")))
            return wpError(403, "rest_comment_closed", "Sorry, comments are closed for this item.");
        if (blank(q.get("author_name")) || blank(q.get("author_email")))
            return wpError(400, "rest_comment_author_data_required", "Creating a comment requires valid author name and email values.");
        if (blank(q.get("content")))
            return wpError(400, "rest_comment_content_invalid", "Invalid comment content.");
        JsonObject c = new JsonObject();
        synchronized (comments) {
            c.addProperty("id", comments.stream().mapToInt(x -> i(x, "id")).max().orElse(0) + 1);
            c.addProperty("post", i(p, "id"));
            c.addProperty("parent", intParam(q, "parent", 0));
            c.addProperty("author_name", escape(q.get("author_name")));
            c.addProperty("date", new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH).format(new Date()));
            c.addProperty("content", escape(q.get("content")));
            comments.add(c);
        }
        return new Reply(201, commentJson(c, base));
    }

    /** The home feed: visible category names and the data's sections, each filled with its category's newest posts. */
    private Reply feed(String base) {
        JsonObject o = new JsonObject();
        o.add("app_version", feed.get("app_version"));
        o.add("update_title", feed.get("update_title"));
        JsonArray names = new JsonArray(), sections = new JsonArray();
        for (JsonObject c : categories) if (!"on".equals(s(c, "hide"))) names.add(s(c, "name"));
        for (JsonObject sec : objects(feed.getAsJsonArray("sections"))) {
            int cid = i(sec, "category_id");
            JsonObject c = byId(categories, cid), out = new JsonObject();
            JsonArray items = new JsonArray();
            for (JsonObject p : posts) {
                if (items.size() == i(sec, "post_count")) break;
                if (cid >= 0 && !ints(p.getAsJsonArray("categories")).contains(cid)) continue;
                JsonObject item = new JsonObject();
                item.addProperty("id", i(p, "id"));
                item.addProperty("title", s(p, "title"));
                JsonObject m = byId(media, i(p, "featured_media"));
                if (m != null) item.addProperty("img", upload(base, s(m, "file"), 2));
                items.add(item);
            }
            out.addProperty("title", sec.has("title") ? s(sec, "title") : s(c, "name"));
            if (c != null && s(c, "image") != null) out.addProperty("image", upload(base, s(c, "image"), 1));
            out.addProperty("category_id", cid);
            out.addProperty("type", i(sec, "type"));
            out.addProperty("post_count", items.size());
            out.add("posts", items);
            sections.add(out);
        }
        o.add("categories", names);
        o.add("sections", sections);
        return new Reply(200, o);
    }

    // ---- YouTube Data API: playlists, search (playlists only), playlistItems ----

    private Reply youtube(String call, Map<String, String> q, String base) {
        List<JsonObject> playlists = objects(youtube.getAsJsonArray("playlists")), found = new ArrayList<>();
        // The real YouTube Data API requires part, and a request without it fails. Here a missing
        // part becomes "snippet". The API key parameter is never read, whereas the real API needs
        // a key or an OAuth token.
        String channel = q.get("channelId"), part = q.getOrDefault("part", "snippet");
        // A missing channelId counts as this channel, so playlists with no filter returns every
        // playlist, and an id parameter is ignored. The real playlists.list needs exactly one
        // filter, such as channelId, id or mine.
        boolean ours = channel == null || channel.equals(s(youtube, "channelId"));
        Function<JsonObject, JsonObject> json;
        String kind;
        if (call.equals("playlists")) {
            if (ours) found.addAll(playlists);
            kind = "youtube#playlistListResponse";
            json = pl -> {
                JsonObject o = new JsonObject(), details = new JsonObject();
                o.addProperty("kind", "youtube#playlist");
                o.addProperty("id", s(pl, "id"));
                if (part.contains("snippet")) o.add("snippet", snippet(pl, firstVideo(pl), base));
                details.addProperty("itemCount", pl.getAsJsonArray("videos").size());
                if (part.contains("contentDetails")) o.add("contentDetails", details);
                return o;
            };
        } else if (call.equals("search")) {
            for (JsonObject pl : playlists)
                if (ours && (q.get("type") == null || q.get("type").contains("playlist"))
                        && (q.get("q") == null || matches(s(pl, "title") + " " + s(pl, "description"), q.get("q"))))
                    found.add(pl);
            kind = "youtube#searchListResponse";
            json = pl -> {
                JsonObject o = new JsonObject(), id = new JsonObject();
                o.addProperty("kind", "youtube#searchResult");
                id.addProperty("kind", "youtube#playlist");
                id.addProperty("playlistId", s(pl, "id"));
                o.add("id", id);
                JsonObject snippet = snippet(pl, firstVideo(pl), base);
                snippet.addProperty("liveBroadcastContent", "none");
                o.add("snippet", snippet);
                return o;
            };
        } else if (call.equals("playlistItems")) {
            JsonObject pl = playlists.stream().filter(x -> s(x, "id").equals(q.get("playlistId"))).findFirst().orElse(null);
            if (pl == null) return ytError(404, "playlistNotFound",
                    "The playlist identified with the request's playlistId parameter cannot be found.");
            found.addAll(objects(pl.getAsJsonArray("videos")));
            kind = "youtube#playlistItemListResponse";
            json = v -> {
                JsonObject o = new JsonObject(), details = new JsonObject(), resource = new JsonObject();
                o.addProperty("kind", "youtube#playlistItem");
                o.addProperty("id", s(pl, "id") + "." + s(v, "videoId"));
                JsonObject snippet = snippet(v, v, base);
                snippet.addProperty("playlistId", s(pl, "id"));
                snippet.addProperty("position", objects(pl.getAsJsonArray("videos")).indexOf(v));
                resource.addProperty("kind", "youtube#video");
                resource.addProperty("videoId", s(v, "videoId"));
                snippet.add("resourceId", resource);
                if (part.contains("snippet")) o.add("snippet", snippet);
                details.addProperty("videoId", s(v, "videoId"));
                details.addProperty("videoPublishedAt", s(v, "publishedAt"));
                if (part.contains("contentDetails")) o.add("contentDetails", details);
                return o;
            };
        } else {
            return ytError(404, "notFound", "Not Found");
        }
        // Real YouTube limits maxResults to 0 through 50, but here any value is taken. Page tokens
        // here are "CA" plus the start index. For example, with 12 items and maxResults 5, pages
        // start at 0, 5 and 10, the next tokens are CA5 and CA10, and the last page's
        // prevPageToken is CA5. Real YouTube tokens are opaque strings the client does not build.
        int max = intParam(q, "maxResults", 5), start = 0;
        String token = q.get("pageToken");
        if (token != null && !token.isEmpty()) {
            if (!token.matches("CA\\d+")) return ytError(400, "invalidPageToken", "The request specifies an invalid page token.");
            start = Integer.parseInt(token.substring(2));
        }
        JsonObject o = new JsonObject(), info = new JsonObject();
        JsonArray items = new JsonArray();
        for (int k = start; k < Math.min(start + max, found.size()); k++) items.add(json.apply(found.get(k)));
        o.addProperty("kind", kind);
        if (start + max < found.size()) o.addProperty("nextPageToken", "CA" + (start + max));
        if (start > 0) o.addProperty("prevPageToken", "CA" + Math.max(0, start - max));
        info.addProperty("totalResults", found.size());
        info.addProperty("resultsPerPage", max);
        o.add("pageInfo", info);
        o.add("items", items);
        return new Reply(200, o);
    }

    private static JsonObject firstVideo(JsonObject playlist) {
        JsonArray videos = playlist.getAsJsonArray("videos");
        return videos.size() > 0 ? videos.get(0).getAsJsonObject() : playlist;
    }

    /** A snippet with the item's text and the thumbnails of the given video. */
    private JsonObject snippet(JsonObject item, JsonObject video, String base) {
        JsonObject o = new JsonObject(), thumbnails = new JsonObject();
        o.addProperty("publishedAt", s(item, "publishedAt"));
        o.addProperty("channelId", s(youtube, "channelId"));
        o.addProperty("title", s(item, "title"));
        o.addProperty("description", s(item, "description"));
        String[] names = {"default", "medium", "high"};
        int[][] sizes = {{120, 90}, {320, 180}, {480, 360}};
        String id = video.has("videoId") ? s(video, "videoId") : s(video, "id");
        for (int k = 0; k < names.length; k++) {
            JsonObject t = new JsonObject();
            t.addProperty("url", base + "wp-content/uploads/youtube/" + id + "-" + sizes[k][0] + "x" + sizes[k][1] + ".png");
            t.addProperty("width", sizes[k][0]);
            t.addProperty("height", sizes[k][1]);
            thumbnails.add(names[k], t);
        }
        o.add("thumbnails", thumbnails);
        o.addProperty("channelTitle", s(youtube, "channelTitle"));
        return o;
    }

    private static Reply ytError(int code, String reason, String message) {
        JsonObject o = new JsonObject(), error = new JsonObject(), detail = new JsonObject();
        JsonArray errors = new JsonArray();
        detail.addProperty("domain", "youtube.parameter");
        detail.addProperty("reason", reason);
        detail.addProperty("message", message);
        errors.add(detail);
        error.addProperty("code", code);
        error.addProperty("message", message);
        error.add("errors", errors);
        o.add("error", error);
        return new Reply(code, o);
    }

    // ---- images: a picture drawn from the file name, at the size its -WxH suffix names ----

    private static Reply image(String path) throws IOException {
        Matcher m = SIZE.matcher(path);
        boolean sized = m.find();
        int w = sized ? Integer.parseInt(m.group(1)) : SIZES[2][0], h = sized ? Integer.parseInt(m.group(2)) : SIZES[2][1];
        String name = path.replaceAll("(-\\d+x\\d+)?\\.png$", "");
        float hue = (name.hashCode() & 0xffff) / 65536f;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor(hue, 0.35f, 0.95f));
        g.fillRect(0, 0, w, h);
        g.setColor(Color.getHSBColor(hue, 0.2f, 1f));
        g.fillOval(w * 3 / 5, h / 8, h / 3, h / 3);
        g.setColor(Color.getHSBColor(hue, 0.6f, 0.55f));
        g.fillPolygon(new int[]{0, w / 3, w * 3 / 5, w * 4 / 5, w, w, 0}, new int[]{h * 3 / 4, h / 3, h * 2 / 3, h / 2, h * 3 / 4, h, h}, 7);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        Reply reply = new Reply(200, new JsonObject());
        reply.type = "image/png";
        reply.body = out.toByteArray();
        return reply;
    }

    // ---- helpers ----

    private static Reply wpError(int status, String code, String message) {
        JsonObject o = new JsonObject(), data = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        data.addProperty("status", status);
        o.add("data", data);
        return new Reply(status, o);
    }

    private static JsonObject rendered(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("rendered", text);
        return o;
    }

    /** Every word of the query appears in the text, ignoring case. */
    private static boolean matches(String text, String query) {
        String lower = text.toLowerCase(Locale.ROOT);
        for (String word : query.toLowerCase(Locale.ROOT).trim().split("\\s+"))
            if (!lower.contains(word)) return false;
        return true;
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> map = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return map;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            map.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return map;
    }

    private static int intParam(Map<String, String> q, String name, int otherwise) {
        String value = q.get(name);
        return value == null || value.isEmpty() ? otherwise : Integer.parseInt(value.trim());
    }

    /** A comma-separated id list; empty when absent. */
    private static Set<Integer> ids(String list) {
        Set<Integer> set = new HashSet<>();
        if (list != null)
            for (String id : list.split(","))
                if (!id.trim().isEmpty()) set.add(Integer.parseInt(id.trim()));
        return set;
    }

    private static List<Integer> ints(JsonArray array) {
        List<Integer> list = new ArrayList<>();
        for (JsonElement e : array) list.add(e.getAsInt());
        return list;
    }

    private static List<JsonObject> objects(JsonArray array) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : array) list.add(e.getAsJsonObject());
        return list;
    }

    private static JsonObject byId(List<JsonObject> list, int id) {
        synchronized (list) {
            for (JsonObject o : list) if (i(o, "id") == id) return o;
        }
        return null;
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static int i(JsonObject o, String key) {
        return o.get(key).getAsInt();
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
