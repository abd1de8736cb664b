/* The module's system settings, kept as the tda_param_basic record named tda_sysparam. */
package kd.tmc.tda.common.helper;

public class SysParamHelper {

    /** Whether report queries may be served from the cache (key querycache); off when unset. */
    public static boolean getQueryCacheFlag() {
        return Boolean.parseBoolean(BasicParamHelper.getBasicParamGenericConfigs("tda_sysparam", "querycache"));
    }
}
