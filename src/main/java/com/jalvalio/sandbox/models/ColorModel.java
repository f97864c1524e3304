/*
 * A colored work linked to the original it came from by galleryId or to an upload by uploadedId;
 * the tests pass 0 for the unused link.
 */
package com.jalvalio.sandbox.models;

public class ColorModel extends BaseWithTimeModel {
    private long galleryId;
    private long uploadedId;
    public int shopId;
    public int isFinished;
    public int points_awarded;

    public long getGalleryId() {
        return galleryId;
    }

    public void setGalleryId(long galleryId) {
        this.galleryId = galleryId;
    }

    public long getUploadedId() {
        return uploadedId;
    }

    public void setUploadedId(long uploadedId) {
        this.uploadedId = uploadedId;
    }
}
