package com.mivinia.speedtracker.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.adapter.DialogListAdapter;
import com.mivinia.speedtracker.model.ExportDataModel;

/**
 * {@link DialogFragment} that asks a user where a route must be exported to.
 * 
 */
public class ExportDialog extends DialogFragment
    implements
        DialogInterface.OnClickListener
{

    /** Places where a route can be exported to. */
	public enum ExportTo
	{
		DOCUMENTS, EMAIL
	}

    /**
     * Interface that must be implemented by the {@link Activity} or {@link Fragment} to notify about
     * dialog clicks.
     * 
     */
    public interface OnExportToSelectedListener
    {

        /**
         * Method that is called when user selected place where route must be exported to.
         * 
         * @param exportDataModel Instance of {@link ExportDataModel} that contains all necessary
         *        information.
         */
        public void OnExportToSelected(ExportDataModel exportDataModel);

    }

    private static final String KEY_MODEL = "keyModel";

    /** Tag that can be used to show this {@link DialogFragment}. */
    public static final String TAG = "Export_Dialog";

    private ExportDataModel model;

    /**
     * Create new instance of {@link ExportDialog}.
     * 
     * @param exportDataModel Instance of {@link ExportDataModel} that is necessary to store
     *        information about what to export.
     * @return Instance of {@link ExportDialog}.
     */
    public static ExportDialog newInstance(ExportDataModel exportDataModel)
    {
        final ExportDialog f = new ExportDialog();
        final Bundle args = new Bundle(2);
        args.putSerializable(KEY_MODEL, exportDataModel);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // get instance of export data model
        if ((this.getArguments() != null) &&
            this.getArguments().containsKey(KEY_MODEL))
        {
            this.model =
                (ExportDataModel) this.getArguments()
                    .getSerializable(KEY_MODEL);
        }
        final Activity activity = this.getActivity();
        final String[] values =
            activity.getResources().getStringArray(R.array.dialog_export_to);
        final AlertDialog.Builder builder =
            new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_DARK);
        builder.setCancelable(true)
        // add a list
            .setAdapter(new DialogListAdapter(activity, values), this)
            .setTitle(R.string.dialog_export_to_title)
            .setNegativeButton(R.string.cancel_button_text, this);
        return builder.create();
    }

    /*
     * (non-Javadoc)
     * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        switch (which)
        {
        case DialogInterface.BUTTON_NEGATIVE:
            break;
        default:
            final Activity activity = this.getActivity();
            if ((activity != null) &&
                (activity instanceof OnExportToSelectedListener))
            {
                final ExportDataModel exportDataModel =
                    new ExportDataModel(this.model.route,
                        ExportTo.values()[which], this.model.format);
                ((OnExportToSelectedListener) activity)
                    .OnExportToSelected(exportDataModel);
            }
            break;
        }
    }

}
