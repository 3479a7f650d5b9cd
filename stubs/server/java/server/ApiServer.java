// Stand-in for the maker's API server (the host in app.coroutines.CoroutineUtils.apiHosts[0]):
// HTTPS on 127.0.0.1 with its own certificate (the one in res/raw/android.bks), plus ApiDns, a
// resolver on 127.0.0.1:53 that answers the API host with that address.
// POST filters: filter lists from data/filters, paged as the request asks.
// GET update: the latest version from data/update.properties; GET download/<file>: that file.
// POST up/android/uplog: stores the multipart "file" under "key" and answers with a report id.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class ApiServer {
    public static final String PASSWORD = "yfw-stand-in";

    public final File data;
    public final File uploads;
    public final String host;
    public final int port;
    public InetAddress address;
    public HttpsServer https;
    public ApiDns dns;
    public ExecutorService executor;

    public ApiServer(String apiHost, File data, File uploads) {
        // The app's setting is "name" or "name:port"; without a port HTTPS is on 443.
        int colon = apiHost.lastIndexOf(':');
        this.host = colon < 0 ? apiHost : apiHost.substring(0, colon);
        this.port = colon < 0 ? 443 : Integer.parseInt(apiHost.substring(colon + 1));
        this.data = data;
        this.uploads = uploads;
    }

    /** Starts the server for the app's API host with the data in stubs/server/data. */
    public static ApiServer start(String apiHost) throws Exception {
        ApiServer server = new ApiServer(apiHost, new File("stubs/server/data"), new File("target/server/uploads"));
        server.start();
        return server;
    }

    public void start() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12", "SUN");
        try (InputStream in = new FileInputStream(new File(data, "server.p12"))) {
            keys.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, PASSWORD.toCharArray());
        // The first provider's TLS: under Robolectric that is Conscrypt, with which the JDK's own
        // TLS engine can't start.
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);

        // 127.0.0.1, or the next loopback address when another run on this machine holds its ports.
        for (int i = 1; https == null; i++) {
            InetAddress at = InetAddress.getByAddress(new byte[]{127, 0, 0, (byte) i});
            try {
                dns = new ApiDns(host, at);
                dns.start();
                https = HttpsServer.create(new InetSocketAddress(at, port), 16);
                address = at;
            } catch (BindException e) {
                dns.stop();
                if (i == 9) throw e;
            }
        }
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.createContext("/", this::handle);
        executor = Executors.newFixedThreadPool(4);
        https.setExecutor(executor);
        https.start();
    }

    public void stop() {
        if (https != null) https.stop(0);
        if (executor != null) executor.shutdownNow();
        if (dns != null) dns.stop();
    }

    void handle(HttpExchange ex) throws IOException {
        String method = ex.getRequestMethod();
        String path = ex.getRequestURI().getPath();
        try {
            byte[] body = ex.getRequestBody().readAllBytes();
            if (method.equals("POST") && path.equals("/filters")) {
                send(ex, 200, "application/json", filters(new String(body, StandardCharsets.UTF_8)));
            } else if (method.equals("GET") && path.equals("/update")) {
                send(ex, 200, "application/json", update(ex.getRequestHeaders().getFirst("Host")));
            } else if (method.equals("GET") && path.startsWith("/download/")) {
                Properties p = updateSettings();
                if (!path.equals("/download/" + p.getProperty("file"))) {
                    send(ex, 404, "text/plain", "not found");
                } else {
                    send(ex, 200, "application/vnd.android.package-archive", Files.readAllBytes(updateFile(p).toPath()));
                }
            } else if (method.equals("POST") && path.equals("/up/android/uplog")) {
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                String id = uplog(type, body);
                if (id == null) send(ex, 400, "text/plain", "expected multipart parts file and key");
                else send(ex, 200, "text/plain", id);
            } else {
                send(ex, 404, "text/plain", "not found");
            }
        } catch (RuntimeException e) {
            send(ex, 400, "application/json", "{\"success\":false}");
        } finally {
            ex.close();
        }
    }

    static void send(HttpExchange ex, int code, String type, String text) throws IOException {
        send(ex, code, type, text.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The request names the version the client has, the page and the page size in domains. Lists
     * changed after that version are cut into pages of at most limit domains (a long list goes on
     * in the next page under the same id); lists removed after it come on page 1.
     */
    String filters(String requestJson) throws IOException {
        JsonObject request = JsonParser.parseString(requestJson).getAsJsonObject();
        int have = Integer.parseInt(request.get("version").getAsString());
        int page = Math.max(1, request.get("page").getAsInt());
        int limit = request.get("limit").getAsInt();
        if (limit <= 0) limit = Integer.MAX_VALUE;
        boolean withDomains = request.get("includeDomains").getAsBoolean();

        JsonObject index = readJson(new File(data, "filters/index.json"));
        List<JsonArray> pages = new ArrayList<>();
        pages.add(new JsonArray());
        int used = 0;
        int total = 0;
        for (JsonElement e : index.getAsJsonArray("lists")) {
            JsonObject list = e.getAsJsonObject();
            List<String> domains = new ArrayList<>();
            List<String> removed = new ArrayList<>();
            for (String line : Files.readAllLines(new File(data, "filters/" + list.get("file").getAsString()).toPath())) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                if (line.startsWith("-")) removed.add(line.substring(1).trim());
                else domains.add(line);
            }
            total += domains.size();
            if (list.get("since").getAsInt() <= have) continue;
            if (!withDomains) {
                domains.clear();
                removed.clear();
            }
            int i = 0;
            do {
                if (used >= limit) {
                    pages.add(new JsonArray());
                    used = 0;
                }
                int n = Math.min(limit - used, domains.size() - i);
                JsonObject chunk = new JsonObject();
                for (String key : new String[]{"id", "name", "description", "head_category", "last_updated", "visible"}) {
                    chunk.add(key, list.get(key));
                }
                chunk.add("domains", new Gson().toJsonTree(domains.subList(i, i + n)));
                chunk.add("removed_domains", new Gson().toJsonTree(i == 0 ? removed : new ArrayList<String>()));
                pages.get(pages.size() - 1).add(chunk);
                used += n;
                i += n;
            } while (i < domains.size());
        }
        JsonArray removedLists = new JsonArray();
        if (page == 1) {
            JsonObject gone = index.getAsJsonObject("removed_lists");
            for (String id : gone.keySet()) {
                if (gone.get(id).getAsInt() > have) removedLists.add(id);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", true);
        answer.addProperty("version", index.get("version").getAsString());
        answer.addProperty("domains_count", total);
        answer.addProperty("page", page);
        answer.addProperty("total_pages", pages.size());
        answer.add("lists", page <= pages.size() ? pages.get(page - 1) : new JsonArray());
        answer.add("removed_lists", removedLists);
        return answer.toString();
    }

    String update(String hostHeader) throws IOException {
        Properties p = updateSettings();
        JsonObject answer = new JsonObject();
        answer.addProperty("latestVersionCode", Integer.parseInt(p.getProperty("versionCode")));
        answer.addProperty("latestVersion", p.getProperty("versionName"));
        answer.addProperty("length", updateFile(p).length());
        // The file is offered on the host and port the client asked.
        answer.addProperty("url", "https://" + hostHeader + "/download/" + p.getProperty("file"));
        answer.addProperty("msg", p.getProperty("msg"));
        return answer.toString();
    }

    Properties updateSettings() throws IOException {
        Properties p = new Properties();
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(new File(data, "update.properties")), StandardCharsets.UTF_8)) {
            p.load(in);
        }
        return p;
    }

    File updateFile(Properties p) {
        return new File(data, "update/" + p.getProperty("file"));
    }

    /** Stores the "file" part as uploads/<id>/<key> and gives the id, or null without both parts. */
    String uplog(String contentType, byte[] body) throws IOException {
        if (contentType == null || !contentType.startsWith("multipart/form-data")) return null;
        int at = contentType.indexOf("boundary=");
        if (at < 0) return null;
        byte[] boundary = ("--" + contentType.substring(at + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        byte[] file = null;
        String key = null;
        int pos = indexOf(body, boundary, 0);
        while (pos >= 0) {
            int start = pos + boundary.length + 2; // past the boundary and its CRLF
            int next = indexOf(body, boundary, start);
            if (next < 0) break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2); // less the CRLF before the boundary
            if (headers.contains("name=\"file\"") && headers.contains("filename=")) file = content;
            else if (headers.contains("name=\"key\"")) key = new String(content, StandardCharsets.UTF_8);
            pos = next;
        }
        if (file == null || key == null || key.isEmpty()) return null;
        String id = UUID.randomUUID().toString();
        File dir = new File(uploads, id);
        dir.mkdirs();
        Files.write(new File(dir, new File(key).getName()).toPath(), file);
        return id;
    }

    static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    static JsonObject readJson(File file) throws IOException {
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject();
        }
    }
}
