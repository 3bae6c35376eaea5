package me.jessyan.autosize.unit;

/**
 * Stand-in for AndroidAutoSize (not served): keeps the design size and units the project sets;
 * the stand-in changes no screen density with them.
 */
public class UnitsManager {

    private float designWidth;
    private float designHeight;
    private boolean supportDP;
    private boolean supportSP;
    private Subunits supportSubunits;

    public UnitsManager setDesignWidth(float designWidth) {
        this.designWidth = designWidth;
        return this;
    }

    public UnitsManager setDesignHeight(float designHeight) {
        this.designHeight = designHeight;
        return this;
    }

    public UnitsManager setDesignSize(float designWidth, float designHeight) {
        this.designWidth = designWidth;
        this.designHeight = designHeight;
        return this;
    }

    public UnitsManager setSupportDP(boolean supportDP) {
        this.supportDP = supportDP;
        return this;
    }

    public UnitsManager setSupportSP(boolean supportSP) {
        this.supportSP = supportSP;
        return this;
    }

    /**
     * A null subunit is stored here as given, unlike AndroidAutoSize, which throws on null.
     */
    public UnitsManager setSupportSubunits(Subunits supportSubunits) {
        this.supportSubunits = supportSubunits;
        return this;
    }
}
