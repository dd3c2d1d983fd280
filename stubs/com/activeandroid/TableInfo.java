// Stand-in for the ActiveAndroid library (not served here): a small working replacement over SQLite.
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The table of one Model class: its name, id column and @Column fields (transient ones included),
 * plus the SQL helpers the query classes use. Values are always bound as parameters.
 */
public final class TableInfo {
    private static final Map<Class<?>, TableInfo> INFOS = new HashMap<>();
    private static final Set<Class<?>> CREATED = new HashSet<>();

    private final Class<? extends Model> type;
    private final String tableName;
    private final String idName;
    private final List<Field> fields = new ArrayList<>();
    private final List<String> columns = new ArrayList<>();

    private TableInfo(Class<? extends Model> type) {
        this.type = type;
        Table table = type.getAnnotation(Table.class);
        tableName = table != null ? table.name() : type.getSimpleName();
        idName = table != null ? table.id() : "Id";
        for (Class<?> c = type; c != null && c != Model.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Column column = f.getAnnotation(Column.class);
                if (column == null || Modifier.isStatic(f.getModifiers())) {
                    continue;
                }
                f.setAccessible(true);
                fields.add(f);
                columns.add(column.name().isEmpty() ? f.getName() : column.name());
            }
        }
    }

    public static synchronized TableInfo get(Class<? extends Model> type) {
        TableInfo info = INFOS.get(type);
        if (info == null) {
            info = new TableInfo(type);
            INFOS.put(type, info);
        }
        return info;
    }

    static synchronized void clearCreatedTables() {
        CREATED.clear();
    }

    public String getTableName() {
        return tableName;
    }

    String getIdName() {
        return idName;
    }

    /** Opens the database and creates this table if it is not there yet. */
    public SQLiteDatabase database() {
        // Here each model's table is created on first use, once after each initialize, whereas
        // ActiveAndroid creates the tables of all its models when the database file is first
        // created.
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        synchronized (TableInfo.class) {
            if (!CREATED.contains(type)) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(tableName)
                        .append(" (").append(idName).append(" INTEGER PRIMARY KEY AUTOINCREMENT");
                for (int i = 0; i < fields.size(); i++) {
                    sql.append(", ").append(columns.get(i)).append(' ').append(sqlType(fields.get(i).getType()));
                }
                db.execSQL(sql.append(')').toString());
                CREATED.add(type);
            }
        }
        return db;
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == long.class || t == boolean.class || t == short.class || t == byte.class
                || t == Integer.class || t == Long.class || t == Boolean.class) {
            return "INTEGER";
        }
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) {
            return "REAL";
        }
        return "TEXT";
    }

    ContentValues toValues(Model model) {
        ContentValues values = new ContentValues();
        try {
            for (int i = 0; i < fields.size(); i++) {
                Object v = fields.get(i).get(model);
                String name = columns.get(i);
                if (v == null) {
                    values.putNull(name);
                } else if (v instanceof Boolean) {
                    values.put(name, ((Boolean) v) ? 1 : 0);
                } else if (v instanceof Integer || v instanceof Long || v instanceof Short || v instanceof Byte) {
                    values.put(name, ((Number) v).longValue());
                } else if (v instanceof Float || v instanceof Double) {
                    values.put(name, ((Number) v).doubleValue());
                } else {
                    // Any other value is stored as its toString text, whereas ActiveAndroid stores
                    // a field that holds another model as that model's id.
                    values.put(name, v.toString());
                }
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    /** Reads the cursor's current row into a new instance of the model class. */
    @SuppressWarnings("unchecked")
    public <T extends Model> T load(Cursor cursor) {
        try {
            Constructor<? extends Model> ctor = type.getDeclaredConstructor();
            ctor.setAccessible(true);
            Model model = ctor.newInstance();
            int idIndex = cursor.getColumnIndex(idName);
            if (idIndex >= 0 && !cursor.isNull(idIndex)) {
                model.setId(cursor.getLong(idIndex));
            }
            for (int i = 0; i < fields.size(); i++) {
                int index = cursor.getColumnIndex(columns.get(i));
                if (index < 0) {
                    continue;
                }
                Field f = fields.get(i);
                Class<?> t = f.getType();
                if (cursor.isNull(index)) {
                    if (!t.isPrimitive()) {
                        f.set(model, null);
                    }
                } else if (t == int.class || t == Integer.class) {
                    f.set(model, cursor.getInt(index));
                } else if (t == long.class || t == Long.class) {
                    f.set(model, cursor.getLong(index));
                } else if (t == boolean.class || t == Boolean.class) {
                    f.set(model, cursor.getInt(index) != 0);
                } else if (t == short.class || t == Short.class) {
                    f.set(model, cursor.getShort(index));
                } else if (t == float.class || t == Float.class) {
                    f.set(model, cursor.getFloat(index));
                } else if (t == double.class || t == Double.class) {
                    f.set(model, cursor.getDouble(index));
                } else if (t == String.class || t == CharSequence.class || t == Object.class) {
                    // Fields of any other type keep the value the constructor gave them, whereas
                    // ActiveAndroid also reads enums back by name and related models by their id.
                    f.set(model, cursor.getString(index));
                }
            }
            return (T) model;
        } catch (Exception e) {
            throw new RuntimeException("Cannot load a row of " + tableName, e);
        }
    }

    /** Binding form of an argument: null stays null, booleans become 1/0, others toString. */
    public static String[] bindArgs(List<Object> args) {
        String[] out = new String[args.size()];
        for (int i = 0; i < out.length; i++) {
            Object a = args.get(i);
            out[i] = a == null ? null : a instanceof Boolean ? (((Boolean) a) ? "1" : "0") : a.toString();
        }
        return out;
    }

    /** Runs a SELECT whose arguments may include null (rawQuery's String[] cannot). */
    public Cursor query(String sql, List<Object> args) {
        final String[] bound = bindArgs(args);
        return database().rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable,
                    SQLiteQuery query) {
                for (int i = 0; i < bound.length; i++) {
                    if (bound[i] == null) {
                        query.bindNull(i + 1);
                    } else {
                        query.bindString(i + 1, bound[i]);
                    }
                }
                return new SQLiteCursor(driver, editTable, query);
            }
        }, sql, null, tableName);
    }

    /** Runs an UPDATE or DELETE with bound arguments. */
    public void exec(String sql, List<Object> args) {
        database().execSQL(sql, bindArgs(args));
    }
}
