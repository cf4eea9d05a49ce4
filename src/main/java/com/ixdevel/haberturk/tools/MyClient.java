/*
 * Loopj response handler that only stores a pbpId and an m_cur_page value in public fields.
 */
package com.ixdevel.haberturk.tools;

import com.loopj.android.http.AsyncHttpResponseHandler;

public class MyClient extends AsyncHttpResponseHandler {
	public String pbpId;
	public int m_cur_page;

	public MyClient(String pbpId, int m_cur_page) {
		this.pbpId = pbpId;
		this.m_cur_page = m_cur_page;
	}

}
