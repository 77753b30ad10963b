package com.mivinia.speedtracker;

/**
 * Switches the screen between normal and fullscreen mode.
 */
public interface ScreenModeController
{
	void ToggleScreenMode();
	void ChangeScreenMode(boolean isFull);
}
