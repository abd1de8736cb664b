/*
 * Stand-in for the host platform's EntityMetadataCache: an entity type is read from the columns of
 * its table; a column with rows in the stand-in table bos_comboitem (entity, property, itemvalue, itemname) is a combo property.
 */
package kd.bos.entity;

import java.util.ArrayList;
import java.util.List;

import kd.bos.algo.DataSet;
import kd.bos.algo.Row;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.entity.property.ComboProp;
import kd.bos.entity.property.FieldProp;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;

public class EntityMetadataCache {

    public static MainEntityType getDataEntityType(String entityName) {
        DataSet items = QueryServiceHelper.queryDataSet(entityName, "bos_comboitem", "property, itemvalue, itemname",
                new QFilter("entity", "=", entityName).toArray(), null);
        DataEntityPropertyCollection properties = new DataEntityPropertyCollection();
        for (String field : new DataSet("select * from " + entityName + " where false", new ArrayList<>()).getRowMeta().getFieldNames()) {
            List<ValueMapItem> comboItems = new ArrayList<>();
            for (Row item : items) {
                if (field.equalsIgnoreCase(item.getString("property"))) {
                    comboItems.add(new ValueMapItem(item.getString("itemvalue"), item.getString("itemname")));
                }
            }
            properties.add(comboItems.isEmpty() ? new FieldProp(field) : new ComboProp(field, comboItems));
        }
        return new MainEntityType(properties);
    }
}
