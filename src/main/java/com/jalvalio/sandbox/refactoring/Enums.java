package com.jalvalio.sandbox.refactoring;

public class Enums {

    /**
     * Where a picture comes from. The ordinal is what screens pass as PARAM_TYPE.
     */
    public enum ImageType {
        PICASSO,
        GALLERY,
        UPLOADED,
        SHOP
    }
}
