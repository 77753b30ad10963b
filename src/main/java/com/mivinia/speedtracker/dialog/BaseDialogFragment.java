/*
 * Base for dialog fragments that get a listener from outside instead of from their activity; its
 * nested interfaces build on each other, adding the neutral click and then the negative click.
 */
package com.mivinia.speedtracker.dialog;

import androidx.fragment.app.DialogFragment;

public abstract class BaseDialogFragment extends DialogFragment {

	/**
	 * Stays null until setListener is called, so subclasses must check it before use.
	 */
	protected BaseNoticeDialogListener mListener;

	public void setListener(BaseNoticeDialogListener listener) {
		mListener = listener;
	}

	public interface BaseNoticeDialogListener {
		void onDialogPositiveClick(DialogFragment dialog);
	}

	public interface NoticeDialogListener extends BaseNoticeDialogListener {
		void onDialogNeutralClick(DialogFragment dialog);
	}

	public interface FullNoticeDialogListener extends NoticeDialogListener {
		void onDialogNegativeClick(DialogFragment dialog);
	}
}
