/*
 * Stand-in for the host that plays its part for one run: loads the module's schema and a data file
 * (SQL) into the stand-in database, builds paramMap from key=value arguments and runs one job, a Qing
 * report plugin class (columns, rows, drill-through) or BankAcctHelper (each call's result).
 * Arguments: <data file> <plugin class | BankAcctHelper> [orgview=1 org=10 allorgids=11,12 basecurrency=1 querydate=2026-05-15]
 */
package host;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.h2.tools.RunScript;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.qing.IQingDataPlugin;
import kd.bos.mvc.SessionManager;
import kd.tmc.tda.report.bankacct.helper.BankAcctHelper;
import kd.tmc.tda.report.common.helper.DecisionAnlsHelper;

public class Start {

    public static void main(String[] args) throws Exception {
        load(Path.of(args[0]));
        Map<String, Object> paramMap = paramMap(Arrays.copyOfRange(args, 2, args.length));
        if ("BankAcctHelper".equals(args[1])) {
            runBankAcctHelper(paramMap);
            return;
        }
        IQingDataPlugin plugin = (IQingDataPlugin) Class.forName(args[1]).getDeclaredConstructor().newInstance();
        plugin.getColumns().forEach(column -> System.out.println("column " + Arrays.toString(column)));
        print("rows", plugin.getData(paramMap));
        if (!plugin.getLinkReports().isEmpty()) {
            print("links to", plugin.getLinkReports());
            SessionManager.getCurrent().addView("page", shown -> System.out.println(
                    "page shows " + shown.getFormId() + " " + shown.getCaption() + " " + shown.getCustomParams()));
            plugin.fireLinkageInfo(Collections.emptyList(), "page", args[1], "tda");
        }
    }

    /** Loads the module's schema, then the data file. */
    public static void load(Path dataFile) throws Exception {
        try (Reader schema = new InputStreamReader(Start.class.getResourceAsStream("/tda_schema.sql"), StandardCharsets.UTF_8);
             Reader data = Files.newBufferedReader(dataFile)) {
            RunScript.execute(DataSet.connection(), schema);
            RunScript.execute(DataSet.connection(), data);
        }
    }

    /** Builds paramMap from key=value arguments. */
    public static Map<String, Object> paramMap(String... pairs) {
        Map<String, Object> paramMap = new HashMap<>();
        for (String argument : pairs) {
            String[] pair = argument.split("=", 2);
            paramMap.put(pair[0], toParam(pair[0], pair[1]));
        }
        return paramMap;
    }

    private static Object toParam(String key, String value) {
        switch (key) {
            case "orgview":
            case "org":
                DynamicObject object = new DynamicObject();
                object.set("id", Long.valueOf(value));
                return object;
            case "basecurrency":
                return Long.valueOf(value);
            case "allorgids":
                return Arrays.stream(value.split(",")).map(Long::valueOf).collect(Collectors.toList());
            case "querydate":
                return java.sql.Date.valueOf(value);
            default:
                return value;
        }
    }

    private static void print(String title, Object result) {
        if (result instanceof DataSet[]) {
            DataSet[] sets = (DataSet[]) result;
            for (int i = 0; i < sets.length; i++) {
                print(title + "[" + i + "]", sets[i]);
            }
        } else if (result instanceof DataSet) {
            String[] names = ((DataSet) result).getRowMeta().getFieldNames();
            System.out.println(title + ": " + String.join(" | ", names));
            for (Row row : (DataSet) result) {
                System.out.println("  " + Arrays.stream(names).map(name -> String.valueOf(row.get(name))).collect(Collectors.joining(" | ")));
            }
        } else {
            System.out.println(title + ": " + result);
        }
    }

    private static void runBankAcctHelper(Map<String, Object> paramMap) {
        DataSet accounts = BankAcctHelper.query("host", paramMap);
        print("query", accounts);
        print("queryUncloseacct", BankAcctHelper.queryUncloseacct("host", paramMap));
        DataSet changes = BankAcctHelper.getAcctChangeSet(paramMap);
        print("getAcctChangeSet", changes);
        Map<String, Object> dateRangeMap = BankAcctHelper.getDateRangeMap(DecisionAnlsHelper.getQueryDate(paramMap));
        print("getDateRangeMap", dateRangeMap);
        print("getDateRangeDataSets on auditdate", BankAcctHelper.getDateRangeDataSets(
                changes.addField("auditdate", BankAcctHelper.OP_DATE), dateRangeMap));
        print("getAmFinOrgTypeConfigs", BankAcctHelper.getAmFinOrgTypeConfigs());
        DataSet[] finOrgTypeSets = BankAcctHelper.getAcctSetByFinOrgTypeConfigs(accounts);
        print("getAcctSetByFinOrgTypeConfigs", finOrgTypeSets);
        print("getUnBankAcctSet", BankAcctHelper.getUnBankAcctSet(finOrgTypeSets));
        print("queryAccountCurrency", BankAcctHelper.queryAccountCurrency(paramMap));
        print("getEnumItemsByProperty acctstatus", BankAcctHelper.getEnumItemsByProperty("acctstatus"));
        DataSet totals = accounts.addFields(new String[]{"1", "case when areas = 'overseas' then 1 else 0 end"},
                new String[]{"acctcount", "overseascount"}).groupBy(new String[0]).sum("acctcount").sum("overseascount").finish();
        print("getZeroColNames", BankAcctHelper.getZeroColNames(totals, new ArrayList<>(List.of("acctcount", "overseascount"))));
        print("getDormantConfig", BankAcctHelper.getDormantConfig());
        print("getSelectFieldsExt", BankAcctHelper.getSelectFieldsExt());
        print("getMetadataSignExt", BankAcctHelper.getMetadataSignExt());
        print("getCacheKey", BankAcctHelper.getCacheKey(paramMap));
        print("getFieldNameSet", BankAcctHelper.getFieldNameSet(new String[]{"id", "org"}, new String[]{"org", "acctname"}));
    }
}
