/*
 * Provides one process-wide Room database with a single DrawLineData table and exposes its DAO as
 * DrawRepository. getDatabase builds it lazily with double-checked locking: the volatile instance
 * is read without a lock, then checked again inside synchronized, so concurrent first callers
 * create only one database.
 */
package com.torrovo.common.drawTools.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import unnamed.DrawLineData
import unnamed.DrawRepository

@Database(entities = [DrawLineData::class], version = 1, exportSchema = false)
abstract class DrawToolsDatabase : RoomDatabase() {
    abstract fun getDao(): DrawRepository

    companion object {
        @Volatile
        private var instance: DrawToolsDatabase? = null
        fun getDatabase(context: Context): DrawToolsDatabase {
            return instance ?: synchronized(this) {
                instance ?: Room.databaseBuilder(
                    context.applicationContext,
                    DrawToolsDatabase::class.java,
                    "drawTools_database"
                ).build().apply {
                    instance = this
                }
            }
        }
    }
}
