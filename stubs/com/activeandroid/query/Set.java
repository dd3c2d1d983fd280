// Stand-in for the ActiveAndroid library (not served here): a small working replacement over SQLite.
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The SET part of an update: where clauses are joined with AND; execute runs the UPDATE.
 */
public final class Set {
    private final TableInfo info;
    private final String setClause;
    private final List<String> wheres = new ArrayList<>();
    private final List<Object> args = new ArrayList<>();

    Set(Class<? extends Model> table, String setClause) {
        this.info = TableInfo.get(table);
        this.setClause = setClause;
    }

    public Set where(String clause, Object... whereArgs) {
        wheres.add(clause);
        if (whereArgs != null) {
            for (Object a : whereArgs) {
                args.add(a);
            }
        }
        return this;
    }

    public void execute() {
        StringBuilder sql = new StringBuilder("UPDATE ").append(info.getTableName()).append(" SET ").append(setClause);
        for (int i = 0; i < wheres.size(); i++) {
            sql.append(i == 0 ? " WHERE (" : " AND (").append(wheres.get(i)).append(')');
        }
        info.exec(sql.toString(), args);
    }
}
