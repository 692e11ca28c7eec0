/*
 * Stand-in for the quiz content server, which can't be reached from here: a small HTTP server
 * for this machine. GET serves the files of a content folder; a POST to
 * catch_new_report_questions.php (a report or a new question) is stored as one file in a
 * received folder and answered 200.
 *
 * Run from the project root: java stubs/server/ContentServer.java PORT [CONTENT_DIR] [RECEIVED_DIR]
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ContentServer {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path content = Paths.get(args.length > 1 ? args[1] : "stubs/server/content").toAbsolutePath().normalize();
        Path received = Paths.get(args.length > 2 ? args[2] : "target/received").toAbsolutePath();
        Files.createDirectories(received);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            try (exchange) {
                String path = exchange.getRequestURI().getPath();
                if (exchange.getRequestMethod().equals("POST") && path.endsWith("/catch_new_report_questions.php")) {
                    byte[] body = exchange.getRequestBody().readAllBytes();
                    Files.write(received.resolve(System.currentTimeMillis() + "-" + System.nanoTime() + ".json"), body);
                    System.out.println("POST " + path + " " + new String(body, "UTF-8"));
                    send(exchange, 200, "application/json", "{\"status\":\"ok\"}".getBytes("UTF-8"));
                    return;
                }
                Path file = content.resolve(path.substring(1)).normalize();
                if (!exchange.getRequestMethod().equals("GET") || !file.startsWith(content) || !Files.isRegularFile(file)) {
                    System.out.println(exchange.getRequestMethod() + " " + path + " 404");
                    send(exchange, 404, "text/plain", "Not found".getBytes("UTF-8"));
                    return;
                }
                System.out.println("GET " + path);
                send(exchange, 200, contentType(file.toString()), Files.readAllBytes(file));
            }
        });
        server.start();
        System.out.println("Content server on http://127.0.0.1:" + port + "/ serving " + content);
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) return "application/json";
        if (name.endsWith(".html")) return "text/html";
        if (name.endsWith(".pdf")) return "application/pdf";
        if (name.endsWith(".png")) return "image/png";
        return "application/octet-stream";
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
