/*
 * Sets up a project whose measured depth is in ft and pressure in psi, and makes it the active
 * project. It then builds a three-point series of pressure against measured depth in the
 * registry's default units. It prints that series before and after the utility converts it, and
 * finally prints the display unit options for two depth categories.
 */
package com.prinonex.xkriaextensions.unitsutility.example;

import com.prinonex.dataorg.DataSeries;
import com.prinonex.petrabytes.dataorg.PB_Project;
import com.prinonex.petrabytes.dataorg.PB_Project_Settings;
import com.prinonex.petrabytes.dataorg.PetraBytes_Manager;
import com.prinonex.unitsystem.UOMRegistry;
import com.prinonex.xkriaextensions.unitsutility.util.XKria_Unit_Conversion_Utility;

import java.util.Arrays;

/**
 * Does the calling program's part: opens a project in ft and psi, makes it active, and converts a
 * pressure (kPa) against measured depth (m) series into the project's units.
 */
public class UnitConversionExample {

    public static void main(String[] args) {
        PB_Project project = new PB_Project();
        PB_Project_Settings settings = project.getProjectSettings();
        // The project holds copies of the registry's categories, so these choices leave the
        // registry's defaults unchanged.
        settings.getUnitCategoryByName("Measured Depth").setUnitString("ft");
        settings.getUnitCategoryByName("Pressure").setUnitString("psi");
        // The utility takes its target units from the active project, so the project is set before
        // any conversion.
        PetraBytes_Manager.getInstance().setActiveProject(project);

        // X is pressure and Y is measured depth; each getUom call returns a new UOM at the
        // registry's default unit, not the project's.
        DataSeries series = new DataSeries("Pressure",
                UOMRegistry.getUnitCategoryForName("Pressure").getUom(),
                UOMRegistry.getUnitCategoryForName("Measured Depth").getUom());
        series.add(100.0, 1000.0);
        series.add(250.0, 1500.0);
        series.add(400.0, 2000.0);
        XKria_Unit_Conversion_Utility utility = XKria_Unit_Conversion_Utility.getInstance();
        print("Before", series);
        // The return value is ignored; the second print reads the same series object and its UOMs.
        utility.convertedSeriesIntoCurrentUnit(series);
        print("After", series);

        System.out.println("Measured Depth options: " + Arrays.toString(utility.getDisplayUnitOptions("Measured Depth")));
        System.out.println("True Vertical Depth options: " + Arrays.toString(utility.getDisplayUnitOptions("True Vertical Depth")));
    }

    private static void print(String title, DataSeries series) {
        // The header reads each UOM's current symbol, so it shows whichever unit the conversion
        // left there.
        System.out.println(title + " (X in " + series.getXunits().getCurrentUnitSymbol() + ", Y in " + series.getYunits().getCurrentUnitSymbol() + "):");
        for (int i = 0; i < series.getItemCount(); i++) {
            System.out.println("  " + series.getX(i) + "  " + series.getY(i));
        }
    }
}
