package com.prinonex.unitsystem;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * A named category of values, such as "Measured Depth", with the unit class its units come from
 * and the unit its values are shown in.
 */
public class UnitCategory {

    private final String name;
    private final String key;
    private final String unitClass;
    private final LinkedHashMap<String, Double> unitFactors;
    private String unitString;

    public UnitCategory(String name, String key, String unitClass, LinkedHashMap<String, Double> unitFactors, String unitString) {
        this.name = name;
        this.key = key;
        this.unitClass = unitClass;
        this.unitFactors = unitFactors;
        this.unitString = unitString;
    }

    /**
     * A copy whose unit string can be changed without touching the original.
     */
    public UnitCategory(UnitCategory other) {
        this(other.name, other.key, other.unitClass, other.unitFactors, other.unitString);
    }

    public String getName() {
        return name;
    }

    public String getKey() {
        return key;
    }

    public String getUnitClass() {
        return unitClass;
    }

    public String getUnitString() {
        return unitString;
    }

    public void setUnitString(String unitString) {
        this.unitString = unitString;
    }

    /**
     * Returns a new UOM at each call, set to the category's unit string, since callers change
     * its current unit.
     */
    public UOM getUom() {
        return new UOM(name, unitFactors, unitString);
    }

    /**
     * Returns the first of the categories whose name, or unit class when byClass is set, matches
     * ignoring case, or null when none does.
     */
    public static UnitCategory find(List<UnitCategory> categories, String nameOrClass, boolean byClass) {
        for (UnitCategory uc : categories) {
            if ((byClass ? uc.unitClass : uc.name).equalsIgnoreCase(nameOrClass)) {
                return uc;
            }
        }
        return null;
    }
}
