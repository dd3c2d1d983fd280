// Stand-in for the ActiveAndroid library (not served here): a small working replacement over SQLite.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Update {
    private final Class<? extends Model> table;

    public Update(Class<? extends Model> table) {
        this.table = table;
    }

    public Set set(String setClause) {
        return new Set(table, setClause);
    }
}
