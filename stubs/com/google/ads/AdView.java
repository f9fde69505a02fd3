/*
 * Stand-in for the ad SDK's AdView, which these machines cannot have: a plain, empty view where
 * the banner would stand. It fetches and shows no ads.
 */
package com.google.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void loadAd(AdRequest request) {
	}
}
