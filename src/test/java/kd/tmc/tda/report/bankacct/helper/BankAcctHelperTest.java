/*
 * Checks BankAcctHelper against the example data that TdaTestData loads once per run, with org
 * view 1, orgs 11, 12 and 13 and query date 2026-05-15 unless a test says otherwise. All tests
 * share that one database, the system properties and the process-wide CacheManager. So a test that
 * changes a row, a parameter record or a property puts it back in a finally block. Cached sets for
 * a query date also outlive the test that filled them.
 */
package kd.tmc.tda.report.bankacct.helper;

import static kd.tmc.tda.TdaTestData.execute;
import static kd.tmc.tda.TdaTestData.rows;
import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.junit.BeforeClass;
import org.junit.Test;

import host.Start;
import kd.bos.algo.DataSet;
import kd.tmc.tda.TdaTestData;
import kd.tmc.tda.report.common.helper.DecisionAnlsHelper;

public class BankAcctHelperTest {

    @BeforeClass
    public static void load() {
        TdaTestData.load();
    }

    /**
     * allorgids is a list of Longs and querydate a java.sql.Date, the types Start.paramMap builds
     * for these keys.
     */
    private static Map<String, Object> paramMap(String queryDate) {
        return Start.paramMap("orgview=1", "allorgids=11,12,13", "querydate=" + queryDate);
    }

    /**
     * The first query fills the cache under a key that carries the org view and the query date
     * (see cacheKeyAndFieldNameSet), so the second query for the same day is served from it.
     */
    @Test
    public void queryKeepsAccountsOpenOnTheQueryDateFromCacheOrDirectly() throws Exception {
        // 102 closed on the query date, 104 opened after it; the cached set is not refreshed on the same day
        assertEquals(List.of("101", "103", "105", "106"), rows(BankAcctHelper.query("test", paramMap("2026-05-15")), "id"));
        // Account 107 opened before the query date, so a direct read would keep it; its absence
        // below shows the result came from the cache.
        execute("insert into bd_accountbanks (id, openorg, opendate, finorgtype) values (107, 11, '2026-01-01', '0')");
        try {
            assertEquals(List.of("101", "103", "105", "106"), rows(BankAcctHelper.query("test", paramMap("2026-05-15")), "id"));
            // Sets querycache to "false", which SysParamHelper.getQueryCacheFlag parses as false,
            // so the query skips the cache and reads the table, now with 107.
            execute("update tda_param_basic set params_tag = '{\"querycache\":\"false\"}' where id = 2");
            assertEquals(List.of("101", "103", "105", "106", "107"), rows(BankAcctHelper.query("test", paramMap("2026-05-15")), "id"));
        } finally {
            // Restoring both rows keeps the cached 2026-05-15 set right for the later tests, which
            // expect 107 gone and caching on.
            execute("delete from bd_accountbanks where id = 107");
            execute("update tda_param_basic set params_tag = '{\"querycache\":\"true\"}' where id = 2");
        }
    }

    @Test
    public void queryUncloseacctKeepsClosedAccountsAndJoinsUsageNumber() {
        // Unlike query, 102 (closed on the query date) stays; 104, opened after the date, is still
        // left out. 102 and 106 give null usagelongnumber, so rows without a usage number are
        // kept.
        assertEquals(List.of("101|01.001|domestic", "102|null|overseas", "103|01.001|domestic", "105|01.001|domestic", "106|null|domestic"),
                rows(BankAcctHelper.queryUncloseacct("test", paramMap("2026-05-15")), "id", "usagelongnumber", "areas"));
    }

    @Test
    public void changeSetAndDateWindows() {
        Map<String, Object> paramMap = paramMap("2026-05-15");
        // 503 before the six-month window, 504 not audited, 505 applied after the query date
        DataSet changes = BankAcctHelper.getAcctChangeSet(paramMap);
        // rows reads the data set, so the copy leaves changes readable for the windows below, as
        // the helpers copy a set before reading it too.
        assertEquals(List.of("501|101", "502|103"), rows(changes.copy(), "id", "accountid"));

        Map<String, Object> dateRangeMap = BankAcctHelper.getDateRangeMap(DecisionAnlsHelper.getQueryDate(paramMap));
        // The earliest window starts six months before the query date: 2026-05-15 gives
        // 2025-11-15.
        assertEquals(java.sql.Date.valueOf("2025-11-15").getTime(), ((java.util.Date) dateRangeMap.get(BankAcctHelper.MIN_DATE)).getTime());
        // getDateRangeDataSets filters on the OP_DATE column, so the date to window by is first
        // copied into it, here the audit date.
        DataSet[] windows = BankAcctHelper.getDateRangeDataSets(changes.addField("auditdate", BankAcctHelper.OP_DATE), dateRangeMap);
        List<List<String>> ids = new ArrayList<>();
        for (DataSet window : windows) {
            ids.add(rows(window, "id"));
        }
        // The four windows overlap and come in the order one_month, three_month, six_month, year.
        // 501 falls in all of them, while 502 falls only in the six-month window, so its audit
        // date lies before both the three-month window and the start of the year.
        assertEquals(List.of(List.of("501"), List.of("501"), List.of("501", "502"), List.of("501")), ids);
    }

    @Test
    public void finOrgTypeSplitFollowsAcctRangeAndRelabelsNonBankSets() {
        // acctrange "1,,4" plus bank and finance company: 105 (other, '999') is out of range
        assertEquals(Set.of("1", "4"), BankAcctHelper.getAmFinOrgTypeConfigs());
        // sets[0] holds the bank accounts; 102 does not appear because query already dropped it.
        DataSet[] sets = BankAcctHelper.getAcctSetByFinOrgTypeConfigs(BankAcctHelper.query("test", paramMap("2026-05-15")));
        assertEquals(List.of("101"), rows(sets[0], "id"));
        // getUnBankAcctSet rewrites BANKCATE for finance-company and third-party-pay accounts to
        // the fixed ids FINCOMP_ID and TRDPARTPAY_ID.
        assertEquals(List.of("103|" + BankAcctHelper.FINCOMP_ID, "106|" + BankAcctHelper.TRDPARTPAY_ID),
                rows(BankAcctHelper.getUnBankAcctSet(sets), "id", BankAcctHelper.BANKCATE));
    }

    @Test
    public void accountCurrencyEnumItemsAndZeroColumns() {
        Map<Object, ?> currencies = BankAcctHelper.queryAccountCurrency(paramMap("2026-05-15"));
        // Keys are account ids as Long; 104, opened after the query date, has none.
        assertEquals(new TreeSet<>(List.of(101L, 102L, 103L, 105L, 106L)), new TreeSet<>(currencies.keySet()));
        assertEquals(2L, ((kd.bos.dataentity.entity.DynamicObject) currencies.get(102L)).getLong("currency"));

        assertEquals("已销户", BankAcctHelper.getEnumItemsByProperty("acctstatus").get("closed").toString());

        DataSet totals = BankAcctHelper.query("test", paramMap("2026-05-15"))
                .addFields(new String[]{"1", "case when areas = 'overseas' then 1 else 0 end"}, new String[]{"acctcount", "overseascount"})
                .groupBy(new String[0]).sum("acctcount").sum("overseascount").finish();
        // A mutable list is needed, because getZeroColNames removes the zero-total columns from
        // the list it is given, as the next assertion shows.
        List<String> countFields = new ArrayList<>(List.of("acctcount", "overseascount"));
        assertEquals(List.of("overseascount"), BankAcctHelper.getZeroColNames(totals, countFields));
        assertEquals(List.of("acctcount"), countFields);
    }

    @Test
    public void paramRecordGivesDormantRangeAndItsAbsenceTheDefaults() throws Exception {
        assertEquals("acctchange", BankAcctHelper.getDormantConfig());
        // Renaming record 1 makes the parameter record absent, and getDormantConfig falls back to
        // "transdetail" while the fin-org-type set is empty.
        execute("update tda_param_basic set name = 'moved' where id = 1");
        try {
            assertEquals("transdetail", BankAcctHelper.getDormantConfig());
            assertEquals(Set.of(), BankAcctHelper.getAmFinOrgTypeConfigs());
        } finally {
            execute("update tda_param_basic set name = 'tda_acct_queryparamset' where id = 1");
        }
    }

    @Test
    public void extensionPluginsHandedInByTheHostShapeTheQuery() {
        // Without the plugins property no extension applies and the select-field extension is the
        // empty string.
        assertEquals("", BankAcctHelper.getSelectFieldsExt());
        System.setProperty("plugins", "host.ExamplePlugin");
        System.setProperty("ext.filter", "acctstyle = basic");
        System.setProperty("ext.selectfields", "currency");
        try {
            // ext.entity is unset, so the entity sign falls back to bd_accountbanks.
            assertEquals("bd_accountbanks", BankAcctHelper.getMetadataSignExt());
            // another day, so that the view is loaded again with the plugin's filter
            assertEquals(List.of("101|1"), rows(BankAcctHelper.query("test", paramMap("2026-05-14")), "id", "currency"));
        } finally {
            Arrays.asList("plugins", "ext.filter", "ext.selectfields").forEach(System::clearProperty);
        }
    }

    @Test
    public void cacheKeyAndFieldNameSet() {
        // The key is the org view and the query date joined after a fixed prefix, so each day and
        // view is cached on its own.
        assertEquals("bankAcctHelper-cachekey-1-2026-05-15", BankAcctHelper.getCacheKey(paramMap("2026-05-15")));
        // Fields named in both arrays appear once.
        assertEquals(Set.of("id", "org", "acctname"), BankAcctHelper.getFieldNameSet(new String[]{"id", "org"}, new String[]{"org", "acctname"}));
    }
}
