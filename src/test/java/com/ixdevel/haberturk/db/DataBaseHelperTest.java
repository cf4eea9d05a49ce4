/*
 * Runs one publication row through its whole life in the app database under Robolectric. The table
 * starts empty, an inserted row is read back through a raw where clause, its status is changed by
 * id, a status filter finds the new value, and deleting by id empties the table again. Each later
 * step uses the id of the row read back, so the calls must run in this order.
 */
package com.ixdevel.haberturk.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ixdevel.haberturk.dbclass.Publication;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {

	@Test
	public void publicationRowIsStoredReadUpdatedAndDeleted() {
		DataBaseHelper db = new DataBaseHelper(RuntimeEnvironment.getApplication());
		db.open(true);
		assertTrue(db.getPublications(null).isEmpty());

		Publication pub = new Publication();
		pub.setTitle("Gundem 01 Ocak 2026");
		pub.setFilename("Gundem2026-01-01.pdf");
		pub.setFilepath("/sdcard/.data/HaberTurk/2026-01-01/Gundem2026-01-01.pdf");
		pub.setCoverUrl("http://127.0.0.1/thumb.png");
		pub.setNew(true);
		pub.setStatus(3);
		db.insertPublication(pub);

		// getPublications takes a raw SQL where fragment, so the file name is quoted inline;
		// passing null means no filter, as the emptiness checks use.
		String where = "file_name = 'Gundem2026-01-01.pdf'";
		ArrayList<Publication> rows = db.getPublications(where);
		assertEquals(1, rows.size());
		Publication row = rows.get(0);
		assertEquals("Gundem 01 Ocak 2026", row.getTitle());
		assertEquals(pub.getFilepath(), row.getFilepath());
		assertEquals(pub.getCoverUrl(), row.getCoverUrl());
		assertTrue(row.isNew());
		assertEquals(3, row.getStatus());

		// The id is taken from the row read back from the table, and the new status is passed as a
		// plain int.
		db.updatePublication(row.getId(), 4);
		assertEquals(4, db.getPublications(where).get(0).getStatus());
		// isTherePublicationTable gets a table name and a where fragment, and must now find the
		// row under status 4.
		assertTrue(db.isTherePublicationTable("publication", "status IN (4)"));

		db.deletePublication(row.getId(), "publication");
		assertTrue(db.getPublications(null).isEmpty());
		db.close();
	}
}
