/*
 * Shows one labelled reading as a title above a value, the value text formatted by a Converter
 * chosen from an integer type attribute. The constructors first read attributes into fields, then
 * inflate the layout, style it from those fields and choose the converter. show formats a number
 * into the value text, and changeUnit passes a new speed unit to the converter. In the layout
 * editor, or with no attributes, fixed distance defaults are used instead.
 */
package com.mivinia.speedtracker.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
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

public class ValueContainerView extends LinearLayout {

    /**
     * Values of the type attribute; each selects one Converter in initView.
     */
    protected static final int TYPE_TIME = 0;
    protected static final int TYPE_DISTANCE = 1;
    protected static final int TYPE_SPEED = 2;
    protected static final int TYPE_ALTITUDE = 3;
    protected static final int TYPE_COORDS = 4;
    protected static final int TYPE_SIDE_OF_THE_WORLD = 5;
    protected static final int TYPE_INTEGER_DIGIT = 6;

    /**
     * Values of the value gravity attribute.
     */
    protected static final int VALUE_GRAVITY_NORMAL = 0;
    protected static final int VALUE_GRAVITY_CENTER = 1;
    protected TextView title;
    protected TextView value;
    protected float titleTextSize;
    protected String titleText;
    protected float valueTextSize;
    protected float titleValueMargin;

    protected int type;
    protected boolean withoutContainer;

    //0 - normal, all text align top
    //1 - center
    protected int valueGravity;

    /**
     * Set once in initView from type; show and changeUnit use it, so type must be one of the seven
     * TYPE constants.
     */
    protected Converter converter;

    public ValueContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initView(context);
    }

    public ValueContainerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initView(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Edit mode skips styled attributes and takes the fixed defaults below.
        if (attrs != null && !isInEditMode()) {
            Resources resources = context.getResources();

            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ValueContainerWear);

            // Attributes are read by raw index into the styleable: 0 title size, 1 title text, 2
            // title-value margin, 3 value gravity, 4 value size, 5 type, 6 without-container flag.
            int titleResourceId = a.getResourceId(1, -1);
            if (titleResourceId > 0) {
                titleText = resources.getString(titleResourceId);
            }

            // A size given as a resource reference is resolved through Resources; an inline
            // dimension is read directly, with 20 px when absent.
            int titleSize = a.getResourceId(0, -1);
            if (titleSize > 0) {
                titleTextSize = resources.getDimension(titleSize);
            } else {
                titleTextSize = a.getDimension(0, 20);
            }

            int valueSize = a.getResourceId(4, -1);
            if (valueSize > 0) {
                valueTextSize = resources.getDimension(valueSize);
            } else {
                valueTextSize = a.getDimension(4, 20);
            }

            int titleValueMarginR = a.getResourceId(2, -1);
            if (titleValueMarginR > 0) {
                titleValueMargin = resources.getDimension(titleValueMarginR);
            } else {
                titleValueMargin = a.getDimension(2, 20);
            }

            // An unset type falls back to TYPE_TIME here, while the branch without attributes uses
            // TYPE_DISTANCE.
            type = a.getInt(5, TYPE_TIME);
            withoutContainer = a.getBoolean(6, false);
            valueGravity = a.getInt(3, VALUE_GRAVITY_NORMAL);

            a.recycle();
        } else {
            type = TYPE_DISTANCE;
            titleText = "Distance";
            // Title size in sp and value size in dp are converted to pixels with the display
            // metrics, because initView sets text sizes in px.
            titleTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, context.getResources().getDisplayMetrics());
            valueTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 42, context.getResources().getDisplayMetrics());
            titleValueMargin = 0;
            withoutContainer = true;
        }
    }

    private void initView(Context context) {


        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.component_value_container, this, true);
        title = (TextView) findViewById(R.id.value_title);

        // The title may be absent from the layout and is then skipped; the value view must exist.
        if (title != null) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
            title.setText(titleText);
        }

        value = (TextView) findViewById(R.id.value_value);
        value.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);

        LinearLayout.LayoutParams vParams =
                (LinearLayout.LayoutParams) value.getLayoutParams();

        // The top margin spaces the value below the title; the negative bottom margin of 18% of
        // the value text size pulls following content up, e.g. 84 px text gives -15.
        vParams.setMargins(
                vParams.leftMargin,
                (int) titleValueMargin,
                vParams.rightMargin,
                (int) (valueTextSize * -0.18f)
        );
        value.setLayoutParams(vParams);

        // Centre gravity re-reads the value params, editing the same params object set just above.
        if (valueGravity == VALUE_GRAVITY_CENTER) {
            LinearLayout.LayoutParams tParams =
                    (LinearLayout.LayoutParams) title.getLayoutParams();
            tParams.gravity = Gravity.CENTER;
            title.setLayoutParams(tParams);

            vParams =
                    (LinearLayout.LayoutParams) value.getLayoutParams();
            vParams.gravity = Gravity.CENTER;
            value.setLayoutParams(vParams);
        }



        // The distance, speed and altitude converters take the speed unit from Settings when
        // built; changeUnit updates it later.
        switch (type) {
            case TYPE_TIME:
                converter = new TimeConverter(context);
                break;
            case TYPE_DISTANCE:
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
            default:
                break;
        }

        // Runs after the gravity block, so a value set to centre is switched back to left when the
        // container is hidden.
        if (withoutContainer) {
            // The first inflated child is treated as the background container and made
            // transparent.
            getChildAt(0).setBackgroundColor(Color.TRANSPARENT);

            LinearLayout.LayoutParams vgp = (LinearLayout.LayoutParams) value.getLayoutParams();
            vgp.gravity = Gravity.LEFT;
            value.setLayoutParams(vgp);
        }

    }

    public void show(double value) {


        String formattedValue = converter.Convert(value);

        // Every type except side of the world has its formatted text passed through
        // ValueWithLettersStylize before display.
        if (this.type != TYPE_SIDE_OF_THE_WORLD) {
            this.value.setText(ValueWithLettersStylize.Stylize(formattedValue));
        } else {
            this.value.setText(formattedValue);
        }
    }

    public void changeUnit(SpeedUnit speedUnit) {
        // Only the converter changes; the text on screen keeps its old unit until the next show
        // call.
        converter.ChangeUnit(getContext(), speedUnit);
    }

}
