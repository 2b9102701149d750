// Stand-in for the ad backend at urlHead (an ad service, not served): answers the adList POST from an ads file and serves the images beside it, on 127.0.0.1.
package adbackend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * The ads file is read at each request; "${base}" in it stands for this server's address.
 */
public class AdServer {
    private final HttpServer server;

    public AdServer(File adsFile) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/hyztb/app/ad/v1/adList", exchange -> {
            try (InputStream body = exchange.getRequestBody()) {
                while (body.read() >= 0) {
                }
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                reply(exchange, 405, new byte[0]);
                return;
            }
            String ads = new String(Files.readAllBytes(adsFile.toPath()), "UTF-8").replace("${base}", base());
            exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            reply(exchange, 200, ads.getBytes("UTF-8"));
        });
        server.createContext("/", exchange -> {
            File image = new File(adsFile.getParentFile(), exchange.getRequestURI().getPath());
            if (image.isFile() && image.getParentFile().equals(adsFile.getParentFile())) {
                reply(exchange, 200, Files.readAllBytes(image.toPath()));
            } else {
                reply(exchange, 404, new byte[0]);
            }
        });
        server.start();
    }

    public String base() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** A HEAD request gets the length of the body it asks about, and no body. */
    private static void reply(HttpExchange exchange, int status, byte[] body) throws IOException {
        if ("HEAD".equals(exchange.getRequestMethod())) {
            exchange.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
