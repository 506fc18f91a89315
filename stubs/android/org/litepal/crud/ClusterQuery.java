/*
 * Stand-in for LitePal's ClusterQuery (not served here), written for this app's callers: holds
 * the conditions given to DataSupport.where (an SQL where clause, then its ? arguments) and finds
 * the matching rows of a model's table.
 */
package org.litepal.crud;

import java.util.List;

public class ClusterQuery {

    private final String[] conditions;

    ClusterQuery(String... conditions) {
        this.conditions = conditions;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return DataSupport.query(modelClass, conditions, null);
    }
}
