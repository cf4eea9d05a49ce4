/*
 * Deletes rows from a named table, either by _id bound as a query argument or by a WHERE clause
 * the caller writes. Two of the three methods log an error when no row was removed.
 */
package com.ixdevel.haberturk.db;

import android.database.sqlite.SQLiteDatabase;

import com.torlarix.tools.Log;

public class Delete {

	public void deleteValue(SQLiteDatabase myDataBase, int id, String tablename) {
		myDataBase.delete(tablename, "_id=?",
				new String[]{String.valueOf(id)});
	}

	public void deletePublication(SQLiteDatabase myDataBase, int id, String tablename) {
		// delete returns the number of rows removed, so a result below 1 means no row had that
		// _id.
		int result = myDataBase.delete(tablename, "_id=?", new String[] { String.valueOf(id) });
		if (result < 1)
			Log.e("Board kayit silinemedi");
	}

	public void deleteValue(SQLiteDatabase myDataBase, String tableName, String whr) {
		// Passing a null whr deletes every row in the table.
		int result = myDataBase.delete(tableName, whr, null);
		if (result < 1)
			Log.e("note kayit silinemedi");
	}
}
