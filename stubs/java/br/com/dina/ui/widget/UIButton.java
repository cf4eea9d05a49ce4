/*
 * Stand-in for the UIButton of the UITableView library, which no registry serves: a button
 * whose click is handed to a UIButton.ClickListener.
 */
package br.com.dina.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

public class UIButton extends Button {

	public interface ClickListener {
		void onClick(View view);
	}

	public UIButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addClickListener(final ClickListener listener) {
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
			}
		});
	}
}
