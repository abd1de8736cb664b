/* Stand-in for the host platform's MainEntityType: the properties of an entity. */
package kd.bos.entity;

import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.entity.property.FieldProp;

public class MainEntityType {

    private final DataEntityPropertyCollection properties;

    MainEntityType(DataEntityPropertyCollection properties) {
        this.properties = properties;
    }

    public FieldProp getProperty(String name) {
        return properties.stream().filter(property -> property.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public DataEntityPropertyCollection getProperties() {
        return properties;
    }
}
