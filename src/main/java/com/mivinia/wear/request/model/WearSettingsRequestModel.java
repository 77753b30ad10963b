/*
 * Passes a ready settings DataMap through: getDataMap returns the very instance given to the
 * constructor, uncopied.
 */
package com.mivinia.wear.request.model;

import com.google.android.gms.wearable.DataMap;

public class WearSettingsRequestModel extends BaseDataItemRequestModel {
    private DataMap settings;

    public WearSettingsRequestModel(final DataMap settings) {
        this.settings = settings;
    }

    @Override
    public DataMap getDataMap() {
        return settings;
    }
}
