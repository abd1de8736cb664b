/*
 * Builds the bank-account data sets behind the account analysis report. query and queryUncloseacct
 * go through queryCacheOrElseGet, which either caches the account set of a whole org view per view
 * and query day and narrows it to the requested orgs, or queries those orgs directly; both paths
 * end in queryAccountSet, which reads the account entity, derives region and institution-type
 * columns and joins the usage long number. Other helpers split account sets by institution type or
 * by how recent a date column is, compute the date windows for that split, and read report
 * parameters. The entity, extra select fields and filter can each be replaced by
 * IBankAcctInterface plugins, resolved on every call.
 */
package kd.tmc.tda.report.bankacct.helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.dataentity.serialization.DataEntitySerializer;
import kd.bos.entity.EntityMetadataCache;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.ValueMapItem;
import kd.bos.entity.property.ComboProp;
import kd.bos.extplugin.PluginProxy;
import kd.bos.logging.Log;
import kd.bos.logging.LogFactory;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.bos.servicehelper.MetadataServiceHelper;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.bos.util.StringUtils;
import kd.sdk.tmc.tda.extpoint.bankacct.IBankAcctInterface;
import kd.tmc.fbp.common.enums.BillStatusEnum;
import kd.tmc.fbp.common.helper.DataSetCacheManagerHelper;
import kd.tmc.fbp.common.helper.TmcOrgDataHelper;
import kd.tmc.fbp.common.util.DateUtils;
import kd.tmc.fbp.common.util.EmptyUtil;
import kd.tmc.tda.common.cache.CacheManager;
import kd.tmc.tda.common.enums.TdaFinOrgTypeEnum;
import kd.tmc.tda.common.helper.BasicParamHelper;
import kd.tmc.tda.common.helper.BasicParamSetFormDataHelper;
import kd.tmc.tda.common.helper.DecisionCommonHelper;
import kd.tmc.tda.common.helper.SysParamHelper;
import kd.tmc.tda.report.common.helper.DecisionAnlsHelper;

public class BankAcctHelper {

    private static final Log logger = LogFactory.getLog(BankAcctHelper.class);

    /**
     * Column name that getUnBankAcctSet overwrites with a fixed institution-type value; it matches
     * the bankcate alias selected in queryAccountSet.
     */
    public static final String BANKCATE = "bankcate";
    public static final String PREFIX = "bankcate_";
    //自定义银行大类
    public static final String FINCOMP_ID = TdaFinOrgTypeEnum.FINCOMP.getValue();
    /**
     * Like FINCOMP_ID, these values are written into bankcate for the non-bank split sets in
     * getUnBankAcctSet.
     */
    public static final String SETTLE_ID = TdaFinOrgTypeEnum.CLEARINGHOUSE.getValue();
    public static final String TRDPARTPAY_ID = TdaFinOrgTypeEnum.TRDPARTPAY.getValue();
    public static final String OTHERACCT_ID = TdaFinOrgTypeEnum.OTHERACCT.getValue();
    /**
     * Key of the day after the query date in the map built by getDateRangeMap; it takes part in
     * the minimum computed there.
     */
    private static final String QUERY_DATE = "querydate";

    /**
     * Alias of the account usage id; queryAccountSet joins the usage long number on it.
     */
    public static final String ACCT_USAGE_ID = "acctusageid";

    public static final String USAGE_LONG_NUMBER = "usagelongnumber";
    public static final String ACCOUNT_ID = "accountid";
    public static final String HEAD_APPLYDATE = "applydate";


    /**
     * Keys of the map from getDateRangeMap; getDateRangeDataSets reads the Date stored under each.
     */
    public static final String CURRENT_MONTH = "currentMonth";
    public static final String CURRENT_YEAR = "currentYear";
    public static final String THREE_MONTH = "threeMonth";
    public static final String SIX_MONTH = "sixMonth";
    public static final String MIN_DATE = "minDate";
    /**
     * DATE_SUB names the yyyyMMdd text column added for the window comparison; OP_DATE names the
     * date column it is derived from.
     */
    public static final String DATE_SUB = "dateSub";
    public static final String OP_DATE = "opDate";
    public static final String DATE_RANGE = "dateRange";

    /**
     * Keeps accounts of the given orgs opened before the day after the query date, that is on or
     * before the query date itself; a plugin result from getQFilterExt may replace the whole
     * filter, these conditions included.
     */
    private static QFilter[] getFilter(List<Long> allOrgIds, Map<String, Object> reportQueryMap) {
        Date queryDate = DateUtils.getNextDay(DecisionAnlsHelper.getQueryDate(reportQueryMap), 1);
        QFilter qFilter = new QFilter("openorg", "in", allOrgIds)
                .and("opendate", "<", queryDate);
        QFilter qFilterExt = getQFilterExt(qFilter);
        return qFilterExt.toArray();
    }

    /**
     * At least one array must be passed, since fields[0] is read unconditionally; duplicate names
     * across arrays collapse into one entry.
     */
    public static Set<String> getFieldNameSet(String[]... fields) {
        Set<String> fieldNames = new HashSet<>(Arrays.asList(fields[0]));
        for (int i = 1; i < fields.length; i++) {
            fieldNames.addAll(Arrays.asList(fields[i]));
        }
        return fieldNames;
    }

    public static DataSet query(String algoKey, Map<String, Object> paramMap) {
        // With the day after as boundary, an account closed on the query date itself drops out,
        // while one closed the following day still counts.
        Date queryDate = DateUtils.getNextDay(DecisionAnlsHelper.getQueryDate(paramMap), 1);
        DataSet dataSet = queryCacheOrElseGet(algoKey, paramMap);

        // 只保留未销户或销户日期不早于查询日期次日的账户
        return dataSet.filter("closedate is null or closedate >= queryDate", Collections.singletonMap("queryDate", queryDate));
    }

    /**
     * Returns accounts whatever their close date; only the org and open-date conditions of
     * getFilter apply.
     */
    public static DataSet queryUncloseacct(String algoKey, Map<String, Object> paramMap) {
        return queryCacheOrElseGet(algoKey, paramMap);
    }

    private static DataSet queryCacheOrElseGet(String algoKey, Map<String, Object> paramMap) {
        // paramMap must hold an "orgview" DynamicObject and an "allorgids" List<Long>, otherwise
        // this fails with a cast or null error.
        Long orgViewId = ((DynamicObject) paramMap.get("orgview")).getLong("id");
        List<Long> orgIds = (List<Long>) paramMap.get("allorgids");

        DataSet result;

        // The key holds only view id and query day, not the org list, so the cached set must cover
        // every org of the view; that is why the loader queries all view orgs and the result is
        // narrowed to orgIds afterwards.
        String cacheKey = getCacheKey(paramMap);

        boolean isQueryDataCache = SysParamHelper.getQueryCacheFlag();
        boolean isNoCache = DataSetCacheManagerHelper.isNoCache(cacheKey);
        // Caching applies only when the system parameter enables it and DataSetCacheManagerHelper
        // has not marked this key as no-cache; otherwise only the requested orgs are queried.
        if (isQueryDataCache && !isNoCache) {
            List<Long> allOrgIds = TmcOrgDataHelper.getAllOrgIdsByViewId(orgViewId);

            result = CacheManager.getCacheOrElseGet(orgViewId, algoKey, cacheKey,
                    () -> queryAccountSet(paramMap, allOrgIds));
            result = result.filter("org in orgIds", Collections.singletonMap("orgIds", orgIds));
        } else {
            result = queryAccountSet(paramMap, orgIds);
        }

        return result;
    }


    private static DataSet queryAccountSet(Map<String, Object> paramMap, List<Long> orgIds) {
        QFilter[] filter = getFilter(orgIds, paramMap);
        return queryAccountSet(filter);
    }

    public static DataSet queryAccountSet(QFilter[] filter) {
        // areas is 'domestic' when the bank's country code is CN or CHN, the country reference is
        // 0, or both codes are blank, else 'overseas'; finorgtype values other than
        // '0','1','3','4' collapse to '999', which the fifth split in
        // getAcctSetByFinOrgTypeConfigs relies on; currencyname is an empty placeholder column.
        String selectFields = "id, openorg org, openorg.number org_number, openorg.name as org_name, company.name companyname, " +
                "acctname, name acctsimplename, acctstyle, acctproperty acctusageid, " +
                "acctproperty.name acctusagename, accttype, case when issetbankinterface = '1' then 'bi_true'  else 'bi_false' end as bankinterface, case when bank.country.twocountrycode = 'CN' OR bank.country.threecountrycode = 'CHN' OR bank.country = 0 " +
                "OR ((bank.country.twocountrycode = NULL OR TRIM(bank.country.twocountrycode) = '') " +
                "AND (bank.country.threecountrycode = NULL OR TRIM(bank.country.threecountrycode) = '')) " +
                "then 'domestic' " +
                "else 'overseas' end as areas," +
                "bank.province.name province, bank.city.name city," +
                "case when finorgtype in ('0','1','3','4') then finorgtype else '999' end as finorgtype," +
                "bankaccountnumber," +
                " bank.bank_cate as bankcate, bank.bank_cate.name as bankname, bank.name finorgname, '' as currencyname, " +
                "defaultcurrency.name defaultcurrency," +
                "isopenbank, bebankfunc, opendate, closedate, acctstatus";

        // 判断是否有扩展字段，有则添加到select项中
        String selectFieldsExt = getSelectFieldsExt();
        // The plugin string is appended after a comma, so it must itself be a valid select-list
        // fragment.
        if (StringUtils.isNotEmpty(selectFieldsExt)) {
            selectFields += "," + selectFieldsExt;
        }
        // The entity comes from getMetadataSignExt, bd_accountbanks unless a plugin returns
        // another id.
        DataSet bankAcctSet = QueryServiceHelper.queryDataSet("BankAcctSum", getMetadataSignExt(), selectFields, filter, null);

        // Usage ids are read from a copy so that bankAcctSet itself stays available for the join
        // below.
        Set<Long> acctUsageIds = DecisionCommonHelper.getFieldValues(bankAcctSet.copy(), ACCT_USAGE_ID, Long.class);
        DataSet acctUsageSet = getAcctUsageSet(acctUsageIds);
        //获取账户用途全路径
        return bankAcctSet.leftJoin(acctUsageSet)
                .on(ACCT_USAGE_ID, "id")
                .select(bankAcctSet.getRowMeta().getFieldNames(), new String[]{USAGE_LONG_NUMBER})
                .finish();
    }

    /**
     * Loads audited change applications whose apply date runs from minDate of getDateRangeMap up
     * to, but not including, the day after the query date, so every window used by
     * getDateRangeDataSets is covered; cached per view under a key carrying that boundary in
     * milliseconds.
     */
    public static DataSet getAcctChangeSet(Map<String, Object> paramMap) {
        Long orgViewId = ((DynamicObject) paramMap.get("orgview")).getLong("id");
        // 获取截止日期后一天
        Date queryDate = DateUtils.getNextDay(DecisionAnlsHelper.getQueryDate(paramMap), 1);
        Map<String, Object> dateRangeMap = getDateRangeMap(DecisionAnlsHelper.getQueryDate(paramMap));
        Date mindate = (Date) dateRangeMap.get(MIN_DATE);
        QFilter filter = new QFilter("applydate", "<", queryDate).and("applydate", ">=", mindate).and("billstatus", "=", BillStatusEnum.AUDIT.getValue());
        return CacheManager.getCacheOrElseGet(orgViewId, "BankAcctSum-change", "BankAcctSum-change_" + queryDate.getTime(),
                () -> QueryServiceHelper.queryDataSet("BankAcctSum-change", "am_changeapply", "entryentity2.id id, entryentity2.e_accountbank accountid,auditdate", filter.toArray(), null));
    }

    /**
     * For view id 100 the key is "bankAcctHelper-cachekey-100-" followed by the query day as
     * yyyy-MM-dd; time of day is dropped, so all queries on one day share a cache entry.
     */
    public static String getCacheKey(Map<String, Object> paramMap) {
        Long orgViewId = ((DynamicObject) paramMap.get("orgview")).getLong("id");
        Date queryDate = DecisionAnlsHelper.getQueryDate(paramMap);
        return "bankAcctHelper-cachekey-" + orgViewId + "-" + DateUtils.formatString(queryDate, "yyyy-MM-dd");
    }

    private static DataSet getAcctUsageSet(Set<Long> acctUsageIds) {
        DataSet usageSet = QueryServiceHelper.queryDataSet("BankAcctSum-usage",
                "bd_acctpurpose",
                "id,longnumber usagelongnumber", new QFilter[]{new QFilter("id", "in", acctUsageIds)}, null);
        return usageSet.filter("usagelongnumber is not null and usagelongnumber != ''");
    }

    /**
     * Maps each combo value to its item; a property that is not a ComboProp raises
     * ClassCastException, and two items with the same value make Collectors.toMap throw
     * IllegalStateException.
     */
    public static Map<String, ValueMapItem> getEnumItemsByProperty(String property) {
        MainEntityType entityType = MetadataServiceHelper.getDataEntityType(getMetadataSignExt());
        List<ValueMapItem> propertyItems = ((ComboProp) entityType.getProperty(property)).getComboItems();
        return propertyItems.stream().collect(Collectors.toMap(ValueMapItem::getValue, valueItem -> valueItem));
    }

    /**
     * 获取全行全0的列
     */
    public static List<String> getZeroColNames(DataSet totalRow, List<String> countFields) {
        // Only the first row of totalRow is read, as the totals row; each field whose total is
        // null or zero is added to the result and removed from countFields, so the caller's list
        // is changed and must support removal; an empty data set leaves countFields untouched and
        // returns an empty list.
        List<String> zeroColNames = new ArrayList<>(countFields.size());
        Iterator<Row> iterator = totalRow.copy().iterator();
        if (iterator.hasNext()) {
            Row total = iterator.next();
            Iterator<String> fieldNameIterator = countFields.iterator();
            while (fieldNameIterator.hasNext()) {
                String fieldName = fieldNameIterator.next();
                Integer value = total.getInteger(fieldName);
                if (value == null || value == 0) {
                    zeroColNames.add(fieldName);
                    fieldNameIterator.remove();
                }
            }
        }
        return zeroColNames;
    }

    /**
     * currentMonth is the first day of the query month, threeMonth and sixMonth come from
     * DateUtils.getLastMonth, and MIN_DATE is added last as the earliest of all stored dates;
     * LinkedHashMap keeps this insertion order.
     */
    public static Map<String, Object> getDateRangeMap(Date queryDate) {
        Map<String, Object> dateMap = new LinkedHashMap<>(8);
        Date currentMonth = DateUtils.getFirstDateOfAnyMonth(queryDate, 0);
        // Date.getMonth is zero-based, so for a query date in May it returns 4 and the offset -4
        // lands on the first day of January of the same year.
        Date currentYear = DateUtils.getFirstDateOfAnyMonth(queryDate, -currentMonth.getMonth());
        Date threeMonth = DateUtils.getLastMonth(queryDate, 3);
        Date sixMonth = DateUtils.getLastMonth(queryDate, 6);
        dateMap.put(CURRENT_MONTH, currentMonth);
        dateMap.put(THREE_MONTH, threeMonth);
        dateMap.put(SIX_MONTH, sixMonth);
        dateMap.put(CURRENT_YEAR, currentYear);
        // Stored as the day after so the minimum also covers the exclusive upper bound used by
        // getAcctChangeSet.
        dateMap.put(QUERY_DATE, DateUtils.getNextDay(queryDate, 1));
        getMinDate(dateMap);
        return dateMap;
    }

    private static void getMinDate(Map<String, Object> dateMap) {
        // Every value must be a Date at this point; the map already holds five entries, so
        // getAsLong cannot fail on an empty stream.
        long asLong = dateMap.values().stream().mapToLong(value -> ((Date) value).getTime()).min().getAsLong();
        Date minDate = new Date(asLong);
        dateMap.put(MIN_DATE, minDate);
    }

    /**
     * The input must have an opDate column; dates are compared as fixed-width yyyyMMdd text, which
     * sorts the same as chronological order; one set is returned per condition in the order
     * current month, three months, six months, current year, and the conditions overlap, since a
     * date in the current month meets the later ones too.
     */
    public static DataSet[] getDateRangeDataSets(DataSet dataSet, Map<String, Object> dateRangeMap) {

        dataSet = dataSet.addField("TO_CHAR(opDate,'yyyyMMdd')", DATE_SUB);
        return dataSet.splitByFilter(new String[]{
                DATE_SUB + " >= " + DateUtils.formatString((Date) dateRangeMap.get(CURRENT_MONTH), "yyyyMMdd"),
                DATE_SUB + " >= " + DateUtils.formatString((Date) dateRangeMap.get(THREE_MONTH), "yyyyMMdd"),
                DATE_SUB + " >= " + DateUtils.formatString((Date) dateRangeMap.get(SIX_MONTH), "yyyyMMdd"),
                DATE_SUB + " >= " + DateUtils.formatString((Date) dateRangeMap.get(CURRENT_YEAR), "yyyyMMdd")
        }, false);
    }

    /**
     * Loads id and currency of the accounts passing getFilter for "allorgids", keyed by primary
     * key; no close-date condition applies here.
     */
    public static Map<Object, DynamicObject> queryAccountCurrency(Map<String, Object> paramMap) {
        //银行账户表ID、账户币别
        List<Long> queryOrgIds = (List<Long>) paramMap.get("allorgids");
        QFilter[] filter = getFilter(queryOrgIds, paramMap);
        String selectFields = "id, currency";
        return BusinessDataServiceHelper.loadFromCache(getMetadataSignExt(), selectFields, filter, null);
    }

    /**
     * Reads the comma-separated acctrange parameter and drops blank parts, so "1,,4" gives
     * {"1","4"}; a mutable set is returned because getAcctSetByFinOrgTypeConfigs adds to it.
     */
    public static Set<String> getAmFinOrgTypeConfigs() {
        String acctRangeStr = BasicParamHelper.getBasicParamGenericConfigs("tda_acct_queryparamset", "acctrange");
        if (EmptyUtil.isEmpty(acctRangeStr)) {
            return new HashSet<>(4);
        }
        return Stream.of(acctRangeStr.split(",")).filter(s -> EmptyUtil.isNotBlank(s)).collect(Collectors.toSet());
    }


    public static DataSet[] getAcctSetByFinOrgTypeConfigs(DataSet dataSet) {
        Set<String> amFinOrgTypeConfigs = BankAcctHelper.getAmFinOrgTypeConfigs();

        // Bank and finance-company types are kept whatever the parameter holds.
        amFinOrgTypeConfigs.add(TdaFinOrgTypeEnum.BANK.getValue());
        amFinOrgTypeConfigs.add(TdaFinOrgTypeEnum.FINCOMP.getValue());
        // The split returns sets for finorgtype '0','1','3','4','999' in that order; types
        // filtered out by the configs give empty sets, so the positions getUnBankAcctSet reads
        // stay fixed.
        dataSet = dataSet.filter("finorgtype in configs", Collections.singletonMap("configs", amFinOrgTypeConfigs));

        // 按金融机构类别拆分账户集合
        return dataSet.splitByFilter(new String[]{
                "finorgtype = '0'",
                "finorgtype = '1'",
                "finorgtype = '3'",
                "finorgtype = '4'",
                "finorgtype = '999'"
        }, false);
    }

    /**
     * Expects the five sets from getAcctSetByFinOrgTypeConfigs; index 0 is left out, and bankcate
     * is set to SETTLE_ID for index 1, FINCOMP_ID for index 2 ('3'), TRDPARTPAY_ID for index 3
     * ('4') and OTHERACCT_ID for index 4 ('999') before the union, which needs matching columns in
     * all four.
     */
    public static DataSet getUnBankAcctSet(DataSet[] allAcctSets) {
        DataSet settleSet = allAcctSets[1].updateField(BANKCATE, SETTLE_ID);
        DataSet finCompAcctSet = allAcctSets[2].updateField(BANKCATE, FINCOMP_ID);
        DataSet trdacctSet = allAcctSets[3].updateField(BANKCATE, TRDPARTPAY_ID);
        DataSet othacctSet = allAcctSets[4].updateField(BANKCATE, OTHERACCT_ID);
        return settleSet.union(new DataSet[]{finCompAcctSet, trdacctSet, othacctSet});
    }


    /**
     * 对外扩展接口：查询返回字段时，要添加的额外字段
     */
    public static String getSelectFieldsExt() {
        PluginProxy<IBankAcctInterface> pluginProxy =
                PluginProxy.create(IBankAcctInterface.class, "kd.sdk.tmc.tda.extpoint.bankacct.IBankAcctInterface.selectFieldsExt");
        // Only the first plugin result is used; an empty list or empty first string falls back to
        // "".
        List<String> resultList = pluginProxy.callReplace(plugin -> plugin.selectFieldsExt());
        if (EmptyUtil.isNoEmpty(resultList) && EmptyUtil.isNoEmpty(resultList.get(0))) {
            logger.info("IBankAcctInterface.selectFieldsExt 返回结果：" + resultList.get(0));
            return resultList.get(0);
        }
        logger.info("IBankAcctInterface.selectFieldsExt 拓展返回为空");
        return "";
    }

    /**
     * 对外扩展接口：添加额外的"银行账号表"数据过滤条件
     */
    public static QFilter getQFilterExt(QFilter qFilter) {
        PluginProxy<IBankAcctInterface> pluginProxy =
                PluginProxy.create(IBankAcctInterface.class, "kd.sdk.tmc.tda.extpoint.bankacct.IBankAcctInterface.qFilterExt");
        // A plugin receives the base filter and its result replaces it entirely, so any org or
        // open-date condition the plugin wants must be in what it returns.
        List<QFilter> resultList = pluginProxy.callReplace(plugin -> plugin.qFilterExt(qFilter));
        if (EmptyUtil.isNoEmpty(resultList) && EmptyUtil.isNoEmpty(resultList.get(0))) {
            logger.info("IBankAcctInterface.qFilterExt 不为空");
            return resultList.get(0);
        }
        logger.info("IBankAcctInterface.qFilterExt 拓展返回为空");
        return qFilter;
    }

    /**
     * 对外扩展接口：返回查询的数据实体id
     */
    public static String getMetadataSignExt() {
        PluginProxy<IBankAcctInterface> pluginProxy =
                PluginProxy.create(IBankAcctInterface.class, "kd.sdk.tmc.tda.extpoint.bankacct.IBankAcctInterface.metadataSignExt");
        // Falls back to bd_accountbanks when no plugin returns a non-empty id.
        List<String> resultList = pluginProxy.callReplace(plugin -> plugin.metadataSignExt());
        if (EmptyUtil.isNoEmpty(resultList) && EmptyUtil.isNoEmpty(resultList.get(0))) {
            logger.info("IBankAcctInterface.metadataSignExt 返回结果:" + resultList.get(0));
            return resultList.get(0);
        }
        logger.info("IBankAcctInterface.metadataSignExt 拓展返回为空");
        return "bd_accountbanks";
    }
    /** 获取参数配置的沉睡范围(默认transdetail) */
    public static String getDormantConfig() {
        // The parameter record is found by name; without a record, with an empty params_tag or
        // with an empty dormantrange, the default transdetail is returned.
        QFilter qFilter = new QFilter("name", "=", "tda_acct_queryparamset");
        DynamicObject dynamicObject = BusinessDataServiceHelper.loadSingle("tda_param_basic",
                "id,nodeid,params_tag", qFilter.toArray());

        String dormantRange = "transdetail";
        if(EmptyUtil.isNoEmpty(dynamicObject)){
            String jsonString = (String)dynamicObject.get("params_tag");
            if(EmptyUtil.isEmpty(jsonString)){
                return  dormantRange;
            }
            MainEntityType subMainType = EntityMetadataCache.getDataEntityType("tda_acct_queryparamset");
            DataEntityPropertyCollection dataEntityProperties = subMainType.getProperties();
            if(jsonString != null){
                jsonString = BasicParamSetFormDataHelper.checkBuildJsonParamStr(jsonString, dataEntityProperties, dynamicObject, 0);
            }
            // params_tag is deserialized against the tda_acct_queryparamset entity type, so
            // dormantrange is read as a property of that entity.
            DynamicObject dynamicObjectTag =  (DynamicObject)DataEntitySerializer.deSerializerFromString(jsonString,subMainType);

            if(EmptyUtil.isNoEmpty(dynamicObjectTag)){
                String dormantRangeConfig = dynamicObjectTag.getString("dormantrange");
                if(EmptyUtil.isNoEmpty(dormantRangeConfig)){
                    dormantRange = dormantRangeConfig;
                }
            }
        }

        return dormantRange;
    }

}
