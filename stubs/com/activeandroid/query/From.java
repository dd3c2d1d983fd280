// Stand-in for the ActiveAndroid library (not served here): a small working replacement over SQLite.
package com.activeandroid.query;

import android.database.Cursor;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The FROM part of a select or delete: where clauses (joined with AND) and an order.
 */
public final class From {
    private final TableInfo info;
    private final boolean delete;
    private final List<String> wheres = new ArrayList<>();
    private final List<Object> args = new ArrayList<>();
    private String orderBy;

    From(Class<? extends Model> table, boolean delete) {
        this.info = TableInfo.get(table);
        this.delete = delete;
    }

    public From where(String clause, Object... whereArgs) {
        wheres.add(clause);
        if (whereArgs != null) {
            for (Object a : whereArgs) {
                args.add(a);
            }
        }
        return this;
    }

    public From orderBy(String orderBy) {
        this.orderBy = orderBy;
        return this;
    }

    private String whereSql() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < wheres.size(); i++) {
            sb.append(i == 0 ? " WHERE (" : " AND (").append(wheres.get(i)).append(')');
        }
        return sb.toString();
    }

    /** Rows of a select; for a delete it deletes the rows and returns an empty list. */
    public <T extends Model> List<T> execute() {
        List<T> rows = new ArrayList<>();
        if (delete) {
            info.exec("DELETE FROM " + info.getTableName() + whereSql(), args);
            return rows;
        }
        Cursor cursor = info.query(selectSql(false), args);
        try {
            while (cursor.moveToNext()) {
                rows.add(info.<T>load(cursor));
            }
        } finally {
            cursor.close();
        }
        return rows;
    }

    /** The first row of a select, or null. */
    public <T extends Model> T executeSingle() {
        if (delete) {
            execute();
            return null;
        }
        Cursor cursor = info.query(selectSql(true), args);
        try {
            return cursor.moveToFirst() ? info.<T>load(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    private String selectSql(boolean single) {
        String sql = "SELECT * FROM " + info.getTableName() + whereSql();
        if (orderBy != null) {
            sql += " ORDER BY " + orderBy;
        }
        return single ? sql + " LIMIT 1" : sql;
    }
}
