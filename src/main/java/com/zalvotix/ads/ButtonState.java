package com.zalvotix.ads;

/**
 * CloseButton starts in NORMAL and records the last filter it applied here.
 */
public enum ButtonState{
	/**
	 * Undefined state of button
	 */
	UNDEFINED,
	
	/**
	 * Normal state of button, e.g. with no focus, not pressed, etc.
	 */
	NORMAL,
	
	/**
	 * Disabled state of button
	 */
	DISABLED,
	
	/**
	 * Focused state of button
	 */
	FOCUSED,
	
	/**
	 * Pressed state of button
	 */
	PRESSED,
}
