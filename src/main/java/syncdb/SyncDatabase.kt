package syncdb

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The host app's sync database (files of the app, `sync.db`): the event queue and its counters. */
class SyncDatabase(ctx: Context) : SQLiteOpenHelper(ctx, "sync.db", null, 1) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL(
            "CREATE TABLE events (id TEXT PRIMARY KEY, ts INTEGER NOT NULL, source_app TEXT NOT NULL, kind TEXT NOT NULL, " +
                "payload TEXT NOT NULL, bytes INTEGER NOT NULL, sent_at INTEGER)",
        )
        db.execSQL("CREATE INDEX events_sent ON events(sent_at)")
        db.execSQL("CREATE TABLE meta (k TEXT PRIMARY KEY, v INTEGER NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}
}
