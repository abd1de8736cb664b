/*
 * Stand-in for the host platform's DataSet: every operation composes one SQL query over the
 * stand-in H2 database and keeps its result in a temporary table, so a set can be read again.
 * Expressions are evaluated by H2; property paths such as bank.country are plain column names.
 */
package kd.bos.algo;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class DataSet implements Iterable<Row> {

    private static final Pattern TOKEN = Pattern.compile("'(?:[^']|'')*'|[A-Za-z_]\\w*(?:\\.[A-Za-z_]\\w*)*");
    private static Connection connection;
    private static int tables;

    final String table;

    public static synchronized Connection connection() {
        try {
            if (connection == null) {
                connection = DriverManager.getConnection(
                        "jdbc:h2:mem:host;DB_CLOSE_DELAY=-1;DATABASE_TO_LOWER=TRUE;CASE_INSENSITIVE_IDENTIFIERS=TRUE");
            }
            return connection;
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the select, whose ? stand for params in order, and keeps its rows. */
    public DataSet(String select, List<Object> params) {
        table = "ds" + (++tables);
        try (PreparedStatement statement = connection().prepareStatement(
                "create local temporary table " + table + " as " + select)) {
            for (int i = 0; i < params.size(); i++) {
                Object value = params.get(i);
                statement.setObject(i + 1, value instanceof Date ? new Timestamp(((Date) value).getTime()) : value);
            }
            statement.execute();
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    /**
     * Turns an expression into SQL: property paths become quoted column names, and a name found in
     * values becomes a parameter, a collection a parenthesised list of them (for in).
     */
    public static String toSql(String expression, Map<String, Object> values, List<Object> params) {
        Matcher matcher = TOKEN.matcher(expression);
        StringBuilder sql = new StringBuilder();
        while (matcher.find()) {
            String token = matcher.group();
            String replacement = token;
            if (values != null && values.containsKey(token)) {
                Object value = values.get(token);
                if (value instanceof Collection) {
                    params.addAll((Collection<?>) value);
                    replacement = ((Collection<?>) value).isEmpty() ? "(null)"
                            : "(" + String.join(",", Collections.nCopies(((Collection<?>) value).size(), "?")) + ")";
                } else {
                    params.add(value);
                    replacement = "?";
                }
            } else if (!token.startsWith("'") && token.contains(".")) {
                replacement = "\"" + token + "\"";
            }
            matcher.appendReplacement(sql, Matcher.quoteReplacement(replacement));
        }
        return matcher.appendTail(sql).toString();
    }

    DataSet select(String items, String rest, Map<String, Object> values) {
        List<Object> params = new ArrayList<>();
        String sql = "select " + items + " from " + table + " " + (rest == null ? "" : toSql(rest, values, params));
        return new DataSet(sql, params);
    }

    public DataSet filter(String expression) {
        return filter(expression, null);
    }

    public DataSet filter(String expression, Map<String, Object> values) {
        return select("*", "where " + expression, values);
    }

    public DataSet addField(String expression, String name) {
        return addFields(new String[]{expression}, new String[]{name});
    }

    public DataSet addFields(String[] expressions, String[] names) {
        StringBuilder items = new StringBuilder(table + ".*");
        for (int i = 0; i < names.length; i++) {
            items.append(", ").append(toSql(expressions[i], null, null)).append(" as ").append(names[i]);
        }
        return select(items.toString(), null, null);
    }

    public DataSet updateField(String name, String expression) {
        return select(Arrays.stream(getRowMeta().getFieldNames())
                .map(field -> field.equalsIgnoreCase(name) ? toSql(expression, null, null) + " as " + field : field)
                .collect(Collectors.joining(", ")), null, null);
    }

    public DataSet orderBy(String[] fields) {
        return select("*", "order by " + String.join(",", fields), null);
    }

    /** One set per filter, each filter on its own; a last one with the other rows when asked. */
    public DataSet[] splitByFilter(String[] filters, boolean withOthers) {
        List<DataSet> sets = new ArrayList<>();
        for (String filter : filters) {
            sets.add(filter(filter));
        }
        if (withOthers) {
            sets.add(filter("not coalesce((" + String.join(") or (", filters) + "), false)"));
        }
        return sets.toArray(new DataSet[0]);
    }

    public DataSet union(DataSet[] others) {
        StringBuilder sql = new StringBuilder("select * from " + table);
        for (DataSet other : others) {
            sql.append(" union all select * from ").append(other.table);
        }
        return new DataSet(sql.toString(), Collections.emptyList());
    }

    /**
     * Returns this same set rather than a separate one, unlike the platform's copy. The platform's
     * DataSet can be read only once, so its copy exists to allow a second pass.
     */
    public DataSet copy() {
        return this;
    }

    public GroupbyDataSet groupBy(String[] fields) {
        return new GroupbyDataSet(this, fields);
    }

    public JoinDataSet leftJoin(DataSet right) {
        return new JoinDataSet(this, right);
    }

    public RowMeta getRowMeta() {
        try (ResultSet result = connection().createStatement().executeQuery("select * from " + table + " where false")) {
            ResultSetMetaData meta = result.getMetaData();
            String[] names = new String[meta.getColumnCount()];
            for (int i = 0; i < names.length; i++) {
                names[i] = meta.getColumnLabel(i + 1);
            }
            return new RowMeta(names);
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    @Override
    public Iterator<Row> iterator() {
        String[] names = getRowMeta().getFieldNames();
        List<Row> rows = new ArrayList<>();
        try (ResultSet result = connection().createStatement().executeQuery("select * from " + table)) {
            while (result.next()) {
                Map<String, Object> values = new LinkedHashMap<>();
                for (int i = 0; i < names.length; i++) {
                    values.put(names[i], result.getObject(i + 1));
                }
                rows.add(new Row(values));
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
        return rows.iterator();
    }
}
