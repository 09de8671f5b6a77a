/*
 * Wraps an Android SQLiteStatement, passing it to the SqliteProgramWrapper parent and also keeping
 * it here with its statement type.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

public final class SqliteStatementWrapper extends SqliteProgramWrapper implements SupportStatement
{
    public final SQLiteStatement statement;
    
    public SqliteStatementWrapper(final SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }
}
