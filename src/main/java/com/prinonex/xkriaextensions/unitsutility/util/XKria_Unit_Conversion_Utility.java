/*
 * Converts measurement values and chart series between units and looks up the active project's
 * unit settings. The class is a lazily created singleton with no other state. The series methods
 * rebuild a series in place: they keep the original values in a copy (a temporary series, a clone
 * or arrays), clear the series, and re-add converted points while change notification is off. The
 * project-dependent methods fetch the active project's settings on every call, usually resolving a
 * unit category by name and falling back to lookup by class.
 */
package com.prinonex.xkriaextensions.unitsutility.util;

import com.prinonex.dataorg.DataSeries;
import com.prinonex.petrabytes.dataorg.PB_Project_Settings;
import com.prinonex.petrabytes.dataorg.PetraBytes_Manager;
import com.prinonex.unitsystem.UOM;
import com.prinonex.unitsystem.UOMRegistry;
import com.prinonex.unitsystem.UnitCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jfree.data.xy.XYDataItem;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.YIntervalDataItem;
import org.jfree.data.xy.YIntervalSeries;

public class XKria_Unit_Conversion_Utility {

    /**
     * Created on the first call to getInstance and returned on every later call.
     */
    private static XKria_Unit_Conversion_Utility _singleton;

    public static XKria_Unit_Conversion_Utility getInstance() {
        if (_singleton == null) {
            _singleton = new XKria_Unit_Conversion_Utility();
        }
        return _singleton;
    }
    
    /**
     * Converts the middle, low and high Y of every item from oldYunit to currentYunit with the
     * Measured Depth category's UOM, leaving X as is. The converted items are staged in a second
     * series first, because the original must be cleared before it can be refilled. Notification
     * stays off until the end, so listeners get one change event instead of one per item.
     */
    public void convertSeriesDepthUnit(YIntervalSeries series, String oldYunit, String currentYunit) {
        UOM lengthUOM = UOMRegistry.getUnitCategoryForName("Measured Depth").getUom();
        // converted values are collected in a temporary series, then copied back
        YIntervalSeries dummySeris= new YIntervalSeries("");
        series.setNotify(false);
        int itemCount = series.getItemCount();
        for (int i = 0; i < itemCount; i++) {
             double y1, y2, y;
             YIntervalDataItem dataItem = (YIntervalDataItem) series.getDataItem(i);
             y1 = lengthUOM.convert(dataItem.getYLowValue(), oldYunit, currentYunit);
             y2 = lengthUOM.convert(dataItem.getYHighValue(),oldYunit, currentYunit);
             y = lengthUOM.convert(dataItem.getYValue(), oldYunit, currentYunit);
             // YIntervalSeries.add takes (x, y, yLow, yHigh), so the middle value comes before the
             // bounds here.
             dummySeris.add(dataItem.getX(), y, y1, y2);
        }
        series.clear();
        for (int i = 0; i < itemCount; i++) {
             double y1, y2, y;
             YIntervalDataItem dataItem = (YIntervalDataItem) dummySeris.getDataItem(i);
             y1 = dataItem.getYLowValue();
             y2 = dataItem.getYHighValue();
             y = dataItem.getYValue();
             series.add(dataItem.getX(), y, y1, y2);
        }
        series.setNotify(true);
    }

    /**
     * Same Y conversion for a plain XYSeries. The clone holds the original values, and it is made
     * before clear(). If cloning fails, the series keeps its data and notification state, and only
     * the stack trace is printed.
     */
    public void convertSeriesDepthUnit(XYSeries series, String oldYunit, String currentYunit) {
        UOM lengthUOM = UOMRegistry.getUnitCategoryForName("Measured Depth").getUom();
        try {
            XYSeries dummySeris = (XYSeries) series.clone();
            series.setNotify(false);
            series.clear();
            int itemCount = dummySeris.getItemCount();
            for (int i = 0; i < itemCount; i++) {
                double y;
                XYDataItem dataItem = dummySeris.getDataItem(i);
                y = lengthUOM.convert(dataItem.getYValue(), oldYunit, currentYunit);
                series.add(dataItem.getXValue(), y);
            }
            series.setNotify(true);
        } catch (CloneNotSupportedException ex) {
            ex.printStackTrace(System.out);
        }
    }

    private XKria_Unit_Conversion_Utility() {
    }

    /**
     * Thin pass-through to the UOM's own conversion.
     */
    public double getConvertedValue(UOM uom, double value, String fromUnit, String toUnit) {

        return uom.convert(value, fromUnit, toUnit);

    }

    /**
     * Resolves the category by class only, with no lookup by name. If there is no active project
     * or no matching category, the chained calls end in a NullPointerException.
     */
    public UOM getCurrentUOMForCategory(String categoryName) {
        PetraBytes_Manager manager = PetraBytes_Manager.getInstance();
        PB_Project_Settings projectSettings = manager.getActiveProject().getProjectSettings();
        UnitCategory unitCategoryByClass = projectSettings.getUnitCategoryByClass(categoryName);
        return unitCategoryByClass.getUom();
    }

    public String getMeasuredDepthUnit() {
        PetraBytes_Manager manager = PetraBytes_Manager.getInstance();
        PB_Project_Settings projectSettings = manager.getActiveProject().getProjectSettings();
        return projectSettings.getMeasuredDepthUnit();
    }
    
    
    /**
     * Converts from the UOM's current unit to the project's measured depth unit. The UOM's current
     * symbol is read but not changed.
     */
    public double convertMeasuredDepth(double value,UOM depthUOM){
         String currentUnitSymbol = depthUOM.getCurrentUnitSymbol();
         PetraBytes_Manager manager = PetraBytes_Manager.getInstance();
         PB_Project_Settings projectSettings = manager.getActiveProject().getProjectSettings();
         String measuredDepthUnit = projectSettings.getMeasuredDepthUnit();
         return depthUOM.convert(value, currentUnitSymbol, measuredDepthUnit);
    }

    /**
     * Converts from the UOM's current unit to the unit the project sets for the UOM's category.
     * The category is looked up by name, then by class. If both lookups fail, null is passed as
     * the target unit.
     */
    public double convert(double value, UOM uom) {
        String currentUnitsymbol = uom.getCurrentUnitSymbol();
        PetraBytes_Manager manager = PetraBytes_Manager.getInstance();
        PB_Project_Settings projectSettings = manager.getActiveProject().getProjectSettings();
        UnitCategory uc = projectSettings.getUnitCategoryByName(uom.getCategory());
        if (uc == null) {
            uc = projectSettings.getUnitCategoryByClass(uom.getCategory());

        }
        String unitString = null;
        if (uc != null) {
            unitString = uc.getUnitString();
        }
        return uom.convert(value, currentUnitsymbol, unitString);
    }

    /**
     * Looks up by name only, so it returns null for a name that matches only a category class.
     */
    public UnitCategory getCurrentUnitCategory(String categoryName) {
        PetraBytes_Manager manager = PetraBytes_Manager.getInstance();
        PB_Project_Settings projectSettings = manager.getActiveProject().getProjectSettings();
        return projectSettings.getUnitCategoryByName(categoryName);
    }

    /**
     * Returns null for a null UOM. Otherwise it resolves the project's unit for the UOM's category
     * the same way as convert.
     */
    public String getCurrentXUnitSymbol(UOM uom) {
        String unitString = null;
        if (uom != null) {
            PetraBytes_Manager manager = PetraBytes_Manager.getInstance();
            PB_Project_Settings projectSettings = manager.getActiveProject().getProjectSettings();
            UnitCategory uc = projectSettings.getUnitCategoryByName(uom.getCategory());
            if (uc == null) {
                uc = projectSettings.getUnitCategoryByClass(uom.getCategory());
            }
            if (uc != null) {
                unitString = uc.getUnitString();
            }

        }
        return unitString;
    }

    /**
     * Rewrites the series in place. Y goes to the project's measured depth unit and X to the
     * project's unit for the X category. The UOM objects come from the series itself, so their
     * current symbols are switched to the new units even when no value needs converting. Returns
     * null only if cloning fails, which happens before anything is changed.
     */
    public DataSeries convertedSeriesIntoCurrentUnit(DataSeries series) {
        try {
            String measuredDepthUnit;
            String unitString;
            DataSeries cloneSeries = (DataSeries) series.clone();
            UOM xunits = series.getXunits();
            UOM yunits = series.getYunits();
            if (yunits != null && xunits != null) {

                // The old symbols are saved here because setCurrentUnitSymbol below overwrites
                // them, and the loop still needs them as the source units.
                String currentYUnitSymbol = yunits.getCurrentUnitSymbol();
                String currentXUnitSymbol = xunits.getCurrentUnitSymbol();
                System.out.println("YUnit Symbol:::::::::::::::::::" + currentYUnitSymbol + "XUnitSymbol ::::::::::::::::::" + currentXUnitSymbol);
                double yy, xx;
                PetraBytes_Manager manager = PetraBytes_Manager.getInstance();
                PB_Project_Settings projectSettings = manager.getActiveProject().getProjectSettings();
                measuredDepthUnit = projectSettings.getMeasuredDepthUnit();
                yunits.setCurrentUnitSymbol(measuredDepthUnit);

                UnitCategory uc = projectSettings.getUnitCategoryByName(xunits.getCategory());
                if (uc == null) {
                    uc = projectSettings.getUnitCategoryByClass(xunits.getCategory());
                }
                unitString = null;
                if (uc != null) {
                    unitString = uc.getUnitString();
                }
                xunits.setCurrentUnitSymbol(unitString);

                series.setNotify(false);
                // Items are rebuilt only when an axis unit actually differs. The comparison
                // ignores case, so "ft" against "FT" leaves the series untouched.
                // currentXUnitSymbol must be non-null here.
                if (!currentXUnitSymbol.equalsIgnoreCase(unitString) || !currentYUnitSymbol.equalsIgnoreCase(measuredDepthUnit)) {
                    series.clear();
                    for (int i = 0; i < cloneSeries.getItemCount(); i++) {
                        double y = cloneSeries.getDataItem(i).getY().doubleValue();
                        double x = cloneSeries.getDataItem(i).getX().doubleValue();
                        yy = yunits.convert(y, currentYUnitSymbol, measuredDepthUnit);
                        xx = x;
                        // When the project has no unit for the X category, X values are copied
                        // unchanged. NaN X values are never passed to convert.
                        if (unitString != null ) {
                            if (!Double.isNaN(xx)) {
                                xx = xunits.convert(x, currentXUnitSymbol, unitString);
                            }
                        }
                        series.addOrUpdate(xx, yy);
                    }
                }
                series.setNotify(true);
            }
            return series;
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(XKria_Unit_Conversion_Utility.class.getName()).log(Level.SEVERE, null, ex);

        }
        return null;
    }
    
     /**
      * Converts to caller-given units without touching the UOMs' current symbols, so the caller
      * must track which units the series now holds. toXunit and toYunit must be non-null, because
      * both are compared before anything else. If either UOM is null, the series is returned
      * unchanged.
      */
     public DataSeries getConvertedSeries(DataSeries series, String toXunit,String toYunit, boolean convertX, boolean convertY) {
            // The values are copied into arrays first because the series is cleared before the
            // loop reads them.
            double[] yArray = series.getYArray();
            double[] xArray = series.getXArray();
            UOM xunits = series.getXunits();
            UOM yunits = series.getYunits();
            if (yunits != null && xunits != null) {

                String currentYUnitSymbol = yunits.getCurrentUnitSymbol();
                String currentXUnitSymbol = xunits.getCurrentUnitSymbol();
                double yy, xx;
                double y;
                double x;
                // The rebuild runs only when the target differs from the current unit on at least
                // one axis. An axis whose flag is false is still copied back with its values
                // unchanged.
                if (!toXunit.equalsIgnoreCase(currentXUnitSymbol) || !toYunit.equalsIgnoreCase(currentYUnitSymbol)) {
                    series.setNotify(false);
                    series.clear();
                    for (int i = 0; i < yArray.length; i++) {
                        y = yArray[i];
                        x = xArray[i];
                        yy = y;
                        if(convertY){
                           yy = yunits.convert(y, currentYUnitSymbol, toYunit);
                        }
                        xx = x;
                        if (toXunit != null) {
                            if (!Double.isNaN(xx)&&convertX) {
                                xx = xunits.convert(x, currentXUnitSymbol, toXunit);
                            }
                        }
                        series.addOrUpdate(xx, yy);
                    }
                    series.setNotify(true);
                }

            }
            return series;
        
    }
    
     /**
      * The UOMs are read from the clone. Y values are converted to the project's measured depth
      * unit and X values to toXUnit, which becomes the X unit symbol.
      */
     public DataSeries convertedSeriesIntoCurrentUnit(DataSeries series,String toXUnit) {
        try {
            String measuredDepthUnit;
            // The clone is made before any change, so a failed clone leaves the series as it was
            // and the method returns null.
            DataSeries cloneSeries = (DataSeries) series.clone();
            UOM xunits = cloneSeries.getXunits();
            UOM yunits = cloneSeries.getYunits();
            if (yunits != null && xunits != null) {

                // The symbols are saved before they are replaced, because the loop converts from
                // these old units.
                String currentYUnitSymbol = yunits.getCurrentUnitSymbol();
                String currentXUnitSymbol = xunits.getCurrentUnitSymbol();
                System.out.println("YUnit Symbol:::::::::::::::::::" + currentYUnitSymbol + "XUnitSymbol ::::::::::::::::::" + currentXUnitSymbol);
                double yy, xx;
                PetraBytes_Manager manager = PetraBytes_Manager.getInstance();
                PB_Project_Settings projectSettings = manager.getActiveProject().getProjectSettings();
                measuredDepthUnit = projectSettings.getMeasuredDepthUnit();
                yunits.setCurrentUnitSymbol(measuredDepthUnit);

                xunits.setCurrentUnitSymbol(toXUnit);

                series.setNotify(false);
                // The same case-insensitive check as in the other overload: if both axes already
                // match, the series keeps its items, and only the notify flag is toggled.
                if (!currentXUnitSymbol.equalsIgnoreCase(toXUnit) || !currentYUnitSymbol.equalsIgnoreCase(measuredDepthUnit)) {
                    series.clear();
                    for (int i = 0; i < cloneSeries.getItemCount(); i++) {
                        double y = cloneSeries.getDataItem(i).getY().doubleValue();
                        double x = cloneSeries.getDataItem(i).getX().doubleValue();
                        yy = yunits.convert(y, currentYUnitSymbol, measuredDepthUnit);
                        xx = x;
                        // A null toXUnit leaves X values unconverted. NaN values are skipped as
                        // well.
                        if (toXUnit != null ) {
                            if (!Double.isNaN(xx)) {
                                xx = xunits.convert(x, currentXUnitSymbol, toXUnit);
                            }
                        }
                        series.addOrUpdate(xx, yy);
                    }
                }
                series.setNotify(true);
            }
            return series;
        } catch (CloneNotSupportedException ex) {
            Logger.getLogger(XKria_Unit_Conversion_Utility.class.getName()).log(Level.SEVERE, null, ex);

        }
        return null;
    }
     
     /**
      * Returns the unit choices for a category. The category is looked up in the registry by name,
      * then by class, and a null result from both makes getKey throw. The registry is queried
      * under the category key plus ".options", so key "abc" becomes "abc.options".
      */
     public String[] getDisplayUnitOptions(String category){
         UnitCategory uc = UOMRegistry.getUnitCategoryForName(category);
           if (uc ==null){
               uc = UOMRegistry.getUnitCategoryForClass(category);
           }
           List<UnitCategory> categories = UOMRegistry.getUnitCategories();
           String key = uc.getKey();
                   key += ".options";
           String options[] = UOMRegistry.getPossibleUnitOptions(key);
           if (options == null){
                // fall back to the unit options of any category sharing the same unit class
                String unitClass = uc.getUnitClass();
                // Scans categories in registry order and returns the unit options from the first
                // one whose unit class matches, ignoring case, and whose UOM is non-null. If none
                // qualifies, the method returns options as it stands after the loop.
                for (int i=0; i<categories.size(); i++){
                   uc = categories.get(i);
                   options = UOMRegistry.getPossibleUnitOptions(key);
                   if (uc.getUnitClass().equalsIgnoreCase(unitClass)){
                        UOM uom  = uc.getUom();
                        if (uom != null){
                          ArrayList<String> list = uom.getUnitOptions();
                          // The UOM's unit option list is copied into a new array of the same
                          // size, so the returned array is separate from that list.
                          options = new String[list.size()];
                          list.toArray(options);
                          return options;
                        } 
                  }
                }
           } 
           return options;
     }
}
