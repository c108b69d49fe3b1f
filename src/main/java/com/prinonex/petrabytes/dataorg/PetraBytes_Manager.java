package com.prinonex.petrabytes.dataorg;

/**
 * Process-wide singleton, created lazily on the first getInstance call, that holds the project
 * the calling program made active.
 */
public class PetraBytes_Manager {

    private static PetraBytes_Manager _singleton;

    private PB_Project activeProject;

    public static PetraBytes_Manager getInstance() {
        if (_singleton == null) {
            _singleton = new PetraBytes_Manager();
        }
        return _singleton;
    }

    private PetraBytes_Manager() {
    }

    public PB_Project getActiveProject() {
        return activeProject;
    }

    public void setActiveProject(PB_Project activeProject) {
        this.activeProject = activeProject;
    }
}
