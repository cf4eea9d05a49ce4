/*
 * DialogFragment form of the settings screen: it shows the member's dashed client key and
 * subscription end date, and its buttons dismiss it or open image pages. newInstance stores the
 * cancelable flag in the arguments, onCreate reads it back, applies it and retains the instance,
 * and onCreateView builds the tables from the host BaseActivity's shared preferences. Retention
 * together with the dismiss-message reset in onDestroyView keeps the dialog open across
 * configuration changes.
 */
package com.ixdevel.haberturk.settings;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import br.com.dina.ui.model.BasicItem;
import br.com.dina.ui.widget.UIButton;
import br.com.dina.ui.widget.UITableView;

import com.ixdevel.haberturk.BaseActivity;
import com.ixdevel.haberturk.R;
import com.ixdevel.haberturk.dialog.OnFragmentDialogListener;
import com.ixdevel.haberturk.modules.Uye;
import com.ixdevel.haberturk.modules.UyeControl;
import com.ixdevel.haberturk.tools.JsonTool;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 
 * AyarlarDialogFragment class.
 */
public class AyarlarDialogFragment extends DialogFragment implements View.OnClickListener {

	/**
	 * Read from the host BaseActivity in onCreateView.
	 */
	private SharedPreferences sharepref;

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
	 * Copied from the arguments in onCreate and passed to setCancelable.
	 */
	boolean cancelAble;

	/**
	 * 
	 * @param cancelAble
	 * @return
	 */
	public static AyarlarDialogFragment newInstance(boolean cancelAble) {
		// The flag goes into the arguments bundle so the framework restores it when it recreates
		// the fragment; a fragment built without newInstance has null arguments and onCreate
		// fails.
		AyarlarDialogFragment f = new AyarlarDialogFragment();

		Bundle args = new Bundle();
		args.putBoolean("cancelAble", cancelAble);
		f.setArguments(args);

		return f;
	}

	/** {@inheritDoc} */
	@Override
	public void onDestroyView() {
		// A retained dialog's view is torn down on configuration change; clearing the dismiss
		// message stops that teardown from dismissing the dialog.
		if (getDialog() != null && getRetainInstance())
			getDialog().setDismissMessage(null);
		super.onDestroyView();
	}

	/** {@inheritDoc} */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
		cancelAble = getArguments().getBoolean("cancelAble");
		setCancelable(cancelAble);
		// No title bar, using the platform dialog theme.
		setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Dialog);
	}

	/** {@inheritDoc} */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.ayarlar, container, false);
		v.findViewById(R.id.done).setOnClickListener(this);
		v.findViewById(R.id.kunye).setOnClickListener(this);
		// The host must be a BaseActivity, or this cast throws ClassCastException.
		sharepref = ((BaseActivity) getActivity()).sharepref;
		Uye uye = JsonTool.getUye(sharepref);
		String clientKey = uye.getClientKey();
		UyeControl uyeControl = JsonTool.getUyeControl(sharepref);
		long millis = uyeControl.getSubscriptionEndDate();
		// The end date is stored in seconds; multiplying by 1000 gives the milliseconds Date
		// expects.
		millis = millis * 1000;
		SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy EEEE", new java.util.Locale("tr", "TR"));

		UITableView aboneliginiz = (UITableView) v.findViewById(R.id.aboneliginiz);
		BasicItem basicItem = new BasicItem(splitWithDash(clientKey));
		basicItem.setmTitleSize(getResources().getDimension(R.dimen.textsize_large));
		basicItem.setClickable(false);
		aboneliginiz.addBasicItem(basicItem);
		basicItem = new BasicItem(dateFormat.format(new Date(millis)) + " tarihinde sonlanacak");
		basicItem.setmTitleSize(getResources().getDimension(R.dimen.textsize_normal));
		basicItem.setClickable(false);
		aboneliginiz.addBasicItem(basicItem);
		aboneliginiz.commit();

		UITableView abonelikTransferi = (UITableView) v.findViewById(R.id.abonelik_transferi);
		// Both the transfer and important-info tables show the dashed client key as a small
		// subtitle with no title.
		basicItem = new BasicItem(null, splitWithDash(clientKey));
		basicItem.setmSubtitleSize(getResources().getDimension(R.dimen.textsize_small));
		basicItem.setClickable(false);
		abonelikTransferi.addBasicItem(basicItem);

		basicItem = new BasicItem(getString(R.string.aboneliginizi_bu_cihaza_tasiyin));
		basicItem.setmTitleSize(getResources().getDimension(R.dimen.textsize_normal));
		abonelikTransferi.addBasicItem(basicItem);
		abonelikTransferi.commit();

		UITableView onemliBilgi = (UITableView) v.findViewById(R.id.onemli_bilgi);
		basicItem = new BasicItem(null, splitWithDash(clientKey));
		basicItem.setmSubtitleSize(getResources().getDimension(R.dimen.textsize_small));
		basicItem.setClickable(false);
		onemliBilgi.addBasicItem(basicItem);
		onemliBilgi.commit();

		abonelikTransferi.setClickListener(new UITableView.ClickListener() {
			@Override
			public void onClick(final int index) {
			}
		});

		UIButton uzat = (UIButton) v.findViewById(R.id.aboneligi_uzat);
		uzat.addClickListener(new UIButton.ClickListener() {
			@Override
			public void onClick(View view) {
			}
		});

		UIButton tanitim = (UIButton) v.findViewById(R.id.tanitim);
		tanitim.addClickListener(new UIButton.ClickListener() {
			@Override
			public void onClick(View view) {
				showImage(R.drawable.tanitim);

			}
		});

		return v;
	}

	// Groups the key into pairs of characters separated by dashes.
	private String splitWithDash(String clientKey) {
		StringBuilder x = new StringBuilder();
		int len = clientKey.length();
		// Each pass takes two characters and adds a dash only if more follow: ABCDEFG becomes
		// AB-CD-EF-G; the key must not be null.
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
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	/** {@inheritDoc} */
	@Override
	public void onClick(View view) {
		// Only done and kunye are handled; clicks from any other view do nothing.
		switch (view.getId()) {
		case R.id.done:
			dismiss();
			break;
		case R.id.kunye:

			showImage(R.drawable.kunye);

			break;
		}

	}

	private void showImage(int id) {
		// Starts KunyeActivity with the drawable id in the extra named id.
		Intent kunyeActivity = new Intent(getActivity(), KunyeActivity.class);
		kunyeActivity.putExtra("id", id);
		startActivity(kunyeActivity);
	}
}
