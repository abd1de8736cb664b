/* Stand-in for the host platform's BusinessDataServiceHelper: entity rows of the stand-in database as DynamicObjects. */
package kd.bos.servicehelper;

import java.util.LinkedHashMap;
import java.util.Map;

import kd.bos.algo.Row;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {

    public static Map<Object, DynamicObject> loadFromCache(String entityName, String selectFields, QFilter[] filters, String orderBy) {
        Map<Object, DynamicObject> objects = new LinkedHashMap<>();
        for (Row row : QueryServiceHelper.queryDataSet(entityName, entityName, selectFields, filters, orderBy)) {
            DynamicObject object = new DynamicObject();
            for (String field : selectFields.split(",")) {
                object.set(field.trim(), row.get(field.trim()));
            }
            // Keyed by the selected id column, so without id in selectFields every row shares the
            // key null; the platform keys by primary key.
            objects.put(object.get("id"), object);
        }
        return objects;
    }

    public static DynamicObject loadSingle(String entityName, String selectFields, QFilter[] filters) {
        return loadFromCache(entityName, selectFields, filters, null).values().stream().findFirst().orElse(null);
    }
}
