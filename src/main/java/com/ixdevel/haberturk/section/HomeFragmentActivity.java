/*
 * Shows one day's sections: the first one large with its thumbnail, the rest in a grid, and
 * optionally all of them in a thumbnail pager. Any selection goes through notifyPagers. That
 * method records the section in the publication table, then either opens ReaderFragmentActivity on
 * the cached PDF or starts a DownloadHelper for it. The download callbacks update the progress bar
 * and percentage text. When the finished id belongs to activeSection, success opens the reader.
 * The two receivers registered in onResume either load another day from the server and rerun init,
 * or open a stored publication by id.
 */
package com.ixdevel.haberturk.section;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torlarix.helper.download.DownloadHelper;
import com.torlarix.helper.download.DownloadStatus;
import com.torlarix.tools.Log;
import com.torlarix.utils.EmptyUtils;
import com.jess.ui.TwoWayGridView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ixdevel.haberturk.BaseEmptyFragmentActivity;
import com.ixdevel.haberturk.R;
import com.ixdevel.haberturk.arsiv.StackArsiv;
import com.ixdevel.haberturk.config.BaseUrl;
import com.ixdevel.haberturk.config.Config;
import com.ixdevel.haberturk.db.DataBaseHelper;
import com.ixdevel.haberturk.dbclass.Publication;
import com.ixdevel.haberturk.dialog.OnFragmentDialogListener;
import com.ixdevel.haberturk.modules.Day;
import com.ixdevel.haberturk.modules.Section;
import com.ixdevel.haberturk.modules.Uye;
import com.ixdevel.haberturk.settings.StackAyarlar;
import com.ixdevel.haberturk.settings.YardimActivity;
import com.ixdevel.haberturk.tools.FileAsync;
import com.ixdevel.haberturk.tools.JsonTool;
import com.ixdevel.haberturk.tools.MyBroadcastReceiver;
import com.ixdevel.haberturk.tools.ShareTool;
import com.ixdevel.haberturk.tools.Utility;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;

public class HomeFragmentActivity extends BaseEmptyFragmentActivity implements OnFragmentDialogListener, DownloadHelper.OnDownloadListener {
	/**
	 * These values are ordered so onSaveInstanceState can test status >= PAUSE; a new state needs
	 * a value that keeps that comparison meaningful.
	 */
	private static final int CREATE = 1;
	private static final int DESTROY = -1;
	private static final int PAUSE = 0;
	private static final int RESUME = 2;

	/**
	 * Publication date of the current day or section, in the form bolumler and insertToDb parse
	 * with yyyy-MM-dd. It selects the cache directory through utility.updateFileDir and is passed
	 * to the adapters, FileAsync and the reader.
	 */
	private String date;
	private String clientId;

	private View buttonlar;
	private TwoWayGridView bolumler;
	private View sayfaBolumler;
	private ViewPager sayfaBolumlerPager;
	private boolean sayfalar = false;
	private View back;
	
	private TextView baslik;
	private TextView title;
	private TextView indirilen;
	private TextView downloadYuzde;
	private ProgressBar downloadImageProgressBar;
	private ProgressBar progressBar;
	private ImageView downloadImage;
	
	protected DownloadHelper downloadHelper;

	private static final int MAX_PROGRESS = 100;
	
	/**
	 * Section last requested through notifyPagers; success compares its pbs_id with the finished
	 * download id to decide whether to update progress and open the reader.
	 */
	Section activeSection;
	private List<Section> sections;
	
	/**
	 * Page the reader should open at. notifyPagers sets it, the reader result sets it, and
	 * openBook sends it as page_no.
	 */
	private int pageNo = 0;
	private int status;
	/**
	 * Highest percentage shown for the current download, reset to 0 in callDownloadService, so a
	 * smaller reported value never moves the bar backwards.
	 */
	int tempProgress = 0;


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The reader returns the section and page to continue from
		if(requestCode==Config.START_READER && resultCode==Config.READER_SECTION){
			// position is the sections index that openBook put into the reader's extras, so it
			// refers to the same sorted list.
			pageNo = data.getIntExtra("page_no", 0);
			int position = data.getIntExtra("position", 0);
			if(!EmptyUtils.isEmpty(sections)){
				Section section = sections.get(position);
				notifyPagers(section, pageNo);
			}
		}
	}
	
	/**
	 * Receives a date string in the arsiv extra and reloads that day from the server.
	 */
	MyBroadcastReceiver getGuncelArsiv = new MyBroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String arsiv = intent.getStringExtra("arsiv");
			getGuncelArsiv(arsiv);
		}
	};
	
	/**
	 * Receives a stored publication id in the arsiv extra; the default of -1 means the extra was
	 * absent, which shows a failure alert.
	 */
	MyBroadcastReceiver openBook = new MyBroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			Log.e("openBook receiver");
			int id = intent.getIntExtra("arsiv", -1);
			if(id == -1){
				showAlertDialog(R.string.islem_basarisiz);
			}else{
				Bundle args = new Bundle();
				args.putInt("arsiv", id);
				openBookNoNet(args);
			}
		}
	};

	
	/**
	 * The openBook receiver is unregistered before the reader starts, and onResume registers it
	 * again when this activity comes back to the front.
	 */
	private void openBookNoNet(Bundle args){
		unregisterReceiver(openBook);
		Intent intent = new Intent(this,ReaderFragmentActivity.class);
		intent.putExtras(args);
        startActivityForResult(intent, Config.START_READER);
	}
	
	
	@Override
	public void onDestroy() {
		status = DESTROY;
		unregisterReceiver(getGuncelArsiv);
		// openBookNoNet may already have unregistered openBook, so that call is guarded by isLive;
		// getGuncelArsiv is unregistered without a guard.
		if (openBook.isLive()) {
			unregisterReceiver(openBook);
		}
		// Every file in the cache directory is deleted, and the stored dayList is cleared below.
		for (File f : getCacheDir().listFiles()) {
			f.delete();
		}
		try {
			downloadHelper.onDestroy();
		} catch (Exception e) {
		}
		ShareTool.set(sharepref, "dayList", "");
		
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		status = PAUSE;
		super.onPause();
	}

	@Override
	protected void onResume() {
		// Both receivers are registered on every resume, matching the unregister in openBookNoNet
		// and onDestroy.
		status = RESUME;
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.ixdevel.haberturk.GET_GUNCEL_ARSIV");
		registerReceiver(getGuncelArsiv, filter);
		
		
		IntentFilter filter2 = new IntentFilter();
		filter2.addAction("com.ixdevel.haberturk.GET_GUNCEL_ARSIV_FROM_DB");
		registerReceiver(openBook, filter2);
		
		
		// Downloads that were started and whose file now exists are marked as completed
		DataBaseHelper db = new DataBaseHelper(this);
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
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		status = CREATE;
		setContentView(R.layout.home);
		
		
		title = (TextView) findViewById(R.id.title);
		downloadImageProgressBar = (ProgressBar) findViewById(R.id.downloadImageprogressBar);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		downloadYuzde = (TextView) findViewById(R.id.download_yuzde);
		downloadImage = (ImageView) findViewById(R.id.download_image);
		baslik = (TextView) findViewById(R.id.baslik);
		indirilen = (TextView) findViewById(R.id.indirilen);
		sayfaBolumler = findViewById(R.id.sayfa_bolumler);
		buttonlar = findViewById(R.id.buttons);
		back = findViewById(R.id.back);
		back.setVisibility(View.INVISIBLE);
		sayfaBolumlerPager = (ViewPager) findViewById(R.id.sayfa_bolumler_pager);
		sayfaBolumlerPager.setPageMargin(5);
		bolumler = (TwoWayGridView) findViewById(R.id.gridview);
		
		init();
	}

	public void init() {
		// The position extra indexes sections after sorting, and that section's date picks the
		// file directory. When no Day is stored, sections stays as it was and bolumler handles an
		// empty list.
		int position = getIntent().getIntExtra("position", 0);
		Uye uye = JsonTool.getUye(sharepref);
		clientId = uye.getClientID();
		Day day = JsonTool.getDay(sharepref);
		if (day != null) {
			sections = day.getSections();
			java.util.Collections.sort(sections);
			
			Section s = sections.get(position);
			date = s.getYayin_tarihi();
			utility.updateFileDir(date, false);
		}
		bolumler();
		checkNet();
	}
	
	
	

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// State is saved, and super called, unless the activity is destroyed. The saved position is
		// -1 when no active section matches by section id.
		if(status >= PAUSE){
			int position = -1;
			if(EmptyUtils.isNotEmpty(sections) && activeSection!=null){
				for (int i = 0; i < sections.size(); i++) {
					if(sections.get(i).getSection_id().equals(activeSection.getSection_id())){
						position=i;
						break;
					}
				}
			}
			if(outState==null){
				outState = new Bundle();
			}
			outState.putInt("position", position);
			
			// Any open alert is dismissed before the state is handed to super.
			dismissAlertDialog();
			
			super.onSaveInstanceState(outState);
		}
	}
	
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		if (savedInstanceState != null && savedInstanceState.containsKey("position")) {
			if(EmptyUtils.isNotEmpty(sections)){
				int position = savedInstanceState.getInt("position");
				// A saved -1 means no active section was found, so nothing is reopened; otherwise
				// the section is reopened at page 0.
				if(position>-1){
					Log.e("notifyPagers onRestoreInstanceState");
					notifyPagers(sections.get(position), 0);
				}
			}
		}
		
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Builds the main screen from sections. With an empty list it only hides the progress view and
	 * returns.
	 */
	public void bolumler() {
		if(EmptyUtils.isEmpty(sections)){
			findViewById(R.id.progress).setVisibility(View.INVISIBLE);
			return;
		}
		if (Utility.isOnline(this)) {
			try{
				// The title shows the first section's yyyy-MM-dd date reformatted as day, Turkish
				// month name and year. If parsing fails it shows the raw string, and when offline
				// it shows no date at all.
				SimpleDateFormat newDf = new SimpleDateFormat("dd MMMM yyyy", new Locale("tr", "TR"));
				SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", new Locale("tr", "TR"));
				Date parsed = df.parse(sections.get(0).getYayin_tarihi());
				String date = newDf.format(parsed);
				title.setText(getString(R.string.haberturk) + " " + date);
			}catch (ParseException e) {
				e.printStackTrace();
				title.setText(getString(R.string.haberturk) + " " + sections.get(0).getYayin_tarihi());
			}	
		} else {
			title.setText(getString(R.string.haberturk));
		}
		findViewById(R.id.progress).setVisibility(View.INVISIBLE);
		baslik.setText(sections.get(0).getSection_tanim());
		downloadImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.e("notifyPagers View.OnClickListener");
				// The large image always opens the first section of the sorted list, at page 0.
				notifyPagers(sections.get(0), 0);
			}
		});
		Map<String, String> headers = new HashMap<String, String>();
		headers.put("iPad-Client-ID", clientId);
		// Loads the first section's large thumbnail into downloadImage, sending the client id as a
		// header.
		FileAsync fa = new FileAsync(this, date, downloadImage, downloadImageProgressBar, sections.get(0).getSection_thumb2x(),
				headers, 0);
		fa.execute();
		// The first section is shown large, the grid holds the rest
		List<Section> sub = new ArrayList<Section>();
		for (Section s : sections) {
			sub.add(s);
		}
		// sub is a copy, so removing index 0 leaves sections intact. Grid item i therefore maps to
		// sections.get(i + 1); for example, grid item 0 is sections.get(1).
		sub.remove(0);
		bolumler.setAdapter(new BolumlerGridAdapter(this, date, sub, clientId, new BolumlerGridAdapter.Listener() {
			@Override
			public void onFragmentImageClick(int position) {
				Log.e("notifyPagers BolumlerGridAdapter.Listener");
				notifyPagers(sections.get(position + 1), 0);
			}
		}));
		bolumler.setVisibility(View.VISIBLE);
	}

	/**
	 * When online, the stored day is replaced with JsonTool.getToday's result and the screen is
	 * rebuilt from its first section. When offline, only a warning is shown.
	 */
	public void bugun(View v) {
		if (Utility.isOnline(this)) {
			checkNet();
			Day day = JsonTool.getToday(sharepref);
			JsonTool.setDay(sharepref, day);
			if (day != null) {
				sections = day.getSections();
				java.util.Collections.sort(sections);
				Section s = sections.get(0);
				date = s.getYayin_tarihi();
				utility.updateFileDir(date, false);
			}
			bolumler();
		} else {
			uyari(getString(R.string.internet_yok));
		}

	}

	public void ayarlar(View v) {
		startActivity(new Intent(this, StackAyarlar.class));
	}

	public void yardim(View v) {
		startActivity(new Intent(this, YardimActivity.class));
	}

	public void close(View v) {
		// Hides the section pager overlay and shows the main buttons again.
		sayfalar = false;
		sayfaBolumler.setVisibility(View.INVISIBLE);
		buttonlar.setVisibility(View.VISIBLE);
	}

	public void arsiv(View v) {
		startActivity(new Intent(this, StackArsiv.class));
	}

	/**
	 * Returns whether the device is online. When it is offline, this also hides the download and
	 * progress views and shows a warning.
	 */
	private boolean checkNet() {
		boolean online = Utility.isOnline(this);
		if (!online) {
			findViewById(R.id.download).setVisibility(View.INVISIBLE);
			findViewById(R.id.progress).setVisibility(View.INVISIBLE);
			uyari(getString(R.string.internet_yok));
		} else {
			findViewById(R.id.download).setVisibility(View.VISIBLE);
		}
		return online;
	}

	/**
	 * Only scrolls when sayfalar is true and the pager exists.
	 */
	public void sayfa(int position) {
		if (sayfalar && sayfaBolumlerPager != null) {
			sayfaBolumlerPager.setCurrentItem(position, true);
		}
	}

	/**
	 * Fills the overlay pager with every section's small thumbnail. Pager index equals the
	 * sections index, so a tap maps straight to sections.get(position).
	 */
	public void bolumler(View view) {
		if (!Utility.isOnline(this)) {
			showAlertDialog(R.string.internet_yok);
			return;
		}
		if (EmptyUtils.isEmpty(sections)) {
			return;
		}
		sayfalar = false;
		List<String> image = new ArrayList<String>();
		for (Section section : sections) {
			image.add(section.getSection_thumb());
		}
		sayfaBolumlerPager.setAdapter(new SayfaBolumlerAdapter(this, date, image, clientId, new SayfaBolumlerAdapter.Listener() {
			@Override
			public void onFragmentImageClick(int position) {
				Log.e("notifyPagers SayfaBolumlerAdapter.Listener");
				notifyPagers(sections.get(position), 0);
			}
		}));
		sayfaBolumler.setVisibility(View.VISIBLE);
		buttonlar.setVisibility(View.INVISIBLE);
		back.setVisibility(View.INVISIBLE);
	}

	/**
	 * Dialog callback: position indexes sections, the password is not used, and the section opens
	 * at page 0.
	 */
	@Override
	public void done(int position, String password) {
		
		if (!EmptyUtils.isEmpty(sections)) {
			Section s = sections.get(position);
			Log.e("notifyPagers done");
			notifyPagers(s, 0);
		}
	}

	/**
	 * Entry point for every section selection. It stops early when offline, leaving activeSection
	 * unchanged. Otherwise it stores a RUNNING row for the PDF before checking files, so the table
	 * lists the item even if the download later fails. If createCacheFile returns false, nothing
	 * else happens.
	 */
	public void notifyPagers(Section s, int page) {
		this.pageNo = page;
		if(!checkNet()){
			return;
		}
		activeSection = s;
		date = s.getYayin_tarihi();
		utility.updateFileDir(date, false);
		File f = new File(utility.cacheDir, s.getPdfName());
		insertToDb(s.getSection_thumb2x(), s.getPdfName(), f.getAbsolutePath(), s.getSection_tanim(), s.getYayin_tarihi(), DownloadStatus.RUNNING);

		Log.i("notifyPagers");
		if (utility.createCacheFile(false)) {
			Log.i("notifyPagers0");
			// The checks run in this order. Only the isDownloadItemFileCreateCache branch, which
			// is reached after the first two checks are false, opens the book. Every other outcome
			// starts a fresh download.
			if (!isDownloadItemFileCreateTempOrCache(utility.cacheDir, s.getPdfName())) {
				Log.i("notifyPagers1");
				callDownloadService(s);
			} else if (isDownloadItemFileCreateTempAndCache(utility.cacheDir, s.getPdfName())) {
				Log.i("notifyPagers2");
				callDownloadService(s);
			} else if (isDownloadItemFileCreateCache(utility.cacheDir, s.getPdfName())) {
				Log.i("notifyPagers3");
				Log.e("openBook notifyPagers");
				openBook(s);
			} else if (isDownloadItemFileCreateTemp(utility.cacheDir, s.getPdfName())) {
				Log.i("notifyPagers4");
				callDownloadService(s);
			} else {
				Log.i("notifyPagers5");
				callDownloadService(s);
			}
		}
	}

	/**
	 * Finds the section's index by object identity, not by id. If the object is not in sections,
	 * position stays 0. The row is marked SUCCESS after the reader has been started.
	 */
	private void openBook(Section s) {
		findViewById(R.id.progress).setVisibility(View.INVISIBLE);
		File f = new File(utility.cacheDir, s.getPdfName());
		JsonTool.setPages(sharepref, s);
		if (!EmptyUtils.isEmpty(sections)) {
			Bundle args = new Bundle();
			args.putString("date", date);
			int position = 0;
			for (int i = 0; i < sections.size(); i++) {
				Section s2 = sections.get(i);
				if (s2 == s) {
					position = i;
					break;
				}
			}
			args.putInt("position", position);
			args.putString("pbs_id", s.getPbs_id());
			args.putInt("page_no", pageNo);

			openBookNoNet(args);

			insertToDb(s.getSection_thumb2x(), s.getPdfName(), f.getAbsolutePath(), s.getSection_tanim(), s.getYayin_tarihi(), DownloadStatus.SUCCESS);
		}
	}

	@Override
	public void dismiss() {
	}

	/**
	 * Fetches the Day JSON for the given date with the member's client id and key headers. A
	 * parsed Day is stored and init rebuilds the screen. A null Day shows an alert. A JSON error
	 * or HTTP failure offers a retry, and the wait dialog spans the request from onStart to
	 * onFinish.
	 */
	private void getGuncelArsiv(String date) {
		this.date = date;
		utility.updateFileDir(date, false);
		Uye uye = JsonTool.getUye(sharepref);
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("iPad-Client-ID", uye.getClientID());
		client.addHeader("iPad-Client-Key", uye.getClientKey());
		client.get(String.format(BaseUrl.DAY, date), new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String response) {
				try {
					Day day = JsonTool.dayFromJson(response);
					if (day != null) {
						JsonTool.setDay(sharepref, day);
						init();
					} else {
						showAlertDialog(R.string.uyari, R.string.islem_basarisiz);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					islemBasarisiz();
				}
			}

			@Override
			public void onFailure(Throwable e, String errorResponse) {
				super.onFailure(e, errorResponse);
				Log.e(e.getMessage());
				islemBasarisiz();
			}

			@Override
			public void onStart() {
				super.onStart();
				showDialogWait();
			}

			@Override
			public void onFinish() {
				super.onFinish();
				dismissDialogWait();
			}
		});
	}

	/**
	 * The retry button calls getGuncelArsiv with the current date field, which the failed request
	 * has already set.
	 */
	protected void islemBasarisiz() {
		builder.setTitle("");
		builder.setMessage(R.string.islem_basarisiz_tekrar_dene).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				getGuncelArsiv(date);
			}
		});
		builder.create().show();
	}

	@Override
	public void onBackPressed() {
		// Back first closes the pager overlay; only when the overlay is not visible does it leave
		// the activity.
		if (sayfaBolumler != null && sayfaBolumler.getVisibility() == View.VISIBLE) {
			this.close(null);
		} else {
			super.onBackPressed();
		}
	}

	/**
	 * Preconditions: the device is online and the section has a non-empty PDF URL. The pbs_id
	 * serves as the download id, and success maps it back to a section through getSectionsById.
	 */
	protected void callDownloadService(Section s) {
		Log.i("callDownloadService");
		if(!checkNet()){
			return;
		}
		if (s == null || EmptyUtils.isEmpty(s.getSection_pdf())) {
			Log.i("indirme_basarisiz");
			showAlertDialog(R.string.uyari, R.string.indirme_basarisiz);
			return;
		}
		Log.i("indirme_devam");
		if(utility.createCacheFile(false)){
			String arsiv = s.getPbs_id();
			setStatusToShareSettings(arsiv, true);
			File file = new File(utility.cacheDir, s.getPdfName());
			// Any existing file is deleted, so the download always writes the PDF from scratch.
			if (file.exists()) {
				try {
					file.delete();
					Log.i("download = " + file.getAbsolutePath() + " silindi");
				} catch (Exception e) {
					Log.i("download = " + file.getAbsolutePath() + " silme islemi basarisiz");
					e.printStackTrace();
				}

			}
			tempProgress = 0;
			Map<String, String> headers = new HashMap<String, String>();
			headers.put("iPad-Client-ID", clientId);
			try {
				// The previous helper is destroyed before a new one is created, so only the newest
				// download reports to this activity.
				if (downloadHelper != null) {
					downloadHelper.onDestroy();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			progressBar.setProgress(0);
			downloadYuzde.setText("%0");

			downloadHelper = new DownloadHelper(getApplicationContext());
			downloadHelper.setId(arsiv);
			downloadHelper.setCacheDir(utility.cacheDir);
			downloadHelper.setFilename(s.getPdfName());
			Log.i("url:"+s.getSection_pdf());
			downloadHelper.setUrl(s.getSection_pdf());
			downloadHelper.setWifi(true);
			downloadHelper.setDL_ID(s.getPdfName());
			downloadHelper.setTitle(s.getSection_tanim());
			downloadHelper.setDescription("");
			downloadHelper.setDownloadStarted(false);
			downloadHelper.OnListenEvent(this);
			downloadHelper.setHeaders(headers);
			downloadHelper.onCreate();

			indirilen.setText(s.getSection_tanim()+" "+getString(R.string.indiriliyor));
			findViewById(R.id.progress).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void sizeStatus(String id, final long downloadFileSize, final long urlFileSize) {
		// A total size of 0 is treated as a failure, which also avoids dividing by zero.
		if (urlFileSize == 0) {
			failure(id);
			return;
		}
		// The long literal keeps the multiplication in long, so large files cannot overflow an
		// int. For example, 512 of 2048 bytes gives 100 * 512 / 2048 = 25.
		int per = (int)(100l * downloadFileSize / urlFileSize);
		if (per > tempProgress) {
			tempProgress = per;
			progressBar.setProgress(per);
			downloadYuzde.setText("%" + per);
		}
	}

	@Override
	public void failure(final String id, final Exception e) {
		if (e != null) {
			uyari(e.getLocalizedMessage() + "");
		}
		Log.i("failure");
		// Cancels and destroys the helper and resets the progress display. The exception message,
		// if present, is shown to the user.
		downloadHelper.cancelDownloading();
		downloadHelper.onDestroy();
		progressBar.setProgress(0);
		downloadYuzde.setText("%0");
		Log.e("refreshHander = failure list");
	}

	@Override
	public void failure(final String id) {
		failure(id, null);
	}

	@Override
	public void pause(String id) {
		Log.i("pause");
		// Cancelling is posted to the handler, so it runs on that handler's thread rather than
		// inside the callback.
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				downloadHelper.cancelDownloading();
				Log.e("refreshHander = pause");
			}
		});
		
	}

	@Override
	public void pending(String id) {
		Log.i("pending");
		// A pending download resets the progress display through the handler.
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				progressBar.setProgress(0);
				downloadYuzde.setText("%0");
				Log.e("refreshHander = pending");
			}
		});
		
	}

	@Override
	public void success(final String id) {
		Log.i("success");
		// Progress is set to 100 only for the active section. The publication row is updated for
		// any known id, and the reader opens only when the id is still the active one.
		if (id.equals(activeSection.getPbs_id())) {
			progressBar.setProgress(MAX_PROGRESS);
			downloadYuzde.setText("%100");
		}
		Section section = getSectionsById(id);
		if(section!=null){
			File path = new File(utility.cacheDir, section.getPdfName());
			if(!EmptyUtils.isEmpty(path)){
				insertToDb(section.getSection_thumb2x(), section.getPdfName(), path.getAbsolutePath(), section.getSection_tanim(), section.getYayin_tarihi(),
						DownloadStatus.SUCCESS);
				if (id.equals(activeSection.getPbs_id())) {
					Section s = getSectionsById(id);
					openBook(s);
				}
			}
		}
	}

	/**
	 * Upserts by file name. An existing row gets only its status updated, so its title, cover and
	 * path stay as first stored. A new row gets a title of the form section name plus the
	 * formatted date, or the raw date if parsing fails.
	 */
	private void insertToDb(String imageUrl, String filename, String filepath, String title, String publication_date, int downloadStatus) {
		SimpleDateFormat newDf = new SimpleDateFormat("dd MMMM yyyy", new Locale("tr", "TR"));
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd", new Locale("tr", "TR"));
		Publication pub = new Publication();
		pub.setCoverUrl(imageUrl);
		pub.setFilename(filename);
		pub.setFilepath(filepath);
		pub.setNew(true);
		pub.setStatus(downloadStatus);
		try{
			Date parsed = df.parse(publication_date);
			pub.setTitle(title + " " + newDf.format(parsed));
		}catch (ParseException e) {
			e.printStackTrace();
			pub.setTitle(title + " " + publication_date);
		}
		DataBaseHelper db = new DataBaseHelper(this);
		db.open(true);
		// Single quotes in the file name are doubled, so the name stays one SQL string literal.
		String where = "file_name = '" + String.valueOf(filename).replace("'", "''") + "'";
		if (db.isTherePublicationTable("publication", where)) {
			Publication p = db.getPublications(where).get(0);
			db.updatePublication(p.getId(), downloadStatus);
		} else {
			db.insertPublication(pub);
		}
		db.close();
	}

	/**
	 * Returns the first section whose pbs_id matches, or null when nothing matches or the list is
	 * empty.
	 */
	private Section getSectionsById(String pbs_id) {
		if(!EmptyUtils.isEmpty(sections)){
			for (Section section : sections) {
				if(section.getPbs_id().equals(pbs_id)){
					return section;
				}
			}
		}
		return null;
	}

	protected void uyari(String msg) {
		builder.setTitle("");
		// The dialog is kept in alertDialog, the field that onSaveInstanceState dismisses through
		// dismissAlertDialog.
		alertDialog = builder.setMessage(msg).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		}).create();
		alertDialog.show();
	}

}
