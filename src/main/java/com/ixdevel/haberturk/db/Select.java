/*
 * Reads the publication table into Publication objects and answers existence and count questions
 * about any table. Rows are read by column position, so COLUMNS_PUBLICATION fixes both the
 * projection order and the read order. Every method closes its cursor before returning.
 */
package com.ixdevel.haberturk.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ixdevel.haberturk.dbclass.Publication;

import java.util.ArrayList;

public class Select {
	/**
	 * Insert also indexes this array by position, so reordering or adding a column shifts both
	 * writes and reads.
	 */
	public static final String[] COLUMNS_PUBLICATION = new String[] { "_id",
			"title", "file_name", "file_path", "cover_url", "is_new", "status",
			"created_at" };

	public ArrayList<Publication> getPublications(SQLiteDatabase myDataBase,
			String whr) {

		ArrayList<Publication> vals = new ArrayList<Publication>();

		// whr is a raw selection with no bound arguments, and null matches all rows. No order is
		// requested, so rows come back in whatever order SQLite returns.
		Cursor cursor = myDataBase.query("publication",
				COLUMNS_PUBLICATION, whr, null, null, null, null);

		// On an empty result moveToFirst fails and isAfterLast is already true, so the body never
		// runs and an empty list is returned.
		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			Publication val = new Publication();
			int i = 0;
			val.setId(cursor.getInt(i++));
			val.setTitle(cursor.getString(i++));
			val.setFilename(cursor.getString(i++));
			val.setFilepath(cursor.getString(i++));
			val.setCoverUrl(cursor.getString(i++));
			// Any nonzero value reads as true, so 0 gives false and 1 gives true, matching how
			// Insert writes it.
			if (cursor.getInt(i++) == 0)
				val.setNew(false);
			else
				val.setNew(true);
			val.setStatus(cursor.getInt(i++));
			// Read as text; SQLite stores CURRENT_TIMESTAMP as a UTC string of the form YYYY-MM-DD
			// HH:MM:SS.
			val.setCreated_at(cursor.getString(i++));
			vals.add(val);
		}
		cursor.close();
		return vals;
	}

	public ArrayList<Publication> getPublications(SQLiteDatabase myDataBase,
			String whr, String orderBy) {

		ArrayList<Publication> vals = new ArrayList<Publication>();

		// Matches the two-argument version except that orderBy sorts the rows; for example,
		// "created_at DESC" puts the newest first.
		Cursor cursor = myDataBase.query("publication",
				COLUMNS_PUBLICATION, whr, null, null, null, orderBy);

		for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
			Publication val = new Publication();
			int i = 0;
			val.setId(cursor.getInt(i++));
			val.setTitle(cursor.getString(i++));
			val.setFilename(cursor.getString(i++));
			val.setFilepath(cursor.getString(i++));
			val.setCoverUrl(cursor.getString(i++));
			if (cursor.getInt(i++) == 0)
				val.setNew(false);
			else
				val.setNew(true);
			val.setStatus(cursor.getInt(i++));
			val.setCreated_at(cursor.getString(i++));
			vals.add(val);
		}
		cursor.close();
		return vals;
	}

	public boolean isThereTable(SQLiteDatabase myDataBase, String tablename,
			int id) {

		// Only _id is fetched because the result is just whether a row exists; moveToFirst is true
		// when at least one row matched.
		Cursor cursor = myDataBase.query(tablename,
				new String[] { "_id" }, "_id=?", new String[] { String
						.valueOf(id) }, null, null, null);
		boolean val = cursor.moveToFirst();
		cursor.close();
		return val;

	}

	public boolean isTherePublicationTable(SQLiteDatabase myDataBase,
			String tablename, int id) {
		// Runs the same query as isThereTable with an int id, against the tablename passed in
		// rather than a fixed table.
		Cursor cursor = myDataBase.query(tablename,
				new String[] { "_id" }, "_id=?", new String[] { String
						.valueOf(id) }, null, null, null);
		boolean val = cursor.moveToFirst();
		cursor.close();
		return val;

	}

	public boolean isThereTable(SQLiteDatabase myDataBase, String tablename,
			String whr) {

		// A null projection selects all columns, and only the presence of a first row matters.
		Cursor cursor = myDataBase.query(tablename, null,
				whr, null, null, null, null);
		boolean val = cursor.moveToFirst();
		cursor.close();
		return val;

	}

	public int totalTableCount(SQLiteDatabase myDataBase, String tablename,
			String[] parameters, String whr, String[] vals) {

		// Counts by fetching the matching rows and taking getCount: whr "status=?" with vals {"1"}
		// returns how many rows have status 1. parameters is the projection, and null selects all
		// columns.
		Cursor cursor = myDataBase.query(tablename,
				parameters, whr, vals, null, null, null);
		int val = cursor.getCount();
		cursor.close();
		return val;

	}

	public int totalPublications(SQLiteDatabase myDataBase, String whr) {

		// whr is the whole SQL statement here; "SELECT _id FROM publication WHERE is_new=1"
		// returns the number of new rows.
		Cursor cursor = myDataBase.rawQuery(whr, null);
		int val = cursor.getCount();
		cursor.close();
		return val;

	}
}
