/*
 * Adapts an Android SQLiteProgram to JN3 by forwarding each bind call and close unchanged, with no
 * state beyond the wrapped program.
 */
package unnamed;

import android.database.sqlite.SQLiteProgram;

/**
 * Delegates every call to a SQLiteProgram instance.
 */
public class SqliteProgramWrapper implements JN3 {
    public final SQLiteProgram sqliteProgram;

    public SqliteProgramWrapper (SQLiteProgram delegate) {
        sqliteProgram = delegate;
    }

    @Override
    public void bindBlob(int index, byte[] value) {
        // Indexes follow SQLiteProgram's numbering, where the first bind argument is 1, not 0.
        sqliteProgram.bindBlob(index, value);
    }

    @Override
    public void bindDouble(int index, double value) {
        sqliteProgram.bindDouble(index, value);
    }

    @Override
    public void bindLong(int index, long value) {
        sqliteProgram.bindLong(index, value);
    }

    @Override
    public void bindNull(int index) {
        sqliteProgram.bindNull(index);
    }

    @Override
    public void bindString(int index, String value) {
        sqliteProgram.bindString(index, value);
    }

    @Override
    public void close() {
        // Closes the wrapped program, so any later bind through this wrapper reaches a closed
        // program.
        sqliteProgram.close();
    }
}
