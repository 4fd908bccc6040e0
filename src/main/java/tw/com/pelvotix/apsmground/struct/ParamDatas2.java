/*
 * Keeps one float value per parameter slot next to a Property describing that slot, with value
 * reads and writes taken under the instance lock. The constructor sizes both arrays to numOfParams
 * and gives slot i a Property with zero min, max, default and offset, zoom 1, index i, type 0 and
 * an empty id, which callers then fill through the setParam methods.
 */
package tw.com.pelvotix.apsmground.struct;

import java.util.Arrays;

public class ParamDatas2 {

    private static final int Length = Param.Length.Idx;
    private Property[] Property;
    private float[] Data;

    public ParamDatas2(int numOfParams) {
        Property = new Property[numOfParams];
        Data = new float[numOfParams];
        for(int i = 0 ; i < numOfParams ; i++) {
            Property[i] = new Property(0.0f, 0.0f, 0.0f, 1.0f, 0.0f, i, 0, "");
        }
    }

    /**
     * Hands out the live array, so set and clearData changes show in it until setData swaps the
     * array.
     */
    public synchronized float[] getData() {
        return Data;
    }

    /**
     * Keeps the caller's array itself when lengths match; an array of any other length is dropped
     * with no error.
     */
    public synchronized void setData(float[] data) {
        if (Data.length == data.length) {
            Data = data;
        }
    }

    public synchronized void clearData() {
        Arrays.fill(Data, 0.0f);
    }

    public synchronized float get(int index) {
        return Data[index];
    }

    public synchronized void set(int index, float data) {
        Data[index] = data;
    }

    public Property getProperty(int index) {
        return Property[index];
    }

    public synchronized void setToDefault(int index) {
        Data[index] = Property[index].getDefaultValue();
    }

    /**
     * Gives the id as exactly 16 bytes in the platform default charset: "ABC" yields its 3 bytes
     * then 13 zeros, and a 20-byte id keeps only its first 16.
     */
    public byte[] getParamId(int index) {
        byte[] bytes = new byte[16];
        byte[] param_id = Property[index].param_id.getBytes();
        int i = 0;
        if (param_id.length < 16) {
            for (i = 0; i < param_id.length; i++) {
                bytes[i] = param_id[i];
            }
        } else {
            for (i = 0; i < 16; i++) {
                bytes[i] = param_id[i];
            }
        }
        return bytes;
    }

    public void setParamId(int index, String param_id) {
        Property[index].param_id = param_id;
    }

    public void setParamType(int index, int type) {
        Property[index].type = type;
    }

    public void setParamOffset(int index, int offset) {
        Property[index].offset = offset;
    }
}
