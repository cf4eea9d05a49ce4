/*
 * Displays a newspaper PDF in a PDFReaderAct fragment and lets the user switch sections or jump to
 * pages through a thumbnail pager overlay. The PDF comes either from a database publication,
 * chosen by the launching intent or by a broadcast, or from a section whose PDF is already in the
 * cache. A section without a cached file is handed back to the caller through an activity result
 * instead. Sections come from the day stored in preferences and are kept sorted, so saved and
 * returned positions index that order. The lifecycle status field gates the fragment transaction:
 * a book opened before onPostResume is committed there.
 */
package com.ixdevel.haberturk.section;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.torlarix.tools.Log;
import com.torlarix.utils.EmptyUtils;
import com.ixdevel.haberturk.BaseEmptyFragmentActivity;
import com.ixdevel.haberturk.R;
import com.ixdevel.haberturk.arsiv.StackArsiv;
import com.ixdevel.haberturk.config.Config;
import com.ixdevel.haberturk.db.DataBaseHelper;
import com.ixdevel.haberturk.dbclass.Publication;
import com.ixdevel.haberturk.modules.Day;
import com.ixdevel.haberturk.modules.Pages;
import com.ixdevel.haberturk.modules.Section;
import com.ixdevel.haberturk.modules.Uye;
import com.ixdevel.haberturk.settings.StackAyarlar;
import com.ixdevel.haberturk.settings.YardimActivity;
import com.ixdevel.haberturk.tools.JsonTool;
import com.ixdevel.haberturk.tools.MyBroadcastReceiver;
import com.ixdevel.haberturk.tools.Utility;
import com.radaee.reader.PDFReaderAct;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ReaderFragmentActivity extends BaseEmptyFragmentActivity {

	/**
	 * Ordered so that status < POST_RESUME holds until onPostResume runs, and again after onPause
	 * or onDestroy; both open methods compare against it.
	 */
	private final static int PAUSE = 0, CREATE = 1, DESTROY = -1, RESUME = 2,
	POST_RESUME = 3;
	private int status;
	private List<Section> sections;
	private String date;
	private PDFReaderAct fragment;
	/**
	 * True only while the overlay shows the active section's page thumbnails; sayfa(int) ignores
	 * calls otherwise.
	 */
	private boolean sayfalar = false;
	private View sayfaBolumler, buttonlar;
	private ViewPager sayfaBolumlerPager;
	/**
	 * Set by openBook(Section) or restored in onCreate from the saved position; used to list its
	 * pages and to find its index when state is saved.
	 */
	private Section activeSection;

	private TextView title;
	private String clientId, pbsId;
	private int pageNo;


	/**
	 * Any GET_GUNCEL_ARSIV broadcast closes the reader without setting a result.
	 */
	MyBroadcastReceiver getGuncelArsiv = new MyBroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	/**
	 * Opens the publication whose database id arrives in the arsiv extra; a missing id shows the
	 * failure dialog.
	 */
	MyBroadcastReceiver openBook = new MyBroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			int id = intent.getIntExtra("arsiv", -1);
			if (id == -1) {
				showAlertDialog(R.string.islem_basarisiz);
			} else {
				openBook(id, context);
			}
		}
	};

	/**
	 * Looks the publication up by its _id row, shows its title and wraps its file path in a new
	 * reader fragment; an empty result shows the failure dialog. Only the path is passed, so no
	 * page target from a link applies here.
	 */
	protected void openBook(int id, Context context) {
		DataBaseHelper db = new DataBaseHelper(context);
		db.open(false);
		ArrayList<Publication> publications = db.getPublications("_id="+id);
		db.close();
		if (EmptyUtils.isEmpty(publications)) {
			showAlertDialog(R.string.islem_basarisiz);
		} else {
			Publication publication = publications.get(0);
			title.setText(publication.getTitle());
			File file = new File(publication.getFilepath());
			Bundle arguments = new Bundle();
			arguments.putString("item_id",
					file.getAbsolutePath());
			fragment = new PDFReaderAct();
			fragment.setArguments(arguments);
			// Before onPostResume the commit is deferred through the flag, because committing a
			// fragment transaction while the activity state may already be saved throws
			// IllegalStateException.
			if (status < POST_RESUME) {
				noNetFragment = true;
			} else {
				noNetFragment = false;
				openBookNoNet();
			}
		}
	}

	private void openBookNoNet() {
		getSupportFragmentManager().beginTransaction()
		.replace(R.id.item_detail_container, fragment).commit();
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(getGuncelArsiv);
		unregisterReceiver(openBook);
		status = DESTROY;
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		status = PAUSE;
		super.onPause();
	}

	@Override
	protected void onStart() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.ixdevel.haberturk.GET_GUNCEL_ARSIV");
		registerReceiver(getGuncelArsiv, intentFilter);
		intentFilter = new IntentFilter();
		intentFilter.addAction("com.ixdevel.haberturk.GET_GUNCEL_ARSIV_FROM_DB");
		registerReceiver(openBook, intentFilter);

		super.onStart();
	}

	@Override
	protected void onResume() {
		status = RESUME;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.ixdevel.haberturk.GET_GUNCEL_ARSIV");
		registerReceiver(getGuncelArsiv, intentFilter);
		intentFilter = new IntentFilter();
		intentFilter.addAction("com.ixdevel.haberturk.GET_GUNCEL_ARSIV_FROM_DB");
		registerReceiver(openBook, intentFilter);
		super.onResume();
	}

	@Override
	protected void onPostResume() {
		status = POST_RESUME;
		super.onPostResume();
		if (noNetFragment) {
			openBookNoNet();
		}
	}

	/**
	 * Tells onPostResume to commit the reader fragment that was built while status was below
	 * POST_RESUME.
	 */
	private boolean noNetFragment = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		status = CREATE;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.reader);
		title = (TextView) findViewById(R.id.title);
		sayfaBolumler = findViewById(R.id.sayfa_bolumler);
		buttonlar = findViewById(R.id.buttons);
		sayfaBolumlerPager = (ViewPager) findViewById(R.id.sayfa_bolumler_pager);
		sayfaBolumlerPager.setPageMargin(5);
		// A fresh start reads the intent; a recreation only restores the title and the active
		// section from the saved position and commits no new fragment.
		if (savedInstanceState == null) {
			init();
		} else {
			if(savedInstanceState.containsKey("title")) {
				title.setText(savedInstanceState.getCharSequence("title"));
			}
			if (activeSection == null && savedInstanceState.containsKey("position")) {
				activeSection = refreshSectionInfos(savedInstanceState.getInt("position"));
			}
		}

	}

	/**
	 * Reads the launch extras: arsiv is a database id (-1 when absent), position indexes the
	 * sorted sections, and page_no with pbs_id name a page to open once that publication is shown.
	 * A date extra is overwritten whenever the stored day has sections, because
	 * refreshSectionInfos sets date from the chosen section.
	 */
	public void init() {
		Bundle bundle = getIntent().getExtras();
		int id = bundle.getInt("arsiv", -1);
		int position = bundle.getInt("position", 0);
		pageNo = bundle.getInt("page_no", -1);
		pbsId = bundle.getString("pbs_id");
		if(bundle.containsKey("date")) {
			date = bundle.getString("date");
		}
		Section section = refreshSectionInfos(position);

		// Without a database id, the section at position is opened from the cache or returned to
		// the caller.
		if (id != -1) {
			openBook(id, this);
		} else {
			noNetFragment = false;
			notifyPagers(section);
		}
	}

	/**
	 * Reloads the member and the day from preferences and sorts the sections in place, so
	 * positions always index the sorted order. A day without sections gives null; a position
	 * outside a non-empty list throws.
	 */
	public Section refreshSectionInfos(int position) {

		Uye uye = JsonTool.getUye(sharepref);
		this.clientId = uye.getClientID();
		Day day = JsonTool.getDay(sharepref);
		sections = day.getSections();
		Collections.sort(sections);
		if (EmptyUtils.isEmpty(sections)) return null;
		Section section = sections.get(position);
		this.date = section.getYayin_tarihi();
		utility.updateFileDir(date, false);
		return section;
	}


	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if(outState == null) {
			outState = new Bundle();
		}

		// Stores the active section's index in the sorted list, matched by section id; it stays 0
		// when nothing is active or no id matches, so a restore falls back to the first section.
		int position = 0;

		if(EmptyUtils.isNotEmpty(sections) && activeSection != null) {
			for(int i = 0; i < sections.size(); i++) {
				if(sections.get(i).getSection_id().equals(activeSection.getSection_id())) {
					position = i;
					break;
				}
			}
		}
		outState.putInt("position", position);
		outState.putCharSequence("title", title.getText());
		super.onSaveInstanceState(outState);
	}

	public void ayarlar(View v){
		startActivity(new Intent(this, StackAyarlar.class));
	}

	public void yardim(View v){
		startActivity(new Intent(this, YardimActivity.class));
	}

	/**
	 * Hides the thumbnail overlay and brings back the button bar; the back key also reaches this.
	 */
	public void close(View v){
		sayfalar  = false;
		sayfaBolumler.setVisibility(View.INVISIBLE);
		buttonlar.setVisibility(View.VISIBLE);
	}
	public void arsiv(View v){
		startActivity(new Intent(this, StackArsiv.class));
	}

	/**
	 * Fills the overlay with the active section's page thumbnails. It needs a network connection
	 * and an active section with pages; offline it shows a dialog, and without pages it returns
	 * without showing anything.
	 */
	public void sayfalar(View v){
		if(!Utility.isOnline(this)){
			showAlertDialog(R.string.internet_yok);
			return;
		}
		if(activeSection == null || EmptyUtils.isEmpty(activeSection.getPages())) {
			return;
		}

		List<String> pages = new ArrayList<String>();

		for(Pages page: activeSection.getPages()) {
			pages.add(page.getThumb());
		}

		sayfaBolumlerPager.setAdapter(new SayfaBolumlerAdapter(this, date, pages, clientId, new SayfaBolumlerAdapter.Listener() {

			@Override
			public void onFragmentImageClick(int position) {
				// Thumbnails of multi-page spreads shift the PDF page index
				int adet = 0;
				if (activeSection == null
						|| activeSection.getPages() == null)
					return;
				// For position 3 with page counts 1, 2, 1 at indexes 0 to 2, adet is 1 and the
				// viewer goes to PDF page 4; the tapped thumbnail's own count is not included.
				for (int i = 0; i < position; i++) {
					if (activeSection.getPages()[i]
							.getSayfa_adedi() > 1)
						adet++;
				}
				// Taps made before the reader fragment has a viewer are ignored.
				if (fragment == null || fragment.getM_vPDF() == null || fragment.getM_vPDF().get_viewer() == null) {
					return;
				}
				fragment.getM_vPDF().get_viewer()
				.viewGotoPage(position
						+ adet);

			}
		}));

		// When the fragment shows this same publication, the pager scrolls to the viewer's current
		// page number.
		if(fragment != null && fragment.getM_vPDF() != null && fragment.getM_vPDF().get_viewer() != null && fragment.pbsId != null && fragment.pbsId.equals(activeSection.getPbs_id())) {
			int p = fragment.getM_vPDF().get_viewer()
					.viewGetCurPageNo();
			sayfaBolumlerPager.setCurrentItem(p, true);
		}
		sayfalar = true;
		sayfaBolumler.setVisibility(View.VISIBLE);
		buttonlar.setVisibility(View.INVISIBLE);
	}
	/**
	 * Keeps the page-thumbnail pager in step with a page index from elsewhere; it is ignored
	 * unless page thumbnails are showing.
	 */
	public void sayfa(int position){

		if(!sayfalar || sayfaBolumlerPager == null){
			return;
		}
		sayfaBolumlerPager.setCurrentItem(position, true);

	}

	/**
	 * Fills the overlay with one thumbnail per sorted section, reloading them from preferences
	 * when none are held, and tapping one goes through notifyPagers. sayfalar is cleared so that
	 * sayfa(int) no longer moves this pager.
	 */
	public void bolumler(View v){
		if(!Utility.isOnline(this)){
			showAlertDialog(R.string.internet_yok);
			return;
		}
		if(EmptyUtils.isEmpty(sections)){
			refreshSectionInfos(0);
		}

		if(EmptyUtils.isEmpty(sections)){
			return;
		}
		sayfalar  = false;
		final List<String> list = new ArrayList<String>();
		for (Section section : sections) {
			list.add(section.getSection_thumb());
		}
		sayfaBolumlerPager.setAdapter(new SayfaBolumlerAdapter(this, date, list, clientId, new SayfaBolumlerAdapter.Listener() {

			@Override
			public void onFragmentImageClick(int position) {
				notifyPagers(sections.get(position));

			}
		}));
		sayfaBolumler.setVisibility(View.VISIBLE);
		buttonlar.setVisibility(View.INVISIBLE);
	}

	/**
	 * Records a target page and publication id for a link; openBook(Section) applies them only
	 * when the section's pbs id matches, while goBack passes them to the caller.
	 */
	public void notifyPagersByLink(Section section, int pageNo) {
		this.pageNo = pageNo;
		this.pbsId = section.getPbs_id();
		notifyPagers(section);
	}

	/**
	 * Opens the section if its PDF is already in the cache. Otherwise it returns result
	 * READER_SECTION to the caller and finishes.
	 */
	public void notifyPagers(Section section){
		Log.i("notifyPagers");
		// If the cache directory cannot be prepared, nothing is opened or returned.
		if(!utility.createCacheFile(false)){
			return;
		}
		Log.i("notifyPagers0");
		if(isDownloadItemFileCreateCache(utility.cacheDir,
				section.getPdfName())){
			Log.i("notifyPagers3");
			openBook(section);
		} else {
			goBack(section);
			Log.i("notifyPagers5");
		}
	}

	/**
	 * Returns the section's index in the sorted list (0 if its id is not found) together with any
	 * pending pbs_id and page_no, so the caller can fetch the PDF and reopen the reader.
	 */
	private void goBack(Section section) {
		int position = 0;

		for(int i = 0; i < sections.size(); i++) {
			if(sections.get(i).getSection_id().equals(section.getSection_id())) {
				position = i;
				break;
			}
		}
		Intent data = new Intent();
		data.putExtra("position", position);
		data.putExtra("pbs_id", pbsId);
		data.putExtra("page_no", pageNo);
		setResult(Config.READER_SECTION, data);
		finish();
	}

	/**
	 * Saves the section's pages to preferences, builds a reader fragment for the cached PDF with
	 * its pbs id and date, and makes it the active section.
	 */
	private void openBook(Section section) {
		File file = new File(utility.cacheDir, section.getPdfName());
		JsonTool.setPages(sharepref, section);
		Bundle arguments = new Bundle();
		arguments.putString("item_id",
				file.getAbsolutePath());
		arguments.putString("pbs_id",
				section.getPbs_id());
		arguments.putString("date",
				date);
		fragment = new PDFReaderAct();
		fragment.setArguments(arguments);
		// A pending link target sets the starting page only when it belongs to this publication.
		if(EmptyUtils.isNotEmpty(pbsId) && pageNo != -1) {
			if(section.getPbs_id().equals(pbsId)) {
				fragment.sayfa = pageNo;
			}
		}

		activeSection = section;
		if (status < POST_RESUME) {
			noNetFragment = true;
		} else {
			try {
				noNetFragment = false;
				openBookNoNet();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// The title shows the section name and the publish date, reformatted from yyyy-MM-dd to
		// day, full Turkish month name and year; an unparsable date is shown as stored.
		SimpleDateFormat sdfOutput = new SimpleDateFormat(
				"dd MMMM yyyy", new Locale("tr", "TR"));
		SimpleDateFormat sdfInput = new SimpleDateFormat(
				"yyyy-MM-dd", new Locale("tr", "TR"));
		try {
			Date d = sdfInput.parse(section.getYayin_tarihi());
			title.setText(section.getSection_tanim()
					+ " "
					+ sdfOutput.format(d));
		} catch (ParseException e) {
			e.printStackTrace();
			title.setText(section.getSection_tanim() + " "
					+ section.getYayin_tarihi());
		}
		// The link target is used once; sections opened later do not receive it.
		pageNo = -1;
		pbsId = null;
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open thumbnail overlay and only then leaves the activity.
		if(sayfaBolumler != null && sayfaBolumler.getVisibility() == View.VISIBLE){
			close(null);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Shows msg in the shared builder with an empty title and an OK button that only dismisses the
	 * dialog.
	 */
	protected void uyari(String msg) {
		builder.setTitle("");
		builder.setMessage(msg)
		.setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

}
