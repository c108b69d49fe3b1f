/*
 * Reads units.properties from this class's package once, when the class is first initialized, and
 * builds from it one list of unit categories that every caller shares. Name and unit-class lookups
 * search that list ignoring case and return the first match. Option lines are read straight from
 * the loaded properties as comma-separated text.
 */
package com.prinonex.unitsystem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Properties;

/**
 * The unit classes and unit categories, loaded once from units.properties beside this class.
 */
public class UOMRegistry {

    private static final Properties _units = new Properties();
    private static final List<UnitCategory> _categories = new ArrayList<>();

    static {
        // If the resource cannot be read, class initialization fails, so no caller ever sees a
        // half-filled registry.
        try (InputStream in = UOMRegistry.class.getResourceAsStream("units.properties")) {
            _units.load(in);
        } catch (IOException ex) {
            throw new ExceptionInInitializerError(ex);
        }
        // Each name in the categories line keys an entry of category name, unit class and default
        // unit, in that order; the class's units line then gives symbol:factor pairs.
        for (String key : _units.getProperty("categories").split(",")) {
            String[] fields = _units.getProperty(key).split(",");
            LinkedHashMap<String, Double> unitFactors = new LinkedHashMap<>();
            for (String unit : _units.getProperty("units." + fields[1]).split(",")) {
                String[] symbolAndFactor = unit.split(":");
                // A malformed factor makes Double.valueOf throw, which also fails class
                // initialization.
                unitFactors.put(symbolAndFactor[0], Double.valueOf(symbolAndFactor[1]));
            }
            _categories.add(new UnitCategory(fields[0], key, fields[1], unitFactors, fields[2]));
        }
    }

    private UOMRegistry() {
    }

    public static List<UnitCategory> getUnitCategories() {
        return _categories;
    }

    public static UnitCategory getUnitCategoryForName(String name) {
        return UnitCategory.find(_categories, name, false);
    }

    /**
     * Returns the first category of the unit class.
     */
    public static UnitCategory getUnitCategoryForClass(String unitClass) {
        return UnitCategory.find(_categories, unitClass, true);
    }

    /**
     * Returns the comma-separated units under the key, or null when there is none.
     */
    public static String[] getPossibleUnitOptions(String key) {
        String options = _units.getProperty(key);
        if (options == null) {
            return null;
        }
        return options.split(",");
    }
}
