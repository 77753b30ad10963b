/*
 * Draws an analog speed dial as a square RelativeLayout. It inflates component_speedometer, adds
 * thirteen scale labels around an arc, turns the arrow with a RotateAnimation and slides optional
 * max and average marks along the same arc with ValueAnimators. All geometry comes from the XML
 * layout_width read in the constructor, which fixes _center before placeView lays out the center,
 * arrow and labels; later size changes do not recompute it. SpeedToAlpha is the one speed-to-angle
 * mapping shared by arrow, labels and marks. The setters keep each last speed so the next change
 * animates from it.
 */
package com.mivinia.speedtracker.ui;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.entity.SpeedUnit;

public class Speedometer extends RelativeLayout {

	/**
	 * Moves one mark along an ellipse around the dial center on each animation frame; center and
	 * radius are copied when the listener is built, so it keeps the geometry of that moment.
	 */
	private class MarkAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

		private View mark;
		private final int layoutCenter;
		private final int _Radius;
		private final float markHeight;
		private final float markHeightHalfWidth;

		public MarkAnimatorListener(View mark) {

			this.mark = mark;
			this.layoutCenter = Speedometer.this._center;
			_Radius = Speedometer.this._center - paddingMarks;

			LayoutParams lp = (LayoutParams) mark.getLayoutParams();

			markHeight = lp.height;
			// Half the mark's layout height, subtracted on both axes so the mark's middle, not its
			// corner, lands on the arc.
			markHeightHalfWidth = (float) Math.round(markHeight / 2);
		}

		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			float animatedValue = (Float)animation.getAnimatedValue();

			// Adding 180 turns the arrow angle into a math angle measured from the right; on the
			// default scale 0 km/h gives 162° (left, below center) and 120 km/h gives 270°
			// (straight up, since y grows downward).
			double angle = 180 + SpeedToAlpha(animatedValue);

			double axisX = layoutCenter + _Radius * Math.cos(Math.toRadians(angle));
			// The vertical radius is stretched by 1.09, so marks run on a slightly taller ellipse.
			double axisY = layoutCenter + _Radius * 1.09 * Math.sin(Math.toRadians(angle));

			// Translation is relative to the laid-out position, so subtracting getLeft and getTop
			// turns the absolute point into an offset.
			mark.setTranslationX((float) axisX - markHeightHalfWidth - mark.getLeft());
			mark.setTranslationY((float) axisY - (int)(markHeight * 0.5) - mark.getTop());
		}
	}

	private static final float UNDEFINED = -1.0f;
	private static final String TYPEFACE_FOR_LABELS_NAME = "helveticarounded.otf";
	/**
	 * Number of intervals on the scale; the label array holds one more, so thirteen labels span 0
	 * to 240 in steps of 20 by default.
	 */
	private static final int scaleMarkCount = 12;

	private int minScaleValue, maxScaleValue, paddingArrow, _width,
			heightScale, paddingScale, paddingMarks, Radius;

	/**
	 * step is the degrees of arrow turn per stepSpeed km/h: 9° per 10 km/h by default, so 18°
	 * between labels and 216° across the whole scale.
	 */
	private float currentSpeed = 0.0f, maxSpeed = UNDEFINED, avgSpeed = UNDEFINED,
			step = scaleMarkCount - 3,
			stepSpeed = 10.0f; // Step 10 km/h

	private TextView referenceLabel, scaleMarks[];
	private ImageView center, arrow;

	protected int _center;
	private boolean isNeedShowMarks;

	private ImageView markMaxSpeed;
	private ImageView markAvgSpeed;

	private MarkAnimatorListener markMaxSpeedAnimatorListener;
	private MarkAnimatorListener markAvgSpeedAnimatorListener;

	private ValueAnimator markMaxSpeedAnimator;
	private ValueAnimator markAvgSpeedAnimator;

	public Speedometer(Context context) {

		this(context, null, -1);
	}

	public Speedometer(Context context, AttributeSet attrs) {

		this(context, attrs, -1);
	}

	public Speedometer(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
		ReadAttributes(context, attrs);
		InitView(context);
	}

	private void ReadAttributes(Context context, AttributeSet attrs) {

		TypedArray xmlAttrs = context.obtainStyledAttributes(attrs,
				new int[] { android.R.attr.layout_width, android.R.attr.layout_height });

		// Pixel width from layout_width, or -1 when absent; _center and every radius derive from
		// it.
		_width = xmlAttrs.getDimensionPixelSize(0, -1);
		xmlAttrs.recycle();

		// default values if there are no attributes
		minScaleValue = 0;
		// The default scale of 0 to 240 gives stepSpeed 240 / 24 = 10.
		maxScaleValue = 120 * 2;
		if (attrs == null) {
			currentSpeed = 0.0f;
			maxSpeed = UNDEFINED;
			avgSpeed = UNDEFINED;
		}
		stepSpeed = CalculateSpeedStep(minScaleValue, maxScaleValue);
		currentSpeed = minScaleValue;

		paddingArrow = getResources().getDimensionPixelSize(R.dimen.speedometer_arrow_margin_left);
		heightScale = getResources().getDimensionPixelSize(R.dimen.speedometer_scale_height);
		paddingScale = getResources().getDimensionPixelSize(R.dimen.speedometer_padding_scale);
		paddingMarks = getResources().getDimensionPixelSize(R.dimen.speedometer_padding_marks);
	}

	private void InitView(Context context) {

		Typeface typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + TYPEFACE_FOR_LABELS_NAME);

		LayoutInflater inflater = LayoutInflater.from(context);
		inflater.inflate(R.layout.component_speedometer, this, true);
		referenceLabel = (TextView) findViewById(R.id.speedometer_reference_size_label);
		referenceLabel.setTypeface(typeface);
		center = (ImageView) findViewById(R.id.speedometer_central);
		arrow = (ImageView) findViewById(R.id.speedometer_arrow);
		markMaxSpeed = (ImageView) findViewById(R.id.speedometer_max_speed);
		markAvgSpeed = (ImageView) findViewById(R.id.speedometer_avg_speed);
		scaleMarks = new TextView[scaleMarkCount + 1];
		for (int i = 0; i < scaleMarks.length; i++) {
			scaleMarks[i] = (TextView) inflater.inflate(R.layout.speedometer_scale_mark, this, false);
			scaleMarks[i].setTypeface(typeface);
			// Labels in the left half align their text left, the top one (index 6) centers and the
			// rest align right, matching the layout rules placeScaleLabels gives them.
			if (i < 6) {
				scaleMarks[i].setGravity(Gravity.LEFT | Gravity.TOP);
			} else if (i == 6) {
				scaleMarks[i].setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
			} else {
				scaleMarks[i].setGravity(Gravity.RIGHT | Gravity.TOP);
			}
			// Each label is inserted at child index 2, so the labels draw after the first two
			// inflated children and before the rest, with later labels ahead of earlier ones.
			addView(scaleMarks[i], 2);
			scaleMarks[i].setVisibility(View.VISIBLE);
		}
		placeView();
	}

	private void placeView() {

		// Central part of speedometer
		_center = _width / 2;
		LayoutParams centerParams = (LayoutParams) center.getLayoutParams();
		int h = centerParams.height;
		centerParams.topMargin = _center - centerParams.height / 2;
		centerParams.leftMargin = _center - centerParams.width / 2;
		center.setLayoutParams(centerParams);

		// Speedometer arrow
		LayoutParams arrowParams = (LayoutParams) arrow.getLayoutParams();
		// The arrow is 81/80 as tall as the central image and reaches from paddingArrow to
		// _center, so its right-middle point, the pivot used by MoveArrow, sits on the dial
		// center.
		arrowParams.height = (int) (h * 81 / 80.0f);
		arrowParams.topMargin = _center - arrowParams.height / 2;
		arrowParams.leftMargin = paddingArrow;
		arrowParams.width = _center - arrowParams.leftMargin;

		arrow.setLayoutParams(arrowParams);

		// Namings of the scale
		placeScaleLabels();

		if (currentSpeed != UNDEFINED) {
			SetSpeed(currentSpeed, false);
		}

		// During construction isNeedShowMarks is still false, so these calls only store the
		// values.
		SetMaxMark(maxSpeed);
		SetAvgMark(avgSpeed);

		invalidate();
	}

	private void placeScaleLabels() {

		Radius = _center - paddingScale;
		// Integer step between label values; 240 / 12 = 20 gives labels 0, 20 … 240, one per array
		// slot.
		int step = (maxScaleValue - minScaleValue) / (scaleMarks.length - 1);
		for (int i = minScaleValue, n = 0; i <= maxScaleValue; i += step, n++) {
			double alpha = 180 - SpeedToAlpha(i) * (-1);
			// yMov is the horizontal offset: 0.96 of the radius along the cosine plus 0.1 of the
			// radius outward on the label's side. For 0 km/h alpha is 162° and cos is -0.951, so
			// yMov ≈ -1.01 × Radius, left of center.
			double yMov = Radius * 0.96 * Math.cos(Math.toRadians(alpha)) + 0.1 * Radius * Math.cos(Math.toRadians(alpha)) / Math.abs(Math.cos(Math.toRadians(alpha)));
			// xMov feeds the top margin; at 162° it puts the label 0.309 × Radius below center.
			double xMov = Radius * Math.sin(Math.toRadians(alpha));
			int xFinal = (int) (_center + xMov);
			int yFinal = (int) yMov;

			TextView scaleMark = scaleMarks[n];
			scaleMark.setText(Integer.toString(i));

			RelativeLayout.LayoutParams rlp = (RelativeLayout.LayoutParams) scaleMark.getLayoutParams();
			// The two end labels subtract 0.4 of heightScale instead of 0.5, so they sit slightly
			// lower than the others.
			if (n == 0 || n == scaleMarkCount) {
				rlp.topMargin = xFinal - (int) (heightScale * 0.4);
			} else {
				rlp.topMargin = xFinal - (int) (heightScale * 0.5);
			}
			// Left-half labels take a margin from the parent's left edge and right-half labels one
			// from its right edge, both from the same horizontal offset.
			if (n == scaleMarkCount / 2) {
				rlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			} else if (n < scaleMarkCount / 2) {
				rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
				rlp.leftMargin = _center + yFinal;
			} else if (n > scaleMarkCount / 2) {
				rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				rlp.rightMargin = _center - yFinal;
			}
			rlp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			rlp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
			scaleMark.setLayoutParams(rlp);
		}
	}

	private void updateScaleValues() {
		// Only relabels; positions stay as placed, and the n bound stops the loop at thirteen
		// labels even when the integer step is zero.
		int step = (maxScaleValue - minScaleValue) / (scaleMarks.length - 1);
		for (int i = minScaleValue, n = 0; i <= maxScaleValue && n < scaleMarks.length; i += step, n++) {
			scaleMarks[n].setText(Integer.toString(i));
		}

	}

	private float SpeedToAlpha(float speed) {

		// speed × step / stepSpeed − 2 × step: with 9 and 10, 0 km/h gives −18°, 120 gives 90° and
		// 240 gives 198°; zero degrees points the arrow left.
		return (speed * step) / stepSpeed - step * 2;
	}

	private float CheckSpeedOverflow(float speed) {

		// Allows one stepSpeed past the scale top; larger values and NaN fail the test and become
		// that limit truncated to int, so 300 becomes 250 by default. Negative speeds pass
		// unchanged.
		float avaliableMax = maxScaleValue + stepSpeed;
		if (!(speed <= avaliableMax)) {
			speed = (int) (avaliableMax);
		}
		return speed;
	}

	public void SetScale(int minSpeed, int maxSpeed) {

		// Acts only on a real change, then redraws the arrow and both marks at their stored speeds
		// under the new mapping.
		if (minScaleValue != minSpeed || this.maxScaleValue != maxSpeed) {
			this.minScaleValue = minSpeed;
			this.maxScaleValue = maxSpeed;
			stepSpeed = CalculateSpeedStep(minSpeed, maxSpeed);
			updateScaleValues();
			SetSpeed(currentSpeed, false);
			SetMaxMark(this.maxSpeed);
			SetAvgMark(avgSpeed);
		}

	}

	public int GetScaleMaxValue() {
		return maxScaleValue;
	}

	public void SetSpeed(float speedKmH, boolean animate) {

		// Animates from the stored speed's angle to the new one before storing the new speed; both
		// ends are clamped, but currentSpeed keeps the unclamped value.
		MoveArrow(SpeedToAlpha(CheckSpeedOverflow(currentSpeed)), SpeedToAlpha(CheckSpeedOverflow(speedKmH)), animate);
		currentSpeed = speedKmH;
	}

	private void MoveArrow(float oldAlpha, float newAlpha, boolean animate) {

		RotateAnimation r = new RotateAnimation(oldAlpha, newAlpha, Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		r.setInterpolator(new LinearInterpolator());
		if (animate) {
			r.setDuration(CalculateArrowAnimationDuration(oldAlpha, newAlpha));
		} else {
			r.setDuration(1);
		}
		// A RotateAnimation does not change the view's properties, so fill-after is what keeps the
		// arrow at newAlpha.
		r.setFillAfter(true);
		arrow.startAnimation(r);
	}

	public void EnableShowMarks(boolean isEnabled) {

		isNeedShowMarks = isEnabled;
		// Enabling shows nothing until the next SetMaxMark or SetAvgMark sets visibility.
		if (!isEnabled) {
			markAvgSpeed.setVisibility(View.GONE);
			markMaxSpeed.setVisibility(View.GONE);
		}
	}

	public void SetMaxMark(float maxSpeed) {

		if (isNeedShowMarks) {
			SetSpeedMark(this.maxSpeed, maxSpeed, markMaxSpeed, markMaxSpeedAnimator, markMaxSpeedAnimatorListener);
		}
		// Stored even when marks are off, so the next shown change animates from this value.
		this.maxSpeed = maxSpeed;
	}

	public void SetAvgMark(float avgSpeed) {

		if (isNeedShowMarks) {
			SetSpeedMark(this.avgSpeed, avgSpeed, markAvgSpeed, markAvgSpeedAnimator, markAvgSpeedAnimatorListener);
		}

		this.avgSpeed = avgSpeed;
	}

	private void SetSpeedMark(float oldSpeedKmH, float newSpeedKmH, final View mark, ValueAnimator markAnimator,
			MarkAnimatorListener markListener) {
		// Negative starts, such as UNDEFINED, animate from zero.
		if (oldSpeedKmH < 0) {
			oldSpeedKmH = 0;
		}

		// Zero, negative and UNDEFINED speeds hide the mark, though it is still animated.
		if (newSpeedKmH > 0) {
			mark.setVisibility(View.VISIBLE);
		} else {
			mark.setVisibility(View.INVISIBLE);
		}

		// Each mark's animator is built on first use and stored in its field by comparing the mark
		// with markMaxSpeed; later calls reuse it.
		if (markAnimator == null) {
			markAnimator = new ValueAnimator();
			markAnimator.setEvaluator(new IntEvaluator());
			ValueAnimator.setFrameDelay(10);
			markAnimator.setInterpolator(new LinearInterpolator());
			markAnimator.addUpdateListener(markListener == null ? new MarkAnimatorListener(mark) : markListener);
			if (mark == markMaxSpeed) {
				markMaxSpeedAnimator = markAnimator;
			} else {
				markAvgSpeedAnimator = markAnimator;
			}
		} else if (markAnimator.isRunning()) {
			markAnimator.end();
		}

		markAnimator.setFloatValues(CheckSpeedOverflow(oldSpeedKmH), CheckSpeedOverflow(newSpeedKmH));
		markAnimator.setDuration(CalculateMarkAnimationDuration(oldSpeedKmH, newSpeedKmH));
		markAnimator.start();
	}

	public int CalculateArrowAnimationDuration(float oldAlpha, float newAlpha) {
		return 1000;
	}

	public int CalculateMarkAnimationDuration(float oldSpeedKmH, float newSpeedKmH) {
		return 1000;
	}

	public void SetUnits(SpeedUnit units) {

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		int size = MeasureSpec.getSize(widthMeasureSpec);
		// Height is forced to the width so the dial stays square.
		setMeasuredDimension(size, size);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {

		super.onLayout(changed, left, top, right, bottom);
	}

	@Override
	protected void onSizeChanged(int width, int height, int oldwidth, int oldheight) {

		super.onSizeChanged(width, height, oldwidth, oldheight);
	}

	private float CalculateSpeedStep(int minSpeed, int maxSpeed) {
		// Speed per step degrees, half a label interval: (240 − 0) / 24 = 10 by default.
		return (float) (maxSpeed - minSpeed) / (scaleMarkCount * 2);
	}

}
