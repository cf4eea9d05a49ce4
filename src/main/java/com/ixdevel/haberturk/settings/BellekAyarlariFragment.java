/*
 * Storage screen that lists downloaded publications whose files are still present and deletes the
 * ones the user checks. At start it requires ready storage, updates status-3 rows against their
 * files with checkDb, then loads status-4 rows ordered by file_name and drops rows whose files are
 * gone. Taps toggle a check flag on items of the shared list, the top button deletes checked rows
 * and files, and temizle clears all checks; each change is pushed to the adapter.
 */
package com.ixdevel.haberturk.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.torlarix.helper.download.DownloadStatus;
import com.torlarix.utils.FileUtils;
import com.torlarix.utils.LengthUtils;
import com.torlarix.utils.SDCardFileUtils;
import com.ixdevel.haberturk.BaseFragment;
import com.ixdevel.haberturk.R;
import com.ixdevel.haberturk.adapter.BellekAdapter;
import com.ixdevel.haberturk.db.DataBaseHelper;
import com.ixdevel.haberturk.dbclass.BellekAyarlariPublication;
import com.ixdevel.haberturk.dbclass.Publication;

import java.io.File;
import java.util.ArrayList;

public class BellekAyarlariFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
	/**
	 * Backing list shared with the adapter; the check flag on each item decides what the top
	 * button deletes.
	 */
	private ArrayList<BellekAyarlariPublication> list;
	private ListView listView;
	private BellekAdapter adapter;
	/**
	 * Created only when storage is ready; opened before and closed after each batch of queries.
	 */
	private DataBaseHelper db;

	/**
	 * <p>
	 * getInstance.
	 * </p>
	 * 
	 * @return a
	 *         {@link com.ixdevel.haberturk.settings.BellekAyarlariFragment}
	 *         object.
	 */
	public static BellekAyarlariFragment getInstance() {
		BellekAyarlariFragment o = new BellekAyarlariFragment();
		return o;
	}

	/** {@inheritDoc} */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		try {
			outState.putString("tab", getString(R.string.arsiv));
			super.onSaveInstanceState(outState);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** {@inheritDoc} */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.bellek_ayarlari_fragment, container, false);
		setTopInfo(v, R.string.geri, R.string.silmek_istediginiz_gazeteleri_seciniz, R.string.sil);
		listView = (ListView) v.findViewById(R.id.listview);
		v.findViewById(R.id.temizle).setOnClickListener(this);
		list = new ArrayList<BellekAyarlariPublication>();
		listView.setOnItemClickListener(this);
		return v;
	}

	/** {@inheritDoc} */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Without ready storage no database or adapter is created, so the top button and temizle
		// only test a null adapter and change nothing.
		if (SDCardFileUtils.storageReady()) {
			db = new DataBaseHelper(activity);
			// checkDb runs first so its status updates are written before the status-4 query reads
			// the table.
			checkDb();
			String whr = "status IN (4)";
			db.open(true);
			ArrayList<Publication> publications = db.getPublications(whr, "file_name");
			for (Publication publication : publications) {
				File file = new File(publication.getFilepath());
				// A row whose file no longer exists is deleted instead of listed; listed items get
				// a size from the file length and start unchecked.
				if (file.exists()) {
					BellekAyarlariPublication bellekAyarlariPublication = new BellekAyarlariPublication(publication);
					bellekAyarlariPublication.setSize(FileUtils.getFileSize(file.length()));
					bellekAyarlariPublication.setCheck(false);
					list.add(bellekAyarlariPublication);
				} else {
					db.deletePublication(publication.getId(), "publication");
				}
			}
			db.close();
			adapter = new BellekAdapter(activity, list);
			listView.setAdapter(adapter);
		} else {
			showAlertDialog(R.string.sdcard_error);
		}
	}

	private void checkDb() {
		// Status-3 rows whose file exists are set to DownloadStatus.SUCCESS; rows without a file
		// are left as they are.
		String whr = "status IN (3)";
		db.open(true);
		ArrayList<Publication> publications = db.getPublications(whr);
		for (Publication publication : publications) {
			File file = new File(publication.getFilepath());
			if (file.exists()) {
				db.updatePublication(publication.getId(), DownloadStatus.SUCCESS);
			}
		}
		db.close();
	}

	/** {@inheritDoc} */
	@Override
	protected void onTopButtonPressed(View v) {
		// adapter is null when storage was not ready, so the button does nothing then.
		if (adapter != null) {
			db.open(true);
			for (int i = 0; i < LengthUtils.length(list); i++) {
				BellekAyarlariPublication publication = list.get(i);
				if (publication.isCheck()) {
					db.deletePublication(publication.getId(), "publication");
					// Row and file are deleted together for each checked item.
					SDCardFileUtils.deleteFile(publication.getFilepath());
					// Removing index i shifts the next item into i, so i-- makes the loop check
					// it: with A and B checked and C not, A goes at i=0, B then sits at 0 and
					// goes, C stays; the length is re-read each pass as the list shrinks.
					list.remove(i);
					i--;
				}
			}
			db.close();
			adapter.setPublications(list);
		}
	}

	/** {@inheritDoc} */
	@Override
	public void onItemClick(AdapterView<?> adapter, View v, int pos, long id) {
		// pos indexes list directly, flipping the tapped item's check.
		list.get(pos).setCheck(!list.get(pos).isCheck());
		this.adapter.setPublications(list);
	}

	/** {@inheritDoc} */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.temizle:
			// Clears every check without deleting anything.
			for (BellekAyarlariPublication publication : list) {
				publication.setCheck(false);
			}
			if (adapter != null) adapter.setPublications(list);
			break;
		}
	}
}
