// Stands in for the lesson service (a game's server) that UserActionUtil reports user actions to.
package lessonservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Takes the user action reports on 127.0.0.1, prints each one and answers {"result":"1"}
 * ({"result":"0"} when Uid or actionId is missing).
 */
public class LessonService {
    /** The actionIds of the complete reports received, in order. */
    public final BlockingQueue<String> actionIds = new LinkedBlockingQueue<String>();
    private final HttpServer server;

    private LessonService(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/myt_activity/appAction_updateUserAction.do", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                if (!exchange.getRequestMethod().equals("POST")) {
                    exchange.sendResponseHeaders(405, -1);
                    exchange.close();
                    return;
                }
                Scanner scanner = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
                Map<String, String> form = new HashMap<String, String>();
                for (String pair : (scanner.hasNext() ? scanner.next() : "").split("&")) {
                    String[] kv = pair.split("=", 2);
                    form.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                }
                String uid = form.get("Uid"), actionId = form.get("actionId");
                System.out.println("user action: Uid=" + uid + " actionId=" + actionId);
                boolean ok = uid != null && actionId != null;
                if (ok) {
                    actionIds.add(actionId);
                }
                byte[] answer = ("{\"result\":\"" + (ok ? 1 : 0) + "\"}").getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, answer.length);
                OutputStream out = exchange.getResponseBody();
                out.write(answer);
                out.close();
            }
        });
        server.start();
    }

    /** Starts the service on the port of 127.0.0.1. */
    public static LessonService start(int port) throws IOException {
        return new LessonService(port);
    }

    public void stop() {
        server.stop(0);
    }

    /** Arguments: the port. */
    public static void main(String[] args) throws IOException {
        start(Integer.parseInt(args[0]));
        System.out.println("lesson service on http://127.0.0.1:" + args[0] + "/");
    }
}
