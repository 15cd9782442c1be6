/*
 * Stand-in for the Wear data layer's DataMapItem (a device that is not served).
 */
package com.google.android.gms.wearable;

public class DataMapItem {

    private final DataMap dataMap;

    private DataMapItem(DataMap dataMap) {
        this.dataMap = dataMap;
    }

    public static DataMapItem fromDataItem(DataItem item) {
        DataMap copy = new DataMap();
        copy.putAll(item.dataMap);
        return new DataMapItem(copy);
    }

    public DataMap getDataMap() {
        return dataMap;
    }
}
