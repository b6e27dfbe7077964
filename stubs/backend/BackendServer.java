/*
 * Stand-in for the utility's backend server (stubs/backend), not part of the app. The real backend
 * can't be had, so this small HTTP server on the JDK's com.sun.net.httpserver answers the app's
 * requests from an in-memory state seeded from stubs/backend/data.json. It listens on a free
 * loopback port and publishes its address in the system property "backend.url", which the app's
 * OkHttp client uses in place of each request's scheme, host and port. Paths decide the handler;
 * any Host is accepted. Every request is recorded so tests can check what was (not) asked.
 *
 * Handlers are grouped by area, one file each (StartHandlers, LoginHandlers, OutageHandlers...),
 * each registering its paths in register(BackendServer).
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {
    /** The system property the app reads to reach this server. */
    public static final String URL_PROPERTY = "backend.url";

    /** Answers one request from the state; runs while holding the state's lock. */
    public interface Handler {
        Reply handle(Request request, State state) throws Exception;
    }

    private static volatile BackendServer current;

    private final Path dataFile;
    private final State state;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final List<Request> recorded = new CopyOnWriteArrayList<>();
    private HttpServer http;
    private ExecutorService workers;
    private String url;

    /** Loads the state from the given data.json; start listening with {@link #listen()}. */
    public BackendServer(Path dataFile) throws IOException {
        this.dataFile = dataFile;
        this.state = new State(dataFile);
        StartHandlers.register(this);
        LoginHandlers.register(this);
        OutageHandlers.register(this);
        UsageHandlers.register(this);
        EfficiencyHandlers.register(this);
        RegistrationHandlers.register(this);
        ProfileHandlers.register(this);
        BillingHandlers.register(this);
        DashboardHandlers.register(this);
        MessageHandlers.register(this);
        ServiceHandlers.register(this);
        FormHandlers.register(this);
        FootprintHandlers.register(this);
        AssistanceHandlers.register(this);
        HomeReportHandlers.register(this);
        SupportHandlers.register(this);
        EvHandlers.register(this);
        SmartHomeHandlers.register(this);
        PaymentPlanHandlers.register(this);
    }

    /** Starts a server on stubs/backend/data.json (or the file named by -Dbackend.data). */
    public static BackendServer start() {
        return start(defaultDataFile());
    }

    public static BackendServer start(Path dataFile) {
        try {
            return new BackendServer(dataFile).listen();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The server started last and not yet stopped, or null. */
    public static BackendServer current() {
        return current;
    }

    /** -Dbackend.data, else stubs/backend/data.json looked up from the working directory upwards. */
    public static Path defaultDataFile() {
        String configured = System.getProperty("backend.data");
        if (configured != null && !configured.isEmpty()) {
            return Paths.get(configured);
        }
        Path dir = Paths.get("").toAbsolutePath();
        while (dir != null) {
            Path candidate = dir.resolve("stubs").resolve("backend").resolve("data.json");
            if (Files.isRegularFile(candidate)) {
                return candidate;
            }
            dir = dir.getParent();
        }
        return Paths.get("stubs", "backend", "data.json");
    }

    /** Registers the handler of a path (matched without regard to case or a trailing slash). */
    public void route(String path, Handler handler) {
        routes.put(key(path), handler);
    }

    /** Binds a free port on 127.0.0.1 and sets -Dbackend.url to http://127.0.0.1:PORT. */
    public synchronized BackendServer listen() throws IOException {
        if (http != null) {
            return this;
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        workers = Executors.newFixedThreadPool(4, runnable -> {
            Thread thread = new Thread(runnable, "backend-stand-in");
            thread.setDaemon(true);
            return thread;
        });
        http.setExecutor(workers);
        http.createContext("/", this::serve);
        http.start();
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        System.setProperty(URL_PROPERTY, url);
        current = this;
        return this;
    }

    /** Stops listening and clears -Dbackend.url if it still points here. */
    public synchronized void stop() {
        if (http == null) {
            return;
        }
        http.stop(0);
        workers.shutdownNow();
        http = null;
        if (url.equals(System.getProperty(URL_PROPERTY))) {
            System.clearProperty(URL_PROPERTY);
        }
        if (current == this) {
            current = null;
        }
    }

    public String url() {
        return url;
    }

    public int port() {
        return http == null ? -1 : http.getAddress().getPort();
    }

    public Path dataFile() {
        return dataFile;
    }

    public State state() {
        return state;
    }

    /** Back to data.json's state, with no tokens and no recorded requests. */
    public void reset() {
        try {
            state.reset();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        recorded.clear();
    }

    /** Each request received so far as "METHOD /path {param=value, ...}", oldest first. */
    public List<String> requests() {
        List<String> lines = new ArrayList<>();
        for (Request request : recorded) {
            lines.add(request.toString());
        }
        return lines;
    }

    /** The requests received so far, oldest first. */
    public List<Request> recorded() {
        return new ArrayList<>(recorded);
    }

    /** The requests received for a path (case and trailing slash ignored), oldest first. */
    public List<Request> recorded(String path) {
        List<Request> found = new ArrayList<>();
        for (Request request : recorded) {
            if (key(request.path).equals(key(path))) {
                found.add(request);
            }
        }
        return found;
    }

    public boolean wasRequested(String path) {
        return !recorded(path).isEmpty();
    }

    public void clearRequests() {
        recorded.clear();
    }

    private void serve(HttpExchange exchange) {
        Reply reply;
        try {
            Request request = Request.read(exchange);
            recorded.add(request);
            Handler handler = routes.get(key(request.path));
            if (handler == null && request.method.equals("GET") && !request.param("format").isEmpty()) {
                // ipify's own path is "/", but any GET asking for a format is taken as the IP lookup.
                handler = routes.get("/");
            }
            if (state.expired(request)) {
                reply = Reply.error(401, "Your session has expired. Please log in again.");
            } else if (handler == null) {
                reply = Reply.error(404, "The requested resource was not found.");
            } else {
                synchronized (state) {
                    reply = handler.handle(request, state);
                }
            }
        } catch (Exception e) {
            reply = Reply.error(500, "The request was not completed due to an internal error on the server side: " + e);
        }
        try {
            exchange.getResponseHeaders().set("Content-Type", reply.contentType);
            exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(reply.body);
            }
        } catch (IOException ignored) {
            // the caller went away
        } finally {
            exchange.close();
        }
    }

    private static String key(String path) {
        String key = path.replaceAll("/{2,}", "/").toLowerCase(Locale.ROOT);
        if (!key.startsWith("/")) {
            key = "/" + key;
        }
        if (key.length() > 1 && key.endsWith("/")) {
            key = key.substring(0, key.length() - 1);
        }
        return key;
    }

    /** Runs the stand-in on its own: prints its URL and serves until the process is stopped. */
    public static void main(String[] args) throws Exception {
        BackendServer server = start(args.length > 0 ? Paths.get(args[0]) : defaultDataFile());
        System.out.println(server.url());
        CountDownLatch forever = new CountDownLatch(1);
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
        forever.await();
    }
}
