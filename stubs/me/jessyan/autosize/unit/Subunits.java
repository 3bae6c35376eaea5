package me.jessyan.autosize.unit;

/**
 * Stand-in for AndroidAutoSize (not served): the sub-unit the layouts are designed in.
 */
public enum Subunits {
    MM
}
