/* Common data-set helpers of the decision-analysis reports. */
package kd.tmc.tda.common.helper;

import java.util.HashSet;
import java.util.Set;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;

public class DecisionCommonHelper {

    /** The distinct values of a column; reads the data set. */
    public static <T> Set<T> getFieldValues(DataSet dataSet, String field, Class<T> type) {
        Set<T> values = new HashSet<>();
        for (Row row : dataSet) {
            values.add(type.cast(type == Long.class ? row.getLong(field) : row.get(field)));
        }
        return values;
    }
}
