/*
 * Immutable pair of display text and a float; toString returns only the text, and the no-argument
 * constructor gives "NaN" with 0.
 */
package tw.com.pelvotix.apsmground.struct;

public class Item {
    public final String Text;
    public final float  Value;
    public Item()
    {
        this("NaN", 0f);
    }
    public Item(String text, float value)
    {
        Text = text;
        Value = value;
    }
    @Override public String toString() {
        return Text;
    }
}
