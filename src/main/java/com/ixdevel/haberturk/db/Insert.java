/*
 * Maps a Publication to column values and inserts it into the publication table, returning the new
 * row id.
 */
package com.ixdevel.haberturk.db;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import com.torlarix.tools.Log;
import com.ixdevel.haberturk.dbclass.Publication;

public class Insert {

	public long publication(SQLiteDatabase myDataBase, Publication val) {
		ContentValues values = new ContentValues();
		// i starts at 1 to skip _id, so SQLite assigns it. Each put advances i, so these lines
		// must follow COLUMNS_PUBLICATION order from title through status; created_at is left out
		// and takes its default.
		int i = 1, is_new = (val.isNew()) ? 1 : 0;
		values.put(Select.COLUMNS_PUBLICATION[i++], val.getTitle());
		values.put(Select.COLUMNS_PUBLICATION[i++], val.getFilename());
		values.put(Select.COLUMNS_PUBLICATION[i++], val.getFilepath());
		values.put(Select.COLUMNS_PUBLICATION[i++], val.getCoverUrl());
		values.put(Select.COLUMNS_PUBLICATION[i++], is_new);
		values.put(Select.COLUMNS_PUBLICATION[i++], val.getStatus());
		Log.i(values.toString());
		// SQLiteDatabase.insert returns -1 on failure rather than throwing.
		return myDataBase.insert("publication", null, values);
	}

}
