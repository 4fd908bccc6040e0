/*
 * Holds a 19-slot lookup from a numeric position to a Radio constant. The constructor fills it
 * once, so index i gives the constant assigned to it; for example, index 3 gives Radio.Throttle.
 */
package tw.com.pelvotix.apsmground.struct;

public class RadioMap {

    /**
     * The array is public and mutable, so callers read it by index and can reassign slots; an
     * index above 18 throws.
     */
    public Radio[] RadioMapping = new Radio[19];

    //構造
    public RadioMap(){
        RadioMapping[0] = Radio.R0;
        RadioMapping[1] = Radio.Aileron;
        RadioMapping[2] = Radio.Elevator;
        RadioMapping[3] = Radio.Throttle;
        RadioMapping[4] = Radio.Rudder;
        RadioMapping[5] = Radio.FlightMode;
        RadioMapping[6] = Radio.Home;
        RadioMapping[7] = Radio.SmartMode;
        RadioMapping[8] = Radio.LandingGear;
        RadioMapping[9] = Radio.R9;
        RadioMapping[10] = Radio.R10;
        RadioMapping[11] = Radio.R11;
        RadioMapping[12] = Radio.R12;
        RadioMapping[13] = Radio.R13;
        RadioMapping[14] = Radio.R14;
        RadioMapping[15] = Radio.R15;
        RadioMapping[16] = Radio.R16;
        RadioMapping[17] = Radio.R17;
        RadioMapping[18] = Radio.R18;
    }
}
