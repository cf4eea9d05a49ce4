/*
 * Shows a grid of archive days, each with a thumbnail and a formatted date. A tap broadcasts the
 * chosen day's date and closes the fragment. onActivityCreated decides whether the day list cached
 * in shared preferences can be shown or must be fetched again. getArsiv downloads the list with
 * the member's client ID and key headers, stores the raw response and the fetch time, and fills
 * the adapter. The adapter starts empty and is filled by either path.
 */
package com.ixdevel.haberturk.arsiv;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;

import com.torlarix.utils.EmptyUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ixdevel.haberturk.BaseFragment;
import com.ixdevel.haberturk.R;
import com.ixdevel.haberturk.config.BaseUrl;
import com.ixdevel.haberturk.dialog.OnFragmentDialogListener;
import com.ixdevel.haberturk.modules.Uye;
import com.ixdevel.haberturk.tools.JsonTool;
import com.ixdevel.haberturk.tools.ShareTool;
import com.ixdevel.haberturk.tools.Utility;

import java.util.ArrayList;

public class ArsivFragment extends BaseFragment implements OnClickListener, OnItemClickListener {
	private GridView gview;
	private GaleriGridAdapter adapter;
	
	private OnFragmentDialogListener listen;
	
	public OnFragmentDialogListener getListen() {
		return listen;
	}
	public void setListen(OnFragmentDialogListener listen) {
		this.listen = listen;
	}
	
	public static ArsivFragment getInstance() {
		ArsivFragment fragment = new ArsivFragment();
		return fragment;
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		try {
			// Stores the archive tab title under "tab". If putString throws, the super call is
			// skipped too and the exception is only printed.
			outState.putString("tab", getString(R.string.arsiv));
			super.onSaveInstanceState(outState);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.arsiv_fragment, container, false);
		gview = (GridView) view.findViewById(R.id.gridview);
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        // the cached day list counts as fresh for 10 minutes
        boolean secureexpire = false;
        // A missing time defaults to 0, which makes diff very large, so a never-saved cache counts
        // as stale.
        long oldTime = ShareTool.getLong(sharepref, "dayListImagesTime", 0);
        long currentTime = System.currentTimeMillis();
        // Integer division by 60000 gives whole minutes: a fetch 9 minutes 59 seconds ago gives
        // diff 9 and is fresh, while exactly 10 minutes gives 10 and is stale.
        long diff = (currentTime - oldTime) / 60000;
        secureexpire = diff < 10;
        
		Uye uye = JsonTool.getUye(sharepref);
		// The grid gets an empty adapter right away so later setItems calls have somewhere to go;
		// the client ID is passed on for thumbnail downloads.
		adapter = new GaleriGridAdapter(activity, new ArrayList<DayList.DateList>(), uye.getClientID());
		gview.setAdapter(adapter);
		gview.setOnItemClickListener(this);
		
		DayList dayList = JsonTool.getDayListImages(sharepref);
        // A fresh, non-empty cache is shown directly. A stale cache is refetched when online and
        // shown when offline. A missing or empty cache always leads to getArsiv, which only warns
        // when offline.
        if(dayList != null) {
            if(secureexpire) {
                if(EmptyUtils.isNotEmpty(dayList.getDatelist())) {
                    adapter.setItems(dayList.getDatelist());
                } else {
                    getArsiv(uye);
                }
            } else {
                if(Utility.isOnline(activity)) {
                    getArsiv(uye);
                } else {
                    if(EmptyUtils.isNotEmpty(dayList.getDatelist())) {
                        adapter.setItems(dayList.getDatelist());
                    } else {
                        getArsiv(uye);
                    }
                }
            }
        } else {
            getArsiv(uye);
        }
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
        // The position indexes the adapter's current list, which is whatever setItems last
        // received.
        intent.putExtra("arsiv", adapter.getItem(position).getYayin_tarihi());
        intent.setAction("com.ixdevel.haberturk.GET_GUNCEL_ARSIV");
        // The broadcast is sent before goBack, so the receiver gets the date even as this fragment
        // closes.
        activity.sendBroadcast(intent);
		goBack();
	}
	
	private void getArsiv(Uye uye) {
		// When offline, the method shows the no-internet alert and returns before any client is
		// created.
		if(!Utility.isOnline(activity)) {
			showAlertDialog(R.string.uyari, R.string.internet_yok);
			return;
		}
		AsyncHttpClient client = new AsyncHttpClient();
		client.addHeader("iPad-Client-ID", uye.getClientID());
    	client.addHeader("iPad-Client-Key", uye.getClientKey());
		client.get(BaseUrl.DAY_LIST_IMAGES, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String response) {
				DayList dayList = JsonTool.getDayListImages(response);
				// A null or empty parsed list counts as failure, and the stored response and time
				// are left as they were.
				if(dayList == null || !EmptyUtils.isNotEmpty(dayList.getDatelist())) {
					showAlertDialog(R.string.uyari, R.string.islem_basarisiz);
                    return;
                }
				ShareTool.set(sharepref, "dayListImages", response);
                long currentTime = System.currentTimeMillis();
                // This is the same "dayListImagesTime" key read in onActivityCreated for the
                // 10-minute freshness check.
                ShareTool.set(sharepref, "dayListImagesTime", currentTime);
                // The adapter is checked for null here because this callback runs after the
                // request finishes.
                if(adapter != null) {
                    adapter.setItems(dayList.getDatelist());
                }
			}
			
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				showAlertDialog(R.string.uyari, R.string.islem_basarisiz);
			}
			
			@Override
			public void onStart() {
				super.onStart();
				// The wait dialog opens in onStart and is dismissed in onFinish, which follows
				// either onSuccess or onFailure.
				showDialogWait();
			}
			
			@Override
			public void onFinish() {
				super.onFinish();
				dismissDialogWait();
			}
		});
	}
}
