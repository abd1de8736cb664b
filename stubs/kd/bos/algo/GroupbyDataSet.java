/* Stand-in for the host platform's GroupbyDataSet: a group-by with sums over a stand-in DataSet. */
package kd.bos.algo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GroupbyDataSet {

    private final DataSet source;
    private final String[] fields;
    private final List<String> sums = new ArrayList<>();

    GroupbyDataSet(DataSet source, String[] fields) {
        this.source = source;
        this.fields = fields;
    }

    public GroupbyDataSet sum(String field) {
        sums.add("sum(" + field + ") as " + field);
        return this;
    }

    public DataSet finish() {
        List<String> items = new ArrayList<>(Arrays.asList(fields));
        items.addAll(sums);
        return source.select(String.join(", ", items),
                fields.length == 0 ? null : "group by " + String.join(", ", fields), null);
    }
}
