/*
 * Fills in the shared header views of an activity's layout: one call shows the back arrow and
 * makes a tap on it finish the activity, the other shows the banner title with the given text.
 * Both look the views up by id, so the activity's content view must already hold them.
 */
package com.valrerix.actionpoint.install;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.assistive.touch.R;

public final class ActivityHeaderUtils {

	public static void setupBackButton(Activity activity) {
		ImageView backButton = (ImageView) activity.findViewById(R.id.back_to_previous_imageview);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(new BackClickListener(activity));
	}

	public static void setBannerTitle(Activity activity, String title) {
		TextView titleView = (TextView) activity.findViewById(R.id.general_banner_tittle_textview);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(title);
	}
}
