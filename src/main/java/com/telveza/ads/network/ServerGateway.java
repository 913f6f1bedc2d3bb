/*
 * Sends HTTP requests through one shared Apache HTTP client and builds the user agent strings it
 * sends. A call to getJson, getJsonArray, getText or getResponse goes into sendRequest, which
 * builds the verb-specific request, retries execution, and turns 4xx, 5xx and 204 responses into
 * GatewayException through checkResponseStatus; the JSON helpers then read the body to a string
 * and parse it, consuming the entity on every path. The instance user agent comes from
 * UserAgentHelper's WebView value or a built default, while initUserAgent and normalizeUserAgent
 * store a rewritten form in UserAgentHelper. Checked exceptions are thrown through Lombok's
 * SneakyThrows, so several public methods can throw GatewayException without declaring it.
 */
package com.telveza.ads.network;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.telveza.ads.util.HttpClientProvider;
import com.telveza.ads.util.StreamUtils;
import com.telveza.ads.util.ThreadChecker;
import com.telveza.ads.util.UserAgentHelper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import lombok.SneakyThrows;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServerGateway {
    /**
     * Written by WebViewUserAgentLoader on the main thread and read by getSystemUserAgent after
     * its latch opens; once non-null it is reused.
     */
    static String systemUserAgent = null;
    /**
     * Created on first getInstance call from the context given then; later contexts are ignored.
     */
    private static ServerGateway instance = null;
    private final DefaultHttpClient httpClient;
    private final String userAgent;

    private ServerGateway(Context context) {
        this.httpClient = HttpClientProvider.getInstance(context).client;
        // Fixed at construction, so later changes in UserAgentHelper do not reach this instance.
        this.userAgent = resolveUserAgent(context);
    }

    private String resolveUserAgent(Context context) {
        UserAgentHelper.init(context);
        String agent = UserAgentHelper.getWebViewUserAgent();
        // Falls back to the built string when no WebView user agent has been recorded.
        return agent == null ? buildDefaultUserAgent() : agent;
    }

    /**
     * Assembles a browser-style agent from the OS release, locale, model and build id, substituted
     * into a fixed template. Example: release "4.4", locale en_US, release codename, model "M1",
     * build "B2" gives "Mozilla/5.0 (Linux; U; Android 4.4; en-us; M1 Build/B2) AppleWebKit/534.30
     * ...".
     */
    private static String buildDefaultUserAgent() {
        String language;
        Locale locale = Locale.getDefault();
        StringBuffer stringBuffer = new StringBuffer();
        String part = android.os.Build.VERSION.RELEASE;
        // An empty release string is replaced by "1.0".
        if (part.length() > 0) {
            stringBuffer.append(part);
        } else {
            stringBuffer.append("1.0");
        }
        stringBuffer.append("; ");
        language = locale.getLanguage();
        // A null language falls back to "en"; otherwise language and country are joined by a dash,
        // both lower-cased.
        if (language != null) {
            stringBuffer.append(language.toLowerCase());
            language = locale.getCountry();
            if (language != null) {
                stringBuffer.append("-");
                stringBuffer.append(language.toLowerCase());
            }
        } else {
            stringBuffer.append("en");
        }
        // The model is added only on release builds, not on preview codenames.
        if ("REL".equals(android.os.Build.VERSION.CODENAME)) {
            language = android.os.Build.MODEL;
            if (language.length() > 0) {
                stringBuffer.append("; ");
                stringBuffer.append(language);
            }
        }
        part = android.os.Build.ID;
        if (part.length() > 0) {
            stringBuffer.append(" Build/");
            stringBuffer.append(part);
        }
        // The buffer is passed as an Object so %s formats it through its toString.
        return String.format("Mozilla/5.0 (Linux; U; Android %s) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30", new Object[]{stringBuffer});
    }

    // Reads the WebView user agent on the main thread and waits for it.
    public static synchronized String getSystemUserAgent(Context context) {
        ThreadChecker.check();
        // Only the first successful call posts the loader; the method lock makes concurrent
        // callers wait and then reuse its result. If the loader leaves the field null, the next
        // call posts it again.
        if (systemUserAgent == null) {
            CountDownLatch latch = new CountDownLatch(1);
            new Handler(Looper.getMainLooper()).post(new WebViewUserAgentLoader(context, latch));
            try {
                // An interrupt ends the wait early, and the method returns whatever is set,
                // possibly null.
                latch.await();
            } catch (InterruptedException e) {
                Log.d("ServerGateway", "-> getSystemUserAgent:" + e.toString());
            }
        }
        return systemUserAgent;
    }

    @SneakyThrows
    private void checkResponseStatus(HttpResponse response) {
        int statusCode = response.getStatusLine().getStatusCode();
        // Integer division groups the codes: 404/100 = 4 and 503/100 = 5 both raise error code 2
        // with the status, while 204 raises code 204. Every other status, including 3xx, passes
        // through.
        int statusClass = statusCode / 100;
        // The connection goes back to the pool only once its body is consumed.
        if (statusClass == 4 || statusClass == 5) {
            consumeEntity(response.getEntity());
            throw new GatewayException(2, statusCode);
        } else if (statusCode == HttpURLConnection.HTTP_NO_CONTENT) {
            consumeEntity(response.getEntity());
            throw new GatewayException(204);
        }
    }

    /**
     * Returns the shared instance, building it on the first call; the context is used only then.
     */
    public static synchronized ServerGateway getInstance(Context context) {
        ServerGateway serverGateway;
        synchronized(ServerGateway.class) {
            if (instance == null) {
                instance = new ServerGateway(context);
            }
            serverGateway = instance;
        }
        return serverGateway;
    }

    @SneakyThrows
    private JSONArray requestJsonArray(String url, String body, HttpMethod httpMethod, List<? extends Header> headers) {
        // sendRequest has already rejected 4xx, 5xx and 204, so this entity belongs to any other
        // status.
        HttpEntity entity = sendRequest(url, body, httpMethod, headers).getEntity();
        try {
            return parseJsonArray(entity);
        } catch (JSONException e) {
            // JSON syntax errors become code 4; the finally block consumes the entity on success
            // and failure alike.
            throw new GatewayException(4, e);
        } finally {
            consumeEntity(entity);
        }
    }

    /**
     * Read failures become code 0 with the cause; a response with no entity raises
     * Integer.MAX_VALUE as the code.
     */
    private static JSONArray parseJsonArray(HttpEntity httpEntity) throws GatewayException, JSONException {
        if (httpEntity != null) {
            String content;
            try {
                content = ServerGateway.readEntityAsString(httpEntity);
            } catch (IOException e) {
                throw new GatewayException(0, e);
            }
            return new JSONArray(content);
        }
        throw new GatewayException(Integer.MAX_VALUE);
    }

    /**
     * Acts only when no normalized agent is stored yet. When called on the UI thread,
     * runOnUiThread runs WebViewAgentTask before returning, so the WebView agent read next is the
     * one it just stored, and its normalized form is saved for later calls.
     */
    public static void initUserAgent(Activity activity) {
        UserAgentHelper.init(activity);
        String agent = UserAgentHelper.getNormalizedUserAgent();
        if (agent == null) {
            activity.runOnUiThread(new WebViewAgentTask(activity));
            agent = UserAgentHelper.getWebViewUserAgent();
            normalizeUserAgent(agent);
        }
    }

    @SneakyThrows
    private JSONObject requestJson(String url, String body, HttpMethod httpMethod, List<? extends Header> headers) {
        // Same flow as requestJsonArray, but the body must parse as a JSON object.
        HttpEntity entity = sendRequest(url, body, httpMethod, headers).getEntity();
        try {
            return parseJsonObject(entity);
        } catch (JSONException e) {
            throw new GatewayException(4, e);
        } finally {
            consumeEntity(entity);
        }
    }

    /**
     * Same error codes as parseJsonArray: 0 for read failures, Integer.MAX_VALUE for a missing
     * entity.
     */
    private static JSONObject parseJsonObject(HttpEntity httpEntity) throws GatewayException, JSONException {
        if (httpEntity != null) {
            String content;
            try {
                content = ServerGateway.readEntityAsString(httpEntity);
            } catch (IOException e) {
                throw new GatewayException(0, e);
            }
            return new JSONObject(content);
        }
        throw new GatewayException(Integer.MAX_VALUE);
    }

    /**
     * Accepts null and logs IOExceptions instead of throwing, so it can run in finally blocks and
     * again after readEntityAsString has already consumed the entity.
     */
    private static void consumeEntity(HttpEntity httpEntity) {
        if (httpEntity != null) {
            try {
                httpEntity.consumeContent();
            } catch (IOException e) {
                Log.d("ServerGateway -> consumeEntity: ", e.getMessage());
            }
        }
    }

    @SneakyThrows
    private HttpResponse sendRequest(String url, String body, HttpMethod httpMethod, List<? extends Header> headers) {
        HttpResponse httpResponse = null;
        HttpUriRequest request;
        // Each verb maps to its Apache request class.
        switch (httpMethod) {
            case GET:
                request = new HttpGet(url);
                break;
            case POST:
                request = new HttpPost(url);
                break;
            case PUT:
                request = new HttpPut(url);
                break;
            case DELETE:
                request = new HttpDelete(url);
                break;
            default:
                request = null;
                break;
        }
        // Set before the caller's headers, so a caller-supplied User-Agent replaces it, since
        // setHeader overwrites a header of the same name.
        request.setHeader("User-Agent", this.userAgent);
        if (headers != null) {
            for (Header header : headers) {
                request.setHeader(header);
            }
        }
        // A non-empty body is sent form-encoded only on POST and PUT, which extend
        // HttpEntityEnclosingRequestBase; GET and DELETE drop it. An encoding failure becomes code
        // 1.
        if (body != null && !body.equals("")) {
            try {
                StringEntity stringEntity = new StringEntity(body);
                stringEntity.setContentType("application/x-www-form-urlencoded");
                if (request instanceof HttpEntityEnclosingRequestBase) {
                    ((HttpEntityEnclosingRequestBase) request).setEntity(stringEntity);
                }
            } catch (UnsupportedEncodingException e) {
                throw new GatewayException(1, e);
            }
        }
        // Up to five attempts; stops at the first response.
        for (int attempts = 5; attempts > 0; attempts--) {
            try {
                httpResponse = this.httpClient.execute(request);
                break;
            } catch (Exception e) {
                // Any exception is logged and the same request object is executed again on the
                // next attempt.
                Log.d("ServerGateway -> sendRequest: ", Log.getStackTraceString(e));
            }
        }
        if (httpResponse != null) {
            checkResponseStatus(httpResponse);
            return httpResponse;
        }
        // Reached only when all five attempts threw; code 0 marks the failed exchange.
        throw new GatewayException(0);
    }

    /**
     * Copies the whole body into memory and decodes it with the platform default charset; the
     * entity is consumed even when writeTo fails, so later consumeEntity calls in callers find
     * nothing left to read.
     */
    private static String readEntityAsString(HttpEntity httpEntity) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            httpEntity.writeTo(byteArrayOutputStream);
        } finally {
            consumeEntity(httpEntity);
        }
        return byteArrayOutputStream.toString();
    }

    /**
     * Rewrites a WebView agent and stores it in UserAgentHelper. " Version/4.0" is always removed;
     * agents with "; wv" only lose that marker, while agents with " U;" also lose their locale
     * segment and gain a Chrome token chosen from their WebKit version.
     */
    public static void normalizeUserAgent(String userAgent) {
        String sourceAgent = userAgent.replace(" Version/4.0", "");
        if (sourceAgent.contains("; wv")) {
            sourceAgent = sourceAgent.replace("; wv", "");
        } else if (sourceAgent.contains(" U;")) {
            sourceAgent = sourceAgent.replace(" U;", "");
            // The locale is taken as the text from the semicolon before the first dash to the
            // semicolon after it. Example: "Linux; Android 4.1; en-us; X Build/Y)" loses "; en-us"
            // and becomes "Linux; Android 4.1; X Build/Y)".
            int dashIndex = sourceAgent.indexOf("-");
            int previousSemicolon = sourceAgent.lastIndexOf(';', dashIndex);
            int nextSemicolon = sourceAgent.indexOf(';', dashIndex);
            sourceAgent = sourceAgent.replace(sourceAgent.substring(previousSemicolon, nextSemicolon), "");
            // Takes the text between the slash after "AppleWebKit" and the next space, e.g.
            // "534.30" from "AppleWebKit/534.30 (KHTML".
            int webPrefix = sourceAgent.indexOf("AppleWebKit/");
            int versionStart = sourceAgent.indexOf("/", webPrefix + 1);
            int versionEnd = sourceAgent.indexOf(" ", webPrefix);
            String webKitVersion = sourceAgent.substring(versionStart + 1, versionEnd);

            // Maps each WebKit version to one or more Chrome version prefixes; 537.36 has the
            // longest candidate list.
            Map<String, String[]> chromeVersions = new HashMap<String, String[]>();
            chromeVersions.put("534.16", new String[] { "10.0.648" });
            chromeVersions.put("534.24", new String[] { "11.0.696" });
            chromeVersions.put("534.30", new String[] { "12.0.742" });
            chromeVersions.put("535.1", new String[] { "13.0.782", "14.0.835" });
            chromeVersions.put("535.2", new String[] { "15.0.874" });
            chromeVersions.put("535.7", new String[] { "16.0.912" });
            chromeVersions.put("535.11", new String[] { "17.0.963" });
            chromeVersions.put("535.19", new String[] { "18.0.1025" });
            chromeVersions.put("536.5", new String[] { "19.0.1084" });
            chromeVersions.put("536.10", new String[] { "20.0.1132" });
            chromeVersions.put("537.1", new String[] { "21.0.1180" });
            chromeVersions.put("537.4", new String[] { "22.0.1229" });
            chromeVersions.put("537.11", new String[] { "23.0.1271" });
            chromeVersions.put("537.17", new String[] { "24.0.1312" });
            chromeVersions.put("537.22", new String[] { "25.0.1364" });
            chromeVersions.put("537.31", new String[] { "26.0.1410" });
            String[] lastChromes = new String[] { "26.0.1410", "27.0.1453", "28.0.1500", "29.0.1547", "30.0.1599", "31.0.1650", "32.0.1700", "33.0.1750", "34.0.1847", "35.0.1916", "36.0.1985", "37.0.2062", "38.0.2125", "39.0.2171", "40.0.2214", "41.0.2272", "42.0.2311", "43.0.2357", "44.0.2403", "45.0.2454", "46.0.2490", "47.0.2526", "48.0.2564", "49.0.2623", "50.0.2661", "51.0.2704" };
            chromeVersions.put("537.36", lastChromes);

            // The sum of character codes makes the choice repeatable for the same agent string.
            // Example: a sum of 5003 with the two 535.1 candidates picks index 5003 % 2 = 1,
            // "14.0.835".
            int hashSum = 0;
            for (int i = 0; i < sourceAgent.length(); i++) {
                hashSum += sourceAgent.charAt(i);
            }
            // Used when the WebKit version is not in the table.
            String chromeVersion = "30.0.1599";
            if (chromeVersions.containsKey(webKitVersion)) {
                String[] versionCandidates = chromeVersions.get(webKitVersion);
                chromeVersion = versionCandidates[hashSum % versionCandidates.length];
            }

            int minRevisionSum = 0;
            for (int i = 0; i < sourceAgent.length(); i++) {
                minRevisionSum += sourceAgent.charAt(i);
            }
            int patchLevel = minRevisionSum % 100;
            // The token goes right after "like Gecko)"; when that text is absent, the agent is
            // stored without it.
            sourceAgent = sourceAgent.replace("like Gecko)", "like Gecko) Chrome/" + chromeVersion + "." + patchLevel);
        }
        // Every branch stores its result, including agents with neither marker, which only lose "
        // Version/4.0".
        UserAgentHelper.setNormalizedUserAgent(sourceAgent);
    }

    /**
     * Reading a header sends the request; a Location header on the final response is returned,
     * otherwise the connection's URL after any followed redirects. IO failures become code 0.
     */
    public String resolveRedirect(String url, String userAgent) throws GatewayException {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestProperty("User-Agent", userAgent);
            connection.setInstanceFollowRedirects(true);
            String header = connection.getHeaderField("Location");
            String resolved = header == null ? connection.getURL().toString() : header;
            connection.disconnect();
            return resolved;
        } catch (IOException e) {
            throw new GatewayException(0, e);
        }
    }

    public JSONObject getJson(String url) throws GatewayException {
        return this.requestJson(url, null, HttpMethod.GET, null);
    }

    /**
     * Declares no exception but can still throw GatewayException from the request path through
     * SneakyThrows.
     */
    public JSONArray getJsonArray(String url) {
        return this.requestJsonArray(url, null, HttpMethod.GET, null);
    }

    /**
     * The caller gets the raw response after the status check and is responsible for consuming its
     * entity.
     */
    public HttpResponse getResponse(String url) {
        return this.sendRequest(url, null, HttpMethod.GET, null);
    }

    @SneakyThrows
    public String getText(String url) {
        // IO failures become code 0 without the cause; the entity is consumed by
        // readEntityAsString and again in finally.
        HttpEntity httpEntity = this.getResponse(url).getEntity();
        try {
            return ServerGateway.readEntityAsString(httpEntity);
        }
        catch (IOException e) {
            throw new GatewayException(0);
        }
        finally {
            StreamUtils.consumeQuietly(httpEntity);
        }
    }
}
