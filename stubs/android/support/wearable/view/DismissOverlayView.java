package android.support.wearable.view;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * Stand-in for the Wear support library's DismissOverlayView (com.google.android.support:wearable
 * is not served by any registry): a hidden overlay whose button, once shown, closes the activity;
 * a tap beside the button hides it again.
 */
public class DismissOverlayView extends FrameLayout {

    private static final String PREFS = "android.support.wearable.DismissOverlay";
    private static final String KEY_INTRO_SHOWN = "intro_shown";

    public DismissOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Button dismiss = new Button(context);
        dismiss.setText(android.R.string.cancel);
        dismiss.setOnClickListener(v -> ((Activity) getContext()).finish());
        addView(dismiss, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        setOnClickListener(v -> setVisibility(GONE));
        setVisibility(GONE);
    }

    /**
     * Shows the overlay once per installation, so the user learns that it exists.
     */
    public void showIntroIfNecessary() {
        SharedPreferences prefs = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!prefs.getBoolean(KEY_INTRO_SHOWN, false)) {
            prefs.edit().putBoolean(KEY_INTRO_SHOWN, true).apply();
            show();
        }
    }

    public void show() {
        setVisibility(VISIBLE);
        bringToFront();
    }
}
