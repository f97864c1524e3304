/*
 * Holds an original picture's row in memory: id, name and path from BaseModel, flags kept as ints
 * (1 or 0 in the tests) and a message. isSecret alone is a boolean, and getIsSecretAsInt turns it
 * into 1 or 0 so it matches the other flags. The public fields have no accessors and are read and
 * written directly.
 */
package com.jalvalio.sandbox.models;

public class GalleryModel extends BaseModel {
    private int isAsset;
    private int isFavourite;
    private int isNew;
    private int isLocked;
    private int isFinished;
    private String message;
    public boolean isSecret;
    public int pointsAreAwarded;
    public int isAdRequired;
    public int collectionId;

    public int getIsAsset() {
        return isAsset;
    }

    public void setIsAsset(int isAsset) {
        this.isAsset = isAsset;
    }

    public int getIsFavourite() {
        return isFavourite;
    }

    public void setIsFavourite(int isFavourite) {
        this.isFavourite = isFavourite;
    }

    public int getIsNew() {
        return isNew;
    }

    public void setIsNew(int isNew) {
        this.isNew = isNew;
    }

    /**
     * Maps true to 1 and false to 0.
     */
    public int getIsSecretAsInt() {
        return isSecret ? 1 : 0;
    }

    public int getIsLocked() {
        return isLocked;
    }

    public void setIsLocked(int isLocked) {
        this.isLocked = isLocked;
    }

    public int getIsFinished() {
        return isFinished;
    }

    public void setIsFinished(int isFinished) {
        this.isFinished = isFinished;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
