// Stand-in for the ActiveAndroid library (not served here): a small working replacement over SQLite.
package com.activeandroid;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

/**
 * A row of the table named by the subclass's @Table; fields marked @Column are its columns.
 */
public abstract class Model {
    private Long id;

    public final Long getId() {
        return id;
    }

    final void setId(Long id) {
        this.id = id;
    }

    /** Inserts the row, or replaces the row with this id when it has one. Returns the id. */
    public final Long save() {
        TableInfo info = TableInfo.get(getClass());
        SQLiteDatabase db = info.database();
        ContentValues values = info.toValues(this);
        if (id == null) {
            long rowId = db.insert(info.getTableName(), null, values);
            id = rowId == -1 ? null : rowId;
        } else {
            values.put(info.getIdName(), id);
            db.replace(info.getTableName(), null, values);
        }
        return id;
    }

    public final void delete() {
        if (id == null) {
            return;
        }
        TableInfo info = TableInfo.get(getClass());
        info.database().delete(info.getTableName(), info.getIdName() + " = ?", new String[] {id.toString()});
    }
}
