/*
 * Checks the banner slot that Navigation and Screen show once TestAds.content() is in place.
 * loadedBanner waits until bannerLayout becomes visible and an MRAIDView sits inside the banner.
 * assertBannerBelow then lays out the window to check the banner's size and position. The first
 * test also checks that destroying Navigation empties its banner and that no refresh refills it.
 * The second swaps TaskExecutor's private executor, through reflection, for one that holds the
 * MRAID load until the activity is destroyed, and restores it in a finally block.
 */
package com.dradevik.skins.superhero.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dradevik.skins.superhero.R;
import com.dradevik.skins.superhero.activities.Navigation;
import com.dradevik.skins.superhero.activities.Screen;
import com.telveza.ads.views.BannerView;

import com.telveza.ads.util.TaskExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.nexage.sourcekit.mraid.MRAIDView;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    private static BannerView loadedBanner(Activity activity) throws Exception {
        // bannerLayout turning visible is the sign that an ad has loaded into the slot.
        TestAds.until(() -> activity.findViewById(R.id.bannerLayout).getVisibility() == View.VISIBLE);
        BannerView banner = (BannerView) activity.findViewById(R.id.banner);
        assertNotNull(TestAds.find(banner, MRAIDView.class));
        return banner;
    }

    /** Lays the whole window out at 720x1280: the content keeps its space and the banner sits below it. */
    private static void assertBannerBelow(Activity activity, int contentId) {
        View window = activity.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 720, 1280);
        View content = activity.findViewById(contentId);
        View banner = activity.findViewById(R.id.bannerLayout);
        float density = activity.getResources().getDisplayMetrics().density;
        // The banner is 50 dp tall: 50 × density, rounded. At density 1.0 that is 50 px, and at
        // 2.0 it is 100 px.
        assertEquals(Math.round(50 * density), banner.getHeight());
        // The content must keep more than 640 of the 1280 px, so a layout where the banner takes
        // the content's space fails here.
        assertTrue(content.getHeight() > 1280 / 2);
        int[] contentAt = new int[2], bannerAt = new int[2];
        content.getLocationInWindow(contentAt);
        banner.getLocationInWindow(bannerAt);
        // Index 1 holds the y coordinate, so the banner's top must be at or below the content's
        // bottom edge.
        assertTrue(bannerAt[1] >= contentAt[1] + content.getHeight());
    }

    @Test
    public void navigationAndScreenShowTheHouseBannerAndDestroyStopsTheRefresh() throws Exception {
        TestAds.content();
        ActivityController<Navigation> navigation = Robolectric.buildActivity(Navigation.class).setup();
        BannerView banner = loadedBanner(navigation.get());
        assertBannerBelow(navigation.get(), R.id.navigationRecyclerView);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Screen.class).putExtra("id_screen", "page");
        Screen screen = Robolectric.buildActivity(Screen.class, intent).setup().get();
        loadedBanner(screen);
        assertBannerBelow(screen, R.id.screenPageFrameLayout);

        // Lifecycle steps run in the order Android uses: pause, stop, destroy.
        navigation.pause().stop().destroy();
        assertEquals(0, banner.getChildCount());
        // Two minutes of looper time runs any delayed refresh the banner scheduled. The
        // sleep-and-idle rounds then let background threads post their results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(0, banner.getChildCount());
    }

    @Test
    public void anActivityDestroyedDuringTheBannerLoadRequestsNoFurtherBanner() throws Exception {
        TestAds.content();
        ShadowLog.clear();
        // The banner's ad content is fetched behind a gate, opened once its activity is gone.
        CountDownLatch gate = new CountDownLatch(1);
        // The library's own executor is kept in pool, so the finally block can put it back for
        // later tests.
        Field executor = TaskExecutor.class.getDeclaredField("executor");
        executor.setAccessible(true);
        Object pool = executor.get(TaskExecutor.getInstance());
        // With no core threads and a SynchronousQueue, each task starts on its own thread at once,
        // up to 16. Only the task whose class is MraidLoadTask waits at the gate.
        executor.set(TaskExecutor.getInstance(), new ThreadPoolExecutor(0, 16, 1, TimeUnit.SECONDS, new SynchronousQueue<>()) {
            @Override
            protected void beforeExecute(Thread thread, Runnable task) {
                try {
                    if (task.getClass().getName().equals("com.telveza.ads.ad.mraid.MraidLoadTask")) gate.await();
                } catch (InterruptedException e) {
                    // An interrupt while waiting becomes an IllegalStateException, so the held
                    // task never runs its load.
                    throw new IllegalStateException(e);
                }
            }
        });
        try {
            ActivityController<Navigation> navigation = Robolectric.buildActivity(Navigation.class).setup();
            BannerView banner = (BannerView) navigation.get().findViewById(R.id.banner);
            // One child in the banner shows the load has begun and is waiting at the gate.
            TestAds.until(() -> banner.getChildCount() == 1);
            navigation.pause().stop().destroy();
            // The gate opens only after destroy, so the load completes against an activity that is
            // already gone.
            gate.countDown();

            for (int i = 0; i < 5; i++) {
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
            }
            assertEquals(0, TestAds.tracked("IMPRESSION"));
            assertEquals(0, banner.getChildCount());
        } finally {
            // Counting down again is harmless once the latch is at zero. It frees a waiting thread
            // if an assertion failed before the first countDown.
            gate.countDown();
            executor.set(TaskExecutor.getInstance(), pool);
        }
    }
}
