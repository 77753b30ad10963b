package com.mivinia.speedtracker.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.mivinia.speedtracker.R;

public class ConfirmDialog extends DialogFragment
    implements
        DialogInterface.OnClickListener
{

    /** Tag that can be used to show this {@link DialogFragment}. */
    public static final String TAG = "End_Trip_Dialog";

    private static final String ARG_MESSAGE_ID = "message_id";
    private static final String ARG_ROUTE_ID = "route_id";

    /**
     * Interface that must be implemented by the {@link Activity} or
     * {@link Fragment} to notify about dialog clicks.
     * 
     */
    public interface OnConfirmDialogListener
    {

        /**
         * Method that is called when positive button was pressed.
         * 
         * @param routeId
         */
        public void OnConfirmDialogPositiveClick(int routeId);

        /**
         * Method that is called when negative button was pressed.
         * 
         * @param routeId
         */
        public void OnConfirmDialogNeagtiveClick(int routeId);

    }

    private int routeId;

    /**
     * Create new instance of {@link ConfirmDialog}.
     * 
     * @param routeId
     * @param messageId string resource id
     * @return instance of {@link ConfirmDialog}
     */
    public static ConfirmDialog NewInstance(int routeId, int messageId)
    {
        final ConfirmDialog dialog = new ConfirmDialog();
        final Bundle args = new Bundle(4);
        args.putInt(ARG_MESSAGE_ID, messageId);
        args.putInt(ARG_ROUTE_ID, routeId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final AlertDialog.Builder builder =
            new AlertDialog.Builder(this.getActivity(),
                AlertDialog.THEME_HOLO_DARK);
        // retrieve arguments
        final Bundle args = this.getArguments();
        final int message = args.getInt(ARG_MESSAGE_ID);
        this.routeId = args.getInt(ARG_ROUTE_ID);
        this.setCancelable(false);
        builder.setCancelable(false)
            .setTitle(null)
            .setMessage(message)
            .setPositiveButton(R.string.ok_button_text, this)
            .setNegativeButton(R.string.cancel_button_text, this);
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
        final FragmentActivity activity = this.getActivity();
        if ((activity != null) && (activity instanceof OnConfirmDialogListener))
        {
            switch (id)
            {
            case DialogInterface.BUTTON_POSITIVE:
                ((OnConfirmDialogListener) activity)
                    .OnConfirmDialogPositiveClick(this.routeId);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                ((OnConfirmDialogListener) activity)
                    .OnConfirmDialogNeagtiveClick(this.routeId);
                break;
            }
        }
    }

}
