/* Stand-in for the host platform's QFilter: conditions joined by and, turned into SQL with parameters. */
package kd.bos.orm.query;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QFilter {

    private final List<Object[]> conditions = new ArrayList<>();

    public QFilter(String property, String compare, Object value) {
        and(property, compare, value);
    }

    public QFilter and(String property, String compare, Object value) {
        conditions.add(new Object[]{property, compare, value});
        return this;
    }

    public QFilter[] toArray() {
        return new QFilter[]{this};
    }

    /** The conditions as a DataSet expression whose values are put into values under new names. */
    public String toExpression(Map<String, Object> values) {
        List<String> parts = new ArrayList<>();
        for (Object[] condition : conditions) {
            String name = "qfilter" + values.size();
            values.put(name, condition[2]);
            parts.add(condition[0] + " " + condition[1] + " " + name);
        }
        return String.join(" and ", parts);
    }
}
