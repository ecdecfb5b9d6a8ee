package com.ixvalio;

import com.ixvalio.net.NetWorkInterface;
import com.sun.net.httpserver.HttpServer;

import org.junit.rules.ExternalResource;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.StubServer;

/**
 * Points a URL field of a NetWorkInterface class at a second loopback server that gives a fixed
 * answer (an empty list, an error page, a status), and puts every field back after the test.
 */
public class OtherAnswers extends ExternalResource {

    private final Map<String, Object[]> swapped = new HashMap<>();
    private final List<HttpServer> servers = new ArrayList<>();

    @Override
    protected void after() {
        swapped.values().forEach(saved -> ReflectionHelpers.setStaticField((Class<?>) saved[0], (String) saved[1], saved[2]));
        servers.forEach(server -> server.stop(0));
    }

    /** net.NetWorkInterface's field answered with 200 and this body; returns the requests it gets. */
    public List<String> serveInstead(String field, String body) throws Exception {
        return serveInstead(NetWorkInterface.class, field, 200, body);
    }

    public List<String> serveInstead(Class<?> urls, String field, int code, String body) throws Exception {
        StubServer.start();
        List<String> requests = new CopyOnWriteArrayList<>();
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        servers.add(other);
        other.createContext("/", ex -> {
            requests.add(URLDecoder.decode(ex.getRequestURI().getRawPath() + "?" + ex.getRequestURI().getRawQuery(), StandardCharsets.UTF_8));
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        other.start();
        swapped.putIfAbsent(urls.getName() + field, new Object[]{urls, field, ReflectionHelpers.getStaticField(urls, field)});
        ReflectionHelpers.setStaticField(urls, field, "http://127.0.0.1:" + other.getAddress().getPort() + "/" + field);
        return requests;
    }
}
