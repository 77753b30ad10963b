package com.mivinia.speedtracker.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.billing.GooglePlayBillingWrapper;
import com.mivinia.speedtracker.entity.ApplicationStatus;

/**
 * {@link DialogFragment} that offers to buy full version of application.
 * 
 */
public class GetProVersionDialog extends DialogFragment
    implements
        View.OnClickListener
{

    /**
     * Interface that must be implemented by the {@link Activity} or {@link Fragment} to notify about
     * dialog clicks.
     * 
     */
    public interface OnBuyProVersionClickListener
    {

        /**
         * Method that will be called after user will press buy pro version button.
         */
        public void OnBuyProVersionClick();

    }

    /** Tag that can be used to show this {@link DialogFragment}. */
    public static final String TAG = "get_pro_dialog";

    /** {@link ApplicationStatus} instance. */
    private ApplicationStatus applicationStatus;

    /** {@link Button} that lets to buy full version of application. */
    private Button getProVersion;

    /**
     * Create new instance of {@link GetProVersionDialog}.
     * 
     * @return {@link GetProVersionDialog} instance.
     */
    public static GetProVersionDialog NewInstance()
    {
        final GetProVersionDialog res = new GetProVersionDialog();
        return res;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // use holo dialog theme without action bar
        this.setStyle(-1,
            android.R.style.Theme_Holo_Dialog_NoActionBar);
        this.applicationStatus =
            ApplicationStatus.GetInstance(this.getActivity());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.getWindow()
            .setBackgroundDrawableResource(R.drawable.back_settings_outer);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setOnCancelListener(this);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState)
    {
        final View view =
            inflater.inflate(R.layout.dialog_get_pro_version, container, false);
        // get go pro version button
        this.getProVersion =
            (Button) view.findViewById(R.id.dialog_get_pro_version);
        this.getProVersion.setOnClickListener(this);
        // add later buy functionality
        final TextView later =
            (TextView) view.findViewById(R.id.dialog_get_pro_version_later);
        later.setText(Html.fromHtml(getString(R.string.dialog_get_pro_button_buy_later)));
        later.setOnClickListener(this);
        // set small windows title font
        final Typeface roboto =
            Typeface.createFromAsset(getActivity().getAssets(),
                "fonts/roboto-condensed-bold.ttf");
        ((TextView) view.findViewById(R.id.dialog_get_pro_version_title)).setTypeface(roboto);
        return view;
    }

    @Override
    public void onClick(View view)
    {
        if (view.getId() == R.id.dialog_get_pro_version) {
            FragmentActivity activity = this.getActivity();
            if (activity != null) {
                new GooglePlayBillingWrapper().startPurchase(activity);
            }
            dismiss();
        } else {
            this.dismiss();
        }
    }

    /*
     * (non-Javadoc)
     * @see android.content.DialogInterface.OnCancelListener#onCancel(android.content.DialogInterface)
     */
    @Override
    public void onCancel(DialogInterface dialog)
    {
        this.dismiss();
    }

}
