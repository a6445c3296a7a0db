// Stand-in for the app's API server. It listens on 127.0.0.1 (DEFAULT_PORT, the port the string
// resource api_base_url names, unless main is given another), decrypts each request body with the
// app's AesUtil, checks that it carries the fields its builder in ApiRequests writes, and answers
// {"code":..,"data":..} encrypted with AesUtil. The answers come from the data file
// stubs/server-data.json (or the file main is given).
// It also accepts TCP connections on the ports of the data file's nodes (except its closedPorts),
// so speed measurements are real, and keeps the events it receives so they can be listed.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.peldator.hlonglangvpn.utils.AesUtil;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public final class StubApiServer {

    public static final int DEFAULT_PORT = 18931;

    /** Answer codes. */
    public static final int CODE_OK = 200;
    public static final int CODE_UNDECRYPTABLE = 400;
    public static final int CODE_BAD_FIELDS = 422;

    private static final Pattern PLACES = Pattern.compile("[0-9]+(,[0-9]+)*");
    private static final Pattern DIGITS = Pattern.compile("-?[0-9]+");

    /** One request the server received, decrypted. */
    public static final class Received {
        public final String text;

        Received(String text) {
            this.text = text;
        }
    }

    private static HttpServer server;
    private static ExecutorService executor;
    private static final List<ServerSocket> nodeSockets = new ArrayList<>();
    private static volatile JSONObject data;
    private static final List<String> events = new CopyOnWriteArrayList<>();
    private static final List<Received> requests = new CopyOnWriteArrayList<>();

    private StubApiServer() {
    }

    public static void main(String[] args) throws Exception {
        int p = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        Path file = args.length > 1 ? Paths.get(args[1]) : dataFile();
        start(p, file);
        System.out.println("Stand-in API server on http://127.0.0.1:" + p + "/ (data " + file + "); Ctrl-C stops it");
        Runtime.getRuntime().addShutdownHook(new Thread(StubApiServer::stop));
        Thread.currentThread().join();
    }

    public static void start() throws IOException {
        start(DEFAULT_PORT, dataFile());
    }

    /** Starts the HTTP server and the node listeners; a running server is stopped first. */
    public static synchronized void start(int port, Path dataFile) throws IOException {
        stop();
        JSONObject loaded = JSON.parseObject(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8));
        data = loaded;
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-api");
            t.setDaemon(true);
            return t;
        });
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", new Handler());
        http.setExecutor(executor);
        http.start();
        server = http;
        openNodePorts(loaded);
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
        for (ServerSocket socket : nodeSockets) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
        nodeSockets.clear();
        if (executor != null) {
            executor.shutdownNow();
            executor = null;
        }
    }

    public static synchronized boolean isRunning() {
        return server != null;
    }

    /** Replaces the data the answers are built from (same layout as the data file). */
    public static void setData(String json) {
        data = JSON.parseObject(json);
    }

    /** The data the answers are built from, as JSON text. */
    public static String getData() {
        return data == null ? null : data.toJSONString();
    }

    /** The events received on api/event so far, decrypted, oldest first. */
    public static List<String> events() {
        return new ArrayList<>(events);
    }

    /** Every request received so far (any path), decrypted where possible, oldest first. */
    public static List<Received> requests() {
        return new ArrayList<>(requests);
    }

    public static void clearEvents() {
        events.clear();
        requests.clear();
    }

    /**
     * stubs/server-data.json in the working directory or a parent of it, or in a parent of the
     * directory this class was loaded from.
     */
    public static Path dataFile() {
        Path found = findUpwards(new File("").getAbsoluteFile());
        if (found == null) {
            try {
                found = findUpwards(new File(StubApiServer.class.getProtectionDomain().getCodeSource().getLocation().toURI()));
            } catch (Exception ignored) {
            }
        }
        return found != null ? found : Paths.get("stubs/server-data.json");
    }

    private static Path findUpwards(File dir) {
        while (dir != null) {
            File candidate = new File(dir, "stubs/server-data.json");
            if (candidate.isFile()) {
                return candidate.toPath();
            }
            dir = dir.getParentFile();
        }
        return null;
    }

    // ---- node ports -------------------------------------------------------------------------

    private static void openNodePorts(JSONObject source) throws IOException {
        Set<Integer> closed = new LinkedHashSet<>();
        JSONArray closedPorts = source.getJSONArray("closedPorts");
        if (closedPorts != null) {
            for (int i = 0; i < closedPorts.size(); i++) {
                closed.add(closedPorts.getIntValue(i));
            }
        }
        Set<Integer> ports = new LinkedHashSet<>();
        JSONArray countries = source.getJSONArray("serverList");
        if (countries != null) {
            for (int i = 0; i < countries.size(); i++) {
                JSONArray nodes = countries.getJSONObject(i).getJSONArray("useServerList");
                if (nodes == null) {
                    continue;
                }
                for (int j = 0; j < nodes.size(); j++) {
                    String nodePort = nodes.getJSONObject(j).getString("port");
                    if (nodePort != null && DIGITS.matcher(nodePort).matches()) {
                        int value = Integer.parseInt(nodePort);
                        if (!closed.contains(value)) {
                            ports.add(value);
                        }
                    }
                }
            }
        }
        for (int nodePort : ports) {
            final ServerSocket socket = new ServerSocket();
            socket.setReuseAddress(true);
            try {
                socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), nodePort));
            } catch (IOException e) {
                // Something else already listens there (another run's node), which is all a
                // node port needs.
                socket.close();
                System.err.println("stand-in node port " + nodePort + " is taken: " + e.getMessage());
                continue;
            }
            nodeSockets.add(socket);
            executor.execute(() -> acceptLoop(socket));
        }
    }

    /** Accepts connections and holds each one open until the client closes it. */
    private static void acceptLoop(ServerSocket socket) {
        while (!socket.isClosed()) {
            try {
                final Socket client = socket.accept();
                ExecutorService pool = executor;
                if (pool == null) {
                    client.close();
                    return;
                }
                pool.execute(() -> {
                    try (Socket c = client; InputStream in = c.getInputStream()) {
                        byte[] buffer = new byte[1024];
                        while (in.read(buffer) >= 0) {
                            // discard
                        }
                    } catch (IOException ignored) {
                    }
                });
            } catch (Exception e) {
                return;
            }
        }
    }

    // ---- HTTP --------------------------------------------------------------------------------

    private static final class Handler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                String path = exchange.getRequestURI().getPath();
                if (!"POST".equalsIgnoreCase(exchange.getRequestMethod())) {
                    send(exchange, 405, "");
                    return;
                }
                String body;
                try (InputStream in = exchange.getRequestBody()) {
                    body = new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
                }
                String plain = AesUtil.decrypt(body);
                requests.add(new Received(plain == null ? body : plain));
                String answer;
                switch (path) {
                    case "/api/certificate":
                        answer = plain == null ? answer(CODE_UNDECRYPTABLE, null)
                                : configAnswer(plain);
                        break;
                    case "/api/server_list":
                        answer = plain == null ? answer(CODE_UNDECRYPTABLE, null)
                                : serverListAnswer(plain);
                        break;
                    case "/api/event":
                        answer = plain == null ? answer(CODE_UNDECRYPTABLE, null)
                                : eventAnswer(plain);
                        break;
                    default:
                        send(exchange, 404, "");
                        return;
                }
                send(exchange, 200, AesUtil.encrypt(answer));
            } catch (Exception e) {
                e.printStackTrace();
                send(exchange, 500, "");
            } finally {
                exchange.close();
            }
        }
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        }
    }

    private static String answer(int code, Object payload) {
        JSONObject json = new JSONObject();
        json.put("code", code);
        json.put("data", payload);
        return JSON.toJSONString(json, com.alibaba.fastjson.serializer.SerializerFeature.WriteMapNullValue);
    }

    /** The fields ApiRequests.buildWrapperInfo writes: device id | version | package | user id. */
    private static boolean wrapperFieldsOk(String[] f) {
        return f.length >= 4 && !f[0].isEmpty() && DIGITS.matcher(f[1]).matches() && !f[2].isEmpty() && !f[3].isEmpty();
    }

    /** buildSplashInfo: the wrapper fields, then the ad places asked for. */
    private static String configAnswer(String plain) {
        String[] f = plain.split("\\|", -1);
        if (f.length != 5 || !wrapperFieldsOk(f) || !PLACES.matcher(f[4]).matches()) {
            return answer(CODE_BAD_FIELDS, null);
        }
        JSONObject source = data;
        JSONArray items = new JSONArray();
        JSONObject global = source.getJSONObject("global");
        if (global != null) {
            JSONObject item = new JSONObject();
            item.put("global", global);
            items.add(item);
        }
        JSONArray ads = source.getJSONArray("ads");
        if (ads != null) {
            for (int i = 0; i < ads.size(); i++) {
                JSONObject item = new JSONObject();
                item.put("ads", ads.getJSONObject(i));
                items.add(item);
            }
        }
        return answer(source.getIntValue("configCode") == 0 ? CODE_OK : source.getIntValue("configCode"), items);
    }

    private static String serverListAnswer(String plain) {
        String[] f = plain.split("\\|", -1);
        if (f.length != 4 || !wrapperFieldsOk(f)) {
            return answer(CODE_BAD_FIELDS, null);
        }
        JSONObject source = data;
        JSONObject payload = new JSONObject();
        payload.put("serverList", source.getJSONArray("serverList"));
        payload.put("priorityCountry", source.getJSONArray("priorityCountry"));
        JSONArray certificates = new JSONArray();
        JSONArray plainCertificates = source.getJSONArray("certificates");
        if (plainCertificates != null) {
            for (int i = 0; i < plainCertificates.size(); i++) {
                certificates.add(AesUtil.encrypt(plainCertificates.getString(i)));
            }
        }
        payload.put("certificateList", certificates);
        payload.put("update", source.getString("update"));
        return answer(source.getIntValue("serverListCode") == 0 ? CODE_OK : source.getIntValue("serverListCode"), payload);
    }

    /**
     * Events start with the fixed prefix "62000121" (buildDeviceInfo, buildReportInfo) and end
     * with the report's id.
     */
    private static String eventAnswer(String plain) {
        String[] f = plain.split("\\|", -1);
        if (f.length < 7 || !"62000121".equals(f[0]) || f[f.length - 1].isEmpty()) {
            return answer(CODE_BAD_FIELDS, null);
        }
        events.add(plain);
        return answer(CODE_OK, null);
    }
}
