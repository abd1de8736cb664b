/*
 * Runs the letter-of-credit and pay-bill Qing plugins on the shared example data for org 10, base
 * currency 1 and query date 2026-05-15, and compares their rows as sorted text. The plugins find
 * the subordinate orgs through the org view, so paramMap carries no allorgids here.
 */
package kd.tmc.tda.report.note.qing;

import static kd.tmc.tda.TdaTestData.rows;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

import host.Start;
import kd.bos.entity.qing.IQingDataPlugin;
import kd.bos.mvc.SessionManager;
import kd.bos.report.ReportShowParameter;
import kd.tmc.tda.TdaTestData;

public class QingReportTest {

    @BeforeClass
    public static void load() {
        TdaTestData.load();
    }

    private static Map<String, Object> paramMap() {
        // basecurrency is a Long, the type convertAmount reads from paramMap.
        return Start.paramMap("orgview=1", "org=10", "basecurrency=1", "querydate=2026-05-15");
    }

    @Test
    public void summarySumsIssuedLettersPerPeriodAndTypeInBaseCurrency() {
        // USD letters at rate 7; 302 closed but issued in the window; 305 issued after the query date
        assertEquals(List.of("one_month|spottype|1|0|1000|本月|即期信用证",
                        "six_month|fartype|0|2|1200|6个月内|远期信用证", "six_month|spottype|2|0|2400|6个月内|即期信用证",
                        "three_month|fartype|0|1|700|3个月内|远期信用证", "three_month|spottype|1|0|1000|3个月内|即期信用证",
                        "year|fartype|0|2|1200|本年|远期信用证", "year|spottype|1|0|1000|本年|即期信用证"),
                rows(new LetterCreditSumaryDataPlugin().getData(paramMap()),
                        "param", "credittype", "spotcount", "farcount", "amount", "paramname", "credittypename"));
    }

    @Test
    public void balanceSumsOpenLettersAndNamesOnlyTheCurrentMonth() {
        assertEquals(List.of("one_month|fartype|500|本月", "one_month|spottype|2400|本月",
                        "six_month|fartype|500|null", "six_month|spottype|2400|null"),
                rows(new LetterCreditSumaryBalanceDataPlugin().getData(paramMap()).filter("param in ('one_month', 'six_month')"),
                        "param", "credittype", "amount", "paramname"));
    }

    @Test
    public void orgRowsCountTheSecondLevelOrgsWithTheirSubordinates() {
        // 13 is counted under 12 and has no row itself; rows whose counts are both zero are left out
        assertEquals(List.of("10|six_month|2|2|3", "11|six_month|1|0|3", "12|six_month|1|2|3"),
                rows(new LetterCreditOrgDataPlugin().getData(paramMap()).filter("param = 'six_month'"),
                        "orgid", "param", "spotcount", "farcount", "sort"));
        // In the one-month window 12 has no letters, so both its counts are zero and it has no
        // row.
        assertEquals(List.of("10|one_month|1|0", "11|one_month|1|0"),
                rows(new LetterCreditOrgDataPlugin().getData(paramMap()).filter("param = 'one_month'"),
                        "orgid", "param", "spotcount", "farcount"));
    }

    @Test
    public void payBillsSpreadByTermAndDrillThroughOpensThePeriodReport() {
        // 406 is receivable, 407 fell due before the query date; 402 is USD at rate 7
        IQingDataPlugin plugin = new PayBillSpreadQingDataPlugin();
        // Each term holds one bill here, so billcount is 1 throughout and sort runs from 1 for
        // one_month to 5 for over_year.
        assertEquals(List.of("one_month|1|1000|1", "over_year|5|50|1", "six_month|3|300|1", "three_month|2|700|1", "year|4|400|1"),
                rows(plugin.getData(paramMap()), "term", "sort", "amount", "billcount"));

        assertEquals(List.of("tda_paybillperiodrpt"), plugin.getLinkReports());
        List<ReportShowParameter> shown = new ArrayList<>();
        // The view registered as "page" records every form it is asked to show, so the
        // drill-through can be checked without a UI.
        SessionManager.getCurrent().addView("page", shown::add);
        // With no selected rows, the drill-through still opens the period report and passes the
        // report's rptype as a custom parameter.
        plugin.fireLinkageInfo(Collections.emptyList(), "page", "tda_paybillspread", "tda");
        assertEquals("tda_paybillperiodrpt", shown.get(0).getFormId());
        assertEquals("paybill", shown.get(0).getCustomParams().get("rptype"));
    }
}
