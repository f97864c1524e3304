/*
 * An uploaded picture with a finished flag; coloredPath holds a linked colored work's path when
 * read back, or null when there is none.
 */
package com.jalvalio.sandbox.models;

public class UploadedModel extends BaseWithTimeModel {
    private int isFinished;
    private String coloredPath;

    public int getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(int isFinished) {
        this.isFinished = isFinished;
    }

    public String getColoredPath() {
        return coloredPath;
    }

    public void setColoredPath(String coloredPath) {
        this.coloredPath = coloredPath;
    }
}
