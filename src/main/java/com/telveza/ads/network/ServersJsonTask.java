/*
 * Runs the server-list fetch started by AdServerChooser: doInBackground downloads the server JSON
 * and has the chooser ping the hosts and pick one, onPostExecute caches the pick, and onError only
 * clears the flag. Both completion paths reset the chooser's fetching flag, so a later getHost can
 * start a new fetch after a failure.
 */
package com.telveza.ads.network;

import com.telveza.ads.util.BackgroundTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

class ServersJsonTask extends BackgroundTask<String> {
    final AdServerChooser chooser;

    ServersJsonTask(AdServerChooser chooser) {
        this.chooser = chooser;
    }

    protected String fetchServersJson() throws IOException, JSONException {
        String serverLoc = "https://config.adserver.example/servers.json";
        URL serverLocURL = new URL(serverLoc);
        InputStream serveris = serverLocURL.openConnection().getInputStream();
        BufferedReader br = new BufferedReader(new InputStreamReader(serveris));
        StringBuilder sb = new StringBuilder();
        String line;
        // Lines are joined without separators, which JSON parsing tolerates.
        while ( ( line = br.readLine() ) != null) {
            sb.append(line);
        }
        br.close();
        // Malformed JSON throws JSONException out of doInBackground, so applyHost is never reached
        // and nothing is cached.
        JSONObject servers = new JSONObject(sb.toString());
        return chooser.chooseHostFromJson(servers);
    }

    @Override
    protected void onPostExecute(String bestServer) {
            applyHost(bestServer);
        }

    /**
     * Clears the fetching flag and then caches the host, which getHost returns from then on.
     */
    protected void applyHost(String bestServer) {
        chooser.fetching = false;
        chooser.cacheHost(bestServer);
    }

    @Override
    protected void onError(Throwable ex) {
            chooser.fetching = false;
        }

    @Override
    protected String doInBackground() throws IOException, JSONException {
            return fetchServersJson();
        }
}
