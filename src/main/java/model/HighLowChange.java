/*
 * An immutable row of strings built from a server reply and shown by HighLowChangeAdapter. That
 * adapter picks the label of the last value by its own isMcx flag, not by anything stored here.
 * Values are kept as text and shown as received, and the flag picks the rate colour.
 */
package model;

/**
 * One MCX or COMEX row. targetOrChange holds the target for MCX and the change for COMEX.
 */
public class HighLowChange {
    private String name;
    private String rate;
    private String high;
    private String low;
    private String targetOrChange;
    private String flag;

    public HighLowChange(String name, String rate, String high, String low, String targetOrChange, String flag) {
        this.name = name;
        this.rate = rate;
        this.high = high;
        this.low = low;
        this.targetOrChange = targetOrChange;
        this.flag = flag;
    }

    public String getName() {
        return name;
    }

    public String getRate() {
        return rate;
    }

    public String getHigh() {
        return high;
    }

    public String getLow() {
        return low;
    }

    public String getTargetOrChange() {
        return targetOrChange;
    }

    public String getFlag() {
        return flag;
    }
}
