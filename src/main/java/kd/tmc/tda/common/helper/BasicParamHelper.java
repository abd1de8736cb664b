/* Reads the module's parameter records (entity tda_param_basic), whose params_tag holds a JSON object. */
package kd.tmc.tda.common.helper;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.tmc.fbp.common.util.EmptyUtil;

public class BasicParamHelper {

    /** The value of key in the params_tag of the record named paramName, or null. */
    public static String getBasicParamGenericConfigs(String paramName, String key) {
        DynamicObject record = BusinessDataServiceHelper.loadSingle("tda_param_basic", "id,params_tag",
                new QFilter("name", "=", paramName).toArray());
        if (record == null || EmptyUtil.isEmpty(record.getString("params_tag"))) {
            return null;
        }
        JsonElement value = JsonParser.parseString(record.getString("params_tag")).getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
