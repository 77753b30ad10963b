/*
 * Inflates a layout chosen by the subclass into the shared rootView. When that layout holds a
 * WatchViewStub, the stub is handed to the subclass once it has inflated its round or rectangular
 * content. Subclasses supply the layout resource and the stub callback.
 */
package com.mivinia.speedtracker.fragment;

import android.os.Bundle;
import android.support.wearable.view.WatchViewStub;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivinia.speedtracker.R;

/**
 * Base class that represents square round rect screen tracking fragments.
 */
public abstract class BaseRoundRectTrackingFragment extends BaseTrackingFragment {

    private static final String TAG = "BaseRoundRectTrackin...";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Log.d(TAG, "onCreateView() called with: inflater = [" + inflater + "], container = [" + container + "], savedInstanceState = [" + savedInstanceState + "]");
        // The view returned by the superclass is discarded; rootView is replaced by the inflation
        // below.
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        rootView = inflater.inflate(getLayoutRes(), container, false);
        final WatchViewStub viewStub = ((WatchViewStub) rootView.findViewById(R.id.watch_view_stub));
        // If the layout has no stub with this ID, onWatchViewStubInflated is never called.
        if (viewStub != null) {
            viewStub.setOnLayoutInflatedListener(stub -> onWatchViewStubInflated(stub));
        }
        return rootView;
    }

    protected abstract int getLayoutRes();

    /**
     * The method call when {@link WatchViewStub} inflate
     *
     * @param stub view stub
     */
    protected abstract void onWatchViewStubInflated(WatchViewStub stub);
}
