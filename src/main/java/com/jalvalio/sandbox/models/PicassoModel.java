package com.jalvalio.sandbox.models;

public class PicassoModel extends BaseWithTimeModel {
    // Path of the picture the work was colored from.
    public String initialImage;
}
