/*
 * What the Qing host calls on a bill-spread report: the term columns with one money column per
 * getAmountFields, the rows of getDataSet, and the drill-through to the reports of getLinkReport,
 * shown by fireLinkageShowForm from the given view.
 */
package kd.tmc.tda.report.note.qing;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.algo.DataSet;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.qing.IQingDataPlugin;
import kd.bos.entity.qing.QingFieldType;
import kd.bos.form.IFormView;
import kd.bos.report.ReportShowParameter;

/**
 * The host-facing methods only forward to the three abstract ones, which each subclass fills in
 * for its own bill type.
 */
public abstract class AbstractBillSpreadPlugin implements IQingDataPlugin {

    @Override
    public List<Object[]> getColumns() {
        List<Object[]> field = new LinkedList<>();
        // These fixed columns, with a money field named amount, match what
        // DraftBillSpreadHelper.getDataSetByBillType returns.
        field.add(new Object[]{"term", ResManager.loadKDString("期限", "AbstractBillSpreadPlugin_0", "tmc-tda-report"), QingFieldType.String.toNumber(), false});
        field.add(new Object[]{"termname", ResManager.loadKDString("期限名称", "AbstractBillSpreadPlugin_1", "tmc-tda-report"), QingFieldType.String.toNumber(), false});
        field.add(new Object[]{"sort", ResManager.loadKDString("排序", "AbstractBillSpreadPlugin_2", "tmc-tda-report"), QingFieldType.Number.toNumber(), false});
        field.add(new Object[]{"billcount", ResManager.loadKDString("票据张数", "AbstractBillSpreadPlugin_3", "tmc-tda-report"), QingFieldType.Number.toNumber(), false});
        // getAmountFields is called on each getColumns call, and every money column gets the same
        // caption.
        for (String amountField : getAmountFields()) {
            field.add(new Object[]{amountField, ResManager.loadKDString("金额", "AbstractBillSpreadPlugin_4", "tmc-tda-report"), QingFieldType.Number.toNumber(), false});
        }
        return field;
    }

    @Override
    public DataSet getData(Map<String, Object> paramMap) {
        // paramMap goes to the subclass unchanged, with no caching or conversion here.
        return getDataSet(paramMap);
    }

    @Override
    public List<String> getLinkReports() {
        return getLinkReport();
    }

    /**
     * This is protected and not final, so a subclass may open the drill-through form another way;
     * here param goes straight to showForm.
     */
    protected void fireLinkageShowForm(IFormView view, ReportShowParameter param) {
        view.showForm(param);
    }

    protected abstract DataSet getDataSet(Map<String, Object> paramMap);

    /**
     * The form ids returned here are what getLinkReports gives the host, as they are.
     */
    protected abstract List<String> getLinkReport();

    protected abstract Set<String> getAmountFields();
}
