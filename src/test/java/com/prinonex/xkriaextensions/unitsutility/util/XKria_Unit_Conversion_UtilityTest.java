/*
 * Exercises the conversion utility against a project in ft and psi, which is made active before
 * each test. Series and UOMs come from the registry and start in its default units. The tests
 * cover single values, depth-only conversion of XY and Y-interval series, and reading the
 * project's current units. They also cover converting DataSeries into project or requested units,
 * and display options. The last cases are series returned unchanged and null or unknown units.
 */
package com.prinonex.xkriaextensions.unitsutility.util;

import com.prinonex.dataorg.DataSeries;
import com.prinonex.petrabytes.dataorg.PB_Project;
import com.prinonex.petrabytes.dataorg.PetraBytes_Manager;
import com.prinonex.unitsystem.UOM;
import com.prinonex.unitsystem.UOMRegistry;

import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.YIntervalSeries;
import org.junit.Before;
import org.junit.Test;

import static org.junit.Assert.*;

public class XKria_Unit_Conversion_UtilityTest {

    /**
     * 1000 m expressed in ft, that is 1000 / 0.3048.
     */
    private static final double FT_1000_M = 3280.839895;
    /**
     * 100 kPa expressed in psi.
     */
    private static final double PSI_100_KPA = 14.503774;

    private final XKria_Unit_Conversion_Utility utility = XKria_Unit_Conversion_Utility.getInstance();

    /** A calling program's project, in ft and psi, made active. */
    @Before
    public void openProject() {
        // Runs before each test, so unit strings changed by one test do not carry into the next.
        PB_Project project = new PB_Project();
        project.getProjectSettings().getUnitCategoryByName("Measured Depth").setUnitString("ft");
        project.getProjectSettings().getUnitCategoryByName("Pressure").setUnitString("psi");
        PetraBytes_Manager.getInstance().setActiveProject(project);
    }

    /**
     * Each call returns a new UOM at the registry default, so a test can change its current unit
     * without affecting other UOMs.
     */
    private static UOM uom(String category) {
        return UOMRegistry.getUnitCategoryForName(category).getUom();
    }

    /** Pressure in kPa against measured depth in m. */
    private static DataSeries pressureSeries(double x, double y) {
        DataSeries series = new DataSeries("p", uom("Pressure"), uom("Measured Depth"));
        series.add(x, y);
        return series;
    }

    @Test
    public void getConvertedValue() {
        // Symbols match ignoring case, so "FT" finds the ft factor: 1000 times factor(m) divided
        // by factor(ft).
        assertEquals(FT_1000_M, utility.getConvertedValue(uom("Measured Depth"), 1000, "m", "FT"), 1e-6);
    }

    @Test
    public void convertSeriesDepthUnitOfYIntervalSeries() {
        YIntervalSeries series = new YIntervalSeries("s");
        // Arguments are x, y, yLow and yHigh; all three Y values scale by the same factor while X
        // stays 7.
        series.add(7, 1000, 500, 2000);
        utility.convertSeriesDepthUnit(series, "m", "ft");
        assertEquals(7, series.getX(0).doubleValue(), 0);
        assertEquals(FT_1000_M, series.getYValue(0), 1e-6);
        assertEquals(FT_1000_M / 2, series.getYLowValue(0), 1e-6);
        assertEquals(FT_1000_M * 2, series.getYHighValue(0), 1e-6);
    }

    @Test
    public void convertSeriesDepthUnitOfXYSeries() {
        XYSeries series = new XYSeries("s");
        series.add(7, 1000);
        // Only Y is treated as depth; X keeps its value.
        utility.convertSeriesDepthUnit(series, "m", "ft");
        assertEquals(7, series.getX(0).doubleValue(), 0);
        assertEquals(FT_1000_M, series.getY(0).doubleValue(), 1e-6);
    }

    @Test
    public void currentUnitsFollowTheActiveProject() {
        assertEquals("ft", utility.getMeasuredDepthUnit());
        assertEquals("psi", utility.getCurrentUnitCategory("Pressure").getUnitString());
        assertEquals("ft", utility.getCurrentUOMForCategory("Length").getCurrentUnitSymbol());
        // The symbol follows the project's psi even though this UOM left the registry at kPa.
        assertEquals("psi", utility.getCurrentXUnitSymbol(uom("Pressure")));
        // the project's choice leaves the registry's default as it was
        assertEquals("m", UOMRegistry.getUnitCategoryForName("Measured Depth").getUnitString());
    }

    @Test
    public void convertIntoTheProjectUnit() {
        // With no target given, the target is the project's unit for the UOM's category.
        assertEquals(PSI_100_KPA, utility.convert(100, uom("Pressure")), 1e-6);
        assertEquals(FT_1000_M, utility.convertMeasuredDepth(1000, uom("Measured Depth")), 1e-6);
    }

    @Test
    public void convertedSeriesIntoCurrentUnit() {
        // Both axes move to the project units, and each UOM's current symbol changes with its
        // values.
        DataSeries series = utility.convertedSeriesIntoCurrentUnit(pressureSeries(100, 1000));
        assertEquals(PSI_100_KPA, series.getX(0).doubleValue(), 1e-6);
        assertEquals(FT_1000_M, series.getY(0).doubleValue(), 1e-6);
        assertEquals("psi", series.getXunits().getCurrentUnitSymbol());
        assertEquals("ft", series.getYunits().getCurrentUnitSymbol());

        // An explicit X unit overrides the project's psi: 100 kPa is 1 bar, while Y still goes to
        // the project's ft.
        series = utility.convertedSeriesIntoCurrentUnit(pressureSeries(100, 1000), "bar");
        assertEquals(1, series.getX(0).doubleValue(), 1e-9);
        assertEquals(FT_1000_M, series.getY(0).doubleValue(), 1e-6);
        assertEquals("ft", series.getYunits().getCurrentUnitSymbol());
        assertEquals("bar", series.getXunits().getCurrentUnitSymbol());

        // already in the project's units, but not in the X unit asked for
        series.getXunits().setCurrentUnitSymbol("psi");
        // The stored value 1 is now read as psi, so converting it to kPa gives 6.894757.
        series = utility.convertedSeriesIntoCurrentUnit(series, "kPa");
        assertEquals(6.894757, series.getX(0).doubleValue(), 1e-6);
        assertEquals("kPa", series.getXunits().getCurrentUnitSymbol());
    }

    @Test
    public void getConvertedSeries() {
        // With these flags only X is converted: Y keeps 1000, and neither UOM's current symbol
        // changes.
        DataSeries series = utility.getConvertedSeries(pressureSeries(100, 1000), "psi", "ft", true, false);
        assertEquals(PSI_100_KPA, series.getX(0).doubleValue(), 1e-6);
        assertEquals(1000, series.getY(0).doubleValue(), 0);
        assertEquals("kPa", series.getXunits().getCurrentUnitSymbol());
        assertEquals("m", series.getYunits().getCurrentUnitSymbol());
    }

    @Test
    public void getDisplayUnitOptions() {
        // Measured Depth has its own options line listing m and ft.
        assertArrayEquals(new String[]{"m", "ft"}, utility.getDisplayUnitOptions("Measured Depth"));
        // no options line of its own: the units of its unit class
        assertArrayEquals(new String[]{"m", "ft", "km", "in"}, utility.getDisplayUnitOptions("True Vertical Depth"));
    }

    @Test
    public void seriesThatCannotOrNeedNotBeConvertedAreKept() {
        assertNull(utility.getCurrentXUnitSymbol(null));

        // With null UOMs, both conversion calls hand back the same object with its values
        // untouched.
        DataSeries noUnits = new DataSeries("s", null, null);
        noUnits.add(100, 1000);
        assertSame(noUnits, utility.convertedSeriesIntoCurrentUnit(noUnits));
        assertSame(noUnits, utility.getConvertedSeries(noUnits, "psi", "ft", true, true));
        assertEquals(100, noUnits.getX(0).doubleValue(), 0);
        assertEquals(1000, noUnits.getY(0).doubleValue(), 0);

        // A NaN X stays NaN while Y still converts.
        DataSeries nanX = utility.convertedSeriesIntoCurrentUnit(pressureSeries(Double.NaN, 1000));
        assertTrue(Double.isNaN(nanX.getX(0).doubleValue()));
        assertEquals(FT_1000_M, nanX.getY(0).doubleValue(), 1e-6);

        // units matched ignoring case: the items are not rebuilt
        boolean[] cleared = {false};
        // Records whether the items were cleared and rebuilt.
        DataSeries inProjectUnits = new DataSeries("p", uom("Pressure"), uom("Measured Depth")) {
            @Override
            public void clear() {
                cleared[0] = true;
            }
        };
        // Upper-case PSI must still count as a match for the project's psi.
        inProjectUnits.getXunits().setCurrentUnitSymbol("PSI");
        inProjectUnits.getYunits().setCurrentUnitSymbol("ft");
        utility.convertedSeriesIntoCurrentUnit(inProjectUnits);
        assertFalse(cleared[0]);
    }

    @Test
    public void uomConversionWithNullOrUnknownUnits() {
        // A null from-unit returns the value unchanged, as UOM.convert does.
        assertEquals(1000, utility.getConvertedValue(uom("Measured Depth"), 1000, null, "ft"), 0);
        try {
            // The factor lookup throws on an unknown symbol and puts it in the message.
            utility.getConvertedValue(uom("Measured Depth"), 1000, "m", "furlong");
            fail("an unknown unit converts nothing");
        } catch (IllegalArgumentException ex) {
            assertTrue(ex.getMessage().contains("furlong"));
        }
    }
}
