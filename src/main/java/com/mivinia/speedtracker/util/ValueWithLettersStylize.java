/*
 * Shrinks every letter and slash in a formatted value to 60% size, so unit text such as km/h looks
 * smaller than the digits.
 */
package com.mivinia.speedtracker.util;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.RelativeSizeSpan;

public final class ValueWithLettersStylize {

    public static final SpannableStringBuilder Stylize(final SpannableStringBuilder builder) {
        int size = builder.length();
        // Each matching character gets its own one-position span; digits and other symbols keep
        // full size, and the builder is changed in place.
        for (int i = 0; i < size; i++)
            if (Character.isLetter(builder.charAt(i)) || builder.charAt(i) == '/')
                builder.setSpan(new RelativeSizeSpan(0.6f), i, i + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return builder;
    }

    public static final SpannableStringBuilder Stylize(final String unformattedString) {
        return Stylize(new SpannableStringBuilder(unformattedString));
    }

}
