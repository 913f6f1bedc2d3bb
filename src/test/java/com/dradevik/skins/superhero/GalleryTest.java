/*
 * Exercises GalleryFragment both as a standalone screen and as a tab. It tells which picture a
 * view shows by the pixel size of its bitmap. Images arrive through the Universal Image Loader, so
 * image() polls and idles the main looper until a BitmapDrawable appears, and tap() clicks a
 * thumbnail by position. Helpers from ScreenTest and TabsScreenTest open screens, switch tabs and
 * recreate activities.
 */
package com.dradevik.skins.superhero;

import static com.dradevik.skins.superhero.ScreenTest.idle;
import static com.dradevik.skins.superhero.ScreenTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.widget.Gallery;
import android.widget.ImageView;

import com.dradevik.skins.superhero.activities.Screen;
import com.dradevik.skins.superhero.widgets.TouchImage;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * GalleryFragment as the "gallery" screen and as the "Pictures" tab. pic_one is 64x48 and
 * pic_two 48x64, so the size of the bitmap a view shows tells which one it is.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /** The size of the bitmap the view shows once the image loader has delivered it. */
    private static String image(ImageView view) throws InterruptedException {
        // Gives the loader up to 100 rounds of 50 ms, about five seconds. If no bitmap arrives,
        // the test fails on the cast or on the bitmap call below.
        for (int i = 0; i < 100 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
            Thread.sleep(50);
            idle();
        }
        BitmapDrawable shown = (BitmapDrawable) view.getDrawable();
        return shown.getBitmap().getWidth() + "x" + shown.getBitmap().getHeight();
    }

    private static void tap(Gallery gallery, int position) {
        // Passes the position as both position and id to the item click listener. The child at
        // that index must already exist in the gallery.
        gallery.performItemClick(gallery.getChildAt(position), position, position);
    }

    @Test
    public void navigationIntentOpensTheGalleryAndAThumbnailTapShowsItInThePreviewAtZoomOne() throws Exception {
        Screen screen = open("gallery", 1);
        TouchImage preview = (TouchImage) screen.findViewById(R.id.galleryPreview);
        Gallery gallery = (Gallery) screen.findViewById(R.id.gallery);
        assertEquals(3, gallery.getCount());
        // The preview starts on the first image, 64x48.
        assertEquals("64x48", image(preview));

        preview.setZoom(3f); // a pinch
        // Zooming above 1 switches the preview to matrix scaling.
        assertEquals(ImageView.ScaleType.MATRIX, preview.getScaleType());
        tap(gallery, 1);
        // A tap on another thumbnail must reset the preview to fit-centre, that is zoom one, and
        // show the 48x64 image.
        assertEquals(ImageView.ScaleType.FIT_CENTER, preview.getScaleType());
        assertEquals("48x64", image(preview));
    }

    @Test
    public void imagesLoadByDrawableNameOrByUrl() throws Exception {
        Screen screen = open("gallery", 1);
        Gallery gallery = (Gallery) screen.findViewById(R.id.gallery);
        // The first two thumbnails resolve to the two bundled pictures, told apart by their sizes.
        assertEquals("64x48", image((ImageView) gallery.getChildAt(0)));
        assertEquals("48x64", image((ImageView) gallery.getChildAt(1)));

        ImageView preview = (ImageView) screen.findViewById(R.id.galleryPreview);
        tap(gallery, 2); // checked before the main looper runs the loader's answer
        // getLoadingUriForView reports the request still bound to the view; startsWith allows for
        // anything the loader appends to the URI.
        assertTrue(ImageLoader.getInstance().getLoadingUriForView(preview).startsWith("https://example.com/pic.png"));
    }

    @Test
    public void galleryTabShowsItsOwnImagesFirstInThePreview() throws Exception {
        Screen screen = open("tabs", 1);
        // Page 2 of the tabs screen is the Pictures tab. It has its own two images, and its
        // preview shows its first image, 48x64, rather than the gallery screen's first.
        TabsScreenTest.page(screen, 2);
        Gallery gallery = (Gallery) screen.findViewById(R.id.gallery);
        assertEquals(2, gallery.getCount());
        assertEquals("48x64", image((ImageView) screen.findViewById(R.id.galleryPreview)));
    }

    @Test
    public void aRecreatedGalleryTabKeepsItsImagesWhileAGalleryScreenIsOpen() throws Exception {
        // Recreates the tabs screen on page 2 while a gallery Screen is being built. The restored
        // tab must still list its own two images, not the three of the gallery screen.
        Screen screen = TabsScreenTest.recreated(2, () -> Robolectric.buildActivity(Screen.class, TabsScreenTest.screen("gallery")).setup());
        Gallery gallery = (Gallery) TabsScreenTest.restoredPage(screen, 2).getView().findViewById(R.id.gallery);
        assertEquals(2, gallery.getCount());
    }
}
