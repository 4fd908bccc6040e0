package tw.com.pelvotix.apsmground.struct;

/**
 * The sixteen RC channels that RadioDatas2 configures; Length.Idx sizes its array.
 */
public enum Radio2 {
    CH1, CH2, CH3, CH4, CH5, CH6, CH7, CH8,
    CH9, CH10, CH11, CH12, CH13, CH14, CH15, CH16,
    Length,
    ;
    public int Idx = ordinal();
}
