package unnamed

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

/** The K-line drawings of the drawing database, by account, symbol and period. */
@Dao
interface DrawRepository {
    /** A drawing saved again (same key) replaces its row. */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(line: DrawLineData)

    @Update
    fun update(line: DrawLineData)

    @Query("DELETE FROM line WHERE pairName = :pairName AND accountCd = :accountCd AND businessType = :businessType")
    fun deleteLines(pairName: String, accountCd: String, businessType: String)

    /** Oldest first, the order they were drawn in. */
    @Query("SELECT * FROM line WHERE pairName = :pairName AND accountCd = :accountCd AND businessType = :businessType ORDER BY createTime")
    fun loadLines(pairName: String?, accountCd: String, businessType: String?): List<DrawLineData>
}
