/* Stand-in for the host platform's Row: one row of a stand-in DataSet, read by column name. */
package kd.bos.algo;

import java.util.Map;

public class Row {

    private final Map<String, Object> values;

    Row(Map<String, Object> values) {
        this.values = values;
    }

    public Object get(String name) {
        return values.get(name.toLowerCase());
    }

    public Integer getInteger(String name) {
        Object value = get(name);
        return value == null ? null : ((Number) value).intValue();
    }

    public Long getLong(String name) {
        Object value = get(name);
        return value == null ? null : ((Number) value).longValue();
    }

    public String getString(String name) {
        Object value = get(name);
        return value == null ? null : value.toString();
    }
}
