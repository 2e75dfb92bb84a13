/*
 * Makes sure the backend and store server programs from the stubs folder are running before tests
 * need them, and offers helpers to read what the backend recorded and to serve one-off HTML pages.
 * start launches each program as a separate Java process only when its port does not yet answer,
 * so servers started by an earlier class or run are reused.
 */
package com.calrelia.mens_clothing;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Starts the stand-ins of stubs/ (the app's backend, the store sites) as separate processes, once. */
public final class StubServers {

    public static final int BACKEND_PORT = 8089;
    /**
     * 443 is the default HTTPS port, so store URLs without an explicit port reach this server.
     */
    public static final int STORE_PORT = 443;

    private StubServers() {
    }

    /**
     * synchronized so that two classes calling start at the same time cannot both launch a server
     * on one port.
     */
    public static synchronized void start() {
        startServer("stubs/backend/BackendServer.java", BACKEND_PORT);
        startServer("stubs/stores/StoreServer.java", STORE_PORT);
    }

    private static void startServer(String source, int port) {
        // Any process already listening on the port counts as the server.
        if (isOpen(port)) return;
        try {
            // Uses the JVM running the tests and launches the .java source file directly, with no
            // separate compile step.
            String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
            Process process = new ProcessBuilder(java, source).inheritIO().start();
            // Kills the child process when the test JVM exits.
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
            // Polls up to 300 times 100 ms, about 30 seconds, for the port to open.
            for (int i = 0; i < 300 && !isOpen(port); i++) Thread.sleep(100);
        } catch (Exception e) {
            throw new IllegalStateException("cannot start " + source, e);
        }
        if (!isOpen(port)) throw new IllegalStateException(source + " did not open port " + port);
    }

    /** Whether the backend stand-in recorded the entry (waits for it as AppStart.until does). */
    static boolean recorded(String entry) throws InterruptedException {
        AppStart.until(() -> backendState().contains(entry));
        return backendState().contains(entry);
    }

    /**
     * Returns "" on any error, so contains checks on it give false instead of throwing.
     */
    static String backendState() {
        try (InputStream in = new URL("http://127.0.0.1:" + BACKEND_PORT + "/state").openStream()) {
            return new String(in.readAllBytes());
        } catch (Exception e) {
            return "";
        }
    }

    /** Serves a store page in a shape the store stand-in never writes; returns its address. */
    static String page(String body) throws Exception {
        // Each call starts a new HttpServer on a free port (port 0) whose context "/" answers
        // every path with this page; the /search suffix only gives scrapers a URL with a path.
        byte[] html = ("<!DOCTYPE html><html><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, html.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(html);
            }
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/search";
    }

    private static boolean isOpen(int port) {
        try (Socket socket = new Socket()) {
            // A 200 ms connect timeout keeps each probe short during the polling loops.
            socket.connect(new InetSocketAddress("127.0.0.1", port), 200);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
