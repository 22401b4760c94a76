package android.webkit;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.jupiter.api.Test;

class WebViewTest {
    private final List<String> callbacks = new ArrayList<>();
    private final WebView view = new WebView(new Context());

    WebViewTest() {
        view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                callbacks.add("started " + url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                callbacks.add("finished " + url);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                callbacks.add("error " + request.getUrl());
            }
        });
    }

    @Test
    void loadsWithHeadersAndCookiesBothWays() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            server.enqueue(new MockResponse().setHeader("Content-Type", "text/plain")
                    .setHeader("Set-Cookie", "otherSite=3; path=/").setBody("plain"));
            server.enqueue(new MockResponse().setHeader("Content-Type", "text/html")
                    .setBody("<html><body><script>document.cookie = 'fromPage=2; path=/';</script></body></html>"));
            server.start(InetAddress.getByName("127.0.0.1"), 0);
            String url = "http://127.0.0.1:" + server.getPort() + "/page";
            CookieManager.getInstance().setCookie(url, "fromApp=1; path=/");
            view.getSettings().setUserAgentString("TestAgent/1.0");

            String otherSite = "http://localhost:" + server.getPort() + "/text";
            view.loadUrl(otherSite);
            view.loadUrl(url, Map.of("X-Extra", "yes"));

            server.takeRequest();
            RecordedRequest request = server.takeRequest();
            assertTrue(request.getHeader("Cookie").contains("fromApp=1"));
            assertEquals("TestAgent/1.0", request.getHeader("User-Agent"));
            assertEquals("yes", request.getHeader("X-Extra"));
            assertEquals(List.of("started " + otherSite, "finished " + otherSite, "started " + url, "finished " + url), callbacks);
            String cookies = CookieManager.getInstance().getCookie(url);
            assertTrue(cookies.contains("fromApp=1") && cookies.contains("fromPage=2") && !cookies.contains("otherSite"), cookies);
            assertEquals("otherSite=3", CookieManager.getInstance().getCookie(otherSite));
        }
    }

    @Test
    void reportsAFailedLoadAndIgnoresLoadsAfterDestroy() throws Exception {
        String closed;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            closed = "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
        view.loadUrl(closed);
        assertEquals(List.of("started " + closed, "error " + closed), callbacks);

        view.destroy();
        view.loadUrl(closed);
        assertEquals(2, callbacks.size());
    }
}
