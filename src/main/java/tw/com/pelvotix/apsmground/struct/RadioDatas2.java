/*
 * Builds a table of sixteen Property2 entries, one per Radio2 channel index, and serves them by
 * index through getProperty. The table is a static array, so every construction rewrites the same
 * shared slots, and getProperty returns null for any slot until some instance has been built.
 */
package tw.com.pelvotix.apsmground.struct;

public class RadioDatas2 {
    /**
     * The table is sized from the Idx of Radio2.Length, so every channel index stored below must
     * be smaller than that value or the constructor throws.
     */
    private static final int Length = Radio2.Length.Idx;
    private static Property2[] Property = new Property2[Length];

    //構造
    public RadioDatas2(){
        Property[Radio2.CH1.Idx] = new Property2(11,1050,1500,1950,  false, 0);
        Property[Radio2.CH2.Idx] = new Property2(12,1050,1500,1950,  false, 0);
        Property[Radio2.CH3.Idx] = new Property2(10,1050,1500,1950,  false, 0);
        Property[Radio2.CH4.Idx] = new Property2(9,1050,1500,1950,  false, 0);
        Property[Radio2.CH5.Idx] = new Property2(5,1050,1500,1950,  false, 0);
        Property[Radio2.CH6.Idx] = new Property2(4,1050,1500,1950,  false, 0);
        Property[Radio2.CH7.Idx] = new Property2(4,1050,1500,1950,  false, 0);
        Property[Radio2.CH8.Idx] = new Property2(2,1050,1500,1950,  false, 0);
        Property[Radio2.CH9.Idx] = new Property2(3,1050,1500,1950,  false, 0);
        Property[Radio2.CH10.Idx] = new Property2(6,1050,1500,1950,  false, 0);
        Property[Radio2.CH11.Idx] = new Property2(7,1050,1500,1950,  false, 0);
        Property[Radio2.CH12.Idx] = new Property2(1,1050,1500,1950,  false, 0);
        Property[Radio2.CH13.Idx] = new Property2(4,1050,1500,1950,  false, 0);
        Property[Radio2.CH14.Idx] = new Property2(4,1050,1500,1950,  false, 0);
        Property[Radio2.CH15.Idx] = new Property2(4,1050,1500,1950,  false, 0);
        Property[Radio2.CH16.Idx] = new Property2(4,1050,1500,1950,  false, 0);
    }

    //取得
    public Property2 getProperty(int Ch){
        // Ch is used directly as the array index, so any value outside 0 to Length-1 throws
        // ArrayIndexOutOfBoundsException.
        return Property[Ch];
    }
}
