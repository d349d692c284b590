/*
 * Sliding menu with setting, share, feedback and about items. onClick maps the tapped item to a
 * fragment and a title string. Setting and about go to MyMainActivity.switchFragment. Share sends
 * a plain-text chooser intent and feedback opens the FeedbackAgent screen, and both then close the
 * menu with showContent. The title resource doubles as the branch key, since share has no
 * fragment.
 */
package com.valrerix.actionpoint.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.assistive.touch.R;
import com.valrerix.actionpoint.MyMainActivity;
import com.umeng.fb.FeedbackAgent;

public class SlidingFragment extends Fragment implements View.OnClickListener {
    private View rootView;
    /**
     * Created anew on each feedback click.
     */
    private FeedbackAgent feedbackAgent;
    private LinearLayout settingItem; // 菜单设置项
    private LinearLayout shareItem; // 菜单分享项
    private LinearLayout feedbackItem; // 菜单反馈项
    private LinearLayout aboutItem; // 菜单关于项

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.sliding_fragment, container, false);
        settingItem = (LinearLayout) rootView.findViewById(R.id.lv_setting);
        shareItem = (LinearLayout) rootView.findViewById(R.id.lv_share);
        feedbackItem = (LinearLayout) rootView.findViewById(R.id.lv_feedback);
        aboutItem = (LinearLayout) rootView.findViewById(R.id.lv_about);
        settingItem.setOnClickListener(this);// 点击修改设置信息
        shareItem.setOnClickListener(this);
        feedbackItem.setOnClickListener(this);
        aboutItem.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View v) {
        // fragment and titleRes together pick the branch below; an unknown id leaves fragment null
        // and titleRes 0, so nothing happens.
        Fragment fragment = null;
        int titleRes = 0;
        switch (v.getId()) {
            case R.id.lv_setting:
                fragment = new SettingFragment();
                titleRes = R.string.sliding_setting;
                break;
            case R.id.lv_share:
                titleRes = R.string.sliding_share;
                break;
            case R.id.lv_feedback:
                fragment = new FeedBackFragment();
                titleRes = R.string.sliding_feedback;
                break;
            case R.id.lv_about:
                fragment = new AboutFragment();
                titleRes = R.string.sliding_about;
                break;
            default:
                break;
        }

        // Share gets through on its title alone because it has no fragment.
        if (fragment != null || titleRes == R.string.sliding_share) {
            if (getActivity() != null) {
                // The cast needs a MyMainActivity host; feedback and share also close
                // its sliding menu.
                MyMainActivity ma = (MyMainActivity) getActivity();
                if (R.string.sliding_feedback == titleRes) {
                    feedbackAgent = new FeedbackAgent(this.getActivity());
                    // Syncs with the feedback service before its screen opens; if opening fails,
                    // the error is printed and the menu still closes.
                    feedbackAgent.sync();
                    try {
                        feedbackAgent.startFeedbackActivity();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ma.showContent();
                } else if (R.string.sliding_share == titleRes) {
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(
                            Intent.EXTRA_TEXT,
                            "彻底解放物理按键，实用管理功能一键解决，安卓装机必备的小白点，下载地址：http://dl.appstore.example/app/index/21");// 分享的内容、链接
                    // createChooser makes the user pick the target app each time.
                    this.getActivity().startActivity(Intent.createChooser(share, "选择分享"));
                    ma.showContent();
                } else if (this.getActivity() instanceof MyMainActivity) {
                    // Setting and about reach here; MyMainActivity shows the fragment under the
                    // given title.
                    ma.switchFragment(fragment, titleRes);
                }
            }
        }
    }
}
