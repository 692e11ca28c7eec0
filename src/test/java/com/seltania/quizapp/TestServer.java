/*
 * A JUnit rule that starts a MockWebServer before each test and shuts it down after. The
 * dispatcher answers each request by its method: a POST gets whatever postResponse holds at that
 * moment, and any other request maps its path onto a file under the stub folder. start and stop
 * are public, so a test can take the server down partway through. waitFor lets a test poll for
 * results that are produced on network threads.
 */
package com.seltania.quizapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The content server for tests, up for each test: MockWebServer at BuildConfig.BASE_URL, serving
 * the sample content of stubs/server/content and answering every POST with postResponse: 200
 * unless a test sets another.
 */
public final class TestServer extends ExternalResource {

    private MockWebServer server;
    /**
     * This is read on every POST, so a test can replace it after the rule has started the server.
     */
    public MockResponse postResponse = new MockResponse().setBody("{\"status\":\"ok\"}");

    @Override
    protected void before() throws IOException {
        start();
    }

    @Override
    protected void after() {
        stop();
    }

    public MockWebServer get() {
        return server;
    }

    public void start() throws IOException {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getMethod().equals("POST")) {
                    return postResponse;
                }
                // The request path is appended as it stands: "/a/b.json" reads
                // stubs/server/content/a/b.json.
                File file = new File("stubs/server/content" + request.getPath());
                try {
                    return new MockResponse().setBody(new Buffer().write(Files.readAllBytes(file.toPath())));
                } catch (IOException e) {
                    // Any read failure, such as a missing file, becomes a 404.
                    return new MockResponse().setResponseCode(404);
                }
            }
        });
        URI base = URI.create(BuildConfig.BASE_URL);
        // Binds to the host and port of BuildConfig.BASE_URL, so the app's own client reaches this
        // server. URI.getPort returns -1 when the URL names no port.
        server.start(InetAddress.getByName(base.getHost()), base.getPort());
    }

    public void stop() {
        try {
            server.shutdown();
        } catch (IOException e) {
            // Rethrown unchecked because after() cannot throw checked exceptions.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Runs the main looper until the condition holds: network answers arrive on other threads.
     */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 25 ms, about 5 seconds. Each round idles the main looper so that
        // posted callbacks run, and the assert below fails the test if the condition still does
        // not hold.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
