/* Stand-in for the shared treasury library's DataSetCacheManagerHelper: the keys the host marks as not to be cached. */
package kd.tmc.fbp.common.helper;

import java.util.HashSet;
import java.util.Set;

public class DataSetCacheManagerHelper {

    public static final Set<String> NO_CACHE_KEYS = new HashSet<>();

    public static boolean isNoCache(String cacheKey) {
        return NO_CACHE_KEYS.contains(cacheKey);
    }
}
