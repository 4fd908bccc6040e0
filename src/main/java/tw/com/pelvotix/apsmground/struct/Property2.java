/*
 * Plain holder for one channel's settings: mapping, min, middle and max values, a reverse flag and
 * a failsafe value, all public and filled by the constructor.
 */
package tw.com.pelvotix.apsmground.struct;

public class Property2 {
    private int defaultIdx = 0;
    public int mapping;
    public int minValue;
    public int middleValue;
    public int maxValue;
    public boolean reverse;
    public int failsafe;

    public Property2(int mapping, int min, int middle, int max, boolean reverse, int failsafe) {
        this.mapping = mapping;
        this.minValue = min;
        this.middleValue = middle;
        this.maxValue = max;
        this.reverse = reverse;
        this.failsafe = failsafe;
    }

}
