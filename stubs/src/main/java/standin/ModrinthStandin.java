// Stand-in of the Modrinth API's one endpoint that the plugin asks: GET /v2/project/<slug>/version answers the
// versions given on the command line, newest first, as a JSON array; any other request gets 404.
package standin;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

public class ModrinthStandin {

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), Arrays.asList(args).subList(1, args.length));
        System.out.println("Modrinth stand-in on http://localhost:" + server.getAddress().getPort() + "/v2");
    }

    /** Listens on the loopback address; port 0 takes a free one. */
    public static HttpServer start(int port, List<String> versions) throws IOException {
        JsonArray array = new JsonArray();
        for (String version : versions) {
            JsonObject object = new JsonObject();
            object.addProperty("version_number", version);
            array.add(object);
        }
        byte[] body = array.toString().getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> {
            boolean found = exchange.getRequestMethod().equals("GET") && exchange.getRequestURI().getPath().matches("/v2/project/[^/]+/version");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            if (found) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        return server;
    }
}
