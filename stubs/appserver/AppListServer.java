/*
 * Stand-in for the app-list server that MainActivity.APIALL names, which can't be had here: a local
 * HTTP server that answers /API/app_list.php with {"posts":[...]}, built from stubs/app_list.tsv.
 * start() points the JVM's HTTP proxy settings at it, so the app's own URL reaches this machine.
 */
package appserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class AppListServer {
    /* Columns of the data file, one app a line: categary, applink, message (the name), appicon. */
    public static final String DATA_FILE = "stubs/app_list.tsv";
    private static HttpServer server;

    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/API/app_list.php", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] body = posts().getBytes(StandardCharsets.UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            }
        });
        server.start();
        // Icons are fetched over https: that goes to this server too, which refuses it.
        for (String scheme : new String[]{"http", "https"}) {
            System.setProperty(scheme + ".proxyHost", "127.0.0.1");
            System.setProperty(scheme + ".proxyPort", String.valueOf(server.getAddress().getPort()));
        }
    }

    private static String posts() throws IOException {
        StringBuilder json = new StringBuilder("{\"posts\":[");
        int id = 0;
        for (String line : Files.readAllLines(Paths.get(DATA_FILE), StandardCharsets.UTF_8)) {
            String[] fields = line.split("\t");
            if (fields.length < 4) {
                continue;
            }
            json.append(id > 0 ? "," : "").append("{\"id\":\"").append(++id)
                    .append("\",\"categary\":").append(quote(fields[0]))
                    .append(",\"applink\":").append(quote(fields[1]))
                    .append(",\"message\":").append(quote(fields[2]))
                    .append(",\"appicon\":").append(quote(fields[3])).append('}');
        }
        return json.append("]}").toString();
    }

    private static String quote(String value) {
        return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }
}
