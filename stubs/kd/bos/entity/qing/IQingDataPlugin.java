/*
 * Stand-in for the Qing analysis host's data-plugin entry: the host asks a plugin for its columns
 * (key, name, QingFieldType number, flag) and for its rows for a paramMap, and on a drill-through
 * asks which reports it links to and hands it the linkage.
 */
package kd.bos.entity.qing;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import kd.bos.algo.DataSet;

public interface IQingDataPlugin {

    List<Object[]> getColumns();

    DataSet getData(Map<String, Object> paramMap);

    default List<String> getLinkReports() {
        return Collections.emptyList();
    }

    default void fireLinkageInfo(List<String> ids, String pageId, String formId, String appId) {
    }
}
