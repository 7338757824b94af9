/*
 * Stand-in for the bill server behind PrefManager.GET_BILL_DETAILS (it can't be reached from here):
 * an HTTP server on loopback that looks the POSTed consumer_number up in stubs/bills.json.
 */
package billserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

public class BillServer {
    private final HttpServer server;

    /** Starts serving on a free loopback port. */
    public BillServer() throws IOException {
        JsonObject bills = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/bills.json")),
                StandardCharsets.UTF_8)).getAsJsonObject();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/get_bill_details.php", exchange -> {
            String number = "";
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            for (String field : body.split("&")) {
                String[] pair = field.split("=", 2);
                if (pair.length == 2 && pair[0].equals("consumer_number")) {
                    number = URLDecoder.decode(pair[1], StandardCharsets.UTF_8);
                }
            }
            // Found: the bill with status 1; not found: status 0 and no bill.
            JsonObject data = bills.has(number) ? bills.getAsJsonObject(number).deepCopy() : new JsonObject();
            data.addProperty("status", bills.has(number) ? 1 : 0);
            JsonObject reply = new JsonObject();
            reply.addProperty("code", 200);
            reply.add("data", data);
            byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    /** The address to set PrefManager.GET_BILL_DETAILS to. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/get_bill_details.php";
    }

    public void stop() {
        server.stop(0);
    }
}
