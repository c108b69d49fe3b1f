package com.prinonex.unitsystem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The unit of measure of one category: the units of the category's unit class, each with its
 * factor to the class's base unit, and the unit that values are currently in.
 */
public class UOM {

    private final String category;
    private final LinkedHashMap<String, Double> unitFactors;
    private String currentUnitSymbol;

    public UOM(String category, LinkedHashMap<String, Double> unitFactors, String currentUnitSymbol) {
        this.category = category;
        this.unitFactors = unitFactors;
        this.currentUnitSymbol = currentUnitSymbol;
    }

    public String getCategory() {
        return category;
    }

    public String getCurrentUnitSymbol() {
        return currentUnitSymbol;
    }

    public void setCurrentUnitSymbol(String currentUnitSymbol) {
        this.currentUnitSymbol = currentUnitSymbol;
    }

    /**
     * Returns the value unchanged when either unit is null; symbols are matched ignoring case.
     */
    public double convert(double value, String fromUnit, String toUnit) {
        if (fromUnit == null || toUnit == null) {
            return value;
        }
        return value * getFactor(fromUnit) / getFactor(toUnit);
    }

    public ArrayList<String> getUnitOptions() {
        return new ArrayList<>(unitFactors.keySet());
    }

    private double getFactor(String unitSymbol) {
        for (Map.Entry<String, Double> entry : unitFactors.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(unitSymbol)) {
                return entry.getValue();
            }
        }
        throw new IllegalArgumentException("Unknown unit " + unitSymbol + " for " + category);
    }
}
