/** Part of the property-server stand-in (test scope), not of the app. */
package propertyserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.Predicate;

/**
 * The stand-in's state: named tables of JSON rows, seeded from the seed/*.json files on
 * the class path (each file an object of tables), changed by the calls.
 */
public class Store {
    private final JSONObject tables = new JSONObject(true);

    /** A store holding the seed files' tables. */
    public static Store seeded() {
        Store store = new Store();
        URL dir = Store.class.getResource("/seed");
        try {
            File[] files = new File(Objects.requireNonNull(dir).toURI()).listFiles((d, n) -> n.endsWith(".json"));
            Arrays.sort(Objects.requireNonNull(files));
            for (File file : files) {
                JSONObject seed = JSON.parseObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
                for (String name : seed.keySet()) {
                    store.table(name).addAll(seed.getJSONArray(name));
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("seed", e);
        }
        return store;
    }

    public JSONArray table(String name) {
        JSONArray table = tables.getJSONArray(name);
        if (table == null) {
            table = new JSONArray();
            tables.put(name, table);
        }
        return table;
    }

    public List<JSONObject> rows(String name) {
        return table(name).toJavaList(JSONObject.class);
    }

    public List<JSONObject> where(String name, Predicate<JSONObject> test) {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray table = table(name);
        for (int i = 0; i < table.size(); i++) {
            JSONObject row = table.getJSONObject(i);
            if (test.test(row)) {
                rows.add(row);
            }
        }
        return rows;
    }

    /** The first row whose key equals value (compared as text), or null. */
    public JSONObject find(String name, String key, Object value) {
        List<JSONObject> rows = where(name, r -> String.valueOf(r.get(key)).equals(String.valueOf(value)));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** Adds the row under the next free integer id of the table's id key. */
    public JSONObject insert(String name, String idKey, JSONObject row) {
        int max = 0;
        for (JSONObject r : rows(name)) {
            max = Math.max(max, r.getIntValue(idKey));
        }
        row.put(idKey, max + 1);
        table(name).add(row);
        return row;
    }

    public boolean delete(String name, String key, Object value) {
        return table(name).removeIf(o -> String.valueOf(((JSONObject) o).get(key)).equals(String.valueOf(value)));
    }

    /** building-unit-room of a room, the unit left out for a room directly under its building. */
    public String houseName(int burId) {
        JSONObject room = find("room", "burId", burId);
        if (room == null) {
            return "";
        }
        JSONObject building = find("building", "buId", room.getIntValue("buId"));
        JSONObject unit = find("buildingUnit", "bueId", room.getIntValue("bueId"));
        return (building == null ? "" : building.getString("name") + "-") + (unit == null ? "" : unit.getString("name") + "-")
                + room.getString("name");
    }

    /** The real name of the staff member pmuid, or "". */
    public String staffName(Object pmuid) {
        JSONObject staff = find("staff", "pmuid", pmuid);
        return staff == null ? "" : staff.getString("realName");
    }

    /** One page of rows: {currentPage, pageCount, data}. */
    public static JSONObject page(List<?> rows, int page, int size) {
        int pages = (rows.size() + size - 1) / size;
        int current = Math.max(page, 1);
        int from = Math.min((current - 1) * size, rows.size());
        JSONObject result = new JSONObject(true);
        result.put("currentPage", current);
        result.put("pageCount", pages);
        result.put("data", new ArrayList<>(rows.subList(from, Math.min(from + size, rows.size()))));
        return result;
    }
}
