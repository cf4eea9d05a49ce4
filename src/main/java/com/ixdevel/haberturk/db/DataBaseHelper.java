/*
 * Wraps an SQLite database in an SQLiteOpenHelper and forwards each data call to the Select,
 * Insert, Delete or Update helper, passing the handle held in myDataBase. open must run before any
 * data method, because myDataBase stays null until then, and close releases it. Create builds the
 * schema, and a version change drops the publication table and rebuilds it.
 */
package com.ixdevel.haberturk.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixdevel.haberturk.dbclass.Publication;

import java.util.ArrayList;

public class DataBaseHelper extends SQLiteOpenHelper {

	/**
	 * Raising this number makes onUpgrade run on existing installs, which wipes the stored
	 * publication rows.
	 */
	public static final int DB_VERSION = 2;
	private static final String DB_NAME = "reader.db";
	private Context myContext;
	private SQLiteDatabase myDataBase;
	private SharedPreferences sharepref;
	private Create create;
	private Select select;
	private Insert insert;
	private Delete delete;
	private Update update;

	public DataBaseHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		this.myContext = context;
		sharepref = context.getSharedPreferences("ShareSettings", Context.MODE_PRIVATE);
		create = new Create();
		select = new Select();
		insert = new Insert();
		delete = new Delete();
		update = new Update();
	}

	/**
	 * getReadableDatabase returns the same writable handle unless a writable open fails, so
	 * writable=false does not guarantee read-only access. Calling open again replaces the stored
	 * reference.
	 */
	public void open(boolean writable) throws SQLException {
		if (writable)
			myDataBase = this.getWritableDatabase();
		else
			myDataBase = this.getReadableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		create.publications(db);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The table is dropped rather than migrated, so going from version 1 to 2 loses every row.
		// Downgrades reach SQLiteOpenHelper's default onDowngrade, which throws.
		db.execSQL("DROP TABLE IF EXISTS publication;");
		onCreate(db);
	}

	@Override
	public synchronized void close() {
		// The null check lets close run even if open was never called.
		if (myDataBase != null)
			myDataBase.close();
		super.close();
	}

	/******************************* SELECT ********************************/

	public ArrayList<Publication> getPublications(String whr) {
		return select.getPublications(myDataBase, whr);
	}

	/**
	 * whr is a WHERE clause without the keyword and with no bound arguments; null returns all
	 * rows. orderBy becomes the ORDER BY clause.
	 */
	public ArrayList<Publication> getPublications(String whr, String orderBy) {
		return select.getPublications(myDataBase, whr, orderBy);
	}

	public int totalTableCount(String tablename, String[] parameters,
			String whr, String[] vals) {
		return select.totalTableCount(myDataBase, tablename, parameters, whr,
				vals);
	}

	/**
	 * whr here is a complete SQL statement run raw, not a WHERE clause, and the result is its row
	 * count.
	 */
	public int totalPublications(String whr) {
		return select.totalPublications(myDataBase, whr);
	}

	public boolean isThereTable(String tablename, int id) {
		return select.isThereTable(myDataBase, tablename, id);
	}

	public boolean isTherePublicationTable(String tablename, int id) {
		return select.isTherePublicationTable(myDataBase, tablename, id);
	}

	public boolean isThereTable(String tablename, String whr) {
		return select.isThereTable(myDataBase, tablename, whr);
	}

	/**
	 * Behaves exactly like isThereTable(String, String), since both forward to the same Select
	 * method.
	 */
	public boolean isTherePublicationTable(String tablename, String whr) {
		return select.isThereTable(myDataBase, tablename, whr);
	}

	/******************************* INSERT ********************************/

	public void insertPublication(Publication val) {
		// The row id that Insert returns is discarded here.
		insert.publication(myDataBase, val);
	}

	/******************************* DELETE ********************************/

	public void deleteValue(int id, String tablename) {
		delete.deleteValue(myDataBase, id, tablename);
	}

	/**
	 * deleteValue ignores how many rows were removed, while deletePublication logs an error when
	 * nothing matched.
	 */
	public void deletePublication(int id, String tablename) {
		delete.deletePublication(myDataBase, id, tablename);
	}

	public void deleteValue(String tableName, String whr) {
		delete.deleteValue(myDataBase, tableName, whr);
	}

	/******************************* UPDATE ********************************/

	public void updatePublication(int id, int status) {
		// Changes only the status column of the row whose _id equals id; an unknown id updates
		// nothing and reports nothing.
		update.publication(myDataBase, id, status);
	}
}
