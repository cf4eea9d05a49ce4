/*
 * Settings dialog that shows the member's dashed client key and subscription end date, lets the
 * user move a subscription to this device by typing a new key, and opens image pages. One layout
 * holds three panels (ayar, transfer, uzat); refreshView shows one and hides the others, and back
 * returns to ayar. Member data is read through JsonTool from the host BaseActivity's shared
 * preferences when initView builds the views. The transfer request runs asynchronously: its start
 * and finish callbacks open and close a shared progress dialog, and both its success and failure
 * handlers end in an alert from islemBasarisiz.
 */
package com.ixdevel.haberturk.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import br.com.dina.ui.model.BasicItem;
import br.com.dina.ui.widget.UIButton;
import br.com.dina.ui.widget.UITableView;

import com.torlarix.tools.Log;
import com.torlarix.utils.StringUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.ixdevel.haberturk.BaseActivity;
import com.ixdevel.haberturk.R;
import com.ixdevel.haberturk.config.BaseUrl;
import com.ixdevel.haberturk.dialog.OnFragmentDialogListener;
import com.ixdevel.haberturk.modules.Uye;
import com.ixdevel.haberturk.modules.UyeControl;
import com.ixdevel.haberturk.tools.JsonTool;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * AyarlarDialog class.
 * </p>
 * 
 * 
 */
public class AyarlarDialog extends Dialog implements View.OnClickListener {
	/**
	 * Set in initView from the host activity; abonelikTasi reads member data from it, so initView
	 * must run before any transfer.
	 */
	private SharedPreferences sharepref;
	/**
	 * Host passed to the constructor; initView casts it to BaseActivity, so any other Activity
	 * type fails there with ClassCastException.
	 */
	private Context activity;
	/**
	 * Its text is sent as the new_client_key header by abonelikTasi.
	 */
	private EditText newClientKey;
	/**
	 * Created fresh by showDialogWait at each request start and closed by dismissDialogWait at its
	 * finish.
	 */
	private ProgressDialog dialog;
	private OnFragmentDialogListener listen;

	/**
	 * <p>
	 * Getter for the field <code>listen</code>.
	 * </p>
	 * 
	 * @return a
	 *         {@link com.ixdevel.haberturk.dialog.OnFragmentDialogListener}
	 *         object.
	 */
	public OnFragmentDialogListener getListen() {
		return listen;
	}

	/**
	 * <p>
	 * Setter for the field <code>listen</code>.
	 * </p>
	 * 
	 * @param listen
	 *            a {@link com.ixdevel.haberturk.dialog.OnFragmentDialogListener}
	 *            object.
	 */
	public void setListen(OnFragmentDialogListener listen) {
		this.listen = listen;
	}

	/**
	 * <p>
	 * Constructor for AyarlarDialog.
	 * </p>
	 * 
	 * @param context
	 *            a {@link android.app.Activity} object.
	 * @param cancelable
	 *            a boolean.
	 * @param cancelListener
	 *            a {@link android.content.DialogInterface.OnCancelListener}
	 *            object.
	 */
	public AyarlarDialog(Activity context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.activity = context;
	}

	/** {@inheritDoc} */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Theme and window feature are set before setContentView because Android rejects
		// requestWindowFeature once content has been added.
		getContext().setTheme(android.R.style.Theme_Dialog);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // aktiviteye ait
														// baslangic basligini
														// kaldirir...
		setContentView(R.layout.ayar);
		// Runs right after the layout is set, since initView finds every control with
		// findViewById.
		this.initView();
		super.onCreate(savedInstanceState);
	}

	/**
	 * <p>
	 * initView.
	 * </p>
	 */
	public void initView() {
		findViewById(R.id.done).setOnClickListener(this);
		findViewById(R.id.kunye).setOnClickListener(this);
		sharepref = ((BaseActivity) activity).sharepref;
		Uye uye = JsonTool.getUye(sharepref);
		String clientKey = uye.getClientKey();
		UyeControl uyeControl = JsonTool.getUyeControl(sharepref);
		long millis = uyeControl.getSubscriptionEndDate();
		// The end date is stored in seconds while Date takes milliseconds, so 1,500,000,000
		// becomes 1,500,000,000,000.
		millis = millis * 1000;
		// The Turkish locale makes the full month and weekday names print in Turkish.
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"dd MMMM yyyy EEEE", new java.util.Locale("tr", "TR"));

		UITableView aboneliginiz = (UITableView) findViewById(R.id.aboneliginiz);
		// First row is the dashed client key in large text; the second is the formatted end date
		// with a fixed Turkish suffix; neither row reacts to taps.
		BasicItem basicItem = new BasicItem(splitWithDash(clientKey));
		basicItem.setmTitleSize(activity.getResources().getDimension(
				R.dimen.textsize_large));
		basicItem.setClickable(false);
		aboneliginiz.addBasicItem(basicItem);
		basicItem = new BasicItem(dateFormat.format(new Date(millis))
				+ " tarihinde sonlanacak");
		basicItem.setmTitleSize(activity.getResources().getDimension(
				R.dimen.textsize_normal));
		basicItem.setClickable(false);
		aboneliginiz.addBasicItem(basicItem);
		aboneliginiz.commit();

		UITableView abonelikTransferi = (UITableView) findViewById(R.id.abonelik_transferi);
		basicItem = new BasicItem(null,
				activity.getString(R.string.abonelik_transfer_detay));
		basicItem.setmSubtitleSize(activity.getResources().getDimension(
				R.dimen.textsize_small));
		basicItem.setClickable(false);
		abonelikTransferi.addBasicItem(basicItem);

		// Unlike the description row above, this row stays clickable, and the table listener below
		// opens the transfer panel for any row index.
		basicItem = new BasicItem(
				activity.getString(R.string.aboneliginizi_bu_cihaza_tasiyin));
		basicItem.setmTitleSize(activity.getResources().getDimension(
				R.dimen.textsize_normal));
		abonelikTransferi.addBasicItem(basicItem);
		abonelikTransferi.commit();

		UITableView onemliBilgi = (UITableView) findViewById(R.id.onemli_bilgi);
		basicItem = new BasicItem(null,
				activity.getString(R.string.onemli_bilgi_detay));
		basicItem.setmSubtitleSize(activity.getResources().getDimension(
				R.dimen.textsize_small));
		basicItem.setClickable(false);
		onemliBilgi.addBasicItem(basicItem);
		onemliBilgi.commit();

		abonelikTransferi.setClickListener(new UITableView.ClickListener() {
			@Override
			public void onClick(final int index) {
				refreshView(R.id.transfer);
			}
		});

		// The extend button switches to the uzat panel; the tanitim button opens the intro image
		// page.
		UIButton uzat = (UIButton) findViewById(R.id.aboneligi_uzat);
		uzat.addClickListener(new UIButton.ClickListener() {
			@Override
			public void onClick(View view) {
				refreshView(R.id.uzat);
			}
		});

		UIButton tanitim = (UIButton) findViewById(R.id.tanitim);
		tanitim.addClickListener(new UIButton.ClickListener() {
			@Override
			public void onClick(View view) {
				showImage(R.drawable.tanitim);

			}
		});

		// These controls sit inside the transfer and uzat panels and are routed through onClick.
		newClientKey = (EditText) findViewById(R.id.kod);
		findViewById(R.id.back).setOnClickListener(this);
		findViewById(R.id.tasi).setOnClickListener(this);
		findViewById(R.id.otuz).setOnClickListener(this);
		findViewById(R.id.uc_yuz_altmis_bes).setOnClickListener(this);

	}

	// Groups the key into pairs of characters separated by dashes.
	private String splitWithDash(String clientKey) {
		StringBuilder x = new StringBuilder();
		int len = clientKey.length();
		// Each pass takes two characters (the body's i++ plus the loop's) and adds a dash only
		// when more characters follow the pair: ABCDEF gives AB-CD-EF, ABCDE gives AB-CD-E, an
		// empty key gives an empty string; the key must not be null.
		for (int i = 0; i < len; i++) {
			x.append(clientKey.charAt(i));
			if (len > i + 1) {
				x.append(clientKey.charAt(i + 1));
				if (len > i + 2) {
					x.append("-");
				}
			}
			i++;
		}
		return x.toString();
	}

	/** {@inheritDoc} */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tasi:
			hideKeyboard(view);
			this.abonelikTasi();
			break;
		// Both extension options only show the notice dialog from yapimAsamasinda.
		case R.id.otuz:
			this.yapimAsamasinda();
			break;
		case R.id.uc_yuz_altmis_bes:
			this.yapimAsamasinda();
			break;
		case R.id.done:
			dismiss();
			break;
		case R.id.kunye:

			showImage(R.drawable.kunye);

			break;
		case R.id.back:
			// Returns to the main ayar panel and hides the keyboard the key field may have opened.
			refreshView(R.id.ayar);
			hideKeyboard(view);
			break;
		}

	}

	/**
	 * hideKeyboard.
	 * 
	 * @param view
	 */
	public void hideKeyboard(View view) {
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	private void yapimAsamasinda() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.uyari);
		builder.setMessage(R.string.yapim_asamasinda)
				.setPositiveButton(R.string.ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	private void refreshView(int id) {
		// All three panels are hidden first, so exactly one is visible when id names one of them;
		// any other id leaves all three hidden.
		findViewById(R.id.transfer).setVisibility(View.INVISIBLE);
		findViewById(R.id.uzat).setVisibility(View.INVISIBLE);
		findViewById(R.id.ayar).setVisibility(View.INVISIBLE);
		findViewById(id).setVisibility(View.VISIBLE);
	}

	private void abonelikTasi() {
		Uye uye = JsonTool.getUye(sharepref);
		AsyncHttpClient client = new AsyncHttpClient();
		// Everything travels in headers: app name, stored client id, current key and the typed new
		// key; no request params are passed.
		client.addHeader("app_name", "HT_Android");
		client.addHeader("client_id", uye.getClientID());
		client.addHeader("old_client_key", uye.getClientKey());
		client.addHeader("new_client_key", StringUtils.viewToString(newClientKey));
		client.post(
				BaseUrl.SUBSCRIPTION_TRANSFER,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(String response) {
						Log.i(response);
						try {
							JSONObject jObject = new JSONObject(response);
							// A missing Status falls back to -99. Status 0 shows the success text,
							// any other value shows the server's Message (Status 2 with Message X
							// shows X), and -99 shows the generic failure text.
							int status = JsonTool.getJsonAsInt(jObject,
									"Status", -99);
							if (status == 0) {
								islemBasarisiz(activity
										.getString(R.string.islem_basarili));
							} else if (status != -99) {
								String message = JsonTool.getJsonAsString(
										jObject, "Message");
								islemBasarisiz(message);
							} else {
								islemBasarisiz(activity
										.getString(R.string.islem_basarisiz));
							}
						} catch (JSONException e) {
							// Malformed JSON gets the same generic failure alert.
							islemBasarisiz(activity
									.getString(R.string.islem_basarisiz));
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						Log.e(error.getMessage());
						islemBasarisiz(activity
								.getString(R.string.islem_basarisiz));
					}

					@Override
					public void onStart() {
						super.onStart();
						// Paired with onFinish, so the progress dialog covers the request whatever
						// its result.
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
	 * Shows any message in a warning alert with an OK button; used for the success text as well as
	 * failures.
	 */
	protected void islemBasarisiz(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.uyari);
		builder.setMessage(message).setPositiveButton(R.string.ok,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * <p>
	 * dismissDialogWait.
	 * </p>
	 */
	protected void dismissDialogWait() {
		// Needs a prior showDialogWait call; with dialog still null this throws
		// NullPointerException.
		dialog.dismiss();
	}

	/**
	 * <p>
	 * showDialogWait.
	 * </p>
	 */
	protected void showDialogWait() {
		dialog = new ProgressDialog(activity);
		// Not cancelable, so it stays until onFinish dismisses it.
		dialog.setCancelable(false);
		dialog.setMessage(activity.getString(R.string.lutfen_bekleyin));
		dialog.show();
	}

	private void showImage(int id) {
		// Opens KunyeActivity with the drawable resource id under the extra key id; used for both
		// the kunye and tanitim images.
		Intent kunyeActivity = new Intent(activity, KunyeActivity.class);
		kunyeActivity.putExtra("id", id);
		activity.startActivity(kunyeActivity);
	}
}
