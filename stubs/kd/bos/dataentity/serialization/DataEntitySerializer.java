/* Stand-in for the host platform's DataEntitySerializer: a JSON object read into a DynamicObject of the given type. */
package kd.bos.dataentity.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.MainEntityType;
import kd.bos.entity.property.FieldProp;

public class DataEntitySerializer {

    public static Object deSerializerFromString(String json, MainEntityType type) {
        JsonObject object = JsonParser.parseString(json).getAsJsonObject();
        DynamicObject entity = new DynamicObject();
        for (FieldProp property : type.getProperties()) {
            JsonElement value = object.get(property.getName());
            // Primitives are kept as strings and nested values as JSON text, unlike the platform's
            // typed values.
            entity.set(property.getName(), value == null || value.isJsonNull() ? null
                    : value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
        return entity;
    }
}
