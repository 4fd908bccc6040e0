/*
 * Holds the latest value of each of the 20 radio slots as floats and converts between values shown
 * in the UI and values for the flight controller. Data belongs to each instance and its reads and
 * writes take the instance lock, while the Property table is static, so a change made through
 * getProperty reaches every instance and each new instance resets the table to the entries below.
 * STATE lists switch functions, each with a position count and one or two edge values.
 */
package tw.com.pelvotix.apsmground.struct;

import java.util.Arrays;

public class RadioDatas {

    private static final int Length = Radio.Length.Idx;
    /**
     * Shared by all instances; its entries stay null until the first RadioDatas is constructed.
     */
    private static Property[] Property = new Property[Length];
    private float[] Data;

    public enum STATE {
        FlightMode(2, -160f, 60f),
        Home(2, 0f, 450f),
        Smart(2, -200f, 100f),
        LandingGear(1, 0f, 0f),
        Shot(1, 0f, 0f),
        Surround(1, 0f, 0f),
        PanReset(1, 0f, 0f);
        private int count;
        private float edge1, edge2;
        STATE(int count, float edge1, float edge2) {
            this.count = count;
            this.edge1 = edge1;
            this.edge2 = edge2;
        }
        public int getCount(){
            return count;
        }
        /**
         * Builds a new array each call; with count 1 only edge1 is returned and edge2 is ignored.
         */
        public float[] getEdge() {
            return count == 1 ? new float[] {edge1} : new float[] {edge1, edge2};
        }
    }

    public RadioDatas() {
        Data = new float[Length];
        // Channels use zoom 5 and offset 1500 around a 1500 default; the index argument is 0 for
        // every entry, so Property.index does not name the slot here.
        Property[Radio.R0.Idx] = new Property(1000, 2000, 1500, 5, 1500, 0, 0, "");
        Property[Radio.Aileron.Idx] = new Property(1000, 2000, 1500, 5, 1500, 0, 0, "");
        Property[Radio.Elevator.Idx] = new Property(1000, 2000, 1500, 5, 1500, 0, 0, "");
        Property[Radio.Throttle.Idx] = new Property(1000, 2000, 1500, 5, 1500, 0, 0, "");
        Property[Radio.Rudder.Idx] = new Property(1000, 2000, 1500, 5, 1500, 0, 0, "");
        Property[Radio.FlightMode.Idx] = new Property(1000, 2000, 1500, 5, 1500, 0, 0, "");
        Property[Radio.Home.Idx] = new Property(1000, 2000, 1500, 5, 1500, 0, 0, "");
        Property[Radio.SmartMode.Idx] = new Property(1000, 2000, 1500, 5, 1500, 0, 0, "");
        Property[Radio.LandingGear.Idx] = new Property(1000, 2000, 1500, 5, 1500, 0, 0, "");
        Property[Radio.R9.Idx] = new Property(1000, 2000, 1500, 5, 1500, 0, 0, "");
        Property[Radio.R10.Idx] = new Property(1000, 2000, 1500, 5, 1500, 0, 0, "");
        Property[Radio.R11.Idx] = new Property(1000, 2000, 1500, 5, 1500, 0, 0, "");
        Property[Radio.R12.Idx] = new Property(1000, 2000, 1500, 5, 1500, 0, 0, "");
        Property[Radio.R13.Idx] = new Property(1000, 2000, 1500, 5, 1500, 0, 0, "");
        Property[Radio.R14.Idx] = new Property(1000, 2000, 1500, 5, 1500, 0, 0, "");
        Property[Radio.R15.Idx] = new Property(1000, 2000, 1500, 5, 1500, 0, 0, "");
        Property[Radio.R16.Idx] = new Property(1000, 2000, 1500, 5, 1500, 0, 0, "");
        Property[Radio.R17.Idx] = new Property(1000, 2000, 1500, 5, 1500, 0, 0, "");
        Property[Radio.R18.Idx] = new Property(1000, 2000, 1500, 5, 1500, 0, 0, "");
        // Voltage uses zoom 10 and offset 0, so a raw 126 reads as 12.6 in the UI.
        Property[Radio.Voltage.Idx] = new Property(0, 255, 0, 10, 0, 0, 0, "");
        for (int i = 0; i < Length; i++) {
            Data[i] = 0f;
        }
    }

    public synchronized float[] getData() {
        return Data;
    }

    /**
     * Widens each short into the existing float array; an array whose length isn't 20 is ignored
     * with no error.
     */
    public synchronized void setData(short[] data) {
        if (Data.length == data.length) {
            for (int i = 0; i < data.length; i++) {
                Data[i] = data[i];
            }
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

    /**
     * UI to controller: with the channel settings, 100 becomes 100 * 5 + 1500 = 2000 and -100
     * becomes 1000.
     */
    public float ParserUItoMCU(int index, float v) {
        return v * Property[index].zoom + Property[index].offset;
    }

    /**
     * Inverse of ParserUItoMCU: 1000 gives (1000 - 1500) / 5 = -100, and Voltage's 126 gives 12.6.
     */
    public float ParserMCUtoUI(int index, float v) {
        return (v - Property[index].offset) / Property[index].zoom;
    }
}
