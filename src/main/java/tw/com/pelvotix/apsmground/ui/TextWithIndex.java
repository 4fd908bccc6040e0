/*
 * Holds one fixed entry that pairs an index and a type with a float value and its display text;
 * all four are set in the constructor and only read afterwards.
 */
package tw.com.pelvotix.apsmground.ui;

public class TextWithIndex {
    private int index;
    private int type;
    private float value;
    private String text;

    public TextWithIndex(int index, float value, int type, String text) {
        this.index = index;
        this.value = value;
        this.type = type;
        this.text = text;
    }

    public int getIndex() {
        return index;
    }

    public int getType() {
        return type;
    }

    public float getValue() {
        return value;
    }

    public String getText() {
        return text;
    }
}
