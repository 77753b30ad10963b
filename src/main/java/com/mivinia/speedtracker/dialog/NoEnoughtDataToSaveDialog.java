/*
 * Shows a one-button alert inside a DialogFragment. The static factory takes no arguments and sets
 * none, so the dialog has no per-instance state to restore.
 */
package com.mivinia.speedtracker.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.mivinia.speedtracker.R;

/**
 * Tells the user that the trip has too little data to be saved.
 */
public class NoEnoughtDataToSaveDialog extends DialogFragment
{
    public static NoEnoughtDataToSaveDialog NewInstance()
    {
        return new NoEnoughtDataToSaveDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // The positive button has a null listener, so pressing it only dismisses the dialog. The
        // dark Holo theme is fixed here whatever the app theme is.
        return new AlertDialog.Builder(this.getActivity(), AlertDialog.THEME_HOLO_DARK)
            .setTitle(R.string.not_valid_data_dialog_title)
            .setMessage(R.string.not_enough_data_for_save)
            .setPositiveButton(R.string.ok_button_text, null)
            .create();
    }
}
