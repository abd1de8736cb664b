/* Helpers shared by the decision-analysis reports: query date, pivot, sums up the org tree and currency conversion. */
package kd.tmc.tda.report.common.helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.algo.DataSet;
import kd.bos.algo.GroupbyDataSet;
import kd.bos.algo.Row;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.tda.common.helper.DecisionCommonHelper;

public class DecisionAnlsHelper {

    public static Date getQueryDate(Map<String, Object> paramMap) {
        return (Date) paramMap.get("querydate");
    }

    /**
     * One row per rowField value with one column per colField value and value field, named
     * value + separator + field and holding the sum of that field over the rows with that value.
     */
    public static DataSet ChangeMultRowToColDataSet(DataSet ds, String colField, String rowField, String separator, List<String> valueFields) {
        List<Object> colValues = new ArrayList<>(DecisionCommonHelper.getFieldValues(ds.copy(), colField, Object.class));
        List<String> names = new ArrayList<>();
        for (Object colValue : colValues) {
            for (String valueField : valueFields) {
                names.add(colValue + separator + valueField);
            }
        }
        DataSet result = null;
        for (int i = 0; i < colValues.size(); i++) {
            // The part of one colField value carries its own fields under their new names, 0 elsewhere.
            String[] expressions = new String[names.size()];
            for (int j = 0; j < names.size(); j++) {
                expressions[j] = j / valueFields.size() == i ? valueFields.get(j % valueFields.size()) : "0";
            }
            DataSet part = ds.filter(colField + " = colvalue", Collections.singletonMap("colvalue", colValues.get(i)))
                    .addFields(expressions, names.toArray(new String[0]));
            result = result == null ? part : result.union(new DataSet[]{part});
        }
        GroupbyDataSet groupBy = (result == null ? ds : result).groupBy(new String[]{rowField});
        for (String name : names) {
            groupBy = groupBy.sum(name);
        }
        return groupBy.finish();
    }

    /**
     * Adds to each org's sumFields those of all its subordinates in the tree (rowid, pid, level),
     * the deepest level first, and orders the result by orderBy.
     */
    public static DataSet getSumDataSetByLevel(DataSet orgTreeSet, List<String> sumFields, String orderBy) {
        int maxLevel = 1;
        for (Row row : orgTreeSet.copy()) {
            maxLevel = Math.max(maxLevel, row.getInteger("level"));
        }
        String[] subFields = sumFields.stream().map(field -> "sub_" + field).toArray(String[]::new);
        String[] select = Arrays.stream(orgTreeSet.getRowMeta().getFieldNames()).map(field -> sumFields.contains(field)
                ? "coalesce(" + field + ", 0) + coalesce(sub_" + field + ", 0) as " + field : field).toArray(String[]::new);
        DataSet result = orgTreeSet;
        for (int level = maxLevel; level > 1; level--) {
            GroupbyDataSet children = result.filter("level = childlevel", Collections.singletonMap("childlevel", level))
                    .addFields(sumFields.toArray(new String[0]), subFields).groupBy(new String[]{"pid"});
            for (String subField : subFields) {
                children = children.sum(subField);
            }
            result = result.leftJoin(children.finish()).on("rowid", "pid").select(select, new String[0]).finish();
        }
        return result.orderBy(orderBy.split(","));
    }

    /**
     * Brings the amountFields of rows in another currency (column currency) into baseCurrency with
     * the rates of the exchangerate entity; unchanged when baseCurrency is null.
     */
    public static DataSet convertAmount(DataSet ds, Set<String> amountFields, Long baseCurrency) {
        if (baseCurrency == null || amountFields.isEmpty()) {
            return ds;
        }
        Map<String, Object> base = Collections.singletonMap("basecurrency", baseCurrency);
        DataSet rates = QueryServiceHelper.queryDataSet("tda-exchangerate", "exchangerate", "fromcurrency, rate",
                new QFilter("tocurrency", "=", baseCurrency).toArray(), null);
        String[] fields = Arrays.stream(ds.getRowMeta().getFieldNames())
                .map(field -> amountFields.contains(field) ? field + " * rate as " + field : field).toArray(String[]::new);
        DataSet converted = ds.filter("currency <> basecurrency", base).leftJoin(rates)
                .on("currency", "fromcurrency").select(fields, new String[0]).finish();
        return ds.filter("currency = basecurrency", base).union(new DataSet[]{converted});
    }
}
