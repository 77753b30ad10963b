/*
 * Shows a titled row of up to four mutually exclusive toggle buttons and stores the chosen index
 * under a preference key. Construction reads the layout attributes and the saved index. Outside
 * the layout editor it then inflates the row, builds one button per variant title, and checks the
 * saved index before attaching itself as the group's change listener. Each later selection goes
 * through onCheckedChanged, which stores the index in Settings, passes the index and its title to
 * the optional OnSettingChangedListener, and sends an analytics event for a few known keys.
 * Refresh re-applies whatever is currently stored.
 */
package com.mivinia.speedtracker.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.mivinia.libs.analytics.Analytics;
import com.mivinia.speedtracker.R;
import com.mivinia.speedtracker.entity.Settings;

/**
 * Group of buttons with same checked behavior and settings saving
 *
 */
public class SettingsLineView extends LinearLayout implements ToggleGroup.OnCheckedChangeListener {
    private String preferenceKey;
    /**
     * Index of the selected variant. It starts as the layout default, is replaced by the saved
     * value when a preference key exists, and follows every checked change the group reports.
     */
    private int currentVariant;
    private Settings settings;
    private ToggleGroup buttonsView;
    private OnSettingChangedListener listener;
    /**
     * Share of the row's layout weight given to the title; the buttons get the rest, so the
     * default 0.3 leaves them 0.7.
     */
    private float titleWeight;
    private String titleText;
    private float titleTextSize;
    private float valueTextSize;
    private String[] variantsTitles;
    private int textApperanceId;
    /**
     * When true, every button gets the fixed slim height instead of the height it was inflated
     * with.
     */
    private boolean slimButton;

    private TextView titleView;

    public SettingsLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ReadAttributes(context, attrs);
        // Only outside the layout editor are the real views built; in edit mode buttonsView stays
        // null, so Check does nothing.
        if (!isInEditMode()) {
            InitView(context);
        }
    }

    public SettingsLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        ReadAttributes(context, attrs);
        if (!isInEditMode()) {
            InitView(context);
        }
    }

    private void ReadAttributes(Context context, AttributeSet attrs) {
        if (attrs != null && !isInEditMode()) {
            TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.SettingsLine);
            preferenceKey = styledAttrs.getString(1);
            currentVariant = styledAttrs.getInt(0, 0);
            titleText = styledAttrs.getString(3);
            titleTextSize = styledAttrs.getDimension(4, -1);
            valueTextSize = styledAttrs.getDimension(7, -1);
            // Fraction with base and parent base 1, so a value of 25% yields 0.25; without the
            // attribute it falls back to 0.3.
            titleWeight = styledAttrs.getFraction(5, 1, 1, 0.3f);
            int buttonsId = styledAttrs.getResourceId(8, 0);
            // The resource at index 8 must be a string array; its items become the variant titles,
            // and their positions are the indices that get saved.
            variantsTitles = context.getResources().getStringArray(buttonsId);
            textApperanceId = styledAttrs.getResourceId(6, 0);
            slimButton = styledAttrs.getBoolean(2, false);
            styledAttrs.recycle();
        } else {
            // fake data for visual emulation
            preferenceKey = "test";
            currentVariant = 0;
            titleText = "Unints";
            titleTextSize = -1;
            valueTextSize = -1;
            titleWeight = 0.25f;
            variantsTitles = new String[] { "mph", "knots", "km/h" };

        }

        // The stored value wins over the layout default, which only serves as the fallback when
        // nothing is stored under the key.
        if (preferenceKey != null) {
            settings = Settings.GetInstance(context);
            currentVariant = settings.ReadRawData(preferenceKey, currentVariant);
        }
    }

    private void InitView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.component_settings_line, this, true);

        titleView = (TextView) findViewById(R.id.setting_line_title);
        titleView.setText(titleText);
        if (titleTextSize > 0)
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize);
        LayoutParams titleParams = (LayoutParams) titleView.getLayoutParams();
        titleParams.weight = titleWeight;
        titleView.setLayoutParams(titleParams);

        buttonsView = (ToggleGroup) findViewById(R.id.setting_line_buttons_container);
        // The listener is detached during setup so the initial Check below does not count as a
        // user choice, re-save the value or send analytics; it is attached again at the end.
        buttonsView.setOnCheckedChangeListener(null);
        LayoutParams currentParams = (LayoutParams) buttonsView.getLayoutParams();
        // The button area takes the remaining weight, e.g. titleWeight 0.3 gives 0.7.
        currentParams.weight = 1 - titleWeight;
        buttonsView.setOrientation(getOrientation());
        buttonsView.setLayoutParams(currentParams);

        int margins = (int) context.getResources().getDimension(R.dimen.settings_distance_between_checkable);

        int i = 0;
        // At most four buttons are built: five titles give buttons for indices 0 to 3 only.
        int max = (variantsTitles.length < 4) ? variantsTitles.length : 4;
        final boolean horizontalView = (getOrientation() == HORIZONTAL);
        for (i = 0; i < max; i++) {

            ToggleButton button = (ToggleButton) inflater.inflate(R.layout.component_settings_line_button,
                    buttonsView, false);
            // The tag holds the variant index; onCheckedChanged reads it back to learn which
            // position was chosen.
            button.setTag(Integer.valueOf(i));
            button.setText(variantsTitles[i]);
            button.setTextOn(variantsTitles[i]);
            button.setTextOff(variantsTitles[i]);
            // A height of 0 is computed when not slim, but it is applied only when slimButton is
            // set.
            final int buttonHeight = slimButton ? getResources().getDimensionPixelSize(R.dimen.settings_lines_button_height_slim) : 0;
            LayoutParams params = (LayoutParams) button.getLayoutParams();

            // Horizontal rows give the first button the left shape, the last the right shape and
            // the others the center shape, with a right margin on every button but the last. Three
            // titles give left plus margin, center plus margin, then right. A single button counts
            // as the first and gets the left shape.
            if (horizontalView) {
                if (i == 0) {
                    button.setBackgroundResource(R.drawable.btn_checkable_left);
                    params.rightMargin = margins;
                } else if (i == max - 1) {
                    button.setBackgroundResource(R.drawable.btn_checkable_right);
                } else {
                    button.setBackgroundResource(R.drawable.btn_checkable_center);
                    params.rightMargin = margins;
                }
            } else {
                // Vertical rows stretch each button to full width and put the gap above every
                // button except the first.
                params.weight = 0;
                params.width = LayoutParams.MATCH_PARENT;
                if (i == 0) {
                    button.setBackgroundResource(R.drawable.btn_checkable_up);
                } else if (i == max - 1) {
                    button.setBackgroundResource(R.drawable.btn_checkable_down);
                    params.topMargin = margins;
                } else {
                    button.setBackgroundResource(R.drawable.btn_checkable_center);
                    params.topMargin = margins;
                }
            }
            if (slimButton) {
                params.height = buttonHeight;
            }
            button.setLayoutParams(params);

            if (textApperanceId > 0) {
                button.setTextAppearance(context, textApperanceId);
            }
            if (valueTextSize > 0) {
                button.setTextSize(TypedValue.COMPLEX_UNIT_PX, valueTextSize);
            }
            buttonsView.addView(button, i, button.getLayoutParams());
        }

        // Selects the loaded variant; an index outside the title array makes Check throw.
        Check(currentVariant);

        buttonsView.setOnCheckedChangeListener(this);
    }

    public int VariantsCount() {
        return (variantsTitles != null) ? variantsTitles.length : 0;
    }

    /**
     * Check specified position
     */
    public void Check(int position) {
        // Does nothing before the views exist, as in the layout editor; otherwise the position
        // must lie in the range from 0 to the number of titles minus one.
        if (buttonsView != null && variantsTitles != null) {
            if (position < 0 || position >= variantsTitles.length)
                throw new IndexOutOfBoundsException("Try check #" + position + ", but have only "
                        + VariantsCount() + " elements.");
            buttonsView.check(buttonsView.getChildAt(position).getId());
        }
    }

    /**
     * Return current selected position
     */
    public int GetCurrent() {
        // Holds the index loaded at construction and is changed only by onCheckedChanged.
        return currentVariant;
    }

    /**
     * Read current value from Settings and check it
     */
    public void Refresh() {
        if (preferenceKey != null) {
            if (settings == null)
                settings = Settings.GetInstance(getContext());
            // The current selection is the fallback when nothing is stored. Unlike during
            // construction, the change listener is attached here, so any resulting change also
            // goes through onCheckedChanged.
            Check(settings.ReadRawData(preferenceKey, currentVariant));
        }
    }

    @Override
    public void onCheckedChanged(ToggleGroup toggleGroup, int checkedId) {
        final View checked = toggleGroup.findViewById(checkedId);
        // An id with no matching child in the group is ignored, so no save, callback or analytics
        // event happens for it.
        if (checked != null) {
            currentVariant = ((Integer) checked.getTag()).intValue();
            // The order is store, then notify, then analytics; the text passed on is the title at
            // the same index.
            SavePreferenceValue(preferenceKey, currentVariant);
            if (listener != null)
                listener.OnSettingChanged(currentVariant, variantsTitles[currentVariant]);
            sendEventAnalytics(currentVariant);
        }
    }

    private void SavePreferenceValue(String key, int value) {
        // Settings is fetched here when needed because construction sets it only when a preference
        // key was given.
        if (settings == null)
            settings = Settings.GetInstance(getContext());
        settings.SaveRawData(key, value);
    }

    public void SetOnSettingChangedListener(OnSettingChangedListener listener) {
        this.listener = listener;
    }

    private void sendEventAnalytics(int val) {
        // Only the map-mode, auto-stop, max/avg marks, orientation and unit keys produce an event;
        // any other key sends nothing.
        if (getContext().getString(R.string.setting_map_mode_pref_key).equals(preferenceKey)) {

            // Index 1 is reported as Satellite, 2 as Hybrid, and any other value, including 0, as
            // Map.
            switch (val) {
                case 1:
                    Analytics.event("MapViewController", "Select Type", "Satellite");
                    break;

                case 2:
                    Analytics.event("MapViewController", "Select Type", "Hybrid");
                    break;

                default:
                    Analytics.event("MapViewController", "Select Type", "Map");
                    break;
            }

        } else if (getContext().getString(R.string.setting_automatic_stop_detection_pref_key).equals(preferenceKey)) {

            Analytics.event("SettingsViewController", "Select AutoStop");

        } else if (getContext().getString(R.string.setting_show_max_and_avg_marks_pref_key).equals(preferenceKey)) {

            Analytics.event("SettingsViewController", "Select Max and Avg");

        } else if (getContext().getString(R.string.setting_orientation_pref_key).equals(preferenceKey)) {

            Analytics.event("SettingsViewController", "Select Orientation");

        } else if (getContext().getString(R.string.setting_unit_pref_key).equals(preferenceKey)) {

            // Index 1 is reported as knots, 2 as km/h, and any other value as mph, the same order
            // as the editor sample titles.
            switch (val) {
                case 1:
                    Analytics.event("SettingsViewController", "Select Units", "knots");
                    break;

                case 2:
                    Analytics.event("SettingsViewController", "Select Units", "km/h");
                    break;

                default:
                    Analytics.event("SettingsViewController", "Select Units", "mph");
                    break;
            }

        }
    }

    /**
     * Receives the new index and its title after the value has been saved.
     */
    public static interface OnSettingChangedListener {
        /** Called when new value setted */
        public void OnSettingChanged(int value, String text);
    }

}
