/* Fits a parameter record's stored JSON to the entity type it is read against. */
package kd.tmc.tda.common.helper;

import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.metadata.clr.DataEntityPropertyCollection;
import kd.bos.entity.property.FieldProp;

public class BasicParamSetFormDataHelper {

    /**
     * Keeps the keys that name a property of the type, under the property's own name (keys are
     * matched ignoring case), and drops the rest; record and level are those of the stored params.
     */
    public static String checkBuildJsonParamStr(String json, DataEntityPropertyCollection properties, DynamicObject record, int level) {
        JsonObject fitted = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : JsonParser.parseString(json).getAsJsonObject().entrySet()) {
            for (FieldProp property : properties) {
                if (property.getName().equalsIgnoreCase(entry.getKey())) {
                    fitted.add(property.getName(), entry.getValue());
                }
            }
        }
        return fitted.toString();
    }
}
