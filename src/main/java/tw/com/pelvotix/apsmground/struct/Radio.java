/*
 * Radio slots numbered by ordinal; Length, ordinal 20, is the slot count used to size arrays.
 */
package tw.com.pelvotix.apsmground.struct;

public enum Radio {
    R0,
    Aileron     ,
    Elevator    ,
    Throttle    ,
    Rudder      ,
    FlightMode  ,
    Home        ,
    SmartMode   ,
    LandingGear ,
    R9, R10, R11, R12, R13, R14, R15, R16, R17, R18,
    Voltage ,
    Length,
    ;
    public int Idx = ordinal();
}
