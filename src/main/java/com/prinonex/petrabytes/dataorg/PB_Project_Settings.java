package com.prinonex.petrabytes.dataorg;

import com.prinonex.unitsystem.UOMRegistry;
import com.prinonex.unitsystem.UnitCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * The project's own copies of the registry's unit categories, each starting at its default unit;
 * the project's unit for a category is set with that category's setUnitString.
 */
public class PB_Project_Settings {

    private final List<UnitCategory> unitCategories = new ArrayList<>();

    public PB_Project_Settings() {
        for (UnitCategory uc : UOMRegistry.getUnitCategories()) {
            unitCategories.add(new UnitCategory(uc));
        }
    }

    public UnitCategory getUnitCategoryByName(String name) {
        return UnitCategory.find(unitCategories, name, false);
    }

    /**
     * Returns the first category of the unit class.
     */
    public UnitCategory getUnitCategoryByClass(String unitClass) {
        return UnitCategory.find(unitCategories, unitClass, true);
    }

    public String getMeasuredDepthUnit() {
        return getUnitCategoryByName("Measured Depth").getUnitString();
    }
}
