/*
 * Declares callbacks for a tracking bottom bar being shown, hidden or dragged between a minimum
 * and maximum Y, plus a fragment exposing Show and Hide.
 */
package com.mivinia.speedtracker.activity;

import android.app.Fragment;

public class TrackingControlBottomBarFragment extends Fragment {

    public interface OnTrackingControlBarListener {
        void Showed();
        void Hided();
        void MoveVertical(int realY, int minY, int maxY);
    }

    public TrackingControlBottomBarFragment() {
        super();
    }

    public void Show() {
    }

    public void Hide() {
    }
}
