/*
 * Summarises letters of credit by period param and credit type. tranDataSetRate sums spot count,
 * far count and amount per pair. It then attaches a localised period name and, through
 * getAddFieldsDataSet, a localised credit type name, both built as case expressions evaluated by
 * the DataSet. The subclass LetterCreditSumaryBalanceDataPlugin reuses getAddFieldsDataSet and
 * ONE_MONTH.
 */
package kd.tmc.tda.report.note.qing;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.algo.DataSet;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.qing.QingFieldType;

/**
 * <p>
 * <strong>信用证 —— 信用证情况汇总表</strong>
 */
public class LetterCreditSumaryDataPlugin extends AbstractLetterCreditQingDataPlugin{
    /**
     * The loaded period names keep their single quotes so they can be spliced directly into case
     * expressions as string literals. They are instance fields loaded when the plugin is
     * constructed.
     */
    protected String ONE_MONTH = ResManager.loadKDString("'本月'", "LetterCreditSumaryDataPlugin_12", "tmc-tda-report");
    protected String THREE_MONTH = ResManager.loadKDString("'3个月内'","LetterCreditSumaryDataPlugin_13", "tmc-tda-report");
    protected String SIX_MONTH = ResManager.loadKDString("'6个月内'","LetterCreditSumaryDataPlugin_14", "tmc-tda-report");
    protected String YEAR = ResManager.loadKDString("'本年'", "LetterCreditSumaryDataPlugin_15", "tmc-tda-report");

    protected List<Object[]> getColumnItems() {
        List<Object[]> field = new LinkedList<>();
        field.add(new Object[]{ "amount", ResManager.loadKDString("金额", "LetterCreditSumaryDataPlugin_0", "tmc-tda-report"), QingFieldType.Number.toNumber(), false});
        field.add(new Object[]{ "credittype", ResManager.loadKDString("信用证类型", "LetterCreditSumaryDataPlugin_7", "tmc-tda-report"), QingFieldType.String.toNumber(), false});
        field.add(new Object[]{ "credittypename", ResManager.loadKDString("信用证类型名称", "LetterCreditSumaryDataPlugin_17", "tmc-tda-report"), QingFieldType.String.toNumber(), false});
        field.add(new Object[]{ "spotcount", ResManager.loadKDString("即期笔数", "LetterCreditSumaryDataPlugin_8", "tmc-tda-report"), QingFieldType.Number.toNumber(), false});
        field.add(new Object[]{ "farcount", ResManager.loadKDString("远期笔数", "LetterCreditSumaryDataPlugin_9", "tmc-tda-report"), QingFieldType.Number.toNumber(), false});
        field.add(new Object[]{ "param", ResManager.loadKDString("参数", "LetterCreditSumaryDataPlugin_10", "tmc-tda-report"), QingFieldType.String.toNumber(), false});
        field.add(new Object[]{ "paramname", ResManager.loadKDString("参数名称", "LetterCreditSumaryDataPlugin_11", "tmc-tda-report"), QingFieldType.String.toNumber(), false});
        return field;
    }

    @Override
    protected DataSet tranDataSetRate(DataSet union, Map<String, Object> paramMap) {
        // After grouping there is one row per param and credittype pair, with the three measures
        // summed over all incoming rows for that pair.
        DataSet groupDS = union.groupBy(new String[]{"param", "credittype"}).sum("spotcount").sum("farcount").sum("amount").finish();
        // Only one_month, three_month, six_month and year map to a name. Any other param value
        // falls through the case and gets no paramname.
        DataSet addField = groupDS.addField("case when param = 'one_month' then " + ONE_MONTH
                + " when param = 'three_month' then " + THREE_MONTH +
                " when param = 'six_month' then " + SIX_MONTH +
                " when param = 'year' then " + YEAR + " end", "paramname");

        return getAddFieldsDataSet(addField);
    }

    /**
     * Only credittype 'spottype' maps to the spot name. Every other value, including an empty or
     * unknown type, is labelled as a far letter of credit.
     */
    protected DataSet getAddFieldsDataSet(DataSet addField) {
        return addField.addField("case when credittype = 'spottype' then " + getKdSpotString() + " else " + getKdFarString() + " end", "credittypename");
    }

    private static String getKdFarString() {
        return ResManager.loadKDString("'远期信用证'", "LetterCreditSumaryDataPlugin_19", "tmc-tda-report");
    }

    private static String getKdSpotString() {
        return ResManager.loadKDString("'即期信用证'", "LetterCreditSumaryDataPlugin_18", "tmc-tda-report");
    }

    /**
     * Only the amount column is reported as an amount field; the two counts are not.
     */
    @Override
    protected Set<String> getAmountFields() {
        return Collections.singleton("amount");
    }

    @Override
    protected String getAmountType() {
        return "accrued";
    }
}
