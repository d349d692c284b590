/*
 * Shows the app's version and hooks up the check-and-update row. onCreateView inflates the about
 * layout and looks up the installed package's versionName. It formats that name into the
 * app_version_name string and sets the row's click listener. A click on the row hands off to
 * UpdateClickListener, and running is cleared in onDestroy.
 */
package com.valrerix.actionpoint.fragment;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.assistive.touch.R;

public class AboutFragment extends Fragment {
    /**
     * Set to false in onDestroy; nothing in this class sets it to true.
     */
    public static boolean running; // 关于界面是否展现了
    private View rootView;
    private TextView versionView;
    private LinearLayout checkUpdateLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.about_fragment, container, false);
        versionView = (TextView) rootView.findViewById(R.id.tv_version);
        checkUpdateLayout = (LinearLayout) rootView.findViewById(R.id.ll_check_and_update);

        checkUpdateLayout.setOnClickListener(new EmptyClickListener(this));
        checkUpdateLayout.setOnClickListener(new UpdateClickListener(this)); // 检查更新监听器

        PackageManager pm = this.getActivity().getPackageManager();
        // Starts empty, so if the package lookup below fails the version line is still formatted,
        // with an empty name.
        String versionName = "";
        try {
            // Flag 0 asks for no extra package data; only versionName is read from the result.
            versionName = pm.getPackageInfo(this.getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionView.setText(
                this.getActivity().getResources().getString(R.string.app_version_name, versionName));
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        running = false;
    }
}
