/*
 * Picks its layout once, on the first attach, from the configuration's isScreenRound, whereas the
 * Wear library's WatchViewStub decides from the window insets it is given.
 */
package android.support.wearable.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * Stand-in for the Wear support library's WatchViewStub (com.google.android.support:wearable is not
 * served by any registry). When attached it inflates its roundLayout on a round screen, else its
 * rectLayout, then tells its listener.
 */
public class WatchViewStub extends FrameLayout {

    public interface OnLayoutInflatedListener {
        void onLayoutInflated(WatchViewStub stub);
    }

    private final int rectLayout;
    private final int roundLayout;
    private OnLayoutInflatedListener listener;
    private boolean inflated;

    public WatchViewStub(Context context, AttributeSet attrs) {
        super(context, attrs);
        rectLayout = layoutAttribute(attrs, "rectLayout");
        roundLayout = layoutAttribute(attrs, "roundLayout");
    }

    private static int layoutAttribute(AttributeSet attrs, String name) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) return attrs.getAttributeResourceValue(i, 0);
        }
        return 0;
    }

    public void setOnLayoutInflatedListener(OnLayoutInflatedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (inflated) return;
        inflated = true;
        boolean round = getResources().getConfiguration().isScreenRound();
        int layout = round && roundLayout != 0 ? roundLayout : rectLayout;
        if (layout != 0) LayoutInflater.from(getContext()).inflate(layout, this, true);
        if (listener != null) listener.onLayoutInflated(this);
    }
}
