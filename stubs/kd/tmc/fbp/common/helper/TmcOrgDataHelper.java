/*
 * Stand-in for the shared treasury library's TmcOrgDataHelper: the org tree of an org view is read
 * from the stand-in table bos_org_structure (viewid, orgid, parentid, orgname; a root has no parent).
 */
package kd.tmc.fbp.common.helper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class TmcOrgDataHelper {

    private static Map<Long, List<Long>> children(Long orgViewId) {
        Map<Long, List<Long>> children = new HashMap<>();
        for (Row row : QueryServiceHelper.queryDataSet("orgtree", "bos_org_structure", "orgid, parentid",
                new QFilter("viewid", "=", orgViewId).toArray(), "orgid")) {
            children.computeIfAbsent(row.getLong("parentid"), id -> new ArrayList<>()).add(row.getLong("orgid"));
        }
        return children;
    }

    public static List<Long> getAllOrgIdsByViewId(Long orgViewId) {
        List<Long> orgIds = new ArrayList<>();
        children(orgViewId).values().forEach(orgIds::addAll);
        return orgIds;
    }

    /** rowid and orgid are the org, pid its parent, level its depth from 1 at the root. */
    public static DataSet getOrgDateSet(Long orgViewId) {
        return new DataSet("with recursive tree(orgid, pid, level) as ("
                + "select orgid, parentid, 1 from bos_org_structure where viewid = ? and parentid is null union all "
                + "select s.orgid, s.parentid, t.level + 1 from bos_org_structure s join tree t on s.parentid = t.orgid where s.viewid = ?) "
                + "select t.orgid rowid, s.orgname mixorgname, t.pid, case when exists (select 1 from bos_org_structure c "
                + "where c.viewid = ? and c.parentid = t.orgid) then '1' else '0' end isgroupnode, t.level, t.orgid "
                + "from tree t join bos_org_structure s on s.viewid = ? and s.orgid = t.orgid order by t.orgid",
                Arrays.asList(orgViewId, orgViewId, orgViewId, orgViewId));
    }

    public static List<Long> getAllSubordinateOrgsForCache(Long orgViewId, List<Long> orgIds, boolean includeSelf) {
        Map<Long, List<Long>> children = children(orgViewId);
        List<Long> result = new ArrayList<>();
        List<Long> next = new ArrayList<>(orgIds);
        while (!next.isEmpty()) {
            Long orgId = next.remove(0);
            if (includeSelf || !orgIds.contains(orgId)) {
                result.add(orgId);
            }
            next.addAll(children.getOrDefault(orgId, Collections.emptyList()));
        }
        return result;
    }

    /** The org's direct subordinates, after the org itself when includeSelf is set. */
    public static List<Long> getSecondOrgIdsForCache(Long orgViewId, Long orgId, boolean includeSelf) {
        List<Long> result = new ArrayList<>(includeSelf ? Collections.singletonList(orgId) : Collections.emptyList());
        result.addAll(children(orgViewId).getOrDefault(orgId, Collections.emptyList()));
        return result;
    }
}
