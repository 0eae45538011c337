// Part of the backend stand-in (see Backend): its in-memory data, one table of rows per kind of record.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {

    /** One record: column name to value (kept as strings, as the app's JSON parsing reads them). */
    public static class Row extends LinkedHashMap<String, Object> {
        public String str(String column) {
            Object value = get(column);
            return value == null ? "" : String.valueOf(value);
        }

        public Row with(String column, Object value) {
            put(column, value);
            return this;
        }
    }

    private final Map<String, List<Row>> tables = new HashMap<>();
    private final Map<String, Integer> lastIds = new HashMap<>();

    public List<Row> table(String name) {
        List<Row> rows = tables.get(name);
        if (rows == null) {
            rows = new ArrayList<>();
            tables.put(name, rows);
        }
        return rows;
    }

    /** Adds a row to a table, giving it the next id of that table when it has none. */
    public Row insert(String table, Row row) {
        if (row.str("id").isEmpty()) {
            row.put("id", String.valueOf(nextId(table)));
        } else {
            lastIds.put(table, Math.max(lastIds.containsKey(table) ? lastIds.get(table) : 0, Integer.parseInt(row.str("id"))));
        }
        table(table).add(row);
        return row;
    }

    private int nextId(String table) {
        int id = (lastIds.containsKey(table) ? lastIds.get(table) : 0) + 1;
        lastIds.put(table, id);
        return id;
    }

    /** The first row of the table whose column holds the value, or null. */
    public Row find(String table, String column, String value) {
        for (Row row : table(table)) {
            if (row.str(column).equals(value)) {
                return row;
            }
        }
        return null;
    }

    /** Every row of the table whose column holds the value. */
    public List<Row> where(String table, String column, String value) {
        List<Row> found = new ArrayList<>();
        for (Row row : table(table)) {
            if (row.str(column).equals(value)) {
                found.add(row);
            }
        }
        return found;
    }

    /** Loads tables from a JSON object of arrays: {"users": [{...}, ...], ...}. */
    void seed(InputStream in) throws IOException {
        if (in == null) {
            return;
        }
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        in.close();
        JSONObject data = JSON.parseObject(new String(buffer.toByteArray(), StandardCharsets.UTF_8));
        for (String table : data.keySet()) {
            JSONArray rows = data.getJSONArray(table);
            for (int i = 0; i < rows.size(); i++) {
                Row row = new Row();
                JSONObject object = rows.getJSONObject(i);
                for (String column : object.keySet()) {
                    row.put(column, object.get(column));
                }
                insert(table, row);
            }
        }
    }
}
