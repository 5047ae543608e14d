package com.weldeza.stepcount.home.camera.crop.model;

/** An edge of the crop rectangle. */
public enum Edge {
    LEFT, TOP, RIGHT, BOTTOM
}
