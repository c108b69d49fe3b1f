/*
 * Holds one project's settings, created with the project and never replaced.
 */
package com.prinonex.petrabytes.dataorg;

public class PB_Project {

    private final PB_Project_Settings projectSettings = new PB_Project_Settings();

    public PB_Project_Settings getProjectSettings() {
        return projectSettings;
    }
}
