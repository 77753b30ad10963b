/*
 * Draws one odometer digit as three stacked bitmaps: the next digit above, the current one in the
 * center and the previous one below, all scaled into a padded rectangle that fills the view. A
 * background thread rolls the digit by shifting that rectangle in five moves per digit. It then
 * rotates the three bitmaps and snaps the rectangle back, so the neighbour that slid into view
 * becomes the new center. The thread and onDraw share the rectangle, the bitmaps and the current
 * digit under the view's own monitor. A listener is told about each wrap past 0 so the next higher
 * digit can follow.
 */
package com.mivinia.speedtracker.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.mivinia.speedtracker.R;

/**
 * Represent one digit of odometer
 */
public class OdometerDigit extends View {
    
    /**
     * Selects which drawable set InitView loads; it is read from the layout attributes before any
     * image is chosen.
     */
    private enum Type{
        
        /** Normal digit images */
        DEFAULT, 
        
        /** Highlighted (red) digit images */
        HIGHLIGHT;
        
        /**
         * Maps a raw attribute value to a type: only the HIGHLIGHT ordinal, 1, gives HIGHLIGHT;
         * any other value, including the -1 used when the attribute is absent, gives DEFAULT.
         */
        private static Type Convert(int value){
            if(HIGHLIGHT.ordinal() == value){
                return HIGHLIGHT;
            }
            return DEFAULT;
        }
    }
    
    /**
     * May be called on the animation thread from run, or on the caller's thread when
     * StartAnimation stops an unfinished roll.
     */
    interface OnDigitChangedListener {
        
        /** Called when the digit wraps past 0, so the next rank has to change by 1 */
        void OnNumericStepChanged(OdometerDigit digit, boolean increase);
    }
    
    /**
     * Enigne for rolling animation
     */
    private class DigitChangeAnimation extends Thread{
        
        private static final String THREAD_NAME = "OdometerDigitAnimation";
        
        /**
         * Each digit change is split into this many moves of height / 5 pixels, with the per-digit
         * duration divided evenly between them.
         */
        private static final int STEP_COUNT = 5;
        private static final int DURATION_NORMAL = 300;// ms
        private static final int DURATION_FAST = DURATION_NORMAL / 2;
        private static final int DURATION_FASTER = DURATION_NORMAL / 10;
        
        private final boolean increase;
        private final int height;
        /**
         * When set, the image below is swapped for the unused rank image just before the last
         * step.
         */
        private final boolean resetToUnuse;
        /**
         * Cleared by Stop or when run finishes all steps; StopAnimation only rolls the state
         * forward while this is true.
         */
        private boolean running;
        private int endDigit;
        
        /**
         * Diff determines how many steps need to change.
         * Higher digit represent how many times all rank will change
         * Lower digit represent how many times current rank will change
         */
        private int diff;
        /**
         * Volatile because Stop is called from another thread while run polls it between moves.
         */
        private volatile boolean stopped;
        
        public DigitChangeAnimation(boolean increase, int numericStepDiff, int digitDiff, int height, boolean resetToUnuse){
            super(THREAD_NAME);
            this.increase = increase;
            this.height = height;
            this.resetToUnuse = resetToUnuse;
            
            // Full turns leave the digit where it was, so only digitDiff decides the end digit;
            // for example, 2 decreased by 5 gives -3, which is corrected to 7.
            if(increase){
                endDigit = (mCurrentDigit + digitDiff) % 10;
            }
            else{
                endDigit = (mCurrentDigit - digitDiff) % 10;
                if(endDigit < 0){
                    endDigit += 10;
                }
            }
            
            // Total single-digit steps to animate: one full turn plus 3 digits is 13 steps, and
            // each step fires the wrap listener when it passes 0.
            this.diff = numericStepDiff * 10 + digitDiff;
            
            running = true;
            stopped = false;
        }
        
        /**
         * Sets the flag the thread checks under the view's monitor, so once a caller holding that
         * monitor has stopped it, the thread makes no further change to the shared state.
         */
        public void Stop(){
            stopped = true;
            running = false;
        }
        
        private boolean IsNeedStop() {
            return stopped;
        }
        
        public boolean IsRunning(){
            return running;
        }
        
        /**
         * Rotates the bitmaps one digit in the given direction and snaps the rectangle back to
         * rest; it is called while holding the view's monitor.
         */
        public void ChangeCurrentDigit(boolean increase){
            StopMove(increase);
            ResetPosition();
        }
        
        /**
         * Fires the wrap listener for every pass over 0 that the remaining steps would have made,
         * counted from the digit shown when stopped. Increasing from 7 with 15 steps left reaches
         * 22, so 2 calls. Decreasing from 3 with 14 left reaches -11, so 1 + 10 / 10 = 2 calls;
         * with 5 left it reaches -2, so 1 call.
         */
        public void CallAllNumericStepChanged(int startDigit){
            int changeCount;
            if(this.increase){
                changeCount = ((startDigit + diff) / 10);
            }
            else{
                int temp = (startDigit - diff);
                if(temp < 0){
                    if(temp == -1){
                        changeCount = 1;
                    }
                    else{
                        changeCount = 1 + ((Math.abs(temp) - 1) / 10);
                    }
                }
                else{
                    changeCount = 0;
                }
            }
            
            for(int i = 0; i < changeCount && listener != null; i++){
                listener.OnNumericStepChanged(OdometerDigit.this, increase);
            }
        }
        
        public int GetEndDigit(){
            return endDigit;
        }
        
        /**
         * Takes the remaining step count. One step left gives 300 / 5 = 60 ms per move, 2 to 9
         * left give 30 ms, and 10 or more give 6 ms, so long rolls run fast and slow down for
         * their last digits.
         */
        private int GetSleepTime(int diff){
            final int duration;
            if(diff == 1){
                duration = DURATION_NORMAL;
            }
            else if(diff < 10){
                duration = DURATION_FAST;
            }
            else{
                duration = DURATION_FASTER;
            }
            return duration / STEP_COUNT;
        }
        
        @Override
        public void run() {
            // A stop requested before the thread was scheduled leaves all state changes to
            // StopAnimation.
            if(IsNeedStop()){
                return;
            }
            
            int stepHeight = height / STEP_COUNT;
            int sleepTime;
            
            while(diff > 0){
                // diff is 1 only on the last step, so the unused image is loaded only then, under
                // the monitor so the swap cannot interleave with onDraw.
                if(diff == 1 && resetToUnuse){
                    synchronized(OdometerDigit.this){
                        if(IsNeedStop()){
                            return;
                        }
                        ChangeBelowImage();
                    }
                }
                
                if(IsNeedStop()){
                    return;
                }

                // The height passed in comes from getHeight and is 0 before layout; in that case
                // the size recorded by onSizeChanged is used instead.
                if(stepHeight == 0){
                    stepHeight = (int)(mHeight / (float)STEP_COUNT);
                }
                
                sleepTime = GetSleepTime(diff);
                // With integer division the five moves can fall short of the full height; the
                // reset done by ChangeCurrentDigit after the loop absorbs the remainder.
                for(int i = 0; i < STEP_COUNT; i++){
                    try {
                        Thread.sleep(sleepTime);
                    } catch (InterruptedException e) {
                        // An interrupted sleep is logged and the move goes ahead without waiting
                        // out the rest.
                        e.printStackTrace();
                    }
                    
                    if(IsNeedStop()){
                        return;
                    }
                        
                    synchronized(OdometerDigit.this){
                        if(IsNeedStop()){
                            return;
                        }
                        // Moving down brings the above bitmap into view when increasing; moving up
                        // brings the below bitmap in when decreasing.
                        MoveDigit(increase, stepHeight);
                    }
                    
                    postInvalidate();
                }
                
                synchronized(OdometerDigit.this){
                    if(IsNeedStop()){
                        return;
                    }
                    // After the rotation the digit that slid in is current, so reaching 0 while
                    // increasing or 9 while decreasing means a wrap.
                    ChangeCurrentDigit(increase);
                    if(listener != null){
                        if(mCurrentDigit == 0 && increase){
                            listener.OnNumericStepChanged(OdometerDigit.this, true);
                        }
                        else if(mCurrentDigit == 9 && !increase){
                            listener.OnNumericStepChanged(OdometerDigit.this, false);
                        }
                    }

                    // Decremented under the monitor, so StopAnimation, which runs while holding
                    // it, sees only whole steps when it counts the remaining wraps.
                    diff--;
                }
            }

            postInvalidate();
            running = false;
        }
    }
    
    public final static float IDEAL_ASPECT_RATIO = 1.2894f;
    
    /**
     * Insets in pixels between the view edges and the drawn digit rectangle; they are zero when no
     * attributes are given.
     */
    private int textPaddingVertical;
    private int textPaddingHorizontal;
    
    private Type type = Type.DEFAULT;
    
    private DigitChangeAnimation animation;
    
    /**
     * Null until onSizeChanged; during a roll, its offset from rest is how far the digits have
     * scrolled.
     */
    private Rect rectCurrentDigit;
    private Bitmap digitBitmapAbove;
    private Bitmap digitBitmapCenter;
    private Bitmap digitBitmapBelow;
    
    private Resources resources;

    /**
     * Drawable id shown while this rank is unused
     */
    private int unusedRankImage;
    
    /**
     * Null until the first size change; bitmaps decoded before then, such as those loaded by
     * InitView, are not reloaded when it is set.
     */
    private BitmapFactory.Options options;
    
    /**
     * Drawable ids indexed by digit value, 0 to 9.
     */
    private int[] digitImages;
    
    private float mWidth;
    
    /**
     * Volatile because the animation thread reads it as the fallback for the step height.
     */
    private volatile float mHeight;
    
    /**
     * Written by both the caller's thread and the animation thread.
     */
    private volatile int mCurrentDigit;
    
    private volatile OnDigitChangedListener listener;
    
    public OdometerDigit(Context context) {
        super(context);
        ReadAttributes(context, null);
        InitView(context);
    }

    public OdometerDigit(Context context, AttributeSet attrs) {
        super(context, attrs);
        ReadAttributes(context, attrs);
        InitView(context);
    }

    public OdometerDigit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ReadAttributes(context, attrs);
        InitView(context);
    }
    
    private void ReadAttributes(Context context, AttributeSet attrs){
        // Layout previews and views created in code get the default type and no padding.
        if(attrs == null || isInEditMode()){
            type = Type.DEFAULT;
            textPaddingVertical = 0;
            textPaddingHorizontal = 0;
        }
        else{
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.OdometerDigit);
            
            type = Type.Convert(array.getInt(5, -1));
            textPaddingVertical = array.getDimensionPixelSize(3, 0);
            textPaddingHorizontal = array.getDimensionPixelSize(2, 0);
            
            array.recycle();
        }
    }
    
    private void InitView(Context context){
        resources = context.getResources();
        switch (type) {
            case DEFAULT:
                unusedRankImage = R.drawable.odometer_digit_grey_0;
                digitImages = new int[]{
                        R.drawable.odometer_digit_normal_0,
                        R.drawable.odometer_digit_normal_1,
                        R.drawable.odometer_digit_normal_2,
                        R.drawable.odometer_digit_normal_3,
                        R.drawable.odometer_digit_normal_4,
                        R.drawable.odometer_digit_normal_5,
                        R.drawable.odometer_digit_normal_6,
                        R.drawable.odometer_digit_normal_7,
                        R.drawable.odometer_digit_normal_8,
                        R.drawable.odometer_digit_normal_9
                };
                break;
            case HIGHLIGHT:
                unusedRankImage = R.drawable.odometer_digit_red_0;
                digitImages = new int[]{
                        R.drawable.odometer_digit_red_0,
                        R.drawable.odometer_digit_red_1,
                        R.drawable.odometer_digit_red_2,
                        R.drawable.odometer_digit_red_3,
                        R.drawable.odometer_digit_red_4,
                        R.drawable.odometer_digit_red_5,
                        R.drawable.odometer_digit_red_6,
                        R.drawable.odometer_digit_red_7,
                        R.drawable.odometer_digit_red_8,
                        R.drawable.odometer_digit_red_9
                };
                break;
        }
        
        // Every digit starts at rest showing the unused rank image.
        MarkAsUnusedRank();
    }
    
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mWidth = w;
        mHeight = h;
        
        // Decodes only the bounds of the unused image to choose a power-of-two sample size near
        // the ratio of image width to view width. For a 400 px image in a 100 px view, the ratio
        // 4.0 passes 3.8 and gives 4. The thresholds sit a little below 8, 4 and 2, so ratios just
        // under those values still subsample.
        options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(resources, unusedRankImage, options);
        options.inJustDecodeBounds = false;
        double divider = options.outWidth / mWidth;
        
        if(divider > 7.8){
            options.inSampleSize = 8;
        }
        else if(divider > 3.8){
            options.inSampleSize = 4;
        }
        else if(divider > 1.8){
            options.inSampleSize = 2;
        }
        else{
            options.inSampleSize = 1;
        }
        
        rectCurrentDigit = new Rect(0 + textPaddingHorizontal, 0 + textPaddingVertical, w - textPaddingHorizontal, h - textPaddingVertical);
    }

    /**
     * Synchronized with the animation thread, which moves the rectangle and swaps the bitmaps
     * under the same monitor.
     */
    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        // The same rectangle is shifted up one view height for the above bitmap, back for the
        // center bitmap and down for the below bitmap, then restored, so it leaves drawing
        // unchanged for the thread.
        rectCurrentDigit.top -= mHeight;
        rectCurrentDigit.bottom -= mHeight;
        if(digitBitmapAbove != null && !digitBitmapAbove.isRecycled()){
            canvas.drawBitmap(digitBitmapAbove, null, rectCurrentDigit, null);
        }
        
        rectCurrentDigit.top += mHeight;
        rectCurrentDigit.bottom += mHeight;
        if(digitBitmapCenter != null && !digitBitmapCenter.isRecycled()){
            canvas.drawBitmap(digitBitmapCenter, null, rectCurrentDigit, null);
        }
        
        if(digitBitmapBelow != null && !digitBitmapBelow.isRecycled()){
            rectCurrentDigit.top += mHeight;
            rectCurrentDigit.bottom += mHeight;
            canvas.drawBitmap(digitBitmapBelow, null, rectCurrentDigit, null);
            rectCurrentDigit.top -= mHeight;
            rectCurrentDigit.bottom -= mHeight;
        }
    }
    
    private void ChangePosition(int heightDiff){
        if(rectCurrentDigit != null){
            rectCurrentDigit.top += heightDiff;
            rectCurrentDigit.bottom += heightDiff;
        }
    }
    
    /**
     * Puts the rectangle back at rest, matching the one built in onSizeChanged; does nothing
     * before the first size change.
     */
    private void ResetPosition(){
        if(rectCurrentDigit != null){
            rectCurrentDigit.top = 0 + textPaddingVertical;
            rectCurrentDigit.bottom = (int)(mHeight - textPaddingVertical);
        }
    }
    
    /**
     * Mark this digit as not used (just lock this drawable in center)
     */
    public void MarkAsUnusedRank(){
        // Loads 1 above and 9 below, so the neighbours show as normal digits while the center is
        // then replaced by the unused image.
        setCurrentDigit(0, false);
        ResetPosition();
        RecycleBitmap(digitBitmapCenter);
        digitBitmapCenter = BitmapFactory.decodeResource(resources, unusedRankImage, options);
        
        postInvalidate();
    }
    
    /**
     * Change digit for "below" from 1 to this unused rank drawable
     */
    private void ChangeBelowImage(){
        RecycleBitmap(digitBitmapBelow);
        digitBitmapBelow = BitmapFactory.decodeResource(resources, unusedRankImage, options);
    }
    
    /**
     * Return current digit (from 0 to 9)
     */
    public int GetCurrentDigit(){
        return mCurrentDigit;
    }
    
    /**
     * Callers replace the field right after this, and onDraw skips any bitmap that is already
     * recycled.
     */
    private void RecycleBitmap(Bitmap bitmap){
        if(bitmap != null){
            bitmap.recycle();
        }
    }
    
    private void setCurrentDigit(int digit, boolean drawing){
        // Clamps out-of-range input rather than taking it modulo 10, so SetDigit(12) shows 0.
        mCurrentDigit = ValidateValue(digit);
        
        RecycleBitmap(digitBitmapAbove);
        digitBitmapAbove = BitmapFactory.decodeResource(resources, digitImages[ValidateValue(mCurrentDigit + 1)], options);

        RecycleBitmap(digitBitmapCenter);
        digitBitmapCenter = BitmapFactory.decodeResource(resources, digitImages[mCurrentDigit], options);
        
        RecycleBitmap(digitBitmapBelow);
        digitBitmapBelow = BitmapFactory.decodeResource(resources, digitImages[ValidateValue(mCurrentDigit - 1)], options);
        
        // invalidate must run on the UI thread, so callers off that thread pass false and post
        // their own redraw.
        if(drawing){
            invalidate();
        }
    }
    
    /**
     * Rotates the existing bitmaps instead of decoding three: when increasing from 4, the old 5
     * and 4 become center and below, and only the new above image, 6, is decoded.
     */
    private void StopMove(boolean increase){
        if(increase){
            mCurrentDigit = ValidateValue(mCurrentDigit + 1);
            
            RecycleBitmap(digitBitmapBelow);
            digitBitmapBelow = digitBitmapCenter;
            
            digitBitmapCenter = digitBitmapAbove;
            
            digitBitmapAbove = BitmapFactory.decodeResource(resources, digitImages[ValidateValue(mCurrentDigit + 1)], options);
        }
        else{
            mCurrentDigit = ValidateValue(mCurrentDigit - 1);
            
            RecycleBitmap(digitBitmapAbove);
            digitBitmapAbove = digitBitmapCenter;
            
            digitBitmapCenter = digitBitmapBelow;
            
            digitBitmapBelow = BitmapFactory.decodeResource(resources, digitImages[ValidateValue(mCurrentDigit - 1)], options);
        }
    }
    
    private void MoveDigit(boolean increase, int heightDiff){
        if(increase){
            ChangePosition(heightDiff);
        }
        else{
            ChangePosition(-heightDiff);
        }
    }
    
    /**
     * Set digit without animation
     * @param digit
     */
    public void SetDigit(int digit){
        setCurrentDigit(digit, true);
    }
    
    /**
     * Change digit with animation
     * @param increase
     * @param numericStepDiff number of full ten-digit turns to roll
     * @param digitDiff positive count of digits to change
     */
    public void ChangeDigit(boolean increase, int numericStepDiff, int digitDiff) {
        StartAnimation(increase, numericStepDiff, digitDiff, false);
    }
    
    /**
     * Make rolling animation by one digit
     * @param increase
     * @param changeColor when true, the image below is replaced with the unused rank image before the last step
     */
    public void Roll(boolean increase, boolean changeColor){
        StartAnimation(increase, 0, 1, changeColor);
    }
    
    /**
     * Synchronized on the view, so stopping the old roll and starting the new thread cannot
     * interleave with the old thread's steps or with onDraw.
     */
    private synchronized void StartAnimation(boolean increase, int numericStepDiff, int digitDiff, boolean resetToUnuse){
        StopAnimation();
        animation = new DigitChangeAnimation(increase, numericStepDiff, digitDiff, getHeight(), resetToUnuse);
        animation.start();
    }
    
    /**
     * Stop current animation (if there is any)
     */
    private void StopAnimation(){
        // Jumps straight to where the interrupted roll would have ended and replays its pending
        // wraps, so higher digits stay consistent when a new roll starts mid-animation.
        if(animation != null && animation.IsRunning()){
            animation.Stop();
            
            // Change state
            int startDigit = mCurrentDigit;
            // The start digit is captured before this assignment because CallAllNumericStepChanged
            // counts wraps from it.
            mCurrentDigit = animation.GetEndDigit();
            setCurrentDigit(mCurrentDigit, false);
            animation.CallAllNumericStepChanged(startDigit);
            
            ResetPosition();
            
            postInvalidate();
        }
    }
    
    public void SetOnDigitChangedListener(OnDigitChangedListener listener){
        this.listener = listener;
    }
    
    /**
     * This method checks if number is valid
     * @param number
     * @return Input value, if value is valid, 9 if it is below 0, or 0 if it is above 9
     */
    private int ValidateValue(int number){
        if(number < 0){
            number = 9;
        }
        else if(number > 9){
            number = 0;
        }
        return number;
    }
}
