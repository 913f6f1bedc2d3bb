/*
 * A Button that uses its background drawable as an icon and tints it to reflect the disabled,
 * pressed, focused or normal view state. Setting a background mutates the drawable, and
 * drawableStateChanged tints only if that mutation succeeded.
 */
package com.zalvotix.ads;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.widget.Button;

import java.util.ArrayList;

/**
 * Close button for banner
 */
class CloseButton extends Button {

	/**
	 * The same object as the background, assigned by both background setters.
	 */
	protected Drawable icon;
	protected boolean drawableMutable;
	protected ButtonState state = ButtonState.NORMAL;
	protected ArrayList<ButtonState> ignoredStates = new ArrayList<ButtonState>();

	public CloseButton(Context context) {
		super(context);
	}

	/**
	 * mutate keeps color filters on this button from changing other drawables that share the same
	 * constant state; a null icon throws here, which leaves drawableMutable false and turns
	 * tinting off.
	 */
	protected void mutateIcon() {
		try {
			icon.mutate();
			drawableMutable = true;
		}
		catch (Exception e) {
			drawableMutable = false;
		}
	}

	protected void setNormalState() {
		// A null filter removes the tint applied by the other states.
		icon.setColorFilter(null);
		state = ButtonState.NORMAL;
		invalidate();
	}

	protected void setFocusedState() {
		// Translucent black drawn with SRC_ATOP over the icon's own pixels, so transparent areas
		// stay transparent.
		icon.setColorFilter(0x4A000000, PorterDuff.Mode.SRC_ATOP);
		state = ButtonState.FOCUSED;
		invalidate();
	}

	protected void setPressedState() {
		icon.setColorFilter(0x7B000000, PorterDuff.Mode.SRC_ATOP);
		state = ButtonState.PRESSED;
		invalidate();
	}
	
	protected void setDisabledState() {
		icon.setColorFilter(-0x75000000, PorterDuff.Mode.SRC_ATOP);
		state = ButtonState.DISABLED;
		invalidate();
	}

	@Override
	protected void drawableStateChanged() {
		// States are checked in priority order: disabled, pressed, focused, normal. A state
		// already applied, or one listed in ignoredStates, is skipped, which avoids reapplying the
		// same filter and invalidating again.
		if (drawableMutable) {
			if (!isEnabled()) {
				if (state != ButtonState.DISABLED && (ignoredStates == null || !ignoredStates.contains(ButtonState.DISABLED))) {
					setDisabledState();
				}
			}
			else if (isPressed()) {
				if (state != ButtonState.PRESSED && (ignoredStates == null || !ignoredStates.contains(ButtonState.PRESSED))) {
					setPressedState();
				}
			}
			else if (isFocused()) {
				if (state != ButtonState.FOCUSED && (ignoredStates == null || !ignoredStates.contains(ButtonState.FOCUSED))) {
					setFocusedState();
				}
			}
			else {
				if (state != ButtonState.NORMAL && (ignoredStates == null || !ignoredStates.contains(ButtonState.NORMAL))) {
					setNormalState();
				}
			}
		}
		// The base class call still runs when tinting is off, so the Button keeps its normal
		// drawable-state handling.
		super.drawableStateChanged();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setBackgroundDrawable(Drawable d) {
		super.setBackgroundDrawable(d);
		icon = d;
		mutateIcon();
	}

	@Override
	public void setBackgroundResource(int resid) {
		super.setBackgroundResource(resid);
		// The drawable is read back from the view, since only a resource id was given.
		icon = getBackground();
		mutateIcon();
	}

}
