/*
 * Feedback page that only inflates the feedback_fragment layout and returns it as its view; it
 * sets no listeners and keeps the inflated root in rootView.
 */
package com.valrerix.actionpoint.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.assistive.touch.R;

/***
 * 玩点摁键的反馈Fragment
 */
public class FeedBackFragment extends Fragment {
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.feedback_fragment, container, false);
        return rootView;
    }
}
