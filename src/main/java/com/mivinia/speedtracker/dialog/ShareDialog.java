/*
 * Offers a list of share targets for one route and hands the chosen target to the host activity.
 * NewInstance serializes the route into the fragment arguments, and onCreateDialog restores it and
 * builds a list from a string array and three icons. onClick maps the tapped position to a ShareTo
 * value and calls the activity if it implements OnShareSelectedListener.
 */
package com.mivinia.speedtracker.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.adapter.DialogListAdapter;
import com.mivinia.speedtracker.tracking.RouteData;

public class ShareDialog extends DialogFragment implements OnClickListener{

    public static final String TAG = "Share_Dialog";

    private static final String ARG_ROUTE = "route";

    /**
     * Declaration order matters: onClick uses the list position as the ordinal, so the string
     * array and icon array must follow this order.
     */
    public enum ShareTo
    {
        FACEBOOK,
        TWITTER,
        GMAIL
    }

    public interface OnShareSelectedListener
    {
        void OnShareSelected(RouteData route, ShareTo to);
    }

    private RouteData route;

    public static ShareDialog NewInstance(RouteData route)
    {
        ShareDialog dialog = new ShareDialog();

        Bundle args = new Bundle(2);
        args.putSerializable(ARG_ROUTE, route);
        dialog.setArguments(args);

        return dialog;
    }

    public ShareDialog()
    {
        super();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        route = (RouteData)getArguments().getSerializable(ARG_ROUTE);

        final Activity activity = getActivity();
        Resources resources = activity.getResources();
        String[] shareItems = resources.getStringArray(R.array.dialog_share);

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, AlertDialog.THEME_HOLO_DARK);
        builder.setCancelable(true)
                .setAdapter(new DialogListAdapter(activity, shareItems, new int[] { R.drawable.ic_facebook_2020,
                        R.drawable.ic_twitter_2020, R.drawable.ic_more_2020}), this)
                .setTitle(R.string.dialog_share_title)
                .setNegativeButton(R.string.cancel_button_text, this);
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        dialog.dismiss();
        // For list taps, which is the row position, 0 to 2; the cancel button gives
        // BUTTON_NEGATIVE and is skipped. A tap on row 1 yields ShareTo.TWITTER.
        if(which != Dialog.BUTTON_NEGATIVE)
        {
            FragmentActivity activity = getActivity();
            // The listener is looked up at click time rather than stored, so it still works after
            // the fragment is recreated; a host that does not implement it gets nothing.
            if(activity instanceof OnShareSelectedListener)
            {
                ((OnShareSelectedListener)activity).OnShareSelected(route, ShareTo.values()[which]);
            }
        }
    }
}
