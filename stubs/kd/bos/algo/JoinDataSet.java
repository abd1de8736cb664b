/* Stand-in for the host platform's JoinDataSet: a left join of two stand-in DataSets. */
package kd.bos.algo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JoinDataSet {

    private final DataSet left;
    private final DataSet right;
    private String condition;
    private final List<String> items = new ArrayList<>();

    JoinDataSet(DataSet left, DataSet right) {
        this.left = left;
        this.right = right;
    }

    public JoinDataSet on(String leftField, String rightField) {
        condition = "l." + leftField + " = r." + rightField;
        return this;
    }

    /** Plain names are taken from the side they are listed under; expressions stay as they are. */
    public JoinDataSet select(String[] leftFields, String[] rightFields) {
        for (String field : leftFields) {
            items.add(field.matches("[A-Za-z_][\\w.]*") ? "l.\"" + field + "\"" : DataSet.toSql(field, null, null));
        }
        for (String field : rightFields) {
            items.add("r.\"" + field + "\"");
        }
        return this;
    }

    public DataSet finish() {
        return new DataSet("select " + String.join(", ", items) + " from " + left.table + " l left join "
                + right.table + " r on " + condition, Collections.emptyList());
    }
}
