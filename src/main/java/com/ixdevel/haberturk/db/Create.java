/*
 * Issues the CREATE TABLE statement for the publication table; IF NOT EXISTS makes a repeat call
 * harmless.
 */
package com.ixdevel.haberturk.db;

import android.database.sqlite.SQLiteDatabase;

public class Create {
	
	public void publications(SQLiteDatabase myDataBase) {
		// An insert that omits is_new gets 1, one that omits created_at gets the insert time, and
		// _id is assigned by SQLite when absent.
		myDataBase.execSQL("CREATE TABLE IF NOT EXISTS publication ("
				+ "_id INTEGER PRIMARY KEY,"
				+ "title VARCHAR(45) DEFAULT NULL,"
				+ "file_name VARCHAR(45) DEFAULT NULL,"
				+ "file_path VARCHAR(255) DEFAULT NULL,"
				+ "cover_url VARCHAR(45) DEFAULT NULL,"
				+ "is_new SHORT NOT NULL DEFAULT 1,"
				+ "status INTEGER DEFAULT 0,"
				+ "created_at TIMESTAMP NOT NULL DEFAULT CURRENT_TIMESTAMP"
				+ ");");
	}

}
