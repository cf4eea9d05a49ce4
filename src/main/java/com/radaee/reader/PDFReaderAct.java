/*
 * Shows a PDF given by a path argument in a PDFReader view, with left and right buttons that step
 * one viewer page at a time. For each page change it updates those buttons and tells the host
 * activity the page. When online, it shows records cached for that page and fetches fresh ones
 * over HTTP. To find a page's entry in pages, it takes the viewer page index and subtracts one for
 * each earlier spread. Records are cached by pbp id in recordsMap, and a saved page survives
 * through the bundle and the static c_sayfa.
 */
package com.radaee.reader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import com.torlarix.tools.Log;
import com.torlarix.utils.EmptyUtils;
import com.torlarix.utils.LengthUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.ixdevel.haberturk.BaseFragment;
import com.ixdevel.haberturk.R;
import com.ixdevel.haberturk.config.BaseUrl;
import com.ixdevel.haberturk.modules.Pages;
import com.ixdevel.haberturk.modules.Record;
import com.ixdevel.haberturk.section.ReaderFragmentActivity;
import com.ixdevel.haberturk.tools.JsonTool;
import com.ixdevel.haberturk.tools.MyClient;
import com.ixdevel.haberturk.tools.ShareTool;
import com.ixdevel.haberturk.tools.Utility;
import com.radaee.pdf.Document;
import com.radaee.pdf.Global;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class PDFReaderAct extends BaseFragment implements android.view.View.OnClickListener,
		PopupWindow.OnDismissListener, AdapterView.OnItemClickListener {
	public static final String PDF_FILE_PATH = "item_id";
	public static final String PBS_ID = "pbs_id";
	private static long TIME = 0L;

	private Document m_doc = new Document();
	private PDFReader m_vPDF = null;
	private PopupWindow m_pCombo = null;
	private String path;
	private String date;
	/**
	 * onDismiss acts only when this is 2, and resets it to 0 on every dismiss.
	 */
	private int edit_type = 0;
	/**
	 * Index picked in the popup list; -1 means nothing was picked, so onDismiss ends the
	 * annotation instead of setting a choice.
	 */
	private int sel_index = -1;
	private boolean m_modified = false;
	public String pbsId = null;
	private View left;
	private View right;

	/**
	 * One entry per sheet, loaded from shared preferences in onAttach; an entry whose
	 * getSayfa_adedi() is above 1 takes one extra viewer page.
	 */
	Pages[] pages = null;
	/**
	 * Records keyed by pbp id, filled by each successful fetch and emptied when a saved page is
	 * restored.
	 */
	Map<String, Record[]> recordsMap = new HashMap<String, Record[]>();
	
	/**
	 * Page to restore, read from the bundle in onCreateView; -1 means there is none.
	 */
	public int sayfa = -1;

	@Override
	public void onSaveInstanceState(Bundle outState) {
		if (outState == null) {
			outState = new Bundle();
		}
		// Stays -1 if the viewer is not built yet; the same value goes to shared preferences under
		// "page" and to the bundle under "position".
		int position = -1;
		if(getM_vPDF() != null  &&  getM_vPDF().get_viewer() != null)
		{
			position = getM_vPDF().get_viewer().viewGetCurPageNo();
		}
		ShareTool.set(sharepref, "page", position);
		outState.putInt("position", position);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	@SuppressLint("ShowToast")
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// getArguments() must not be null here; a missing key leaves its field null, and a null
		// path makes onCreateView skip opening anything.
		if (getArguments().containsKey(PDF_FILE_PATH)) {
			path = getArguments().getString(PDF_FILE_PATH);
		}
		if (getArguments().containsKey(PBS_ID)) {
			pbsId = getArguments().getString(PBS_ID);
			pages = JsonTool.getPages(sharepref, pbsId);
		}
		if (getArguments().containsKey("date")) {
			date = getArguments().getString("date");
		}

		Global.Init(activity);

		// instantiate pop for combo
		m_pCombo = new PopupWindow(LayoutInflater.from(activity).inflate(
				R.layout.pdf_pop_combo, null));
		m_pCombo.setOnDismissListener(this);
		BitmapDrawable bitmap = new BitmapDrawable(getResources());
		m_pCombo.setFocusable(true);
		m_pCombo.setTouchable(true);

		m_pCombo.setBackgroundDrawable(bitmap); // set dummy background
	}

	@Override
	public void onDestroy() {
		// The viewer is closed before the document it was given, and Global temporary files are
		// removed only after both are closed.
		if (getM_vPDF() != null) {
			getM_vPDF().close();
			setM_vPDF(null);
		}
		if (m_modified)
			m_modified = false;
		if (m_doc != null) {
			m_doc.Close();
			m_doc = null;
		}
		Global.RemoveTmp();
		super.onDestroy();
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case com.jess.ui.R.id.left:
			if(getM_vPDF() != null  &&  getM_vPDF().get_viewer() != null)
			{
				getM_vPDF().get_viewer().viewGotoPrevPage();
			}
			
			break;
		case com.jess.ui.R.id.right:
			if(getM_vPDF() != null  &&  getM_vPDF().get_viewer() != null)
			{
				getM_vPDF().get_viewer().viewGotoNextPage();
			}
			
			break;

		}
	}

	/**
	 * Static, so every instance shares it: set in onCreateView, then turned to null by the next
	 * online onPageChanged when pages is not empty.
	 */
	private static Integer c_sayfa;
	
	@SuppressLint("InflateParams")
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if(savedInstanceState != null && savedInstanceState.containsKey("position"))
		{
			sayfa = savedInstanceState.getInt("position", -1);
		}
		
		View rootView = inflater.inflate(R.layout.pdf_main, container, false);
		left = rootView.findViewById(com.jess.ui.R.id.left);
		right = rootView.findViewById(com.jess.ui.R.id.right);
		if (path != null) {
			// Closes any document left from an earlier onCreateView on this instance before
			// opening again, with an empty password.
			m_doc.Close();
			int ret = m_doc.Open(path, "");
			// Any non-zero result finishes the host activity; 0 alone means the document opened.
			switch (ret) {
			case 0:
				break;
			case -1:
				activity.finish();
				break;
			case -2:
				activity.finish();
				break;
			case -3:
				activity.finish();
				break;
			case -10:
				activity.finish();
				break;
			default:
				activity.finish();
				break;
			}
			Global.def_view = 4;
			setM_vPDF((PDFReader) rootView.findViewById(R.id.PDFView));

			getM_vPDF().setFragment(this, date);
			getM_vPDF().open(m_doc);
			getM_vPDF().setViewListener(getM_vPDF());// extends class OnViewListener
			
			// Restore order: clear the records, set the page, call onPageChanged directly to
			// update the buttons and load records, then move the viewer; resetting sayfa keeps a
			// later onCreateView from restoring again.
			if(sayfa != -1)
			{
				c_sayfa = sayfa;
				recordsMap = new HashMap<String, Record[]>();
				getM_vPDF().setRecords(null, sayfa);
				getM_vPDF().m_cur_page = sayfa;
				onPageChanged(sayfa);
				getM_vPDF().get_viewer().viewGotoPage(sayfa);
				getM_vPDF().refreshDrawableState();
				sayfa = -1;
			}
			else
			{
				c_sayfa = 0;
			}
			
			left.setOnClickListener(this);
			right.setOnClickListener(this);
			
		}

		return rootView;
	}

	public void onItemClick(AdapterView<?> a, View v, int idx, long id) {
		sel_index = idx;
		m_pCombo.dismiss();
	}

	public void onDismiss() {
		if (edit_type == 2) {
			if (sel_index >= 0)
				getM_vPDF().annotSetChoice(sel_index);
			else
				getM_vPDF().annotEnd();
			sel_index = -1;
			getM_vPDF().lockResize(false);
		}
		edit_type = 0;
	}

	public void onLowMemory() {
	}

	public void onPageChanged(int pageno)
	{
		Log.i("sayfa:"+pageno);
		if(left != null)
			left.setVisibility((pageno == 0 ? View.GONE : View.VISIBLE));
		if (right != null)
			right.setVisibility(pageno == LengthUtils.length(pages) ? View.GONE : View.VISIBLE);
		
		// pages spanning more than one sheet shift the page index
		int adet = 0;
		if(EmptyUtils.isNotEmpty(pages))
		{
			// The loop bound shrinks as adet grows; with pages[1] a spread, pageno 3 gives adet 1
			// and num 2, and pageno 2 gives num 1, so both halves of the spread map to its entry.
			for(int i=0;i<pageno-adet;i++)
			{
				if(pages[i].getSayfa_adedi() > 1)
					adet ++;
			}
		}
		int num = pageno - adet;
		((ReaderFragmentActivity)activity).sayfa(num);
		if(Utility.isOnline(activity))
		{
			Pages page = null;
			if(EmptyUtils.isNotEmpty(pages))
			{
				// c_sayfa is static and is used once. A restored page, shifted past spreads as
				// pageno is, replaces num 0 only on the first call after onCreateView.
				if(num == 0  &&  EmptyUtils.isNotEmpty(c_sayfa))
				{
					num = c_sayfa;
					for(int i=0;i<num;i++)
					{
						if(pages[i].getSayfa_adedi() > 1)
							num --;
					}
				}
				c_sayfa = null;
				// num must be below pages.length, or this index throws.
				page = pages[num];
			}
			if(page != null)
			{
				AsyncHttpClient client = new AsyncHttpClient();
				Log.w("pageno:"+num);
				// Cached records are shown at once; the request below still runs and replaces
				// them.
				if(recordsMap.containsKey(page.getPbp_id()) && getM_vPDF() != null)
				{
					
					// num+adet turns the entry index back into the viewer page index.
					getM_vPDF().setRecords(recordsMap.get(page.getPbp_id()), (num+adet));
				}
				
				if(Utility.isOnline(activity))
					client.get(String.format(BaseUrl.PAGE, page.getPbp_id()), new MyClient(page.getPbp_id(), (num+adet)) {

						@Override
						public void onSuccess(String response) {
							try
							{
								Record[] records = JsonTool.recordsFromJson(response);
								// A null or empty result is not cached, so an earlier entry for
								// this pbp id stays.
								if(EmptyUtils.isNotEmpty(records))
								{
									recordsMap.put(pbpId, records);
									Log.w("m_cur_page:"+m_cur_page);
									if(getM_vPDF() != null)
									{
										getM_vPDF().setRecords(records, m_cur_page);
										// addRecords goes by the viewer's current page, so records
										// for that page replace these if the user has moved on
										// since the request.
										addRecords(records);
									}
								}
							}
							catch(JSONException e)
							{
								// A parse error is only printed; the cache and the view stay as
								// they were.
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							Log.e(error.getMessage());
						}
					
					});
			}
		}
	}
	
	/**
	 * Maps the viewer's current page to its entry in pages, using the same spread loop, then shows
	 * the cached records for that entry.
	 */
	protected void addRecords(Record[] records) {
		if(getM_vPDF() != null)
		{
			Integer cur = getM_vPDF().m_cur_page;
			Log.i("cur:"+cur);
			if(EmptyUtils.isNotEmpty(pages)  &&  cur != null)
			{
				// spreads shift the page index, as in onPageChanged
				int num = cur;
				for(int i=0;i<num;i++)
				{
					if(pages[i].getSayfa_adedi() > 1)
						num --;
				}
				Pages page = pages[num];
				showRecords(page.getPbp_id());
			}
		}
	}
	
	protected void showRecords(String key) {
		Log.i("key:"+key);
		// recordsMap.get returns null for an uncached key, and that null is passed on to
		// setRecords.
		getM_vPDF().setRecords(recordsMap.get(key), getM_vPDF().m_cur_page);
	}

	public PDFReader getM_vPDF() {
		return m_vPDF;
	}

	public void setM_vPDF(PDFReader m_vPDF) {
		this.m_vPDF = m_vPDF;
	}
}
