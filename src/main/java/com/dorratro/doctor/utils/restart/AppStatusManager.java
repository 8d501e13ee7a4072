/*
 * Keeps one process-wide int status in a single instance created when the class loads, so every
 * new process starts at AppStatus.STATUS_RECYCLE until setAppStatus changes it.
 */
package com.dorratro.doctor.utils.restart;

/**
 * Holds the process status (AppStatus): the launcher sets STATUS_NORMAL; a process the system
 * recreated without passing the launcher still reads STATUS_RECYCLE.
 */
public class AppStatusManager {

    private static final AppStatusManager INSTANCE = new AppStatusManager();

    /**
     * Read and written without synchronization; the value lives only as long as the process does.
     */
    private int appStatus = AppStatus.STATUS_RECYCLE;

    public static AppStatusManager getInstance() {
        return INSTANCE;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }
}
