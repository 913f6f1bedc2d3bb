/*
 * Runs the RSS feed screen against a local HttpServer whose handler returns whatever the feed
 * field holds when a request arrives, so a test can change the feed between loads. Before each
 * test the server starts and the app config is loaded; after each test the server stops. Tests
 * open the feed by tapping the home list's "News" row, then poll until the background load fills
 * the ListView. They check the list and its tap, recreation, the offline message and retry, and
 * pull-to-refresh, with network state faked through Robolectric's ConnectivityManager shadow.
 */
package com.dradevik.skins.superhero;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.dradevik.skins.superhero.activities.Screen;
import com.dradevik.skins.superhero.config.ContentLoader;
import com.dradevik.skins.superhero.content.RssFragment;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/** The home list's News item opens the feed served at localhost:8089/rss.xml. */
@RunWith(RobolectricTestRunner.class)
public class RssTest {
    private HttpServer server;
    /**
     * volatile because the server's handler thread reads it while the test thread reassigns it in
     * pullToRefreshReloadsTheFeed.
     */
    private volatile String feed;

    @Before
    public void serveFeed() throws Exception {
        feed = rss("First", "https://example.com/1");
        // The fixed port must match the feed address in the loaded config, and a backlog of 0
        // leaves the queue length to the system. If the port is busy, create throws and every test
        // in the class fails.
        server = HttpServer.create(new InetSocketAddress("localhost", 8089), 0);
        server.createContext("/rss.xml", exchange -> {
            // The body is built from feed at request time, so a reassignment is served on the next
            // load. Its byte length is known before the headers go out, so the response length is
            // exact.
            byte[] body = feed.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // Loading the config fills the database with screens so the home list and its News item
        // exist.
        new ContentLoader(RuntimeEnvironment.getApplication()).loadConfig();
    }

    @After
    public void stopServer() {
        // A delay of 0 frees the port at once, so the next test's create can bind it again.
        server.stop(0);
    }

    /**
     * Title and link are pasted in without escaping, so callers pass text that is already valid
     * XML, as the refresh test does with its entity.
     */
    private static String rss(String title, String link) {
        return "<?xml version=\"1.0\"?><rss version=\"2.0\"><channel><title>Feed</title>"
                + "<item><title>" + title + "</title><link>" + link + "</link><description>d</description></item>"
                + "</channel></rss>";
    }

    /**
     * Both the detailed and the coarse state follow up, so whichever one the app checks sees the
     * same answer.
     */
    private void setNetwork(boolean up) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }

    /** Opens the home list and taps the item showing label, as a user does. */
    static Screen tapHomeItem(String label) {
        // Builds the same home-screen intent as Navigation but with count 0, then lets the first
        // fragment transaction finish.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Screen.class)
                .putExtra("id_screen", "home").putExtra("count", 0);
        Screen screen = Robolectric.buildActivity(Screen.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.screenRecyclerView);
        // Without a measure and layout the RecyclerView makes no child views; 4000 pixels of
        // height keeps every row on screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        // Every child whose description contains label is clicked, so a label shared by several
        // rows clicks each of them.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppStart.describe(list.getChildAt(i)).contains(label)) list.getChildAt(i).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Lets the feed's AsyncTask deliver a list whose first item is named first. */
    private static void waitFor(ListView list, String first) throws InterruptedException {
        // Polls up to 100 times, 50 ms apart (about five seconds), idling the main looper so the
        // AsyncTask's result gets delivered. On timeout it returns quietly and the caller's assert
        // reports the failure.
        for (int i = 0; i < 100 && (list.getCount() == 0 || !first.equals(list.getItemAtPosition(0).toString())); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static RssFragment feedFragment(Screen screen) {
        // The fragment in the screen's page frame is the one pushed by the tap.
        return (RssFragment) screen.getSupportFragmentManager().findFragmentById(R.id.screenPageFrameLayout);
    }

    @Test
    public void feedLoadsIntoTheListAndATapOpensTheLink() throws Exception {
        Screen screen = tapHomeItem("News");
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        waitFor(list, "First");
        // describe joins the row's texts, so one string checks both title and link.
        assertEquals("First https://example.com/1", AppStart.describe(list.getAdapter().getView(0, null, list)));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.refresh).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.progressBar).getVisibility());

        // An item click opens the item's link with ACTION_VIEW.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent open = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://example.com/1", open.getDataString());
    }

    @Test
    public void aRecreatedFeedLoadsFromTheSameUrl() throws Exception {
        Intent home = new Intent(RuntimeEnvironment.getApplication(), Screen.class).putExtra("id_screen", "home");
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class, home).setup();
        ScreenTest.row(controller.get(), 0).performClick(); // "News"
        shadowOf(Looper.getMainLooper()).idle();
        // recreate destroys and rebuilds the activity. The RssFragment restored by the fragment
        // manager is then found by type among all fragments, and it must load the feed again.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        Fragment restored = controller.get().getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof RssFragment).findFirst().get();
        ListView list = (ListView) restored.getView().findViewById(android.R.id.list);
        waitFor(list, "First");
        assertEquals("First", list.getItemAtPosition(0).toString());
    }

    @Test
    public void offlineShowsTheMessageAndATapRetriesOnlyOnceTheNetworkIsBack() throws Exception {
        // The network is down before the screen opens, so the first load never starts and the
        // message shows instead of the list.
        setNetwork(false);
        Screen screen = tapHomeItem("News");
        View message = screen.findViewById(R.id.Message);
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.refresh).getVisibility());

        // A tap while still offline keeps the message and loads nothing.
        message.performClick();
        assertEquals(View.VISIBLE, message.getVisibility());
        assertEquals(0, ((ListView) screen.findViewById(android.R.id.list)).getCount());

        setNetwork(true);
        // Once the network is back, the same tap retries; success hides the message, shows the
        // refresh layout and fills one item.
        message.performClick();
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        waitFor(list, "First");
        assertEquals(View.GONE, message.getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.refresh).getVisibility());
        assertEquals(1, list.getCount());
    }

    @Test
    public void pullToRefreshReloadsTheFeed() throws Exception {
        Screen screen = tapHomeItem("News");
        ListView list = (ListView) screen.findViewById(android.R.id.list);
        waitFor(list, "First");

        // the parser hands the text on around the entity in pieces
        feed = rss("Second &amp; new", "https://example.com/2");
        // onRefresh is called directly rather than by a swipe; waiting for the new title proves
        // the new load replaced the old list, and the spinner is stopped afterwards.
        feedFragment(screen).onRefresh();
        waitFor(list, "Second & new");
        assertEquals("Second & new", list.getItemAtPosition(0).toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.refresh).getVisibility());
        assertEquals(false, ((SwipeRefreshLayout) screen.findViewById(R.id.refresh)).isRefreshing());
    }
}
