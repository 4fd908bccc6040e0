/*
 * Describes one value slot: its range, scale factor and offset, index, type and id, plus a list of
 * default values from which defaultIdx picks the current one. The single-default constructor wraps
 * its value in a one-element array, so only index 0 is valid there; any index outside the array
 * makes getDefaultValue throw ArrayIndexOutOfBoundsException.
 */
package tw.com.pelvotix.apsmground.struct;

public class Property {
    private float[] defaultValue;
    private int defaultIdx = 0;
    public float minValue;
    public float maxValue;
    public float zoom;
    public float offset;
    public int index;
    public int type;
    public String param_id;

    public Property(float min, float max, float[] defalt, float zoom, float offset, int index, int type, String param_id) {
        this.minValue = min;
        this.maxValue = max;
        this.defaultValue = defalt;
        this.zoom = zoom;
        this.offset = offset;
        this.index = index;
        this.type = type;
        this.param_id = param_id;
    }

    public Property(float min, float max, float defalt, float zoom, float offset, int index, int type, String param_id) {
        this(min, max, new float[] {defalt}, zoom, offset, index, type, param_id);
    }

    public void setDefaultIdx(int idx){
        this.defaultIdx = idx;
    }

    public float getDefaultValue() {
        return defaultValue[defaultIdx];
    }
}
