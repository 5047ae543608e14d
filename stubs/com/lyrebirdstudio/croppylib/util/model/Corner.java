package com.lyrebirdstudio.croppylib.util.model;

/** Stand-in for the Croppy library's crop-rectangle corner (not served): the four corners. */
public enum Corner {
    TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT
}
