/*
 * Resets to 0 every invalidated flag set to 1 in the modification-log table that RoomDatabase
 * creates.
 */
package sqlite;

public class RefreshTask {
    private final SqlDatabase database;

    public RefreshTask(SqlDatabase database) {
        this.database = database;
    }

    public void execute() {
        this.database.db.execSQL("UPDATE room_table_modification_log SET invalidated = 0 WHERE invalidated = 1");
    }
}
