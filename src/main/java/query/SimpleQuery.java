/*
 * Immutable SQL string that RoomDatabase.query runs without bind arguments.
 */
package query;

public class SimpleQuery {
    public final String sql;

    public SimpleQuery(String sql) {
        this.sql = sql;
    }
}
