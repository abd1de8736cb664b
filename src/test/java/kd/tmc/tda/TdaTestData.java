package kd.tmc.tda;

import java.math.BigDecimal;
import java.nio.file.Path;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import host.Start;
import kd.bos.algo.DataSet;
import kd.bos.algo.Row;

/** Loads stubs/example.sql once per test run, as the start does, and reads data sets as sorted text rows. */
public final class TdaTestData {

    static {
        try {
            Start.load(Path.of("stubs/example.sql"));
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    private TdaTestData() {
    }

    public static void load() {
        // the static block runs on the first call
    }

    public static void execute(String sql) throws SQLException {
        DataSet.connection().createStatement().execute(sql);
    }

    /** Each row as its fields joined by '|', numbers without trailing zeros, sorted. */
    public static List<String> rows(DataSet dataSet, String... fields) {
        List<String> rows = new ArrayList<>();
        for (Row row : dataSet) {
            rows.add(Stream.of(fields).map(field -> {
                Object value = row.get(field);
                return value instanceof BigDecimal ? ((BigDecimal) value).stripTrailingZeros().toPlainString() : String.valueOf(value);
            }).collect(Collectors.joining("|")));
        }
        rows.sort(null);
        return rows;
    }
}
