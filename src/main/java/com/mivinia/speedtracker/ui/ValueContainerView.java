/*
 * Displays one live tracking reading as a title above a large value, configured from XML
 * attributes. The constructors call ReadAttributes before InitView, because InitView applies the
 * text sizes, margin, container style and converter type that ReadAttributes stored in fields.
 * Show then passes each raw double through the converter chosen from the type and writes the
 * formatted text into the value TextView. ChangeUnit forwards a new SpeedUnit to that same
 * converter, so later Show calls use the new unit.
 */
package com.mivinia.speedtracker.ui;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.entity.Settings;
import com.mivinia.speedtracker.entity.SpeedUnit;
import com.mivinia.speedtracker.util.AltitudeConverter;
import com.mivinia.speedtracker.util.Converter;
import com.mivinia.speedtracker.util.CoordsConverter;
import com.mivinia.speedtracker.util.DistanceConverter;
import com.mivinia.speedtracker.util.IntegerConverter;
import com.mivinia.speedtracker.util.SideOfTheWorldConverter;
import com.mivinia.speedtracker.util.SpeedConverter;
import com.mivinia.speedtracker.util.TimeConverter;
import com.mivinia.speedtracker.util.ValueWithLettersStylize;

/**
 * View with title and digital value for visual representation of real-time data while tracking.
 * The value should be displayed in some specific format depending on its purpose.
 * This class shows the value in format constructed by selected {@link Converter}
 */
public class ValueContainerView extends LinearLayout {
    /**
     * Compared against the integer read from attribute index 4. InitView picks a converter for
     * each of these seven values; any other value leaves converter null, so Show and ChangeUnit
     * cannot be used.
     */
    protected static final int TYPE_TIME = 0;
    protected static final int TYPE_DISTANCE = 1;
    protected static final int TYPE_SPEED = 2;
    protected static final int TYPE_ALTITUDE = 3;
    protected static final int TYPE_COORDS = 4;
    protected static final int TYPE_SIDE_OF_THE_WORLD = 5;
    protected static final int TYPE_INTEGER_DIGIT = 6;
    protected TextView title;
    protected TextView value;
    /**
     * Stays null unless the title attribute is a string resource reference. The text sizes and the
     * margin below are held in pixels.
     */
    protected String titleText;
    protected float titleTextSize;
    protected float valueTextSize;
    protected float titleValueMargin;
    protected int type;
    protected Converter converter;
    protected boolean withoutContainer;

    public ValueContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ReadAttributes(context, attrs);
        InitView(context);
    }

    public ValueContainerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ReadAttributes(context, attrs);
        InitView(context);
    }

    private void ReadAttributes(Context context, AttributeSet attrs) {
        if (attrs != null && !isInEditMode()) {
            Resources res = context.getResources();
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ValueContainer);
            // attribute indices: 0 title, 1 title size, 2 title-value margin, 3 value size, 4 type, 5 without container
            int resId = a.getResourceId(0, -1);
            // getResourceId returns -1 when the attribute is absent or not a reference, so only a
            // real resource ID loads the title; a literal title string is not read.
            if (resId > 0) {
                titleText = res.getString(resId);
            }
            resId = a.getResourceId(1, -1);
            if (resId > 0) {
                titleTextSize = res.getDimension(resId);
            } else {
                // Without a dimension reference, the inline value is read already converted to
                // pixels, falling back to 20 px when the attribute is missing. The value size and
                // the margin follow the same pattern.
                titleTextSize = a.getDimension(1, 20);
            }
            resId = a.getResourceId(3, -1);
            if (resId > 0) {
                valueTextSize = res.getDimension(resId);
            } else {
                valueTextSize = a.getDimension(3, 20);
            }
            resId = a.getResourceId(2, -1);
            if (resId > 0) {
                titleValueMargin = res.getDimension(resId);
            } else {
                titleValueMargin = a.getDimension(2, 20);
            }
            type = a.getInt(4, TYPE_TIME);
            withoutContainer = a.getBoolean(5, false);
            // A TypedArray must be recycled once read and not touched afterwards, so every
            // attribute is copied into a field first.
            a.recycle();
        } else {
            // defaults for tools view in Android Studio
            type = TYPE_DISTANCE;
            // A view created with null attrs also gets these preview defaults.
            titleText = "Distance";
            // Both sizes are converted to pixels here because InitView applies them with
            // COMPLEX_UNIT_PX; 16 sp and 42 dp scale with the display metrics.
            titleTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics());
            valueTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42, context.getResources().getDisplayMetrics());
            titleValueMargin = 0;
            withoutContainer = true;
        }
    }

    private void InitView(Context context) {
        // attachToRoot true adds the inflated views under this layout, so getChildAt(0) below is
        // the first inflated view.
        LayoutInflater.from(context).inflate(R.layout.component_value_container, this, true);
        title = (TextView) findViewById(R.id.value_title);
        // The title view is optional in the layout, but value_value must exist because value is
        // used without a null check.
        if (title != null) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            title.setText(titleText);
        }
        value = (TextView) findViewById(R.id.value_value);
        value.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) value.getLayoutParams();
        // The bottom margin is negative and proportional to the value size: a 100 px value text
        // gives 100 × -0.18 = -18 px, pulling whatever follows up toward the digits. The top
        // margin separates the value from the title.
        lp.setMargins(lp.leftMargin, (int) titleValueMargin, lp.rightMargin,
                (int) (valueTextSize * ValueTextView.FACTOR_BOTTOM_MARGIN));
        value.setLayoutParams(lp);
        switch (type) {
            case TYPE_TIME:
                converter = new TimeConverter(context);
                break;
            case TYPE_DISTANCE:
                // Unit-dependent converters take the current unit from Settings once, at creation;
                // later unit changes reach them only through ChangeUnit.
                converter = new DistanceConverter(context, Settings.GetInstance(context).getSpeedUnit());
                break;
            case TYPE_SPEED:
                converter = new SpeedConverter(context, Settings.GetInstance(context).getSpeedUnit());
                break;
            case TYPE_ALTITUDE:
                converter = new AltitudeConverter(context, Settings.GetInstance(context).getSpeedUnit());
                break;
            case TYPE_COORDS:
                converter = new CoordsConverter(context);
                break;
            case TYPE_SIDE_OF_THE_WORLD:
                converter = new SideOfTheWorldConverter(context);
                break;
            case TYPE_INTEGER_DIGIT:
                converter = new IntegerConverter();
                break;
        }
        if (withoutContainer) {
            // Color 0 makes the container background fully transparent. The value is then
            // left-aligned instead of using the layout's own gravity.
            getChildAt(0).setBackgroundColor(0);
            lp = (LinearLayout.LayoutParams) value.getLayoutParams();
            lp.gravity = Gravity.LEFT;
            value.setLayoutParams(lp);
        }
    }

    /**
     * Convert double-type value into formatted String and show it on screen.
     *
     * @param unconvertedValue value to convert.
     */
    public void Show(double unconvertedValue) {
        String result = converter.Convert(unconvertedValue);
        // Coordinate and side-of-the-world text is set as returned; every other type's result
        // passes through ValueWithLettersStylize first.
        switch (type) {
            case TYPE_COORDS:
            case TYPE_SIDE_OF_THE_WORLD:
                value.setText(result);
                break;
            default:
                value.setText(ValueWithLettersStylize.Stylize(result));
                break;
        }
    }

    /**
     * Change selected unit of measurement of this converter
     *
     * @param newUnit new unit
     */
    public void ChangeUnit(SpeedUnit newUnit) {
        converter.ChangeUnit(getContext(), newUnit);
    }
}
