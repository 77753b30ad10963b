/*
 * Compound button that inflates a layout holding a label and an icon into this LinearLayout. It
 * reads its settings from the ButtonWithIconWear styleable. Each constructor calls ReadAttributes
 * before InitView, because InitView sizes and fills the child views from the fields that
 * ReadAttributes sets. In the layout editor, or when no attributes are given, fixed preview values
 * are used instead.
 */
package com.mivinia.speedtracker.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivinia.speedtracker.R;

public class ButtonWithIcon extends LinearLayout {

    private TextView label;
    private ImageView icon;

    private String labelText;
    private float labelTextSize;
    private int iconResId;
    private float iconHeight;
    private float iconWidth;

    public ButtonWithIcon(Context context, AttributeSet attrs) {
        super(context, attrs);
        ReadAttributes(context, attrs);
        InitView(context);
    }

    public ButtonWithIcon(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ReadAttributes(context, attrs);
        InitView(context);
    }

    private void ReadAttributes(Context context, AttributeSet attrs) {
        float textSize = 0;
        if ((attrs != null) && (!isInEditMode())) {
            // Attributes are read by position in the styleable: 0 icon height, 1 icon resource, 2
            // icon width, 3 label text size and 4 label text. A default of -1 marks a value as
            // unset, and InitView checks for values above 0.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ButtonWithIconWear);
            labelText = a.getString(4);
            labelTextSize = a.getDimension(3, -1);
            iconResId = a.getResourceId(1, -1);
            iconWidth = a.getDimension(2, -1);
            iconHeight = a.getDimension(0, -1);
            a.recycle();
        } else {
            // Preview values for the layout editor
            labelText = "Resume trip";
            final DisplayMetrics displayMetrics =
                    context.getResources().getDisplayMetrics();
            // Converts 14sp to pixels for the preview. For example, at a scaled density of 2.0
            // this gives 28px for the label and 42px for each side of the icon.
            textSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, 14,
                    displayMetrics);
            labelTextSize = textSize;
            iconResId = R.drawable.ic_gps_enabled;
            iconWidth = textSize * 1.5f;
            iconHeight = textSize * 1.5f;
        }
    }

    private void InitView(Context context) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.component_button_with_icon, this, true);
        label = (TextView) findViewById(R.id.component_button_label);
        // The size is stored in pixels, so it is applied with COMPLEX_UNIT_PX. When the size is
        // unset (-1), the layout's own text size stays.
        if (labelTextSize > 0) {
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, labelTextSize);
        }
        label.setText(labelText);
        icon = (ImageView) findViewById(R.id.component_button_icon);
        // An unset icon (-1) hides the ImageView with GONE, so it takes no space in the row.
        if (iconResId > 0) {
            // Sized only when a height is set; otherwise the layout's own size is kept.
            if (iconHeight > 0) {
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) icon.getLayoutParams();
                // The height is truncated to an int. For example, a drawable with an intrinsic
                // size of 48x24 at a height of 60px gets a width of 48*60/24 = 120.
                layoutParams.height = (int) iconHeight;
                Drawable d = ContextCompat.getDrawable(getContext(), iconResId);
                // Keep the drawable's aspect ratio at the requested height
                layoutParams.width = (int) (d.getIntrinsicWidth() * iconHeight / d.getIntrinsicHeight());
                icon.setLayoutParams(layoutParams);
            }
            icon.setImageResource(iconResId);
        } else {
            icon.setVisibility(GONE);
        }
    }
}
