/*
 * Wraps the MainActivityView instances of a presenter. Each call to startActivityWithFragment, to
 * either startActivity overload or to showToast becomes a command object. That command is queued,
 * run on every attached view, then handed back to its strategy. A call made while no view is
 * attached stays queued, and restoreState replays it when a view attaches, so an activity start or
 * toast is not dropped while the view is detached.
 */
package com.mivinia.speedtracker.mvp.view;

import android.app.Activity;
import android.os.Bundle;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

public class MainActivityView$$State extends MvpViewState<MainActivityView> implements MainActivityView
{
    private class ShowToastCommand extends ViewCommand<MainActivityView>
    {
        /**
         * Resource id kept for apply, which passes it to showToast on replay.
         */
        public final int stringRes;

        ShowToastCommand(int stringRes)
        {
            // OneExecutionStateStrategy keeps a toast only until a view has shown it once.
            super("showToast", OneExecutionStateStrategy.class );
            this.stringRes = stringRes;
        }

        @Override
        public void apply(MainActivityView mvpView)
        {
            mvpView.showToast(stringRes);
        }
    }

    /**
     * Pairs the target activity class with its Bundle for the two-argument startActivity.
     */
    private class StartActivity1Command extends ViewCommand<MainActivityView>
    {
        public final Class<? extends Activity> activityClass;
        public final Bundle args;

        StartActivity1Command(Class<? extends Activity> activityClass, Bundle args)
        {
            super("startActivity", OneExecutionStateStrategy.class );
            this.activityClass = activityClass;
            this.args = args;
        }

        @Override
        public void apply(MainActivityView mvpView)
        {
            mvpView.startActivity(activityClass, args);
        }
    }

    /**
     * Holds only the activity class, for the one-argument startActivity.
     */
    private class StartActivityCommand extends ViewCommand<MainActivityView>
    {
        public final Class<? extends Activity> activityClass;

        StartActivityCommand(Class<? extends Activity> activityClass)
        {
            super("startActivity", OneExecutionStateStrategy.class );
            this.activityClass = activityClass;
        }

        @Override
        public void apply(MainActivityView mvpView)
        {
            mvpView.startActivity(activityClass);
        }
    }

    /**
     * Stores the fragment name, the fragment Bundle and the activity class in the order the view
     * method expects.
     */
    private class StartActivityWithFragmentCommand extends ViewCommand<MainActivityView>
    {
        public final String fragmentName;
        public final Bundle fragmentArgs;
        public final Class<? extends Activity> activityClass;

        StartActivityWithFragmentCommand(String fragmentName, Bundle fragmentArgs, Class<? extends Activity> activityClass)
        {
            super("startActivityWithFragment", OneExecutionStateStrategy.class );
            this.fragmentName = fragmentName;
            this.fragmentArgs = fragmentArgs;
            this.activityClass = activityClass;
        }

        @Override
        public void apply(MainActivityView mvpView)
        {
            mvpView.startActivityWithFragment(fragmentName, fragmentArgs, activityClass);
        }
    }

    /**
     * Single queue shared by every method here; restoreState reads from it for any view it is
     * given.
     */
    private ViewCommands<MainActivityView> mViewCommands = new ViewCommands<>();

    @Override
    public void restoreState(MainActivityView view, java.util.Set<ViewCommand<MainActivityView>> currentState)
    {
        if (mViewCommands.isEmpty())
            return;

        // Reapplies in call order. Only commands not yet delivered to a view remain queued.
        mViewCommands.reapply(view, currentState);
    }

    @Override
    public void startActivityWithFragment(String fragmentName, Bundle fragmentArgs, Class<? extends Activity> activityClass)
    {
        StartActivityWithFragmentCommand command = new StartActivityWithFragmentCommand(fragmentName, fragmentArgs, activityClass);
        // Queuing happens first so that the command is recorded whether or not any view is
        // attached.
        mViewCommands.beforeApply(command);

        // With no views attached, the command stays queued and both delivery and afterApply are
        // skipped.
        if (mViews == null || mViews.isEmpty())
            return;

        for (MainActivityView mvpView : mViews)
        {
            mvpView.startActivityWithFragment(fragmentName, fragmentArgs, activityClass);
        }

        // Once all attached views have run the command, afterApply lets OneExecutionStateStrategy
        // remove it from the queue.
        mViewCommands.afterApply(command);
    }

    @Override
    public void startActivity(Class<? extends  Activity> activityClass)
    {
        StartActivityCommand command = new StartActivityCommand(activityClass);
        // Example: with one view attached, startActivity(X) calls view.startActivity(X) and then
        // afterApply, so a view restored afterwards is not sent X.
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (MainActivityView mvpView : mViews)
        {
            mvpView.startActivity(activityClass);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void startActivity(Class<? extends  Activity> activityClass, Bundle bundle)
    {
        StartActivity1Command command = new StartActivity1Command(activityClass, bundle);
        // The Bundle reference is stored as given, so later changes to it show up on replay.
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (MainActivityView mvpView : mViews)
        {
            mvpView.startActivity(activityClass, bundle);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showToast(int stringRes)
    {
        ShowToastCommand command = new ShowToastCommand(stringRes);
        // Toasts follow the same rule: the attached views show them, or they stay queued until a
        // view is restored.
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (MainActivityView mvpView : mViews)
        {
            mvpView.showToast(stringRes);
        }

        mViewCommands.afterApply(command);
    }
}
