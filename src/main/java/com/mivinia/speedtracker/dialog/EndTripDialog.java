/*
 * Asks, when a trip is stopped, whether to cancel, save or delete it, and forwards the choice as a
 * service action to the hosting activity. The free or pro state is read once when the dialog is
 * built, so the neutral button's label and its click behaviour always agree. In the free version,
 * the neutral button offers the pro version instead of saving. Clicks do nothing when the activity
 * is gone or does not implement TrackingServiceController.
 */
package com.mivinia.speedtracker.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.mivinia.speedtracker.GetProVersionDialogShower;
import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.entity.ApplicationStatus;
import com.mivinia.speedtracker.tracking.TrackingServiceController;

/**
 * {@link DialogFragment} that asks a user what to do with current trip when he stops it.
 * 
 * 
 */
public class EndTripDialog extends DialogFragment
    implements
        DialogInterface.OnClickListener
{

	/** Tag that can be used to show this {@link DialogFragment}. */
	public static final String TAG = "End_Trip_Dialog";

	private boolean isFree;

	/**
	 * Create new instance of {@link EndTripDialog}.
	 * 
	 * @return instance of {@link EndTripDialog}
	 */
	public static EndTripDialog NewInstance()
	{
		return new EndTripDialog();
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		final FragmentActivity activity = this.getActivity();
        final AlertDialog.Builder builder =
            new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_DARK);
		// Captured here so that onClick acts on the same value the neutral label was chosen from,
		// even if the status changes while the dialog is open.
		this.isFree = ApplicationStatus.IsFreeVersion();
		this.setCancelable(false);
		// The positive button is labelled cancel and maps to CANCEL, and the negative button maps
		// to DELETE; the dialog cannot be dismissed without choosing one of the three buttons.
		builder.setCancelable(false)
            .setTitle(null)
            .setMessage(R.string.dialog_end_trip_message)
            .setPositiveButton(R.string.cancel_button_text, this)
            .setNeutralButton((this.isFree ? R.string.dialog_end_trip_buy : R.string.save_button_text),
                this)
            .setNegativeButton(R.string.delete_button_text, this);
		return builder.create();
	}

	/*
	 * (non-Javadoc)
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	@Override
	public void onClick(DialogInterface dialog, int id)
	{
		dialog.dismiss();
		FragmentActivity activity = this.getActivity();
		if ((activity != null) &&
		    (activity instanceof TrackingServiceController))
		{
			switch (id)
			{
			case DialogInterface.BUTTON_POSITIVE:
				((TrackingServiceController) activity)
						.servicePerform(TrackingServiceController.ServiceAction.CANCEL);
				break;
			case DialogInterface.BUTTON_NEUTRAL:
				// In the free version the pro offer is shown only if the activity also implements
				// GetProVersionDialogShower; otherwise the click only dismisses the dialog.
				if (!this.isFree)
				{
					((TrackingServiceController) activity)
							.servicePerform(TrackingServiceController.ServiceAction.SAVE);
				}
				else if (activity instanceof GetProVersionDialogShower)
				{
					((GetProVersionDialogShower) activity)
							.ShowGetProVersionDialog();
				}
				break;
			case DialogInterface.BUTTON_NEGATIVE:
				((TrackingServiceController) activity)
						.servicePerform(TrackingServiceController.ServiceAction.DELETE);
				break;
			}
		}
	}

}
