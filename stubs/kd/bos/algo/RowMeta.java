/* Stand-in for the host platform's RowMeta: the column names of a stand-in DataSet. */
package kd.bos.algo;

public class RowMeta {

    private final String[] fieldNames;

    RowMeta(String[] fieldNames) {
        this.fieldNames = fieldNames;
    }

    public String[] getFieldNames() {
        return fieldNames;
    }
}
