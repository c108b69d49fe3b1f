package com.prinonex.dataorg;

import com.prinonex.unitsystem.UOM;

import org.jfree.data.xy.XYSeries;

/**
 * An XY series with the units of its X and Y values. Items keep the order they were added in and
 * no two share an X value. A clone shares the series' UOMs.
 */
public class DataSeries extends XYSeries {

    private final UOM xunits;
    private final UOM yunits;

    public DataSeries(Comparable key, UOM xunits, UOM yunits) {
        super(key, false, false);
        this.xunits = xunits;
        this.yunits = yunits;
    }

    public UOM getXunits() {
        return xunits;
    }

    public UOM getYunits() {
        return yunits;
    }

    public double[] getXArray() {
        return toArray()[0];
    }

    public double[] getYArray() {
        return toArray()[1];
    }
}
