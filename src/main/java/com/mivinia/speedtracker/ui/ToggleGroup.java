package com.mivinia.speedtracker.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

/**
 * Row of toggle buttons of which one is checked, like a RadioGroup of ToggleButtons. Children
 * without an id get one when added.
 */
public class ToggleGroup extends LinearLayout {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(ToggleGroup group, int checkedId);
    }

    private int checkedId = View.NO_ID;
    private OnCheckedChangeListener listener;

    public ToggleGroup(Context context) {
        super(context);
    }

    public ToggleGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public int getCheckedRadioButtonId() {
        return checkedId;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child.getId() == View.NO_ID) child.setId(View.generateViewId());
        if (child instanceof CompoundButton) {
            ((CompoundButton) child).setChecked(child.getId() == checkedId);
            child.setOnClickListener(v -> check(v.getId()));
        }
        super.addView(child, index, params);
    }

    /**
     * Checks the child with the given id and unchecks the others; the listener hears of a change.
     */
    public void check(int id) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof CompoundButton) ((CompoundButton) child).setChecked(child.getId() == id);
        }
        if (id != checkedId) {
            checkedId = id;
            if (listener != null) listener.onCheckedChanged(this, id);
        }
    }
}
