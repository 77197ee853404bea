package com.dalbenia.leapbridge.utils;

import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

/**
 * Shared text helpers.
 */
public class Constants {

	/**
	 * Shows the text with its web addresses, emails and phone numbers as links; text set on the
	 * view later is linked the same way.
	 */
	public static void addLinkify(TextView textView, String text) {
		textView.setAutoLinkMask(Linkify.ALL);
		textView.setMovementMethod(LinkMovementMethod.getInstance());
		textView.setText(text);
	}
}
