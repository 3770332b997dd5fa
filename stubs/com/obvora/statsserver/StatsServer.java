// Stand-in for the maker's stats server (not part of this project), written from the app's two
// callers, StatsExportThread and StatsImportThread: a small HTTP server on loopback that keeps
// exported stats in memory under a code and hands them back for that code.
//
//   POST /stats/export/  body: int 18, int 1, int length, payload   -> 200, the new code on one line
//   POST /stats/import/  body: int 18, int 1, UTF code               -> 200, the kept payload
//                                                                     -> 404 for a code it does not hold
// A body it cannot read answers 400, another method 405, another path 404.
//
// Run it with:  java stubs/com/obvora/statsserver/StatsServer.java PORT
// A test starts it in-process with StatsServer.start(0) (a free port) and stops it with stop().
package com.obvora.statsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class StatsServer {
    private final HttpServer server;
    private final Map<String, byte[]> kept = new HashMap<>();
    private final Random random = new Random();

    private StatsServer(HttpServer server) {
        this.server = server;
    }

    // Starts the server on 127.0.0.1; port 0 takes a free port (see getPort).
    public static StatsServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StatsServer stats = new StatsServer(http);
        http.createContext("/stats/export/", stats::handleExport);
        http.createContext("/stats/import/", stats::handleImport);
        http.start();
        return stats;
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    // The base address the app's stats setting takes, e.g. http://127.0.0.1:8080
    public String getBaseAddress() {
        return "http://127.0.0.1:" + getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // Keeps the payload under a new code: a number of eight digits, as the app's entry field takes
    // digits only.
    synchronized String keep(byte[] payload) {
        String code;
        do {
            code = String.valueOf(10000000 + random.nextInt(90000000));
        } while (kept.containsKey(code));
        kept.put(code, payload);
        return code;
    }

    synchronized byte[] find(String code) {
        return kept.get(code);
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        StatsServer stats = start(port);
        System.out.println("stats server stand-in listening on " + stats.getBaseAddress());
    }

    // /////////////////////////////////////////////////////////////////////////

    // Reads the whole body and checks the packet's two header ints, 18 and 1.
    static DataInputStream openPacket(HttpExchange exchange) throws IOException {
        InputStream body = exchange.getRequestBody();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int count;
        while ((count = body.read(buffer)) != -1)
            bytes.write(buffer, 0, count);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        if (in.readInt() != 18 || in.readInt() != 1)
            throw new IOException("not a stats packet");
        return in;
    }

    static void answer(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        if (type != null)
            exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    // Only a POST to the context's own path is taken: 404 for a longer path, 405 for another method.
    static boolean isPost(HttpExchange exchange) throws IOException {
        if (!exchange.getRequestURI().getPath().equals(exchange.getHttpContext().getPath())) {
            answer(exchange, 404, null, new byte[0]);
            return false;
        }
        if ("POST".equals(exchange.getRequestMethod()))
            return true;
        answer(exchange, 405, null, new byte[0]);
        return false;
    }

    void handleExport(HttpExchange exchange) throws IOException {
        if (!isPost(exchange))
            return;
        byte[] payload;
        try {
            DataInputStream in = openPacket(exchange);
            int length = in.readInt();
            // the payload must be exactly as long as the packet says
            if (length < 0 || length != in.available())
                throw new IOException("wrong payload length");
            payload = new byte[length];
            in.readFully(payload);
        } catch (IOException e) {
            answer(exchange, 400, null, new byte[0]);
            return;
        }
        String code = keep(payload);
        answer(exchange, 200, "text/plain; charset=utf-8", (code + "\n").getBytes(StandardCharsets.UTF_8));
    }

    void handleImport(HttpExchange exchange) throws IOException {
        if (!isPost(exchange))
            return;
        String code;
        try {
            DataInputStream in = openPacket(exchange);
            code = in.readUTF();
            if (in.available() != 0)
                throw new IOException("bytes after the code");
        } catch (IOException e) {
            answer(exchange, 400, null, new byte[0]);
            return;
        }
        byte[] payload = find(code);
        if (payload == null)
            answer(exchange, 404, null, new byte[0]);
        else
            answer(exchange, 200, "application/octet-stream", payload);
    }
}
