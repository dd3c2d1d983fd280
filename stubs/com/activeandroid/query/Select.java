// Stand-in for the ActiveAndroid library (not served here): a small working replacement over SQLite.
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
