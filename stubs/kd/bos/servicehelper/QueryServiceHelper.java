/* Stand-in for the host platform's QueryServiceHelper: an entity is a table of the stand-in database. */
package kd.bos.servicehelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.algo.DataSet;
import kd.bos.orm.query.QFilter;

public class QueryServiceHelper {

    public static DataSet queryDataSet(String algoKey, String entityName, String selectFields, QFilter[] filters, String orderBy) {
        Map<String, Object> values = new HashMap<>();
        StringBuilder where = new StringBuilder("true");
        for (QFilter filter : filters == null ? new QFilter[0] : filters) {
            where.append(" and (").append(filter.toExpression(values)).append(")");
        }
        List<Object> params = new ArrayList<>();
        String sql = "select " + DataSet.toSql(selectFields, null, params) + " from " + entityName
                + " where " + DataSet.toSql(where.toString(), values, params)
                + (orderBy == null ? "" : " order by " + orderBy);
        return new DataSet(sql, params);
    }
}
