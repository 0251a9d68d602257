package database

import androidx.room.RoomDatabase

/**
 * The callback LogsRoomDatabase registers on its builder. The code gives it no work of its own, so
 * it keeps RoomDatabase.Callback's empty onCreate/onOpen.
 */
class LogsDatabaseCallback : RoomDatabase.Callback()
