/*
 * Sits between a presenter and its BaseView instances. Each of the four BaseView methods is
 * captured as a command, queued in mViewCommands, then run on every attached view. Queuing comes
 * first, so a call made with no view attached waits in the queue and restoreState hands it to the
 * next view. Every command uses OneExecutionStateStrategy, so afterApply releases it once the
 * attached views have run it.
 */
package com.mivinia.speedtracker.mvp.view;

import android.app.Activity;
import android.os.Bundle;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.OneExecutionStateStrategy;

public class BaseView$$State extends MvpViewState<BaseView> implements BaseView
{
    private class ShowToastCommand extends ViewCommand<BaseView>
    {
        /**
         * Toast resource id, replayed unchanged through apply.
         */
        public final int stringRes;

        ShowToastCommand(int stringRes)
        {
            // Under OneExecutionStateStrategy each toast is kept only until a view has shown it
            // once.
            super("showToast", OneExecutionStateStrategy.class );
            this.stringRes = stringRes;
        }

        @Override
        public void apply(BaseView mvpView)
        {
            mvpView.showToast(stringRes);
        }
    }

    /**
     * Backs the startActivity(Class, Bundle) overload and stores both arguments for apply.
     */
    private class StartActivity1Command extends ViewCommand<BaseView>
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
        public void apply(BaseView mvpView)
        {
            mvpView.startActivity(activityClass, args);
        }
    }

    /**
     * Backs the one-argument startActivity; apply calls the same overload on the view.
     */
    private class StartActivityCommand extends ViewCommand<BaseView>
    {
        public final Class<? extends Activity> activityClass;

        StartActivityCommand(Class<? extends Activity> activityClass)
        {
            super("startActivity", OneExecutionStateStrategy.class );
            this.activityClass = activityClass;
        }

        @Override
        public void apply(BaseView mvpView)
        {
            mvpView.startActivity(activityClass);
        }
    }

    /**
     * Keeps the fragment name, its Bundle and the activity class so that apply repeats the same
     * call.
     */
    private class StartActivityWithFragmentCommand extends ViewCommand<BaseView>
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
        public void apply(BaseView mvpView)
        {
            mvpView.startActivityWithFragment(fragmentName, fragmentArgs, activityClass);
        }
    }

    /**
     * Queue of commands not yet released by their strategy, shared by all methods and
     * restoreState.
     */
    private ViewCommands<BaseView> mViewCommands = new ViewCommands<>();

    @Override
    public void restoreState(BaseView view, java.util.Set<ViewCommand<BaseView>> currentState)
    {
        // Nothing queued means nothing to replay, so the view is left as it is.
        if (mViewCommands.isEmpty())
            return;

        // Replays in call order. Only startActivity commands not yet delivered to a view remain
        // queued.
        mViewCommands.reapply(view, currentState);
    }

    @Override
    public void startActivityWithFragment(String fragmentName, Bundle fragmentArgs, Class<? extends Activity> activityClass)
    {
        StartActivityWithFragmentCommand command = new StartActivityWithFragmentCommand(fragmentName, fragmentArgs, activityClass);
        // Must come before delivery, because a command only reaches restoreState if it was queued
        // here.
        mViewCommands.beforeApply(command);

        // With no attached views this exits before afterApply, which keeps the command queued for
        // replay.
        if (mViews == null || mViews.isEmpty())
            return;

        for (BaseView mvpView : mViews)
        {
            mvpView.startActivityWithFragment(fragmentName, fragmentArgs, activityClass);
        }

        // Releases the command after delivery so that views attaching later are not sent the same
        // fragment again.
        mViewCommands.afterApply(command);
    }

    @Override
    public void startActivity(Class<? extends  Activity> activityClass)
    {
        StartActivityCommand command = new StartActivityCommand(activityClass);
        // Example: two attached views both get startActivity(X), then afterApply releases the
        // single queued command.
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (BaseView mvpView : mViews)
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

        for (BaseView mvpView : mViews)
        {
            mvpView.startActivity(activityClass, bundle);
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void showToast(int stringRes)
    {
        ShowToastCommand command = new ShowToastCommand(stringRes);
        // A toast requested while no view is attached is shown when a view is next restored.
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (BaseView mvpView : mViews)
        {
            mvpView.showToast(stringRes);
        }

        // Runs only after every attached view has shown the toast.
        mViewCommands.afterApply(command);
    }
}
