/* Stand-in for the shared treasury library's TmcBusinessBaseHelper. */
package kd.tmc.fbp.common.helper;

import java.util.List;
import java.util.stream.Collectors;

public class TmcBusinessBaseHelper {

    public static String idListToString(List<Long> ids) {
        return ids.stream().map(String::valueOf).collect(Collectors.joining(","));
    }
}
