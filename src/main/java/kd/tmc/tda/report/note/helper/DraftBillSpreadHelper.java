/*
 * Spreads the bills of the selected org and its subordinates by the term left to their due date:
 * bills of paramMap rptype issued up to the query date and not yet due, in baseCurrency.
 */
package kd.tmc.tda.report.note.helper;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import kd.bos.algo.DataSet;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.tmc.fbp.common.helper.TmcOrgDataHelper;
import kd.tmc.fbp.common.util.DateUtils;
import kd.tmc.tda.report.common.helper.DecisionAnlsHelper;

/**
 * Has no state. TERMS, TERM_MONTHS and getTermNames are read by the same index, so they must keep
 * one order, and TERMS has one entry more than TERM_MONTHS, the last term taking every bill no
 * limit caught.
 */
public class DraftBillSpreadHelper {

    /**
     * The keys are quoted because addFields takes expressions, so each becomes a string literal
     * and not a column reference.
     */
    private static final String[] TERMS = {"'one_month'", "'three_month'", "'six_month'", "'year'", "'over_year'"};
    /** Months after the query date before which a bill falls due, for each term but the last. */
    private static final int[] TERM_MONTHS = {1, 3, 6, 12};

    /**
     * The names are quoted literals for addFields as well, loaded on each call in TERMS order.
     */
    private static String[] getTermNames() {
        return new String[]{
                ResManager.loadKDString("'1个月内'", "DraftBillSpreadHelper_0", "tmc-tda-report"),
                ResManager.loadKDString("'1-3个月'", "DraftBillSpreadHelper_1", "tmc-tda-report"),
                ResManager.loadKDString("'3-6个月'", "DraftBillSpreadHelper_2", "tmc-tda-report"),
                ResManager.loadKDString("'6-12个月'", "DraftBillSpreadHelper_3", "tmc-tda-report"),
                ResManager.loadKDString("'1年以上'", "DraftBillSpreadHelper_4", "tmc-tda-report")};
    }

    /** One row per term with term, termname, sort, amount and billcount. */
    public static DataSet getDataSetByBillType(String algoKey, Long baseCurrency, Map<String, Object> paramMap) {
        // paramMap must hold orgview and org as DynamicObjects and querydate as a Date; a missing
        // entry ends in a NullPointerException here.
        long orgViewId = ((DynamicObject) paramMap.get("orgview")).getLong("id");
        long orgId = ((DynamicObject) paramMap.get("org")).getLong("id");
        Date queryDate = DecisionAnlsHelper.getQueryDate(paramMap);
        // "Issued before the next day" keeps bills issued at any time on the query date, and the
        // due-date bound drops bills already due.
        QFilter filter = new QFilter("org", "in", TmcOrgDataHelper.getAllSubordinateOrgsForCache(orgViewId,
                Collections.singletonList(orgId), true)).and("rptype", "=", paramMap.get("rptype"))
                .and("issuedate", "<", DateUtils.getNextDay(queryDate, 1)).and("duedate", ">=", queryDate);
        // billcount is the constant 1 on each bill, so its sum below counts the bills.
        DataSet bills = QueryServiceHelper.queryDataSet(algoKey, "draftbill", "currency, amount, duedate, 1 billcount",
                filter.toArray(), null);
        // Converting before the split makes every term sum in baseCurrency; with baseCurrency null
        // the amounts stay in their own currencies.
        bills = DecisionAnlsHelper.convertAmount(bills, Collections.singleton("amount"), baseCurrency);
        String[] termNames = getTermNames();
        DataSet[] spread = new DataSet[TERMS.length];
        for (int i = 0; i < TERMS.length; i++) {
            DataSet term = bills;
            // bills shrinks on each pass, so the limits must grow with i. Take a query date of
            // 2026-05-15 and a bill due two months later: it is not before the one-month limit, so
            // it stays, then falls before the three-month limit and goes to three_month with sort
            // 2.
            if (i < TERM_MONTHS.length) {
                Map<String, Object> limit = Collections.singletonMap("limit", DateUtils.getLastMonth(queryDate, -TERM_MONTHS[i]));
                term = bills.filter("duedate < limit", limit);
                bills = bills.filter("duedate >= limit", limit);
            }
            // sort is the numeric expression i + 1, giving 1 for one_month through 5 for
            // over_year.
            spread[i] = term.addFields(new String[]{TERMS[i], termNames[i], String.valueOf(i + 1)}, new String[]{"term", "termname", "sort"});
        }
        DataSet union = spread[0].union(Arrays.copyOfRange(spread, 1, TERMS.length));
        // Grouping merges each term's bills into one row, and sorting by sort puts the terms from
        // nearest to farthest.
        return union.groupBy(new String[]{"term", "termname", "sort"}).sum("amount").sum("billcount").finish()
                .orderBy(new String[]{"sort"});
    }
}
