/*
 * Shows a dark-themed dialog with a text field prefilled with a route's current name, and reports
 * the edited name together with the route id. NewInstance stores the id and old name in the
 * fragment arguments and keeps the callback separately as a weak reference. onCreateDialog reads
 * the arguments back and builds the view. Both buttons lead to onClick, which calls back only on
 * save with non-empty text.
 */
package com.mivinia.speedtracker.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.mivinia.speedtracker.R;

import java.lang.ref.WeakReference;

public class RenameDialog extends DialogFragment implements OnClickListener
{
    public static final String TAG = "Rename_Dialog";
    private static final String ARG_ROUTE_ID = "route_id";
    private static final String ARG_OLD_NAME = "old_name";

    public interface OnRouteRenamedListener
    {
        void OnRouteRenamed(int id, String name);
    }

    /**
     * Weak, so the dialog does not keep the callback alive; if the callback has been collected, a
     * save is silently dropped.
     */
    private WeakReference<OnRouteRenamedListener> listener;
    private EditText nameEditor;
    private int routeId;
    private String oldName;

    /**
     * The listener is not put in the arguments, so an instance the framework recreates through the
     * no-arg constructor has no listener until SetListener is called, and its saves report
     * nothing.
     */
    public static RenameDialog NewInstance(int routeId, String oldName, OnRouteRenamedListener listener)
    {
        RenameDialog dialog = new RenameDialog();
        dialog.SetListener(listener);

        Bundle args = new Bundle(4);
        args.putInt(ARG_ROUTE_ID, routeId);
        args.putString(ARG_OLD_NAME, oldName);
        dialog.setArguments(args);

        return dialog;
    }

    public RenameDialog()
    {
        super();
    }

    public void SetListener(OnRouteRenamedListener listener)
    {
        this.listener = new WeakReference<OnRouteRenamedListener>(listener);
    }

    @Override
    public Dialog onCreateDialog(Bundle savadInstanceState)
    {
        Bundle args = getArguments();
        routeId = args.getInt(ARG_ROUTE_ID);
        oldName = args.getString(ARG_OLD_NAME);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_DARK);
        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_rename_route, null);
        nameEditor = (EditText) dialogView.findViewById(R.id.dialog_rename);
        nameEditor.setText(oldName);
        nameEditor.requestFocus();
        // Places the cursor after the old text, for example at 11 for "Morning run"; oldName must
        // not be null here.
        nameEditor.setSelection(oldName.length());
        builder.setView(dialogView);
        builder.setCancelable(true).setTitle(R.string.edit_dialog_enter_name)
                .setPositiveButton(R.string.edit_dialog_save, this)
                .setNegativeButton(R.string.edit_dialog_cancel, this);
        final AlertDialog dialog = builder.create();
        // Opens the soft keyboard together with the dialog so the name can be typed at once.
        dialog.getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_VISIBLE);

        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        getDialog().getWindow().setSoftInputMode(LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        if (listener != null)
        {
            OnRouteRenamedListener internalListener = listener.get();
            if (internalListener != null)
            {
                // Cancel ends here without a callback, and an empty field on save is ignored too,
                // so the route keeps its name.
                if(which == DialogInterface.BUTTON_POSITIVE)
                {
                    String name = nameEditor.getText().toString();
                    if(name != null && name.length() > 0)
                    {
                        internalListener.OnRouteRenamed(routeId, name);
                    }
                }
            }
        }
    }
}
