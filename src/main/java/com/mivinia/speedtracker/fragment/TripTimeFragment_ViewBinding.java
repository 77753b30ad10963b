/*
 * Binds the three time widgets of a TripTimeFragment from a view hierarchy by id, and clears them
 * again on unbind. The target is held only between construction and the first unbind.
 */
package com.mivinia.speedtracker.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.widget.ValueContainerView;

public class TripTimeFragment_ViewBinding implements Unbinder {
  private TripTimeFragment target;

  public TripTimeFragment_ViewBinding(TripTimeFragment target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing from source or the view is not
    // a ValueContainerView.
    target.elapsedTime = Utils.findRequiredViewAsType(source, R.id.value_elapsed_time, "field 'elapsedTime'", ValueContainerView.class);
    target.travelTime = Utils.findRequiredViewAsType(source, R.id.value_travel_time, "field 'travelTime'", ValueContainerView.class);
    target.stoppedTime = Utils.findRequiredViewAsType(source, R.id.value_stopped_time, "field 'stoppedTime'", ValueContainerView.class);
  }

  @Override
  public void unbind() {
    TripTimeFragment target = this.target;
    // Nulling target on the first call makes any second unbind throw rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the views.
    target.elapsedTime = null;
    target.travelTime = null;
    target.stoppedTime = null;
  }
}
