package com.mivinia.speedtracker.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.mivinia.social.FileExportType;
import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.adapter.DialogListAdapter;
import com.mivinia.speedtracker.model.ExportDataModel;

/**
 * {@link DialogFragment} that asks a user which file format a route must be exported to.
 * 
 */
public class ExportFormatDialog extends DialogFragment
    implements
        DialogInterface.OnClickListener
{

    /**
     * Interface that must be implemented by the {@link Activity} or {@link Fragment} to notify about
     * dialog clicks.
     * 
     */
    public interface OnExportFormatSelectedListener
    {

        /**
         * Method that is called when user selected file format route must be exported to.
         * 
         * @param exportDataModel Instance of {@link ExportDataModel} that contains all necessary
         *        information.
         */
        public void OnExportFormatSelected(ExportDataModel exportDataModel);

    }

    private static final String KEY_MODEL = "keyModel";

    /** Tag that can be used to show this {@link DialogFragment}. */
    public static final String TAG = "Export_Format_Dialog";

    private ExportDataModel model;

    /**
     * Create new instance of {@link ExportFormatDialog}.
     * 
     * @param exportDataModel
     * @return instance of {@link ExportFormatDialog}
     */
    public static ExportFormatDialog newInstance(ExportDataModel exportDataModel)
    {
        final ExportFormatDialog f = new ExportFormatDialog();
        final Bundle args = new Bundle(4);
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
        final FragmentActivity activity = this.getActivity();
        final String[] values =
            FileExportType.getNames(activity, FileExportType.CSV);
        final AlertDialog.Builder builder =
            new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_DARK);
        builder.setCancelable(true)
        // add a list
            .setAdapter(new DialogListAdapter(activity, values), this)
            .setTitle(R.string.dialog_format_to_title)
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
            final FragmentActivity activity = this.getActivity();
            if ((activity != null) &&
                (activity instanceof OnExportFormatSelectedListener))
            {
                final ExportDataModel exportDataModel =
                    new ExportDataModel(this.model.route, this.model.to,
                        FileExportType.values()[which]);
                ((OnExportFormatSelectedListener) activity)
                    .OnExportFormatSelected(exportDataModel);
            }
            break;
        }
    }

}
