/*
 * Builds the per-organisation view of letter-of-credit spot and far counts. tranDataSetRate first
 * stores the selected org's subordinate ids in paramMap through getQueryParam. It then sums both
 * counts per org and param, turns the params into columns, adds any missing period column as zero,
 * joins the result onto the org view's tree and keeps only the chosen orgs. For the accrued amount
 * type the wide rows become one row per org and period again, with a sort value from 1 to 4, and
 * any row whose two counts are both zero is dropped.
 */
package kd.tmc.tda.report.note.qing;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import kd.bos.algo.DataSet;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.qing.QingFieldType;
import kd.bos.util.CollectionUtils;
import kd.tmc.fbp.common.helper.TmcBusinessBaseHelper;
import kd.tmc.fbp.common.helper.TmcOrgDataHelper;
import kd.tmc.fbp.common.util.EmptyUtil;
import kd.tmc.tda.report.common.helper.DecisionAnlsHelper;

/**
 * <p>
 * <strong>信用证 —— 信用证情况汇总表</strong>
 */
public class LetterCreditOrgDataPlugin extends AbstractLetterCreditQingDataPlugin{
    /**
     * Columns taken from the org tree side of the left join; the last entry is an expression that
     * adds a constant sumlevel column of 0 to every row.
     */
    private static final List<String> ORG_SELECTFIELD =
            Arrays.asList("rowid","mixorgname","pid","isgroupnode","level","orgid","0  as sumlevel");

    /**
     * The eight period count columns that the join, the stat total and the period rows all read,
     * so each of them must exist on changeDS before the join.
     */
    private static final List<String> SUM_FIELD = Arrays.asList(
            "one_monthspotcount","one_monthfarcount",
            "three_monthspotcount","three_monthfarcount",
            "six_monthspotcount","six_monthfarcount",
            "yearspotcount","yearfarcount"
    );
    /**
     * The loaded text keeps its single quotes because it is passed as an addFields expression,
     * where it must read as a string literal and not as a field name.
     */
    private String getOneMonthStr(){
        return ResManager.loadKDString("'本月'", "LetterCreditSumaryDataPlugin_12", "tmc-tda-report");
    }
    private String getThreeMonthStr(){
        return ResManager.loadKDString("'3个月内'", "LetterCreditSumaryDataPlugin_13", "tmc-tda-report");
    }
    private String getSixMonthStr(){
        return ResManager.loadKDString("'6个月内'", "LetterCreditSumaryDataPlugin_14", "tmc-tda-report");
    }
    private String getYearStr() {
        return ResManager.loadKDString("'本年'", "LetterCreditSumaryDataPlugin_15", "tmc-tda-report");
    }

    /**
     * Each entry gives the field key, its display name, the Qing field type number and a false
     * flag, in the order the report columns are declared.
     */
    protected List<Object[]> getColumnItems() {
        List<Object[]> field = new LinkedList<>();
        field.add(new Object[]{ "orgname", ResManager.loadKDString("组织", "LetterCreditSumaryDataPlugin_2", "tmc-tda-report"), QingFieldType.String.toNumber(), false});
        field.add(new Object[]{ "orgid", ResManager.loadKDString("组织ID", "LetterCreditSumaryDataPlugin_3", "tmc-tda-report"), QingFieldType.Number.toNumber(), false});
        field.add(new Object[]{ "simplename", ResManager.loadKDString("组织简称", "LetterCreditSumaryDataPlugin_4", "tmc-tda-report"), QingFieldType.String.toNumber(), false});
        field.add(new Object[]{ "spotcount", ResManager.loadKDString("即期信用证", "LetterCreditSumaryDataPlugin_5", "tmc-tda-report"), QingFieldType.Number.toNumber(), false});
        field.add(new Object[]{ "farcount", ResManager.loadKDString("远期信用证", "LetterCreditSumaryDataPlugin_6", "tmc-tda-report"), QingFieldType.Number.toNumber(), false});
        field.add(new Object[]{ "param", ResManager.loadKDString("参数", "LetterCreditSumaryDataPlugin_10", "tmc-tda-report"), QingFieldType.String.toNumber(), false});
        field.add(new Object[]{ "paramname", ResManager.loadKDString("参数名称", "LetterCreditSumaryDataPlugin_11", "tmc-tda-report"), QingFieldType.String.toNumber(), false});
        field.add(new Object[]{ "sort", ResManager.loadKDString("排序", "LetterCreditSumaryDataPlugin_16", "tmc-tda-report"), QingFieldType.Number.toNumber(), false});

        return field;
    }

    /**
     * 参数是个多行，但是组织不是级次维度
     * 参考：信用证汇总表。或者是参数看成数列，就类似于银行表
     * @param union 源数据
     * @param paramMap 参数
     * @return  转换后的数据
     */
    @Override
    protected DataSet tranDataSetRate(DataSet union, Map<String, Object> paramMap) {
        //1.参数
        getQueryParam(paramMap);
        //2.根据组织id转列
        DataSet groupDS = union.groupBy(new String[]{"orgid","param"}).sum("spotcount").sum("farcount").finish();
        // Later steps read columns such as one_monthspotcount, which is a param value followed by
        // a counted field name, so the pivot leaves one row per orgid.
        DataSet changeDS = DecisionAnlsHelper.ChangeMultRowToColDataSet(groupDS, "param", "orgid", "",
                Arrays.asList("spotcount","farcount"));
        //3.补充组织与级次
        Long orgViewId = ((DynamicObject)paramMap.get("orgview")).getLong("id");
        DataSet orgDataSet = TmcOrgDataHelper.getOrgDateSet(orgViewId);
        //4.有的指标有数据，有的指标没数据，但是我算合计需要指标全都有数据
        List<String> sumFields = Arrays.stream(changeDS.getRowMeta().getFieldNames()).filter(s -> s.contains("spotcount") || s.contains("farcount")).collect(Collectors.toList());
        // Example: if only one_month and year rows came in, sumFields holds four names and reduces
        // gets the six three_month and six_month columns, each added below as a constant 0.
        List<String> reduces = SUM_FIELD.stream().filter(item -> !sumFields.contains(item)).collect(Collectors.toList());
        if(EmptyUtil.isNoEmpty(reduces)){
            List<String> addFields = new ArrayList<>(10);
            // addFields pairs expressions with names by position, so one "0" is needed for each
            // missing name.
            for(int i=0;i < reduces.size();i++){
                addFields.add("0");
            }
            changeDS = changeDS.addFields(addFields.toArray(new String[0]),reduces.toArray(new String[0]));
        }
        // Every org node of the view is kept, and orgs with no letters of credit carry empty count
        // columns from the join.
        DataSet deal = orgDataSet.leftJoin(changeDS)
                .on("rowid", "orgid")
                .select(ORG_SELECTFIELD.toArray(new String[0]), SUM_FIELD.toArray(new String[0]))
                .finish();

        // stat adds all eight period counts so that orgs with nothing in any period can be
        // filtered out below.
        DataSet sumDataSet = DecisionAnlsHelper.getSumDataSetByLevel(deal, SUM_FIELD, "orgid, mixorgname").addField(String.join("+",SUM_FIELD),"stat");
        List<Long> filterOrg;
        // The second-level ids take precedence, and the org with all its subordinates is the
        // fallback when that list is empty. Both keys were set by getQueryParam at the start of
        // this method.
        if(EmptyUtil.isNoEmpty(paramMap.get("suborgids"))){
            filterOrg = (List<Long>)paramMap.get("suborgids");
        }else {
            filterOrg = (List<Long>)paramMap.get("allorgids");
        }
        // If both lists are empty, no filter runs, so every org, including those whose stat is
        // zero, passes through.
        if (CollectionUtils.isNotEmpty(filterOrg)) {
            sumDataSet = sumDataSet
                    .filter("orgid in (" + TmcBusinessBaseHelper.idListToString(filterOrg) + ")")
                    .filter("stat > 0");
        }
        //5.组织名称回显为组织简称
        sumDataSet = sumDataSet.addFields(new String[]{"mixorgname","mixorgname"}, new String[]{"orgname", "simplename"});
        // This class always returns "accrued", so the else branch is reached only when a subclass
        // overrides getAmountType.
        if("accrued".equals(getAmountType())){
            // Each filter is "true", so the split yields four full copies, one per period.
            DataSet[] sumDataSets = sumDataSet.splitByFilter(new String[]{"true","true","true","true"},false);
            // Each copy renames its own period columns to the shared spotcount and farcount names,
            // so the union lines up the four copies column for column.
            DataSet oneMonthDS = sumDataSets[0].addFields(new String[] {"'one_month'",getOneMonthStr(),"one_monthspotcount","one_monthfarcount","1"}, new String[] {"param","paramname","spotcount","farcount","sort"});
            DataSet threeMonthDS = sumDataSets[1].addFields(new String[] {"'three_month'",getThreeMonthStr(),"three_monthspotcount","three_monthfarcount","2"}, new String[] {"param","paramname","spotcount","farcount","sort"});
            DataSet sixMonthDS = sumDataSets[2].addFields(new String[] {"'six_month'",getSixMonthStr(),"six_monthspotcount","six_monthfarcount","3"}, new String[] {"param","paramname","spotcount","farcount","sort"});
            DataSet yearDS = sumDataSets[3].addFields(new String[] {"'year'",getYearStr(),"yearspotcount","yearfarcount","4"}, new String[] {"param","paramname","spotcount","farcount","sort"});
            // Example: an org with one_monthspotcount 2 and all other counts 0 keeps only its
            // one_month row, with spotcount 2, farcount 0 and sort 1.
            return oneMonthDS.union(new DataSet[]{threeMonthDS, sixMonthDS, yearDS}).filter("spotcount > 0 or farcount > 0");
        }else {
            // Only the current-month columns are exposed, as a single period row.
            DataSet oneMonthDS = sumDataSet.addFields(new String[] {"'one_month'",getOneMonthStr(),"one_monthspotcount","one_monthfarcount","1"}, new String[] {"param","paramname","spotcount","farcount","sort"});
            return oneMonthDS.filter("spotcount > 0 or farcount > 0");
        }
    }

    /**
     * 获取本组织及下级组织的id
     * @param paramMap 参数
     */
    private void getQueryParam(Map<String, Object> paramMap) {
        // paramMap must hold DynamicObject values under "orgview" and "org". A missing entry fails
        // here before any data is read.
        long orgViewId = ((DynamicObject) paramMap.get("orgview")).getLong("id");
        long orgId = ((DynamicObject) paramMap.get("org")).getLong("id");
        List<Long> allorgids = TmcOrgDataHelper.getAllSubordinateOrgsForCache(orgViewId, Collections.singletonList(orgId), true);
        paramMap.put("allorgids", allorgids);
        List<Long> secondOrgIds = TmcOrgDataHelper.getSecondOrgIdsForCache(orgViewId, orgId, true);
        paramMap.put("suborgids", secondOrgIds);
    }

    /**
     * Picks the four-period branch of tranDataSetRate.
     */
    @Override
    protected String getAmountType() {
        return "accrued";
    }
}
