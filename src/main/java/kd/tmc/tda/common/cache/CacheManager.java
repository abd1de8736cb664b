/*
 * Keeps report data sets per org view and cache key for the life of the process; the supplier runs
 * only when nothing is kept, and every caller gets a copy that it may read on its own.
 */
package kd.tmc.tda.common.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Supplier;

import kd.bos.algo.DataSet;

public class CacheManager {

    private static final Map<String, DataSet> CACHE = new ConcurrentHashMap<>();

    public static DataSet getCacheOrElseGet(Long orgViewId, String algoKey, String cacheKey, Supplier<DataSet> supplier) {
        return CACHE.computeIfAbsent(orgViewId + "/" + cacheKey, key -> supplier.get()).copy();
    }
}
