package com.mivinia.speedtracker;

/**
 * Shows the dialog that offers the pro version.
 */
public interface GetProVersionDialogShower
{
	void ShowGetProVersionDialog();
}
