/*
 * Hosts a bottom tracking panel and slides a pause-menu fragment up over the content view,
 * following either a timed animation or the user's drag. onActivityCreated connects the panel to
 * the activity, builds one shared ValueAnimator and sends touches on the menu container through a
 * GestureDetector. ShowPauseMenu and HidePauseMenu reuse that animator, attaching open or close
 * listeners before each start. The update listeners move the content view and the container
 * together, keeping them one panel-bottom height apart. isPauseMenuVisible holds the target state
 * and flips before an animation ends, while state lets onTouch ignore touches during a running
 * animation.
 */
package com.mivinia.speedtracker.activity;

import android.animation.Animator;
import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.mivinia.speedtracker.UpdateListenerRegistrator;
import com.mivinia.speedtracker.tracking.RoutePointInformation;
import com.mivinia.speedtracker.tracking.TrackingServiceController;

import org.miscwidgets.widget.Panel;

public abstract class AbstractTrackingPanelFragment extends
        AbstractTrackingLocationFragment implements Panel.PauseMenuController, View.OnTouchListener {

    /**
     * Set by subclasses in onCreateView; while it is null, onActivityCreated wires nothing and the
     * show/hide methods return early.
     */
    protected Panel bottomTrackingPanel;
    protected PhoneTrackingPauseMenuFragment trackingPauseMenuFragment;

    private PanelOpenAnimationListener pauseMenulOpenAnimationListener;
    private PanelOpenUpdateAnimatorListener pauseMenuOpenUpdateListener;
    private PanelCloseAnimationListener pauseMenuCloseAnimationListener;
    /**
     * These four listeners are created once and reused; their Init methods reload the views for
     * each run.
     */
    private PauseMenuCloseGistureListener pauseMenuCloseUpdateListener;

    /**
     * One animator serves both opening and closing, so each start first clears or ends whatever
     * ran before.
     */
    private ValueAnimator pauseMenuAnimator;
    private boolean isPauseMenuVisible; /* true if pause menu is visible or will be visible */
    private PanelOnGestureListener mGestureListener;

    private GestureDetector mGestureDetector;
    /**
     * Only ANIMATION is read, in onTouch; the other values record where a gesture or animation
     * left off.
     */
    private AnimationState state;

    protected abstract View GetContentView();
    protected abstract FrameLayout GetViewToFragment();

    private static final int ANIMATION_DURATION = 800;
    private enum AnimationState {
        READY, ANIMATION, TRACKING, FLING;
    }

    public AbstractTrackingPanelFragment() {
        super();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // The activity is cast to UpdateListenerRegistrator and TrackingServiceController, so any
        // host activity must implement both.
        if(activity != null && bottomTrackingPanel != null) {
            ((UpdateListenerRegistrator) activity).RegisterListener(bottomTrackingPanel);
            bottomTrackingPanel.setTrackingServiceController((TrackingServiceController) activity);
            bottomTrackingPanel.setPauseMenuController(this);

            InitAnimations();
            mGestureListener = new PanelOnGestureListener();
            // The gesture listener reads the content and container views in its constructor, so
            // both must already be in the activity's layout here.
            mGestureDetector = new GestureDetector(activity, mGestureListener);
            GetViewToFragment().setOnTouchListener(this);
        }
    }

    private void InitAnimations() {
        isPauseMenuVisible = false;
        pauseMenuAnimator = new ValueAnimator();
        pauseMenuAnimator.setInterpolator(new LinearInterpolator());
        pauseMenuAnimator.setEvaluator(new IntEvaluator());
        pauseMenuAnimator.setDuration(ANIMATION_DURATION);

        pauseMenulOpenAnimationListener = new PanelOpenAnimationListener();
        pauseMenuOpenUpdateListener = new PanelOpenUpdateAnimatorListener();
        pauseMenuCloseAnimationListener = new PanelCloseAnimationListener();
        pauseMenuCloseUpdateListener = new PauseMenuCloseGistureListener();

    }

    /**
     * Undoes the registrations from onActivityCreated before the activity reference is lost.
     */
    @Override
    public void onDetach() {
        FragmentActivity activity = getActivity();
        if(activity != null && bottomTrackingPanel != null) {
            ((UpdateListenerRegistrator) activity).UnregisterListener(bottomTrackingPanel);
            bottomTrackingPanel.setTrackingServiceController(null);
            bottomTrackingPanel.setPauseMenuController(null);
        }
        super.onDetach();
    }

    @Override
    public void OnUpdateLocation(final RoutePointInformation route) {
        if(bottomTrackingPanel != null) {
            // A null route shows zero elapsed time; otherwise the elapsed value is truncated to
            // int.
            if(route != null)
                bottomTrackingPanel.ShowElapsedTime(
                        (int) (route.GetTimeElapsed()));
            else
                bottomTrackingPanel.ShowElapsedTime(0);
        }
    }

    /**
     * Scales the full 800 ms by how far the container still has to travel. Opening from Y=400 in a
     * 1600 px view gives 400*800/1600 = 200 ms; closing from the same Y gives (1-0.25)*800 = 600
     * ms.
     */
    private int CalculateDuration(View pauseMenu, boolean open) {
        int duration;
        if(open)
            duration = (int) (pauseMenu.getY() * ANIMATION_DURATION / getView().getHeight());
        else {
            float res = (1.0f - pauseMenu.getY() / getView().getHeight()) * ANIMATION_DURATION;
            duration = (int) res;
        }
        return duration;
    }

    @Override
    public void ShowPauseMenu() {
        if(isPauseMenuVisible)
            return;

        View contentView = GetContentView();
        FrameLayout mapContainer = GetViewToFragment();
        if(contentView == null || mapContainer == null || bottomTrackingPanel == null)
            return;

        isPauseMenuVisible = true;
        // Listeners are removed before end() so the ending run's callbacks, such as the close
        // listener removing the fragment, do not fire.
        if(pauseMenuAnimator.isStarted() || pauseMenuAnimator.isRunning()) {
            pauseMenuAnimator.removeAllListeners();
            pauseMenuAnimator.removeAllUpdateListeners();
            pauseMenuAnimator.end();
        }

        // The menu fragment instance is reused across openings, and replace puts it into the
        // container each time.
        if(trackingPauseMenuFragment == null)
            trackingPauseMenuFragment = PhoneTrackingPauseMenuFragment.NewInstance();
        getChildFragmentManager().beginTransaction().replace(mapContainer.getId(), trackingPauseMenuFragment)
                .commitAllowingStateLoss();
        mapContainer.setVisibility(View.VISIBLE);

        // The container starts at the panel's bottom edge, matching the first value the animator
        // produces.
        mapContainer.setY(bottomTrackingPanel.getBottom());

        pauseMenuAnimator.setDuration(CalculateDuration(mapContainer, true));
        // Animates from the panel bottom to 0: the container rises to the top while the content
        // moves up by the same amount to -bottom.
        pauseMenuAnimator.setIntValues(bottomTrackingPanel.getBottom(), 0);
        pauseMenuAnimator.addListener(pauseMenulOpenAnimationListener);

        pauseMenuOpenUpdateListener.Init(contentView, mapContainer, bottomTrackingPanel.getBottom());
        pauseMenuAnimator.addUpdateListener(pauseMenuOpenUpdateListener);

        pauseMenuAnimator.start();
    }

    /**
     * Completes an opening from wherever a drag left the container, starting at its current Y,
     * without replacing the fragment.
     */
    public void ShowPauseMenu(boolean animation) {
        // Marked visible before the null checks, so the flag is set even when nothing is animated.
        isPauseMenuVisible = true;
        View contentView = GetContentView();
        FrameLayout mapContainer = GetViewToFragment();
        if(contentView == null || mapContainer == null || bottomTrackingPanel == null)
            return;

        pauseMenuAnimator.setDuration(CalculateDuration(mapContainer, true));
        pauseMenuAnimator.setIntValues((int)mapContainer.getY(), 0);
        pauseMenuAnimator.addListener(pauseMenulOpenAnimationListener);

        pauseMenuOpenUpdateListener.Init(contentView, mapContainer, bottomTrackingPanel.getBottom());
        pauseMenuAnimator.addUpdateListener(pauseMenuOpenUpdateListener);

        pauseMenuAnimator.start();
    }


    @Override
    public void HidePauseMenu() {
        if(!isPauseMenuVisible)
            return;

        View contentView = GetContentView();
        FrameLayout mapContainer = GetViewToFragment();
        if(contentView == null || mapContainer == null || bottomTrackingPanel == null)
            return;

        isPauseMenuVisible = false;
        if(pauseMenuAnimator.isStarted() || pauseMenuAnimator.isRunning()) {
            // Unlike ShowPauseMenu, the listeners stay attached, so the running animation's end
            // callbacks fire here before the close listeners are added.
            pauseMenuAnimator.end();
        }

        pauseMenuAnimator.setDuration(CalculateDuration(mapContainer, false));
        // Content moves from its current Y back to 0, and the container follows one panel-bottom
        // height below it.
        pauseMenuAnimator.setIntValues((int) contentView.getY(), 0);
        pauseMenuCloseAnimationListener.Init(getChildFragmentManager(), mapContainer);
        pauseMenuAnimator.addListener(pauseMenuCloseAnimationListener);

        pauseMenuCloseUpdateListener.Init(contentView, mapContainer, bottomTrackingPanel.getBottom());
        pauseMenuAnimator.addUpdateListener(pauseMenuCloseUpdateListener);

        pauseMenuAnimator.start();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed while an animation moves the views.
        if(state == AnimationState.ANIMATION)
            return false;

        if(!mGestureDetector.onTouchEvent(event)) {
            // An ACTION_UP that the detector does not handle ends a drag without a fling, so the
            // menu snaps to one side. With a 1000 px view, a container at Y=200 is past the 150 px
            // threshold and closes; at Y=100 it reopens.
            if(event.getActionMasked() == MotionEvent.ACTION_UP ) {
                if(GetViewToFragment().getY() > getView().getHeight() * 0.15f)
                    HidePauseMenu();
                else
                    ShowPauseMenu(true);
            }
        }

        return true;
    }

    /**
     * Tracks the animation state and leaves the shared animator with no listeners once a run ends
     * or is cancelled.
     */
    private class PanelOpenAnimationListener implements Animator.AnimatorListener {

        @Override
        public void onAnimationCancel(Animator animation) {
            EndAnimation(animation);

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            EndAnimation(animation);
        }

        protected void EndAnimation(Animator animation) {
            state = AnimationState.READY;
            animation.removeAllListeners();
            ((ValueAnimator)animation).removeAllUpdateListeners();
        }


        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationStart(Animator animation) {
            state = AnimationState.ANIMATION;
        }

    }

    /**
     * Adds teardown after closing: the fragment is removed and the container hidden only if no
     * reopen has set isPauseMenuVisible in the meantime.
     */
    private class PanelCloseAnimationListener extends PanelOpenAnimationListener {
        private FragmentManager fm;
        private View container;
        public PanelCloseAnimationListener() {
            super();
        }

        public void Init(FragmentManager fm, View container) {
            this.fm = fm;
            this.container = container;
        }

        @Override
        protected void EndAnimation(Animator animation) {
            super.EndAnimation(animation);
            if(fm != null && container != null && !isPauseMenuVisible) {
                Fragment pauseMenu = fm.findFragmentById(container.getId());
                if(pauseMenu != null)
                    fm.beginTransaction().remove(pauseMenu).commitAllowingStateLoss();
                container.setVisibility(View.GONE);
            }
            // The references are cleared so the next HidePauseMenu must call Init again.
            fm = null;
            container = null;
            // The panel's HidePanel runs after every close animation, even when the teardown above
            // was skipped.
            bottomTrackingPanel.HidePanel();
        }

    }

    private class PanelOpenUpdateAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
        private View content;
        private View container;
        private int bottomY;

        public void Init(View content, View container, int bottomY) {
            this.content = content;
            this.container = container;
            this.bottomY = bottomY;
        }

        /**
         * Content sits bottomY above the container, so at value 0 the content is at -bottomY and
         * the container is at the top.
         */
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int value = (int)animation.getAnimatedValue();
            content.setY(value - bottomY);
            container.setY(value);
        }

    }

    private class PauseMenuCloseGistureListener implements ValueAnimator.AnimatorUpdateListener {
        private View content;
        private View container;
        private int bottomY;

        public void Init(View content, View container, int bottomY) {
            this.content = content;
            this.container = container;
            this.bottomY = bottomY;
        }

        /**
         * The reverse pairing: content follows the value and the container stays bottomY below it.
         */
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int value = (int)animation.getAnimatedValue();
            content.setY(value);
            container.setY(value + bottomY);
        }

    }

    /**
     * Moves the content view and the container together as the finger drags, and turns a fling
     * into a full open or close.
     */
    class PanelOnGestureListener extends GestureDetector.SimpleOnGestureListener {
        final private float TOP_Y;
        private View content;
        private float contentY;
        private FrameLayout container;
        private float containerY;

        private float lastDistance;

        public PanelOnGestureListener() {
            content = GetContentView();
            contentY = content.getY();
            container = GetViewToFragment();
            containerY = container.getY();
            // Upper limit for the container during a drag: the content view's layout top.
            TOP_Y = content.getTop();
        }

        @Override
        public boolean onDown(MotionEvent e) {
            // Each gesture starts from the views' current positions, and the direction of the
            // previous gesture is cleared.
            contentY = content.getY();
            containerY = container.getY();
            lastDistance = 0;
            return true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2,
                               float velocityX, float velocityY) {
            state = AnimationState.FLING;
            // The direction of the last scroll decides the result: upward (positive) opens and
            // downward or none closes.
            if(lastDistance > 0)
                ShowPauseMenu(true);
            else
                HidePauseMenu();

            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            // Drags do nothing while the menu is closed or closing.
            if(!isPauseMenuVisible)
                return true;

            state = AnimationState.TRACKING;
            // distanceY is the distance since the previous scroll event.
            // Positive means upward.
            float distance = GetDistance(distanceY, containerY);
            // Saved so that onFling can tell which way the drag was moving.
            lastDistance = distance;

            contentY = CalculateNewPosition(contentY, distance);
            // Subtracting moves the view up for a positive (upward) distance.
            content.setY(content.getY()-distance);

            containerY = CalculateNewPosition(containerY, distance);
            container.setY(container.getY()-distance);

            return true;
        }

        private float CalculateNewPosition(float startPos, float delta) {
            return (float) (startPos - delta);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return true;
        }

        /**
         * Limits an upward step so the container stops at TOP_Y. With the container at 30, TOP_Y 0
         * and distance 50, the next position would be -20, so the step is reduced to 30 and the
         * container lands at 0.
         */
        private float GetDistance(float distance, float currentPosition) {
            float nextPosition = CalculateNewPosition(
                    currentPosition, distance);
            if (nextPosition < TOP_Y) {
                return currentPosition - TOP_Y;
            }

            return distance;
        }

    }

}
