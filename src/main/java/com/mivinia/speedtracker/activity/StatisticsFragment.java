/*
 * Shows aggregate statistics loaded through a LoaderManager. Every onResume starts or restarts the
 * loader registered under LOADER_ID, and onCreateLoader builds a StatisticsLoader for it.
 * onLoadFinished copies each field of the result into the inherited setters and into the route
 * count shown here. A null result sets every value to zero.
 */
package com.mivinia.speedtracker.activity;

import android.os.Bundle;
import android.view.View;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.background.StatisticsLoader;
import com.mivinia.speedtracker.tracking.Statistics;
import com.mivinia.speedtracker.ui.ValueContainerView;

public class StatisticsFragment extends AbstractRouteInfoFragment
        implements LoaderManager.LoaderCallbacks<Statistics> {

    private static final int LOADER_ID = 0;

    public static StatisticsFragment NewInstance() {
        StatisticsFragment instance = new StatisticsFragment();
        return instance;
    }

    private ValueContainerView routesCountContainer;

    public StatisticsFragment() {
        super();
        // Points the inherited layout id at the statistics layout before any view exists.
        LAYOUT_ID = R.layout.fragment_statistics;
    }

    @Override
    protected void InitView(View view) {
        // Kept for SetRoutesCount; it stays null until this hook runs.
        routesCountContainer = (ValueContainerView) view.findViewById(R.id.value_routes_count);
    }

    @Override
    protected boolean IsListenCurrentRoute() {
        return false;
    }

    public void SetRoutesCount(int routesCount) {
        // Skips the update while InitView has not yet set the container.
        if(routesCountContainer != null) {
            routesCountContainer.Show(routesCount);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        final LoaderManager lm = getLoaderManager();

        final Loader<Statistics> loader = lm.getLoader(LOADER_ID);
        // The first resume creates the loader, and later resumes restart it, so statistics are
        // reloaded each time the fragment returns instead of reusing the earlier result.
        if (loader == null) {
            lm.initLoader(LOADER_ID, null, this);
        } else {
            lm.restartLoader(LOADER_ID, null, this);
        }
    }

    @Override
    public Loader<Statistics> onCreateLoader(int id, Bundle args) {
        Loader<Statistics> loader = new StatisticsLoader(getActivity());
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Statistics> loader, Statistics statistics) {
        if (statistics != null) {
            this.SetDistance(statistics.distance);
            this.SetElapasedTime(statistics.timeElapsed);
            this.SetTravelTime(statistics.timeMove);
            this.SetStoppedTime(statistics.timeStop);
            this.SetAvgSpeed(statistics.speedAvg);
            this.SetMaxSpeed(statistics.speedMax);
            this.SetRoutesCount(statistics.count);

        } else {
            // With no result, zeros are shown so values from an earlier load do not linger.
            this.SetDistance(0);
            this.SetElapasedTime(0);
            this.SetTravelTime(0);
            this.SetStoppedTime(0);
            this.SetAvgSpeed(0);
            this.SetMaxSpeed(0);
            this.SetRoutesCount(0);
        }
    }

    @Override
    public void onLoaderReset(Loader<Statistics> loader) {
    }
}
