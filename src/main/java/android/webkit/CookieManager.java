package android.webkit;

import java.io.IOException;
import java.net.CookiePolicy;
import java.net.URI;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Stub android.webkit.CookieManager holding the cookies of every WebView, kept in the JDK's cookie store
 */
public class CookieManager {
    private static final CookieManager INSTANCE = new CookieManager();
    private final java.net.CookieManager cookies = new java.net.CookieManager(null, CookiePolicy.ACCEPT_ALL);

    public static CookieManager getInstance() {
        return INSTANCE;
    }

    /**
     * @param value A Set-Cookie value, such as "name=value; path=/"
     */
    public void setCookie(String url, String value) {
        try {
            cookies.put(URI.create(url), Map.of("Set-Cookie", List.of(value)));
        } catch (IOException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * @return The cookies that apply to the URL, as "a=1; b=2", or null when there are none
     */
    public String getCookie(String url) {
        URI uri = URI.create(url);
        String path = uri.getPath() == null || uri.getPath().isEmpty() ? "/" : uri.getPath();
        String cookieString = cookies.getCookieStore().get(uri).stream()
                .filter(cookie -> cookie.getPath() == null || path.startsWith(cookie.getPath()))
                .map(cookie -> cookie.getName() + "=" + cookie.getValue())
                .collect(Collectors.joining("; "));
        return cookieString.isEmpty() ? null : cookieString;
    }
}
