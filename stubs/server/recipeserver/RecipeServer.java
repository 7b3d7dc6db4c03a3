// Stand-in for the app's recipe server: a small loopback HTTP server that answers the app's "api" calls
// from the recipe data in recipes.json and serves the placeholder image and the banner web page.
package recipeserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.ToIntFunction;
import java.util.stream.Collectors;

/**
 * Answers the app's HTTP calls from recipes held in memory. Each POST to /api is dispatched on its
 * api_name field and answered with HTTP 200 and a JSON envelope of status, msg and optional data.
 * Click and like counts change as calls arrive and are never written back, so each new instance
 * starts from the counts in the file.
 */
public class RecipeServer {
    private static final String SIGN_KEY = "cookbook_sign_key";
    private static final byte[] AES_KEY = "cookbookmaster16".getBytes(StandardCharsets.UTF_8);
    /**
     * Entries per page for zuhe, menu_list and main_list: page 2 skips the first 6 matches and
     * returns up to the next 6.
     */
    private static final int PAGE_SIZE = 6;
    private static final String BANNER_HTML = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>美食专题</title></head>"
            + "<body><h1>美食专题</h1><p>这里是本地菜谱服务的横幅页面。</p></body></html>";
    /** Signed calls and the fields whose values, in this order, make up the signature. */
    private static final Map<String, List<String>> SIGNED = new HashMap<>();
    static {
        // collect and banner are not listed here, so they need no sign; any other api_name not
        // listed here is answered 400.
        SIGNED.put("caipu_detail", Arrays.asList("id"));
        SIGNED.put("delicious_list", Arrays.asList("type"));
        SIGNED.put("zuhe", Arrays.asList("names", "page"));
        SIGNED.put("menu_list", Arrays.asList("cat_id", "page"));
        SIGNED.put("main_list", Arrays.asList("page"));
    }

    static class Stuff { String name; String amount; }

    /**
     * Gson fills these fields by name from recipes.json, and clicks and likes then serve as live
     * counters.
     */
    static class Recipe {
        int id, category, clicks, likes;
        String name, description;
        List<Stuff> stuff = new ArrayList<>();
        List<String> step = new ArrayList<>();
    }

    static class Data { List<Recipe> recipes; }

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * A TreeMap iterates in ascending id order, which gives main_list and menu_list their order.
     */
    private final Map<Integer, Recipe> recipes = new TreeMap<>();   // by id; click/like counts live here
    private final byte[] placeholder;
    private HttpServer server;

    public RecipeServer(File dataFile) {
        try {
            // The file is read as UTF-8, and placeholder.png must sit in the same folder as the
            // data file, otherwise construction fails with UncheckedIOException.
            Data data = gson.fromJson(new String(Files.readAllBytes(dataFile.toPath()), StandardCharsets.UTF_8), Data.class);
            for (Recipe r : data.recipes) recipes.put(r.id, r);
            placeholder = Files.readAllBytes(new File(dataFile.getAbsoluteFile().getParentFile(), "placeholder.png").toPath());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Starts on 127.0.0.1:port (0 = any free port) and returns the bound port. */
    public int start(int port) {
        try {
            // Bound to loopback only; a backlog of 0 means the system default.
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // One context at / receives every path, and handle dispatches by path itself. With no
        // executor set, requests run on the thread that start creates.
        server.createContext("/", this::handle);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) server.stop(0);
        server = null;
    }

    public static void main(String[] args) {
        // Defaults to port 8080 and a data path relative to the working directory; a non-numeric
        // port throws NumberFormatException.
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        File data = new File(args.length > 1 ? args[1] : "stubs/server/recipes.json");
        int bound = new RecipeServer(data).start(port);
        System.out.println("Recipe server stand-in on http://127.0.0.1:" + bound + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
            if (path.equals("/api") && ex.getRequestMethod().equals("POST")) {
                Map<String, String> params = parseForm(ex.getRequestURI().getRawQuery());
                // Body fields go in after the query fields, so a key present in both takes the
                // body's value.
                params.putAll(parseForm(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8)));
                Map<String, Object> answer;
                try {
                    answer = answer(params, base);
                } catch (RuntimeException e) {
                    answer = error(500, "服务器内部错误");
                }
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/api")) {
                // Any other method on /api gets a real 405 status with a JSON body.
                send(ex, 405, "application/json; charset=utf-8", gson.toJson(error(405, "请使用POST请求")).getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/img/placeholder.png")) {
                send(ex, 200, "image/png", placeholder);
            } else if (path.equals("/web/banner.html")) {
                send(ex, 200, "text/html; charset=utf-8", BANNER_HTML.getBytes(StandardCharsets.UTF_8));
            } else {
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } finally {
            // The finally block ends the exchange even when send throws.
            ex.close();
        }
    }

    /**
     * Synchronized so that counter updates and the sorts that read them cannot interleave if
     * requests run on several threads.
     */
    private synchronized Map<String, Object> answer(Map<String, String> p, String base) {
        String api = p.getOrDefault("api_name", "");
        switch (api) {
            case "collect": {
                // Only type 1 is accepted. Success adds one like and answers status 200 with no
                // data key.
                if (!"1".equals(p.get("type"))) return error(400, "不支持的收藏类型");
                Recipe r = find(p.get("id"));
                if (r == null) return error(404, "菜谱不存在");
                r.likes++;
                return ok(null);
            }
            case "banner": {
                // The most-clicked recipe, lowest id on a tie, becomes the second banner, linked
                // by its id with link_type 2. The first banner links to the web page with
                // link_type 1.
                Recipe hot = sorted(r -> r.clicks).get(0);
                return ok(Arrays.asList(
                        map("image", base + "img/placeholder.png", "link", base + "web/banner.html", "link_type", 1),
                        map("image", base + "img/placeholder.png?id=" + hot.id, "link", String.valueOf(hot.id), "link_type", 2)));
            }
        }
        List<String> signed = SIGNED.get(api);
        if (signed == null) return error(400, "未知接口");
        // A missing field counts as an empty string. For zuhe with names=白菜,猪肉 and page=1, the
        // digest input is "白菜,猪肉&1&key=" followed by SIGN_KEY.
        List<String> values = signed.stream().map(k -> p.getOrDefault(k, "")).collect(Collectors.toList());
        // The sign is compared against the URL-decoded values as lowercase hex MD5, and a
        // mismatched or missing sign gives 403.
        if (!md5(String.join("&", values) + "&key=" + SIGN_KEY).equals(p.get("sign"))) return error(403, "签名错误");

        if (api.equals("caipu_detail")) {
            Recipe r = find(p.get("id"));
            if (r == null) return error(404, "菜谱不存在");
            // Each detail request counts as a click, which raises the recipe in banner and in
            // delicious_list type 1.
            r.clicks++;
            List<Map<String, Object>> stuff = r.stuff.stream().map(s -> map("name", s.name, "amount", s.amount)).collect(Collectors.toList());
            List<Map<String, Object>> steps = new ArrayList<>();
            for (int i = 0; i < r.step.size(); i++) steps.add(map("step", i + 1, "content", r.step.get(i)));
            // num in the detail carries the like count.
            return ok(map("detail", map("id", r.id, "name", r.name, "description", r.description, "image", image(base, r), "num", r.likes),
                    "stuff", stuff, "step", steps));
        }
        if (api.equals("delicious_list")) {
            String type = p.get("type");
            if (!"1".equals(type) && !"2".equals(type)) return error(400, "不支持的榜单类型");
            // Type 1 ranks by clicks and type 2 by likes. The top 10 are returned, with num
            // showing the ranking value.
            ToIntFunction<Recipe> key = type.equals("1") ? r -> r.clicks : r -> r.likes;
            return ok(sorted(key).stream().limit(10)
                    .map(r -> map("id", r.id, "name", r.name, "image", image(base, r), "num", key.applyAsInt(r))).collect(Collectors.toList()));
        }
        Integer page = toInt(p.get("page"));
        // The page is checked before cat_id, so a request with both wrong gets the page error.
        if (page == null || page < 1) return error(400, "页码错误");
        List<Recipe> found;
        if (api.equals("zuhe")) {
            Set<String> names = new LinkedHashSet<>();
            // Names are split on commas, trimmed and deduplicated, and blank entries drop out.
            for (String n : p.getOrDefault("names", "").split(",")) if (!n.trim().isEmpty()) names.add(n.trim());
            Map<Recipe, Integer> hits = new HashMap<>();
            for (Recipe r : recipes.values()) {
                // distinct keeps a repeated ingredient from counting twice. For names 白菜,猪肉, a
                // recipe listing 白菜, 白菜 and 姜 scores 1.
                int n = (int) r.stuff.stream().map(s -> s.name).distinct().filter(names::contains).count();
                if (n > 0) hits.put(r, n);
            }
            found = new ArrayList<>(hits.keySet());
            // Most matching ingredients come first, then ascending id; recipes with no match are
            // excluded, so total counts only matches.
            found.sort(Comparator.comparing((Recipe r) -> -hits.get(r)).thenComparingInt(r -> r.id));
        } else if (api.equals("menu_list")) {
            Integer cat = toInt(p.get("cat_id"));
            // Only category ids 0 to 10 are accepted, and an accepted id with no recipes gives an
            // empty info list with total 0.
            if (cat == null || cat < 0 || cat > 10) return error(404, "分类不存在");
            found = recipes.values().stream().filter(r -> r.category == cat).collect(Collectors.toList());
        } else {
            found = new ArrayList<>(recipes.values());
        }
        // For example, with 14 found, page 3 skips 12 and returns 2 entries, and a page past the
        // end gives an empty list with total still 14. The long cast keeps a huge page number from
        // overflowing the skip count.
        List<Map<String, Object>> info = found.stream().skip((long) (page - 1) * PAGE_SIZE).limit(PAGE_SIZE)
                .map(r -> api.equals("main_list") ? map("food_id", r.id, "image", image(base, r))
                        : map("id", r.id, "name", r.name, "image", image(base, r)))
                .collect(Collectors.toList());
        return ok(map("info", info, "total", found.size()));
    }

    private Recipe find(String id) {
        Integer n = toInt(id);
        // A non-numeric or unknown id gives null, which callers turn into a 404.
        return n == null ? null : recipes.get(n);
    }

    /** All recipes, highest key first, ties by id ascending. */
    private List<Recipe> sorted(ToIntFunction<Recipe> key) {
        List<Recipe> list = new ArrayList<>(recipes.values());
        // Negating the key sorts from highest to lowest.
        list.sort(Comparator.comparingInt((Recipe r) -> -key.applyAsInt(r)).thenComparingInt(r -> r.id));
        return list;
    }

    /**
     * The image field is the placeholder URL tagged with the recipe id, encrypted with AES in ECB
     * mode with PKCS5 padding under AES_KEY, then Base64-encoded. A client needs the same key and
     * mode to recover the URL.
     */
    private String image(String base, Recipe r) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(AES_KEY, "AES"));
            byte[] url = (base + "img/placeholder.png?id=" + r.id).getBytes(StandardCharsets.UTF_8);
            return Base64.getEncoder().encodeToString(cipher.doFinal(url));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            // %02x writes each byte, negative ones included, as two lowercase hex digits, giving
            // 32 characters.
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, Object> ok(Object data) {
        Map<String, Object> m = map("status", 200, "msg", "success");
        // Null data leaves the data key out entirely.
        if (data != null) m.put("data", data);
        return m;
    }

    private static Map<String, Object> error(int status, String msg) {
        return map("status", status, "msg", msg);
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        // Arguments alternate key and value, keys must be Strings, and the LinkedHashMap keeps the
        // JSON fields in argument order.
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Integer toInt(String s) {
        try {
            // Surrounding spaces are trimmed; anything unparseable, including values out of int
            // range, gives null.
            return s == null ? null : Integer.valueOf(s.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static Map<String, String> parseForm(String form) throws IOException {
        Map<String, String> m = new HashMap<>();
        if (form == null) return m;
        for (String pair : form.split("&")) {
            // Empty pairs from "&&" or a trailing "&" are skipped, and a key without "=" gets an
            // empty value.
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            // URLDecoder turns "+" into a space and decodes percent escapes as UTF-8, and a
            // repeated key keeps its last value.
            m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // The loop ends when read returns -1 at the end of the stream.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
