/*
 * Checks that CloseButton updates its tint when it is enabled: after being disabled, pressed and
 * then enabled again, its background drawable must carry the pressed color filter.
 */
package com.zalvotix.ads;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloseButtonTest {

    @Test
    public void enablingAPressedButtonGivesThePressedTint() {
        CloseButton button = new CloseButton(RuntimeEnvironment.getApplication());
        GradientDrawable icon = new GradientDrawable();
        // The filter is read back from this very drawable, so the button must tint its own
        // background object.
        button.setBackgroundDrawable(icon);

        // The order matters: the press happens while disabled, so the filter checked is the one
        // set when enabling with the pressed state already on.
        button.setEnabled(false);
        button.setPressed(true);
        button.setEnabled(true);

        // The expected filter uses SRC_ATOP with the color given.
        assertEquals(new PorterDuffColorFilter(0x7B000000, PorterDuff.Mode.SRC_ATOP), icon.getColorFilter());
    }
}
