/*
 * Records the presenter's status bar calls as commands and passes them to every attached
 * TopStatusBarView. Unlike the other view states, all three commands here use AddToEndStrategy.
 * beforeApply appends each command and it stays queued after delivery, so restoreState replays the
 * whole recorded sequence, each blink included, to a view that attaches.
 */
package com.mivinia.speedtracker.mvp.view;

import com.arellomobile.mvp.viewstate.MvpViewState;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.ViewCommands;
import com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy;

public class TopStatusBarView$$State extends MvpViewState<TopStatusBarView> implements TopStatusBarView
{
    private class SetWorldSideImageCommand extends ViewCommand<TopStatusBarView>
    {
        public final int imageRes;

        SetWorldSideImageCommand(int imageRes)
        {
            super("setWorldSideImage", AddToEndStrategy.class );
            this.imageRes = imageRes;
        }

        @Override
        public void apply(TopStatusBarView mvpView)
        {
            mvpView.setWorldSideImage(imageRes);
        }
    }

    private class SetGpsSignalStatusCommand extends ViewCommand<TopStatusBarView>
    {
        /**
         * Passed through unchanged; the presenter sets it true only when the signal status value
         * is 2.
         */
        public final boolean isFixed;

        SetGpsSignalStatusCommand(boolean isFixed)
        {
            super("setGpsSignalStatus", AddToEndStrategy.class );
            this.isFixed = isFixed;
        }

        @Override
        public void apply(TopStatusBarView mvpView)
        {
            mvpView.setGpsSignalStatus(isFixed);
        }
    }

    private class DoBlinkCommand extends ViewCommand<TopStatusBarView>
    {
        DoBlinkCommand()
        {
            // Carries no data; each blink is its own queued command.
            super("doBlink", AddToEndStrategy.class );
        }

        @Override
        public void apply(TopStatusBarView mvpView)
        {
            mvpView.doBlink();
        }
    }

    private ViewCommands<TopStatusBarView> mViewCommands = new ViewCommands<>();

    @Override
    public void restoreState(TopStatusBarView view, java.util.Set<ViewCommand<TopStatusBarView>> currentState)
    {
        if (mViewCommands.isEmpty())
            return;

        // reapply skips commands the view already holds in currentState and applies the rest in
        // the order they were queued.
        mViewCommands.reapply(view, currentState);
    }

    @Override
    public void doBlink()
    {
        DoBlinkCommand command = new DoBlinkCommand();
        // Appended before delivery so that the blink is recorded even with no view attached.
        mViewCommands.beforeApply(command);

        // The early return skips afterApply; under AddToEndStrategy the command stays queued
        // either way.
        if (mViews == null || mViews.isEmpty())
            return;

        for (TopStatusBarView mvpView : mViews)
        {
            mvpView.doBlink();
        }

        mViewCommands.afterApply(command);
    }

    @Override
    public void setGpsSignalStatus(boolean isFixed)
    {
        SetGpsSignalStatusCommand command = new SetGpsSignalStatusCommand(isFixed);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (TopStatusBarView mvpView : mViews)
        {
            mvpView.setGpsSignalStatus(isFixed);
        }

        // Example: setGpsSignalStatus(false) followed by setGpsSignalStatus(true) leaves both
        // commands queued, so a new view receives false and then true, with true as its last call.
        mViewCommands.afterApply(command);
    }

    @Override
    public void setWorldSideImage(int imageRes)
    {
        SetWorldSideImageCommand command = new SetWorldSideImageCommand(imageRes);
        mViewCommands.beforeApply(command);

        if (mViews == null || mViews.isEmpty())
            return;

        for (TopStatusBarView mvpView : mViews)
        {
            mvpView.setWorldSideImage(imageRes);
        }

        mViewCommands.afterApply(command);
    }
}
