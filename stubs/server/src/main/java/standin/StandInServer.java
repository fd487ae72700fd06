// Stand-in for the company's web service (not available here): a small working HTTP server that
// answers the endpoints the app calls, from the seed data in stubs/server/seed and what uploads change.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Routes a request by the part of its path after "/Reach" (the app's service root), or by the
 * whole path when it has none. Each part of the app registers its endpoints from its own handler
 * class. Start: {@code java standin.StandInServer PORT [SEED_DIR]}.
 */
public class StandInServer {

    /** One endpoint. */
    public interface Handler {
        Reply handle(Request request) throws Exception;
    }

    private final HttpServer http;
    private final Map<String, Handler> exact = new LinkedHashMap<>();
    private final Map<String, Handler> prefixes = new LinkedHashMap<>();
    public final Store store;

    private StandInServer(int port, File seedDir) throws IOException {
        store = new Store(seedDir);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        CoreHandler.register(this);
        HdCcmHandler.register(this);
        HdBdmHandler.register(this);
        RmHandler.register(this);
        BdmHandler.register(this);
        PpmHandler.register(this);
        PpmSupervisorHandler.register(this);
        DsmHandler.register(this);
        AssetHandler.register(this);
        MaterialHandler.register(this);
        SyncHandler.register(this);
    }

    /** Starts on 127.0.0.1; port 0 takes a free one. Seed from stubs/server/seed under the working folder. */
    public static StandInServer start(int port) throws IOException {
        return start(port, new File(System.getProperty("standin.seed", "stubs/server/seed")));
    }

    public static StandInServer start(int port, File seedDir) throws IOException {
        StandInServer s = new StandInServer(port, seedDir);
        s.http.start();
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "127.0.0.1:port", what a user types as the access address. */
    public String address() {
        return "127.0.0.1:" + port();
    }

    /** The service root the app stores for an access path, e.g. http://127.0.0.1:8080/fm/Reach. */
    public String serviceUrl(String accessPath) {
        return "http://" + address() + "/" + accessPath + "/Reach";
    }

    /** An endpoint, e.g. "/basedet/". */
    public void route(String path, Handler handler) {
        exact.put(path, handler);
    }

    /** Every path that starts with the given one, e.g. "/SessionChecking/". */
    public void routePrefix(String path, Handler handler) {
        prefixes.put(path, handler);
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            Request req = read(ex);
            Handler h = exact.get(req.path);
            if (h == null) {
                String best = null;
                for (String p : prefixes.keySet()) {
                    if (req.path.startsWith(p) && (best == null || p.length() > best.length())) {
                        best = p;
                    }
                }
                h = best == null ? null : prefixes.get(best);
            }
            reply = h == null ? Reply.status(404, "no endpoint " + req.path) : h.handle(req);
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.status(500, String.valueOf(e));
        }
        byte[] body = reply.body;
        ex.getResponseHeaders().set("Content-Type", reply.contentType);
        ex.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    private static Request read(HttpExchange ex) throws IOException {
        String raw = ex.getRequestURI().getRawPath();
        String path = URLDecoder.decode(raw, "UTF-8");
        int root = path.indexOf("/Reach/");
        if (root >= 0) {
            path = path.substring(root + "/Reach".length());
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (InputStream in = ex.getRequestBody()) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                bytes.write(buf, 0, n);
            }
        }
        Map<String, String> query = new LinkedHashMap<>();
        String q = ex.getRequestURI().getRawQuery();
        if (q != null) {
            for (String pair : q.split("&")) {
                int eq = pair.indexOf('=');
                query.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                        eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return new Request(ex.getRequestMethod(), path, query, new String(bytes.toByteArray(), StandardCharsets.UTF_8),
                ex.getRequestHeaders().getFirst("SOAPAction"));
    }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer s = args.length > 1 ? start(port, new File(args[1])) : start(port);
        System.out.println("stand-in server on http://" + s.address() + "/<access path>/Reach");
    }
}
