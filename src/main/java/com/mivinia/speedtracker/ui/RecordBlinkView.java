/*
 * Shows a record indicator that toggles between an on-light and an off-light image. isRecordingNow
 * picks the resting image; Blink shows the opposite one and posts a runnable that restores the
 * resting image after the timeout. LockOnState switches the resting state and cancels pending
 * restores first, so a late one cannot show the old state's image.
 */
package com.mivinia.speedtracker.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.mivinia.speedtracker.R;

/**
 * View which is used for draw "record" icon
 */
public class RecordBlinkView extends ImageView {
    
    public static final int DEFAULT_BLINK_TIME = 800;
    
    private int imageRecordingId;
    private int imageWaitingId;
    
    private boolean isRecordingNow;
    
    /**
     * Restores the off image after a blink made while not recording.
     */
    private Runnable recordingBlink = new Runnable() {
        @Override
        public void run() {
            setImageResource(imageWaitingId);
        }
    };
    
    /**
     * Restores the on image after a blink made while recording.
     */
    private Runnable waitingBlink = new Runnable() {
        @Override
        public void run() {
            setImageResource(imageRecordingId);
        }
    };

    public RecordBlinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        InitView(context);
    }

    public RecordBlinkView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        InitView(context);
    }
    
    private void InitView(Context context){
        imageRecordingId = R.drawable.bottom_panel_light_on;
        imageWaitingId = R.drawable.bottom_panel_light_off;
        isRecordingNow = false;
        // Starts in the waiting state, showing the off light.
        setImageResource(imageWaitingId);
    }

    /**
     * Switch to the other image and switch back after the given time
     * @param blinkTimeout time in ms before switching back
     */
    public void Blink(int blinkTimeout){
        if(isRecordingNow){
            setImageResource(imageWaitingId);
            postDelayed(waitingBlink, blinkTimeout);
        }
        else{
            setImageResource(imageRecordingId);
            postDelayed(recordingBlink, blinkTimeout);
        }
    }
    
    /**
     * Blink color to another with default timeout
     */
    public void Blink(){
        Blink(DEFAULT_BLINK_TIME);
    }
    
    public void LockOnState(boolean isRecordingNow){
        // Setting the current state again does nothing, so a blink already in progress still
        // finishes.
        if(this.isRecordingNow != isRecordingNow){
            removeCallbacks(recordingBlink);
            removeCallbacks(waitingBlink);
            
            if(this.isRecordingNow){
                // Shows the resting image of the new state.
                setImageResource(imageWaitingId);
            }
            else{
                setImageResource(imageRecordingId);
            }
            this.isRecordingNow = isRecordingNow;
        }
    }
}
