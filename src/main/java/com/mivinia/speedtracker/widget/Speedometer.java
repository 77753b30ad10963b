/*
 * Draws a dial gauge from inflated image views and thirteen generated number labels, and turns a
 * needle image and two marker images to show current, max and average speed. Construction sets the
 * 0–240 default scale and fixed pixel sizes, inflates the layout and creates the labels.
 * onSizeChanged stores the width and calls placeView, which sizes the hub and needle, places the
 * labels on an arc and replays the stored speed and marks. onMeasure keeps the view square and
 * onLayout positions children from the margins placeView computed. Labels, needle and markers all
 * take their angles from speedToAlpha.
 */
package com.mivinia.speedtracker.widget;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivinia.speedtracker.R;

/**
 * Speedometer control representing a physical speedometer
 */
public class Speedometer extends RelativeLayout {
    /**
     * Half the view width in pixels, set in placeView; because onMeasure makes the view square it
     * is both the x and y of the dial centre, and MarkAnimatorListener copies it when created.
     */
    protected int _center;
    /**
     * Last speed passed to setSpeed, kept unclamped; the next setSpeed rotates the needle from
     * this value's angle.
     */
    private float currentSpeed = 0;
    /**
     * False by default, so setMaxMark and setAvgMark only store their values until
     * enableShowMarks(true) is called.
     */
    private boolean isNeedShowMarks;
    private int _width;
    private int _height;
    private int radius;
    private int paddingArrow;
    /**
     * Means no value for maxSpeed and avgSpeed; setSpeedMark treats it, like any negative start,
     * as 0.
     */
    private static final float UNDEFINED = -1.0f;
    /**
     * Number of label intervals; scaleMarks holds one more label so both ends of the scale are
     * labelled.
     */
    private static final int scaleMarkCount = 12;

    private static final String TYPEFACE_FOR_LABELS_NAME = "helveticarounded.otf";
    private int heightScale;
    private int paddingScale;
    private int paddingMarks;
    private ImageView center;
    private ImageView arrow;
    private ImageView markMaxSpeed;
    private ImageView markAvgSpeed;
    private TextView referenceLabel;

    private TextView[] scaleMarks;
    private ValueAnimator markMaxSpeedAnimator;
    private ValueAnimator markAvgSpeedAnimator;

    private MarkAnimatorListener markMaxSpeedAnimatorListener;
    private MarkAnimatorListener markAvgSpeedAnimatorListener;

    private int maxScaleValue;
    private int minScaleValue;

    private float maxSpeed = UNDEFINED;
    private float avgSpeed = UNDEFINED;
    /**
     * Degrees the needle turns per stepSpeed of speed; one label interval is two steps, so 12
     * intervals cover 12 × 18 = 216 degrees.
     */
    private float step = 9; //step according picture
    /**
     * Speed that maps to one 9 degree step, recomputed as range / 24 by calculateSpeedStep; 10 for
     * the default 0–240 scale.
     */
    private float stepSpeed = 10;//speed for rect step [80 -> 160 etc] - uses for calculate position

    public Speedometer(Context context) {
        this(context, null);
    }

    public Speedometer(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public Speedometer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initView(context);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        final int[] widgetAttr = new int[]{android.R.attr.layout_width, android.R.attr.layout_height};
        TypedArray a = context.obtainStyledAttributes(attrs, widgetAttr);
        a.recycle();
        // The scale is always 0–240 after construction; only setScale changes it.
        minScaleValue = 0;
        maxScaleValue = 240;

        if (attrs == null) {
            currentSpeed = 0;
            maxSpeed = UNDEFINED;
            avgSpeed = UNDEFINED;
        }
        // With 0–240 this gives stepSpeed 10, so speedToAlpha maps 0 to -18 and 240 to 198
        // degrees.
        stepSpeed = calculateSpeedStep(minScaleValue, maxScaleValue);

        this.currentSpeed = 0;

        // Pixel sizes from dimension resources: the needle inset from the left edge, the label
        // height used to centre labels vertically, and the label and marker insets from the dial
        // rim.
        paddingArrow = getResources().getDimensionPixelSize(R.dimen.speedometer_arrow_margin_left);
        heightScale = getResources().getDimensionPixelSize(R.dimen.speedometer_scale_height);
        paddingScale = getResources().getDimensionPixelSize(R.dimen.speedometer_padding_scale);
        paddingMarks = getResources().getDimensionPixelSize(R.dimen.speedometer_padding_marks);
    }


    private void initView(Context context) {
        Typeface typefaceForLabels = Typeface.createFromAsset(context.getAssets(), "fonts/" + TYPEFACE_FOR_LABELS_NAME);

        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaches the layout's children directly to this view; the hub, needle and marker views
        // are looked up from it below.
        inflater.inflate(R.layout.component_speedometer_wear, this, true);

        referenceLabel = (TextView) findViewById(R.id.speedometer_reference_size_label);
        referenceLabel.setTypeface(typefaceForLabels);

        center = (ImageView) findViewById(R.id.speedometer_central);
        arrow = (ImageView) findViewById(R.id.speedometer_arrow);
        markMaxSpeed = (ImageView) findViewById(R.id.speedometer_max_speed);
        markAvgSpeed = (ImageView) findViewById(R.id.speedometer_avg_speed);

        // 13 labels for 12 intervals: indices 0–5 sit left of the top, 6 at the top centre and
        // 7–12 on the right.
        scaleMarks = new TextView[scaleMarkCount + 1];

        for (int i = 0; i < scaleMarks.length; i++) {
            scaleMarks[i] = (TextView) inflater.inflate(R.layout.speedometer_scale_mark, this, false);
            scaleMarks[i].setTypeface(typefaceForLabels);

            // Text gravity follows the side of the dial, matching the side placeScaleLabels
            // anchors each label to.
            if (i < scaleMarks.length / 2) {
                scaleMarks[i].setGravity(Gravity.TOP | Gravity.START);
            } else if (i == scaleMarks.length / 2) {
                scaleMarks[i].setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            } else {
                scaleMarks[i].setGravity(Gravity.TOP | Gravity.END);
            }

            // Each label is inserted at child index 2, ahead of the labels added before it, so all
            // labels draw above the first two inflated children and below the rest.
            addView(scaleMarks[i], 2);

            scaleMarks[i].setVisibility(VISIBLE);
        }
    }

    private void placeView() {
        _center = _width / 2;

        RelativeLayout.LayoutParams centerParams = (RelativeLayout.LayoutParams) center.getLayoutParams();
        int centerHeight = centerParams.height;
        // The hub is centred on the dial using the size in its layout params.
        centerParams.topMargin = _center - centerParams.height / 2;
        centerParams.leftMargin = _center - centerParams.width / 2;
        center.setLayoutParams(centerParams);

        RelativeLayout.LayoutParams arrowParams = (RelativeLayout.LayoutParams) arrow.getLayoutParams();
        // Needle height is the hub height scaled by 162/160, e.g. a 160 px hub gives a 162 px
        // needle.
        arrowParams.height = (int) (( centerHeight * 162f ) / 160f);
        arrowParams.topMargin = _center - arrowParams.height / 2;
        arrowParams.leftMargin = paddingArrow;
        // The needle runs from paddingArrow to the centre and points left at zero rotation;
        // moveArrow pivots it at its right edge, which is the dial centre.
        arrowParams.width = _center - arrowParams.leftMargin;
        arrow.setLayoutParams(arrowParams);

        placeScaleLabels();
        // Replays the stored speed without animation so the needle's rotation matches the new
        // geometry.
        if (currentSpeed != UNDEFINED) {
            setSpeed(currentSpeed, false);
        }

        // Passing the stored values runs each marker animation from and to the same speed, placing
        // the markers for the new size.
        setMaxMark(maxSpeed);
        setAvgMark(avgSpeed);

        invalidate();
    }

    private void placeScaleLabels() {

        // Labels sit on a circle paddingScale inside the dial edge.
        radius = (_center - paddingScale);
        int currentSpeed = minScaleValue;
        // Integer label step, 240 / 12 = 20 for the default scale; a range not divisible by 12
        // truncates, so the last label can fall short of maxScaleValue.
        int step = (maxScaleValue - minScaleValue) / scaleMarkCount;
        int j = 0;

        // The j bound stops after 13 labels even when the step truncates to 0.
        while (currentSpeed <= maxScaleValue && j <= scaleMarkCount) {
            // Angle from the positive x axis with y pointing down, 180 plus the needle rotation:
            // speed 0 gives 162 degrees (below left of centre), 120 gives 270 (straight up), 240
            // gives 378 (below right).
            float alpha = 180 - (-1) * speedToAlpha(currentSpeed);
            double cosAlpha = Math.cos(Math.toRadians(alpha));

            // x offset from the centre: 96% of the radius along the angle plus another 10% of the
            // radius pushed outward on the side cos falls; at 162 degrees with radius 100, -91.3 -
            // 10 gives -101.
            int left = (int) ((radius * 0.96) * cosAlpha + (0.1 * radius * cosAlpha / Math.abs(cosAlpha)));
            // y is absolute in view coordinates; at 162 degrees with radius 100 and centre 150 it
            // is 150 + 30.9, cast to 180.
            int top = (int) (_center + (radius * Math.sin(Math.toRadians(alpha))));

            TextView scaleMark = scaleMarks[j];
            scaleMark.setText(Integer.toString(currentSpeed));

            LayoutParams scaleMarkParams = (LayoutParams) scaleMark.getLayoutParams();

            // End labels are raised by 40% of the label height and the others by 50%.
            if (j == 0 || j == scaleMarkCount) {
                scaleMarkParams.topMargin = top - (int) (heightScale * 0.4);
            } else {
                scaleMarkParams.topMargin = top - (int) (heightScale * 0.5);
            }

            // The middle label is centred; left-half labels get a left margin of centre + x (x is
            // negative), right-half labels a right margin of centre − x, so each is anchored at
            // its arc point from its own side.
            if (j == scaleMarks.length / 2) {
                scaleMarkParams.addRule(CENTER_HORIZONTAL);
            } else {
                if (j < scaleMarks.length / 2) {
                    scaleMarkParams.addRule(ALIGN_PARENT_LEFT);
                    scaleMarkParams.leftMargin = left + _center;
                } else if (j > scaleMarks.length / 2) {
                    scaleMarkParams.addRule(ALIGN_PARENT_RIGHT);
                    scaleMarkParams.rightMargin = _center - left;
                }
            }

            scaleMarkParams.height = LayoutParams.WRAP_CONTENT;
            scaleMarkParams.width = LayoutParams.WRAP_CONTENT;
            scaleMark.setLayoutParams(scaleMarkParams);

            currentSpeed += step;
            j++;
        }
    }

    /**
     * Rewrites label text for the current scale with the same step and bounds as placeScaleLabels,
     * without moving the labels.
     */
    private void updateScaleValues() {
        int currentSpeed = minScaleValue;
        int step = (maxScaleValue - minScaleValue) / scaleMarkCount;
        int j = 0;

        while (currentSpeed <= maxScaleValue && j <= scaleMarkCount) {
            TextView scaleMark = scaleMarks[j];
            scaleMark.setText(Integer.toString(currentSpeed));
            currentSpeed += step;
            j++;
        }
    }

    /**
     * Needle rotation in degrees is speed × 9 / stepSpeed − 18; with the defaults 0 gives -18, 120
     * gives 90 and 240 gives 198.
     */
    private float speedToAlpha(float speed) {
        return (speed * step) / stepSpeed - step * 2;
    }

    /**
     * Caps a speed at half a label interval past the scale end: with the defaults anything above
     * 250 becomes 250 (207 degrees); smaller values, negatives included, pass unchanged.
     */
    private float checkSpeedOverflow(float value) {
        return value <= maxScaleValue + stepSpeed ? value : (int) (maxScaleValue + stepSpeed);
    }

    /**
     * Does nothing when the bounds are unchanged. Otherwise the new stepSpeed changes every angle,
     * so the labels get new text and the needle and marks are replayed; label positions are not
     * recomputed here.
     */
    public void setScale(int minValue, int maxValue) {
        if (minScaleValue != minValue || maxScaleValue != maxValue) {
            minScaleValue = minValue;
            maxScaleValue = maxValue;
            stepSpeed = calculateSpeedStep(minValue, maxValue);
            updateScaleValues();
            setSpeed(currentSpeed, false);
            setMaxMark(maxSpeed);
            setAvgMark(avgSpeed);
        }
    }

    public int getScaleMaxValue() {
        return maxScaleValue;
    }

    public void setSpeed(float speed, boolean isAnimated) {
        // The start angle is recomputed from the previous speed with the current stepSpeed, so
        // after setScale the needle starts from where that speed now maps.
        moveArrow(speedToAlpha(checkSpeedOverflow(currentSpeed)), speedToAlpha(checkSpeedOverflow(speed)), isAnimated);
        currentSpeed = speed;
    }

    private void moveArrow(float startPosition, float endPosition, boolean isAnimated) {
        // Pivot at the needle's right edge, vertically centred, which is the dial centre. Both
        // angles are absolute because each new animation replaces the previous one.
        RotateAnimation rotate = new RotateAnimation(startPosition, endPosition, RotateAnimation.RELATIVE_TO_SELF, 1f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotate.setInterpolator(new LinearInterpolator());
        if (isAnimated) {
            rotate.setDuration(calculateArrowAnimationDuration(startPosition, endPosition));
        } else {
            // A 1 ms duration makes the move effectively immediate while still going through the
            // animation that holds the rotation.
            rotate.setDuration(1);
        }

        // Keeps the needle at the end angle after the animation ends; the view's own rotation
        // property stays unchanged.
        rotate.setFillAfter(true);
        arrow.startAnimation(rotate);
    }

    public void enableShowMarks(boolean enable) {
        isNeedShowMarks = enable;

        // Disabling hides both markers; enabling shows nothing until the next setMaxMark or
        // setAvgMark with a positive value.
        if (!isNeedShowMarks) {
            markAvgSpeed.setVisibility(GONE);
            markMaxSpeed.setVisibility(GONE);
        }
    }

    public void setMaxMark(float maxSpeed) {
        if (isNeedShowMarks) {
            // Animates from the previous stored max to the new one; the value is stored even while
            // marks are hidden, so later calls animate from it.
            setSpeedMark(this.maxSpeed, maxSpeed, markMaxSpeed, markMaxSpeedAnimator, markMaxSpeedAnimatorListener);
        }
        this.maxSpeed = maxSpeed;
    }

    public void setAvgMark(float avgSpeed) {
        if (isNeedShowMarks) {
            setSpeedMark(this.avgSpeed, avgSpeed, markAvgSpeed, markAvgSpeedAnimator, markAvgSpeedAnimatorListener);
        }
        this.avgSpeed = avgSpeed;
    }

    private void setSpeedMark(float startPosition, float endPosition, View mark, ValueAnimator markAnimator, MarkAnimatorListener listener) {
        // UNDEFINED or any other negative start is animated from 0.
        if (startPosition < 0) {
            startPosition = 0;
        }

        // Zero or negative targets, UNDEFINED included, hide the marker but keep its layout space.
        if (endPosition > 0) {
            mark.setVisibility(VISIBLE);
        } else {
            mark.setVisibility(INVISIBLE);
        }

        // markAnimator is a local copy of the field reference, so a newly made animator is written
        // back to the matching field by comparing the mark view.
        if (markAnimator == null) {
            markAnimator = new ValueAnimator();
            if (mark == markMaxSpeed) {
                markMaxSpeedAnimator = markAnimator;
            } else {
                markAvgSpeedAnimator = markAnimator;
            }
            markAnimator.setEvaluator(new IntEvaluator());
            // setFrameDelay is static, so the 10 ms delay applies to every ValueAnimator, not only
            // this one.
            ValueAnimator.setFrameDelay(10);
            markAnimator.setInterpolator(new LinearInterpolator());
        } else if (markAnimator.isRunning()) {
            // A running animation is ended first, jumping the marker to its old target before the
            // new run starts.
            markAnimator.end();
        }

        // Both ends pass through checkSpeedOverflow, so a marker never goes beyond half an
        // interval past the scale end.
        markAnimator.setFloatValues(checkSpeedOverflow(startPosition), checkSpeedOverflow(endPosition));
        markAnimator.setDuration(calculateMarkAnimationDuration(startPosition, endPosition));
        // Clearing listeners stops the reused animator from also driving the mark through
        // listeners added by earlier calls.
        markAnimator.removeAllUpdateListeners();
        // When no listener is passed a new one is built, capturing the current _center and radius.
        markAnimator.addUpdateListener(listener == null ? new MarkAnimatorListener(mark) : listener);
        markAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Only the width spec is used: the view becomes a square of that size whatever the height
        // spec asks; children were already measured by super.
        int side = MeasureSpec.getSize(widthMeasureSpec);
        widthMeasureSpec = side;
        heightMeasureSpec = side;

        setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // super lays children out by RelativeLayout rules; the calls below then override the hub,
        // needle and label positions with the margins placeView computed.
        super.onLayout(changed, l, t, r, b);

        RelativeLayout.LayoutParams centerParams = (RelativeLayout.LayoutParams) center.getLayoutParams();
        center.layout(centerParams.leftMargin, centerParams.topMargin, centerParams.leftMargin + centerParams.width, centerParams.topMargin + centerParams.height);

        RelativeLayout.LayoutParams arrowParams = (RelativeLayout.LayoutParams) arrow.getLayoutParams();
        arrow.layout(arrowParams.leftMargin, arrowParams.topMargin, arrowParams.leftMargin + arrowParams.width, arrowParams.topMargin + arrowParams.height);

        for (int i = 0; i < scaleMarks.length; i++) {
            TextView s = scaleMarks[i];

            LayoutParams scaleMarkParams = (LayoutParams) s.getLayoutParams();

            if (i == scaleMarks.length / 2) {
                // The middle label is centred on the view width using its measured size.
                s.layout(_width / 2 - s.getMeasuredWidth() / 2, scaleMarkParams.topMargin, _width / 2 + s.getMeasuredWidth() / 2, scaleMarkParams.topMargin + s.getMeasuredHeight());
            } else {
                if (i < scaleMarks.length / 2) {
                    s.layout(scaleMarkParams.leftMargin, scaleMarkParams.topMargin, scaleMarkParams.leftMargin + s.getMeasuredWidth(), scaleMarkParams.topMargin + s.getMeasuredHeight());
                } else if (i > scaleMarks.length / 2) {
                    // Right-half labels have their right edge rightMargin pixels in from the
                    // view's right edge.
                    s.layout(_width - scaleMarkParams.rightMargin - s.getMeasuredWidth(), scaleMarkParams.topMargin, _width - scaleMarkParams.rightMargin, scaleMarkParams.topMargin + s.getMeasuredHeight());
                }
            }
        }
    }

    @Override
    protected void onSizeChanged(int newWidth, int newHeight, int oldWidth, int oldHeight) {
        super.onSizeChanged(newWidth, newHeight, oldWidth, oldHeight);
        // Only the width is stored; the height is taken to equal it.
        _width = newWidth;

        // All geometry depends on the width, so it is recomputed on every size change, including
        // the first layout.
        placeView();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private float calculateSpeedStep(int minScaleValue, int maxScaleValue) {
        // One step is 1/24 of the range, half a label interval: 0–240 gives 10, 0–120 gives 5.
        return (maxScaleValue - minScaleValue) / 24f;
    }

    /**
     * @return milliseconds
     */
    public int calculateArrowAnimationDuration(float start, float end) {
        // Fixed at 1 s whatever the distance; start and end are needle angles in degrees.
        return 1000;
    }

    /**
     * @return milliseconds
     */
    public int calculateMarkAnimationDuration(float start, float end) {
        // Fixed at 1 s; start and end are speeds.
        return 1000;
    }

    /**
     * Moves a marker view along the dial as its animator runs, turning each animated speed into an
     * arc position set through translation.
     */
    private class MarkAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
        private final int layoutCenter;
        private final int _Radius;
        private final float markHeight;
        private final float markHeightHalfWidth;
        private View mark;

        public MarkAnimatorListener(View mark) {
            this.mark = mark;
            // Geometry is copied once, so a listener built before a size change keeps the old
            // centre and radius.
            this.layoutCenter = _center;
            // Markers run on a circle paddingMarks inside the dial edge.
            this._Radius = _center - paddingMarks;
            this.markHeight = ((LayoutParams) mark.getLayoutParams()).height;
            // Half the marker height, rounded, also serves as the horizontal offset, so the marker
            // is centred as if it were square.
            this.markHeightHalfWidth = Math.round(markHeight / 2.f);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            float value = (float) animation.getAnimatedValue();
            // Same angle convention as the labels; with the defaults a value of 120 gives 270
            // degrees, straight above the centre.
            float alpha = 180 + speedToAlpha(value);

            double cosAlpha = Math.cos(Math.toRadians(alpha));
            float left = (float) (layoutCenter + _Radius * cosAlpha);
            // The vertical radius is stretched by 1.09, so markers trace an ellipse taller than it
            // is wide; at 270 degrees with radius 100 the mark sits 109 px above the centre.
            float top = (float) (layoutCenter + _Radius * 1.09 * Math.sin(Math.toRadians(alpha)));

            // Translation is set relative to the laid-out position, putting the marker's centre at
            // (left, top) without changing its layout.
            mark.setTranslationX(left - markHeightHalfWidth - mark.getLeft());
            mark.setTranslationY(top - (int) (markHeight * 0.5) - mark.getTop());
        }
    }
}
