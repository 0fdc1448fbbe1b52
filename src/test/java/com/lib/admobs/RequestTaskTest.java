/*
 * Runs RequestTask against a local HTTP server under Robolectric and checks both the query it
 * sends and the model its listener receives. serve starts a server that answers one fixed body and
 * records the query string; request executes the task, waits for its background result, then
 * drains the main looper so onPostExecute runs, and asserts the listener fired exactly once.
 */
package com.lib.admobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestTaskTest {

    private HttpServer server;
    private String query;

    private String serve(final String answer) throws IOException {
        // Port 0 lets the system pick a free port, which is read back to build the url.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/ads.json", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // Kept in a field so a test can check the encoded package parameter.
                query = exchange.getRequestURI().getQuery();
                byte[] body = answer.getBytes("UTF-8");
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
                exchange.close();
            }
        });
        server.start();
        return "http://localhost:" + server.getAddress().getPort() + "/ads.json";
    }

    // what the listener gets on the main thread
    private AdmobModel request(String url) throws Exception {
        final List<AdmobModel> finished = new ArrayList<AdmobModel>();
        new RequestTask(new RequestTask.OnCallBackListener() {
            @Override
            public void onFinish(AdmobModel adsModel) {
                finished.add(adsModel);
            }
        }).execute(url, "com.tv.armenia.infochannel").get();
        // get() waits only for doInBackground; onPostExecute is posted to the main looper and runs
        // only once that looper is idled here.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, finished.size());
        return finished.get(0);
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void readsTheIdsThatTheServerHoldsForThePackage() throws Exception {
        // Only the banner key is served, so the interstitial id falls back to null.
        AdmobModel model = request(serve("{\"adUnitId_banner\": \"served-banner\"}"));
        assertEquals("package=com.tv.armenia.infochannel", query);
        assertEquals("served-banner", model.getAdUnitId_banner());
        assertNull(model.getAdUnitId_intersitial());
    }

    @Test
    public void givesNullWhenTheAnswerIsNotJsonOrTheServerIsDown() throws Exception {
        String url = serve("<html>no ads</html>");
        // The HTML body fails JSON parsing; after the server stops, the connection fails with an
        // IOException; both cases give null.
        assertNull(request(url));
        server.stop(0);
        assertNull(request(url));
    }
}
