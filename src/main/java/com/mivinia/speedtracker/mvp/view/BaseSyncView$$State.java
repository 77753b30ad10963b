/*
 * Records every BaseSyncView call as a command object and forwards it to the attached views, so
 * navigation and toast requests made while no view is attached are kept. Each public method builds
 * its command, queues it with beforeApply, calls the method on every attached view, then calls
 * afterApply. With no view attached it returns after queuing, which leaves the command pending.
 * restoreState later replays pending commands to a view that attaches. All four commands use
 * OneExecutionStateStrategy.
 */
package com.mivinia.speedtracker.mvp.view;

import android.app.Activity;
import android.os.Bundle;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

public class BaseSyncView$$State extends MvpViewState<BaseSyncView> implements BaseSyncView
{
    private class ShowToastCommand extends ViewCommand<BaseSyncView>
    {
        /**
         * Resource id handed unchanged to the view's showToast, both on first delivery and on
         * replay.
         */
        public final int stringRes;

        ShowToastCommand(int stringRes)
        {
            // OneExecutionStateStrategy keeps a toast only until a view has shown it once.
            super("showToast", OneExecutionStateStrategy.class );
            this.stringRes = stringRes;
        }

        @Override
        public void apply(BaseSyncView mvpView)
        {
            mvpView.showToast(stringRes);
        }
    }

    /**
     * Covers the startActivity overload that takes a Bundle. It shares the "startActivity" tag
     * with StartActivityCommand and differs from it only in carrying args.
     */
    private class StartActivity1Command extends ViewCommand<BaseSyncView>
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
        public void apply(BaseSyncView mvpView)
        {
            mvpView.startActivity(activityClass, args);
        }
    }

    private class StartActivityCommand extends ViewCommand<BaseSyncView>
    {
        public final Class<? extends Activity> activityClass;

        StartActivityCommand(Class<? extends Activity> activityClass)
        {
            super("startActivity", OneExecutionStateStrategy.class );
            this.activityClass = activityClass;
        }

        @Override
        public void apply(BaseSyncView mvpView)
        {
            mvpView.startActivity(activityClass);
        }
    }

    /**
     * Holds all three arguments so that a replay on a later view repeats the exact call. The
     * Bundle reference is stored as given.
     */
    private class StartActivityWithFragmentCommand extends ViewCommand<BaseSyncView>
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
        public void apply(BaseSyncView mvpView)
        {
            mvpView.startActivityWithFragment(fragmentName, fragmentArgs, activityClass);
        }
    }

    /**
     * Pending-command queue for this state object; every method and restoreState work on this one
     * instance.
     */
    private ViewCommands<BaseSyncView> mViewCommands = new ViewCommands<>();

    @Override
    public void restoreState(BaseSyncView view, java.util.Set<ViewCommand<BaseSyncView>> currentState)
    {
        if (mViewCommands.isEmpty())
            return;

        // Replays in call order. Only commands not yet delivered to a view remain queued.
        mViewCommands.reapply(view, currentState);
    }

    @Override
    public void startActivityWithFragment(String fragmentName, Bundle fragmentArgs, Class<? extends Activity> activityClass)
    {
        StartActivityWithFragmentCommand command = new StartActivityWithFragmentCommand(fragmentName, fragmentArgs, activityClass);
        // Queued before the view check so the command is kept when no view is attached.
        mViewCommands.beforeApply(command);

        // Returning here skips afterApply, so the command stays queued until restoreState delivers
        // it.
        if (mViews == null || mViews.isEmpty())
            return;

        for (BaseSyncView mvpView : mViews)
        {
            mvpView.startActivityWithFragment(fragmentName, fragmentArgs, activityClass);
        }

        // Lets the strategy drop the command once every attached view has run it, so a view that
        // attaches later does not start the activity again.
        mViewCommands.afterApply(command);
    }

    @Override
    public void startActivity(Class<? extends  Activity> activityClass)
    {
        StartActivityCommand command = new StartActivityCommand(activityClass);
        // Example: startActivity(X) with no views attached queues one StartActivityCommand; when a
        // view attaches, restoreState calls that view's startActivity(X).
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (BaseSyncView mvpView : mViews)
        {
            mvpView.startActivity(activityClass);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void startActivity(Class<? extends  Activity> activityClass, Bundle bundle)
    {
        StartActivity1Command command = new StartActivity1Command(activityClass, bundle);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (BaseSyncView mvpView : mViews)
        {
            mvpView.startActivity(activityClass, bundle);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showToast(int stringRes)
    {
        // Follows the same order as the navigation methods above: queue, deliver, release.
        ShowToastCommand command = new ShowToastCommand(stringRes);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (BaseSyncView mvpView : mViews)
        {
            mvpView.showToast(stringRes);
        }

        mViewCommands.afterApply(command);
    }
}
