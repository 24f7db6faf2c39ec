// Stand-in for the social network's log-in button (sign-in is not rebuilt here): a tap opens a session at once.
package com.facebook.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.Session;
import com.facebook.SessionState;

public class LoginButton extends Button {
	private Session.StatusCallback callback;

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Throws NullPointerException if tapped before setSessionStatusCallback; the SDK's
				// button needs none.
				callback.call(new Session(), SessionState.OPENED, null);
			}
		});
	}

	public void setSessionStatusCallback(Session.StatusCallback callback) {
		this.callback = callback;
	}
}
