/*
 * What the Qing host calls on a letter-of-credit report. getData reads the letters of credit of the
 * selected org and its subordinates issued up to the query date, brings getAmountFields into
 * paramMap basecurrency, and builds one row per letter for each period param: for "accrued" the
 * letters issued in the period's window, for "balance" those still open on the query date. The
 * union goes with paramMap to tranDataSetRate.
 */
package kd.tmc.tda.report.note.qing;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.algo.DataSet;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.qing.IQingDataPlugin;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.common.helper.TmcOrgDataHelper;
import kd.tmc.fbp.common.util.DateUtils;
import kd.tmc.tda.report.bankacct.helper.BankAcctHelper;
import kd.tmc.tda.report.common.helper.DecisionAnlsHelper;

public abstract class AbstractLetterCreditQingDataPlugin implements IQingDataPlugin {

    /** The period params, in the order of the windows of BankAcctHelper.getDateRangeDataSets. */
    private static final String[] PARAMS = {"one_month", "three_month", "six_month", "year"};

    @Override
    public List<Object[]> getColumns() {
        return getColumnItems();
    }

    @Override
    public DataSet getData(Map<String, Object> paramMap) {
        long orgViewId = ((DynamicObject) paramMap.get("orgview")).getLong("id");
        long orgId = ((DynamicObject) paramMap.get("org")).getLong("id");
        Date queryDate = DecisionAnlsHelper.getQueryDate(paramMap);
        Map<String, Object> nextDay = Collections.singletonMap("nextday", DateUtils.getNextDay(queryDate, 1));
        QFilter filter = new QFilter("org", "in", TmcOrgDataHelper.getAllSubordinateOrgsForCache(orgViewId,
                Collections.singletonList(orgId), true)).and("issuedate", "<", nextDay.get("nextday"));
        DataSet letters = QueryServiceHelper.queryDataSet(getClass().getName(), "lettercredit",
                "org orgid, credittype, currency, amount, issuedate, closedate, "
                        + "case when credittype = 'spottype' then 1 else 0 end spotcount, "
                        + "case when credittype = 'spottype' then 0 else 1 end farcount", filter.toArray(), null);
        letters = DecisionAnlsHelper.convertAmount(letters, getAmountFields(), (Long) paramMap.get("basecurrency"));
        DataSet[] periods;
        if ("balance".equals(getAmountType())) {
            periods = letters.filter("closedate is null or closedate >= nextday", nextDay)
                    .splitByFilter(new String[]{"true", "true", "true", "true"}, false);
        } else {
            periods = BankAcctHelper.getDateRangeDataSets(letters.addField("issuedate", BankAcctHelper.OP_DATE),
                    BankAcctHelper.getDateRangeMap(queryDate));
        }
        for (int i = 0; i < PARAMS.length; i++) {
            periods[i] = periods[i].addField("'" + PARAMS[i] + "'", "param");
        }
        return tranDataSetRate(periods[0].union(Arrays.copyOfRange(periods, 1, PARAMS.length)), paramMap);
    }

    /** The money columns, brought into paramMap basecurrency; none by default. */
    protected Set<String> getAmountFields() {
        return Collections.emptySet();
    }

    protected abstract List<Object[]> getColumnItems();

    protected abstract DataSet tranDataSetRate(DataSet union, Map<String, Object> paramMap);

    protected abstract String getAmountType();
}
