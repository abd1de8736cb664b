/* Stand-in for the host platform's DataEntityPropertyCollection: the properties of an entity type. */
package kd.bos.dataentity.metadata.clr;

import java.util.ArrayList;

import kd.bos.entity.property.FieldProp;

public class DataEntityPropertyCollection extends ArrayList<FieldProp> {
}
