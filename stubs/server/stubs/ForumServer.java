// Stand-in for the forum's API server. Data file lines: id, likes, liked, hours since posted, image,
// text (tab-separated). /pai/hot?page=P&type=T: period T's posts (0 today, 1 week, 2 month), most
// liked first, 10 a page; /images/NAME: the images folder beside the data file.
// Alone: java -cp target/test-classes stubs.ForumServer PORT [DATA_FILE]
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ForumServer {

    private static final int PAGE_SIZE = 10;
    private static final int[] PERIOD_HOURS = {24, 24 * 7, 24 * 30};

    private final HttpServer server;
    private final List<String[]> posts = new ArrayList<>();

    public ForumServer(int port, Path dataFile) throws IOException {
        for (String line : Files.readAllLines(dataFile)) {
            posts.add(line.split("\t"));
        }
        Path images = dataFile.toAbsolutePath().resolveSibling("images");
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/pai/hot", exchange -> send(exchange, hot(exchange).getBytes(StandardCharsets.UTF_8)));
        server.createContext("/images/", exchange -> send(exchange, Files.readAllBytes(images.resolve(exchange.getRequestURI().getPath().substring(8)))));
        server.start();
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private String hot(HttpExchange exchange) {
        String query = exchange.getRequestURI().getQuery() + "&";
        int page;
        int type;
        try {
            page = Integer.parseInt(query.replaceFirst(".*\\bpage=([^&]*)&.*", "$1"));
            type = Integer.parseInt(query.replaceFirst(".*\\btype=([^&]*)&.*", "$1"));
        } catch (NumberFormatException e) {
            page = type = -1;
        }
        if (type < 0 || type >= PERIOD_HOURS.length || page < 1) {
            return "{\"ret\":1,\"text\":\"no such period or page\",\"data\":[]}";
        }
        List<String[]> chosen = new ArrayList<>();
        for (String[] post : posts) {
            if (Integer.parseInt(post[3]) < PERIOD_HOURS[type]) {
                chosen.add(post);
            }
        }
        chosen.sort(Comparator.comparingInt((String[] post) -> -Integer.parseInt(post[1])));
        List<String> items = new ArrayList<>();
        for (String[] post : chosen.subList(Math.min((page - 1) * PAGE_SIZE, chosen.size()), Math.min(page * PAGE_SIZE, chosen.size()))) {
            items.add(String.format("{\"id\":%s,\"like_num\":%s,\"is_liked\":%s,\"image\":\"http://%s/images/%s\",\"content\":\"%s\"}",
                    post[0], post[1], post[2], exchange.getRequestHeaders().getFirst("Host"), post[4], post[5].replace("\\", "\\\\").replace("\"", "\\\"")));
        }
        return "{\"ret\":0,\"text\":\"\",\"data\":[" + String.join(",", items) + "]}";
    }

    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    public static void main(String[] args) throws IOException {
        new ForumServer(Integer.parseInt(args[0]), Paths.get(args.length > 1 ? args[1] : "stubs/posts.tsv"));
    }
}
