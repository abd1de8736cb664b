/*
 * Gives the summary report a balance variant. Counts and amounts are summed per param and credit
 * type as in the parent, but only the one_month param gets a display name, and the amount type is
 * reported as "balance".
 */
package kd.tmc.tda.report.note.qing;

import java.util.Map;

import kd.bos.algo.DataSet;

/**
 * 期初期末携带的拆分参数是炸开成多行的
 */
public class LetterCreditSumaryBalanceDataPlugin extends LetterCreditSumaryDataPlugin{

    @Override
    protected DataSet tranDataSetRate(DataSet union, Map<String, Object> paramMap) {
        DataSet groupDS = union.groupBy(new String[]{"param", "credittype"}).sum("spotcount").sum("farcount").sum("amount").finish();
        // The case has no else, so rows for any other param get no paramname.
        DataSet addField = groupDS.addField("case when param = 'one_month' then " + ONE_MONTH + " end", "paramname");
        return getAddFieldsDataSet(addField);
    }

    @Override
    protected String getAmountType() {
        return "balance";
    }

}
