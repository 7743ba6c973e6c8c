/*
 * Stand-in for the news service that the app calls, which can't be had here: a small HTTP server
 * on loopback, plain JDK, run as its own process and not compiled into the app:
 *
 *   java stubs/newsservice/NewsService.java <port> <data file> <review file>
 *
 * GET /GetItems answers the data file (the categories and their news lists). POST /SendInfo
 * appends the posted information to the review file, prints it, and answers status "ok".
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

public class NewsService {

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path data = Path.of(args[1]);
        Path review = Path.of(args[2]);

        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/GetItems", exchange -> answer(exchange, Files.readString(data)));
        server.createContext("/SendInfo", exchange -> {
            String info = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Files.writeString(review, info + "\n", StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            System.out.println("SendInfo for review: " + info);
            answer(exchange, "{\"SendInformationResult\":{\"status\":\"ok\"}}");
        });
        server.start();
        System.out.println("News service on http://" + server.getAddress().getHostString() + ":" + port + "/");
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }
}
