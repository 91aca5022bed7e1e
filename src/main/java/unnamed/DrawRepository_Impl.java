package unnamed;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.torrovo.common.drawTools.db.PointListConverter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room's implementation of [DrawRepository] over the `line` table of DrawToolsDatabase, in the form
 * Room's compiler gives a DAO: the points go in as JSON text (PointListConverter), the tool type as
 * the text of its code, the lock as 0/1.
 */
public final class DrawRepository_Impl implements DrawRepository {
    private final RoomDatabase __db;
    private final PointListConverter __converter = new PointListConverter();
    private final EntityInsertionAdapter<DrawLineData> __insertionAdapterOfDrawLineData;
    private final EntityDeletionOrUpdateAdapter<DrawLineData> __updateAdapterOfDrawLineData;
    private final SharedSQLiteStatement __preparedStmtOfDeleteLines;

    public DrawRepository_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDrawLineData = new EntityInsertionAdapter<DrawLineData>(__db) {
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `line` (`color`,`fillColor`,`lineStyle`,`lineWidth`,`pairName`,`businessType`,`createTime`,`lineType`,`isLock`,`points`,`accountCd`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final DrawLineData entity) {
                bindColumns(statement, entity);
            }
        };
        this.__updateAdapterOfDrawLineData = new EntityDeletionOrUpdateAdapter<DrawLineData>(__db) {
            @Override
            protected String createQuery() {
                return "UPDATE OR ABORT `line` SET `color` = ?,`fillColor` = ?,`lineStyle` = ?,`lineWidth` = ?,`pairName` = ?,`businessType` = ?,`createTime` = ?,`lineType` = ?,`isLock` = ?,`points` = ?,`accountCd` = ? WHERE `pairName` = ? AND `accountCd` = ? AND `businessType` = ? AND `createTime` = ?";
            }

            @Override
            protected void bind(final SupportSQLiteStatement statement, final DrawLineData entity) {
                bindColumns(statement, entity);
                statement.bindString(12, entity.getPairName());
                statement.bindString(13, entity.getAccountCd());
                statement.bindString(14, entity.getBusinessType());
                statement.bindLong(15, entity.getCreateTime());
            }
        };
        this.__preparedStmtOfDeleteLines = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM line WHERE pairName = ? AND accountCd = ? AND businessType = ?";
            }
        };
    }

    private void bindColumns(final SupportSQLiteStatement statement, final DrawLineData entity) {
        statement.bindLong(1, entity.getColor());
        statement.bindLong(2, entity.getFillColor());
        statement.bindLong(3, entity.getLineStyle());
        statement.bindLong(4, entity.getLineWidth());
        statement.bindString(5, entity.getPairName());
        statement.bindString(6, entity.getBusinessType());
        statement.bindLong(7, entity.getCreateTime());
        statement.bindString(8, String.valueOf(entity.getType()));
        statement.bindLong(9, entity.getLocked() ? 1 : 0);
        if (entity.getPoints() == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, __converter.toJson(entity.getPoints()));
        }
        statement.bindString(11, entity.getAccountCd());
    }

    @Override
    public void insert(final DrawLineData line) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfDrawLineData.insert(line);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final DrawLineData line) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfDrawLineData.handle(line);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteLines(final String pairName, final String accountCd, final String businessType) {
        __db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement statement = __preparedStmtOfDeleteLines.acquire();
        statement.bindString(1, pairName);
        statement.bindString(2, accountCd);
        statement.bindString(3, businessType);
        try {
            __db.beginTransaction();
            try {
                statement.executeUpdateDelete();
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            __preparedStmtOfDeleteLines.release(statement);
        }
    }

    @Override
    public List<DrawLineData> loadLines(final String pairName, final String accountCd, final String businessType) {
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                "SELECT * FROM line WHERE pairName = ? AND accountCd = ? AND businessType = ? ORDER BY createTime", 3);
        if (pairName == null) query.bindNull(1); else query.bindString(1, pairName);
        query.bindString(2, accountCd);
        if (businessType == null) query.bindNull(3); else query.bindString(3, businessType);
        __db.assertNotSuspendingTransaction();
        final Cursor cursor = DBUtil.query(__db, query, false, null);
        try {
            final List<DrawLineData> result = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                final DrawLineData line = new DrawLineData();
                line.setColor(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "color")));
                line.setFillColor(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "fillColor")));
                line.setLineStyle(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "lineStyle")));
                line.setLineWidth(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "lineWidth")));
                line.setPairName(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "pairName")));
                line.setBusinessType(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "businessType")));
                line.setCreateTime(cursor.getLong(CursorUtil.getColumnIndexOrThrow(cursor, "createTime")));
                line.setType(Integer.parseInt(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "lineType"))));
                line.setLocked(cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "isLock")) != 0);
                final int pointsIndex = CursorUtil.getColumnIndexOrThrow(cursor, "points");
                // A row saved without points gives an empty list, so the tool made from it has none.
                line.setPoints(cursor.isNull(pointsIndex)
                        ? new ArrayList<>() : new ArrayList<>(__converter.toPointList(cursor.getString(pointsIndex))));
                line.setAccountCd(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "accountCd")));
                result.add(line);
            }
            return result;
        } finally {
            cursor.close();
            query.release();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
