// Local server (test stand-in for the app's back-end servers): http on port 80 and https on port 443 of the
// address the hosts file gives the servers' names, serving every host the app names from one state.
package localserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import com.alibaba.fastjson.JSON;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

/**
 * Answers every request over both HTTP and HTTPS, on one daemon thread and for whatever host name
 * it carries, from one shared state. The longest matching path prefix picks a route; failing that,
 * a stored file is served. Any other path ending in .png, .jpg, .jpeg, .gif or .bmp gets a
 * generated 64x64 one-colour PNG whose hue comes from the path's hash, so pictures the data names
 * load without real image files. The root path answers fixed text and anything else gets 404.
 * start() registers each part's calls, and later calls to it in the same JVM do nothing.
 */
public final class LocalServer {
    /** The parts of the back ends: each class has a static install() that adds its calls. */
    private static final String[] PARTS = {
        "localserver.MainCore",
        "localserver.Store",
        "localserver.Passport",
        "localserver.Events",
        "localserver.GoodsDetail",
        "localserver.StoreBrowse",
        "localserver.Cart",
        "localserver.Orders",
        "localserver.Mine",
        "localserver.Home",
        "localserver.Lucky",
        "localserver.Dumpling",
        "localserver.TopUp",
    };

    /** Path prefix -> what answers it (the longest prefix wins). */
    public static final Map<String, Route> PATHS = new LinkedHashMap<>();

    private static boolean started;

    private LocalServer() {
    }

    /** Starts the server once per JVM; later calls do nothing. */
    public static synchronized void start() throws Exception {
        if (started) return;
        System.setProperty("java.awt.headless", "true");
        PATHS.put("/app/", BackEnd.PORTAL);
        PATHS.put("/app_v1.3.0/", BackEnd.STORE);
        PATHS.put("/index.php/port/", BackEnd.EVENTS);
        for (String part : PARTS) Class.forName(part).getMethod("install").invoke(null);

        InetAddress address = InetAddress.getByName("portal.example");
        ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "local-server");
            t.setDaemon(true);
            return t;
        });
        HttpServer http = HttpServer.create(new InetSocketAddress(address, 80), 50);
        http.createContext("/", LocalServer::handle);
        http.setExecutor(executor);
        http.start();

        HttpsServer https = HttpsServer.create(new InetSocketAddress(address, 443), 50);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
        https.createContext("/", LocalServer::handle);
        https.setExecutor(executor);
        https.start();
        started = true;
        // one https round trip now, before Robolectric puts its own security provider first
        HttpsURLConnection warm = (HttpsURLConnection) new URL("https://portal.example/").openConnection();
        warm.getResponseCode();
        warm.disconnect();
    }

    private static SSLContext sslContext() throws Exception {
        char[] password = "changeit".toCharArray();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(System.getProperty("stub.tls", "target/tls/server.p12"))) {
            keys.load(in, password);
        }
        KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        factory.init(keys, password);
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(factory.getKeyManagers(), null, null);
        return context;
    }

    private static void handle(HttpExchange exchange) {
        try {
            Request request = new Request(exchange);
            Object reply = answer(request);
            byte[] body;
            String type;
            int status = 200;
            if (reply == null) {
                status = 404;
                body = ("not found: " + request.path).getBytes(StandardCharsets.UTF_8);
                type = "text/plain; charset=utf-8";
            } else if (reply instanceof byte[]) {
                body = (byte[]) reply;
                type = "image/png";
            } else if (reply instanceof String) {
                body = ((String) reply).getBytes(StandardCharsets.UTF_8);
                type = ((String) reply).trim().startsWith("<") ? "text/html; charset=utf-8" : "application/json; charset=utf-8";
            } else {
                body = JSON.toJSONString(reply).getBytes(StandardCharsets.UTF_8);
                type = "application/json; charset=utf-8";
            }
            exchange.getResponseHeaders().set("Content-Type", type);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        } catch (Throwable e) {
            e.printStackTrace();
            try {
                exchange.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            exchange.close();
        }
    }

    /** What the server answers to REQUEST: JSON, a page, an image, or null for nothing there. */
    public static Object answer(Request request) throws Exception {
        String best = null;
        for (String prefix : PATHS.keySet()) {
            if (request.path.startsWith(prefix) && (best == null || prefix.length() > best.length())) best = prefix;
        }
        if (best != null) return PATHS.get(best).answer(request);
        byte[] file = State.files().get(request.path);
        if (file != null) return file;
        if (request.path.matches("(?i).+\\.(png|jpe?g|gif|bmp)")) return placeholder(request.path);
        return request.path.equals("/") ? "local server" : null;
    }

    /** A small image of one solid colour, chosen by the path, for every picture the data names. */
    static byte[] placeholder(String path) throws Exception {
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Color color = Color.getHSBColor((path.hashCode() & 0xff) / 255f, 0.5f, 0.85f);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) image.setRGB(x, y, color.getRGB());
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }
}
