/*
 * Sets the status column of one publication row, matched by its _id bound as an argument, and
 * leaves the other columns as they are.
 */
package com.ixdevel.haberturk.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

public class Update {

	public void publication(SQLiteDatabase myDataBase, int id, int status) {
		ContentValues values = new ContentValues();
		values.put("status", status);
		myDataBase.update("publication", values, "_id=?",
				new String[] { String.valueOf(id) });
	}

}
