/* Stand-in for the host platform's ValueMapItem: one item of a combo property. */
package kd.bos.entity;

public class ValueMapItem {

    private final String value;
    private final String name;

    public ValueMapItem(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return name;
    }
}
