/*
 * Picks the ad server host that requests go to. getHost answers at once from a dev-mode
 * preference, then from a host cached in shared preferences, and otherwise returns the main host
 * while starting one background ServersJsonTask. That task downloads a server list, calls
 * chooseHostFromJson to time each host with pingHost, and stores the fastest through cacheHost, so
 * later getHost calls return it. The fetching flag is set here and cleared by the task, so getHost
 * skips starting a fetch while one is outstanding.
 */
package com.telveza.ads.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.telveza.ads.util.PingTracker;
import com.telveza.ads.util.StreamUtils;
import com.telveza.ads.util.TaskExecutor;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdServerChooser {
    /**
     * Set by startServerFetch and cleared by ServersJsonTask on success or error; package-private
     * so the task can write it.
     */
    boolean fetching = false;

    private final Context context;

    public AdServerChooser(Context context) {
        // Keeps the application context so the chooser does not hold on to an Activity passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * Measures wall-clock milliseconds to open the host's check.txt and read what is immediately
     * available; the PingTracker call runs before the request, so its time counts in the result.
     * An IOException propagates so chooseBestHost skips that host.
     */
    private long pingHost(String host) throws IOException {
        long startTime = System.currentTimeMillis();
        URL checkUrl = new URL("http://"+ host +"/check.txt");
        StringBuffer hostUrl=new StringBuffer("http://");
        hostUrl.append(host);
        PingTracker.track(hostUrl.toString(),context,null);

        InputStream in = null;
        try {
            in=checkUrl.openConnection().getInputStream();
            int available=in.available();
            int bytesRead=in.read(new byte[available]);
            Log.d("AdServerChooser","-> ping(bytes received):"+Integer.toString(bytesRead));
        } finally {
            StreamUtils.closeQuietly(in);
        }
        return System.currentTimeMillis() - startTime;
    }

    /**
     * Reads the "servers" array of host strings and delegates to chooseBestHost; a null object or
     * a missing or malformed array falls back to the main host, so the caller always gets a host.
     * The pings run synchronously inside this call.
     */
    String chooseHostFromJson(JSONObject json) {
        String serverHost;
        if (json ==null) {
            serverHost = "main.adserver.example";
        } else {
            try {
                JSONArray servers = json.getJSONArray("servers");
                List<String> serversList = new ArrayList<String>();
                for (int i = 0; i < servers.length(); i++) {
                    serversList.add(servers.getString(i));
                }
                serverHost = chooseBestHost(serversList);
            } catch (JSONException e) {
                Log.d("AdServerChooser","-> getBestServerFromJSON:"+e.getMessage());
                serverHost = "main.adserver.example";
            }
        }
        return serverHost;
    }

    /**
     * Pings every listed host in order and keeps the smallest elapsed time; ties keep the earlier
     * host because the comparison is strict. Example: times 120, 80, 80 ms pick the second host.
     * With a null or empty list or no active network, no pings happen and the main host is
     * returned.
     */
    private String chooseBestHost(List<String> servers) {
        String selectedServer = "main.adserver.example";
        // Stays the main host when every ping fails.
        String fastestServer = selectedServer;
        if (servers != null && servers.size() != 0 && isNetworkConnected()) {
            long minPingTime = Long.MAX_VALUE;
            for (String server : servers) {
                try {
                    long elapsedTime = pingHost(server);
                    if (elapsedTime < minPingTime) {
                        minPingTime = elapsedTime;
                        fastestServer = server;
                    }
                } catch (IOException e) {
                    Log.d("AdServerChooser","-> chooseBestHost:"+e.getMessage());
                }
            }
            selectedServer = fastestServer;
        }
        return selectedServer;
    }

    /**
     * Writes with apply(), which does not block; getCachedHost reads the same file and key, so the
     * stored host wins over the main host on later calls.
     */
    final void cacheHost(String bestServer) {
        context.getSharedPreferences("com.adeco.adsdk.AdServerChooser", Context.MODE_PRIVATE)
                .edit().putString("cached_host", bestServer).apply();
    }

    /**
     * True only when an active network exists and reports connected; used to skip pinging every
     * host while offline.
     */
    private boolean isNetworkConnected(){
      ConnectivityManager cm = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
      return activeNetwork!=null && activeNetwork.isConnected();
  }

    private String getCachedHost() {
        return context.getSharedPreferences("com.adeco.adsdk.AdServerChooser", Context.MODE_PRIVATE).getString("cached_host", null);
    }

    private void startServerFetch() {
        fetching = true;
        TaskExecutor.getInstance().execute(new ServersJsonTask(this));
    }

    public String getHost() {
        String result;
        // The dev flag, kept in a different preference file, overrides both the cached host and
        // fetching.
        if (context.getSharedPreferences("com.telveza.ads.mediation.Ads.GlobalSettings", Context.MODE_PRIVATE).getBoolean("use_dev4", false)) {
            result = "dev.adserver.example";
        } else if (getCachedHost() != null) {
            result = getCachedHost();
        } else {
            // Returns the main host at once instead of waiting; the chosen host only takes effect
            // once the task has cached it.
            if (!this.fetching) {
                startServerFetch();
            }
            result = "main.adserver.example";
        }
        return result;
    }
}
