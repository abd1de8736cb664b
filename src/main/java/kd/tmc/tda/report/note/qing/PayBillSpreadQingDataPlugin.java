/*
 * Provides the Qing data and drill-through for the payable bill term distribution report.
 * getDataSet tags the request as a payable bill and delegates the query to DraftBillSpreadHelper.
 * fireLinkageInfo and getLinkReport both point at the tda_paybillperiodrpt report.
 */
package kd.tmc.tda.report.note.qing;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kd.bos.algo.DataSet;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.form.IFormView;
import kd.bos.mvc.SessionManager;
import kd.bos.report.ReportShowParameter;
import kd.tmc.tda.report.note.helper.DraftBillSpreadHelper;

/**
 * <p>
 * 应付票据期限分布表
 * </p>
 *
 */
public class PayBillSpreadQingDataPlugin extends AbstractBillSpreadPlugin {


	private static final String PAY_BILL = "paybill";

	protected DataSet getDataSet(Map<String, Object> paramMap) {
		// This writes into the caller's paramMap, so the rptype tag is still present after the
		// call and is visible to the helper.
		paramMap.put("rptype", PAY_BILL);
		// A missing basecurrency entry gives null here, and that null is passed on unchanged to
		// the helper.
		Long baseCurrency = (Long) paramMap.get("basecurrency");
		return DraftBillSpreadHelper.getDataSetByBillType(this.getClass().getName(), baseCurrency, paramMap);
	}

	@Override
	public void fireLinkageInfo(List<String> ids, String pageId, String formId, String appId) {
		// The current session's view for pageId is the parent that the linked report is opened
		// from, with the same rptype passed as a custom parameter.
		IFormView view = SessionManager.getCurrent().getView(pageId);
		ReportShowParameter param = new ReportShowParameter();
		param.getCustomParams().put("rptype", PAY_BILL);
		param.setFormId("tda_paybillperiodrpt");
		param.setCaption(ResManager.loadKDString("应付票据期限分布表", "PayBillSpreadQingDataPlugin_0", "tmc-tda-report"));
		fireLinkageShowForm(view, param);
	}

	@Override
	protected List<String> getLinkReport() {
		return Collections.singletonList("tda_paybillperiodrpt");
	}

	@Override
	protected Set<String> getAmountFields() {
		return Collections.singleton("amount");
	}

}
