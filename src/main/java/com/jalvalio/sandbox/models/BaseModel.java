/*
 * Holds the fields that stored pictures share: a row id, a file name and a path, each set through
 * its setter. It also holds a creation time in milliseconds that is fixed when the object is built
 * and has no setter.
 */
package com.jalvalio.sandbox.models;

import java.util.Calendar;

public class BaseModel {
    private long id;
    private String fileName;
    private String path;
    // A new model counts as modified when it is created.
    private final long modifiedOn = Calendar.getInstance().getTimeInMillis();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getModifiedOn() {
        return modifiedOn;
    }
}
