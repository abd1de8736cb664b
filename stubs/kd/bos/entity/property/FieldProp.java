/* Stand-in for the host platform's entity property: a column of the entity's table. */
package kd.bos.entity.property;

public class FieldProp {

    private final String name;

    public FieldProp(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
