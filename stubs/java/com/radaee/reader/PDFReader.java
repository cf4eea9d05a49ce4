/*
 * Stand-in for the Radaee PDF library's PDFReader view, which no registry serves: it holds an
 * open Document and its current page, draws a plain page with its number, moves between pages
 * and tells the reader fragment of each page change. It renders no PDF content.
 */
package com.radaee.reader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.ixdevel.haberturk.modules.Record;
import com.radaee.pdf.Document;

public class PDFReader extends View implements OnViewListener {

	public int m_cur_page = 0;
	private Document m_doc;
	private PDFReaderAct m_fragment;
	private OnViewListener m_listener;
	private boolean m_lock_resize = false;
	private final Paint m_paint = new Paint();

	public PDFReader(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFragment(PDFReaderAct fragment, String date) {
		m_fragment = fragment;
	}

	public void open(Document doc) {
		m_doc = doc;
		m_cur_page = 0;
		invalidate();
	}

	public void close() {
		m_doc = null;
	}

	/**
	 * The page the view opens on is reported to the new listener as a page change.
	 */
	public void setViewListener(final OnViewListener listener) {
		m_listener = listener;
		if (m_doc != null) {
			post(new Runnable() {
				@Override
				public void run() {
					listener.OnPageChanged(m_cur_page);
				}
			});
		}
	}

	/**
	 * Hands the page change on to the reader fragment.
	 */
	@Override
	public void OnPageChanged(int pageno) {
		if (m_fragment != null) m_fragment.onPageChanged(pageno);
	}

	/**
	 * The viewer exists while a document is open.
	 */
	public PDFReader get_viewer() {
		return m_doc == null ? null : this;
	}

	public void viewGotoPage(int pageno) {
		if (m_doc == null) return;
		int last = m_doc.GetPageCount() - 1;
		m_cur_page = Math.max(0, Math.min(pageno, last));
		invalidate();
		if (m_listener != null) m_listener.OnPageChanged(m_cur_page);
	}

	public void viewGotoPrevPage() {
		viewGotoPage(m_cur_page - 1);
	}

	public void viewGotoNextPage() {
		viewGotoPage(m_cur_page + 1);
	}

	public int viewGetCurPageNo() {
		return m_cur_page;
	}

	/**
	 * The article records of the page pageno; the stand-in draws none of them.
	 */
	public void setRecords(Record[] records, int pageno) {
		if (pageno == m_cur_page) invalidate();
	}

	/**
	 * This stub and annotEnd below change no annotation and only redraw, whereas Radaee's reader
	 * sets the chosen item of the selected choice annotation and ends its editing.
	 */
	public void annotSetChoice(int index) {
		invalidate();
	}

	public void annotEnd() {
		invalidate();
	}

	public void lockResize(boolean lock) {
		m_lock_resize = lock;
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (!m_lock_resize) super.onSizeChanged(w, h, oldw, oldh);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.WHITE);
		if (m_doc == null) return;
		m_paint.setColor(Color.BLACK);
		m_paint.setTextSize(32);
		canvas.drawText((m_cur_page + 1) + " / " + m_doc.GetPageCount(), 24, 48, m_paint);
	}
}
