/*
 * Shows the app's settings screen and keeps three on/off options in step with the preferences held
 * by MyApplication's preference manager. onCreateView inflates the layout, then bindViews looks up
 * the rows and checkboxes and registers this fragment as the click listener on each row, then
 * bindData copies the stored values into the checkboxes. A tap on an option row flips its checkbox
 * and writes the new value back at once, so the screen and the stored preference change together.
 * The about and support rows open SubSettingActivity instead, with a req_tag extra naming the
 * page. bindViews must run before bindData, because bindData writes to the fields that bindViews
 * fills.
 */
package com.multi.apk.downloder.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.multi.apk.downloder.MyApplication;
import com.multi.apk.downloder.R;
import com.multi.apk.downloder.activities.SubSettingActivity;

public class SettingsFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private Context mContext;

    private FrameLayout frame_download_folder, frame_apk_auto_install, frame_browser_auto_open, frame_java_script, frame_about_us, frame_support_us;
    private CheckBox checkbox_auto_install, checkbox_auto_browser, checkbox_java_script;

    /**
     * The framework re-creates fragments through this public no-argument constructor, so the
     * values that matter travel in the arguments Bundle.
     */
    public SettingsFragment() {
    }

    /**
     * Puts both strings into the arguments Bundle so they are restored when the framework
     * re-creates the fragment after a configuration change.
     */
    public static SettingsFragment newInstance(String param1, String param2) {
        SettingsFragment fragment = new SettingsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity, taken once here; onClick uses it as the Context for the
        // SubSettingActivity intents.
        mContext = getActivity();
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings, container, false);

        bindViews(view);
        bindData();

        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The auto-install checkbox is the inverse of the ask-before-install preference: a tap
            // that moves it from unchecked to checked stores setAskBeforeInstall(false), and the
            // reverse tap stores true.
            case R.id.frame_apk_auto_install:
                if (checkbox_auto_install.isChecked()) {
                    checkbox_auto_install.setChecked(false);
                    MyApplication.getInstance().getPrefManager().setAskBeforeInstall(true);
                } else {
                    checkbox_auto_install.setChecked(true);
                    MyApplication.getInstance().getPrefManager().setAskBeforeInstall(false);
                }
                break;
            // The browser and JavaScript rows store the same value that their checkbox now shows.
            case R.id.frame_browser_auto_open:
                if (checkbox_auto_browser.isChecked()) {
                    checkbox_auto_browser.setChecked(false);
                    MyApplication.getInstance().getPrefManager().setAlwaysOpenWebBrowser(false);
                } else {
                    checkbox_auto_browser.setChecked(true);
                    MyApplication.getInstance().getPrefManager().setAlwaysOpenWebBrowser(true);
                }
                break;
            case R.id.frame_java_script:
                if (checkbox_java_script.isChecked()) {
                    checkbox_java_script.setChecked(false);
                    MyApplication.getInstance().getPrefManager().setJavaScriptEnabled(false);
                } else {
                    checkbox_java_script.setChecked(true);
                    MyApplication.getInstance().getPrefManager().setJavaScriptEnabled(true);
                }
                break;
            // Both rows open the same activity and differ only in the req_tag string, which names
            // the page to show.
            case R.id.frame_about_us:
                Intent intent = new Intent(mContext, SubSettingActivity.class);
                intent.putExtra("req_tag", "About us");
                startActivity(intent);
                break;
            case R.id.frame_support_us:
                Intent intent1 = new Intent(mContext, SubSettingActivity.class);
                intent1.putExtra("req_tag", "Support us");
                startActivity(intent1);
                break;
        }
    }

    /**
     * Every row is registered here, including the download-folder row, which has no case in
     * onClick and which bindData hides.
     */
    private void bindViews(View view) {
        frame_download_folder = view.findViewById(R.id.frame_download_folder);
        frame_apk_auto_install = view.findViewById(R.id.frame_apk_auto_install);
        frame_browser_auto_open = view.findViewById(R.id.frame_browser_auto_open);
        frame_java_script = view.findViewById(R.id.frame_java_script);
        frame_about_us = view.findViewById(R.id.frame_about_us);
        frame_support_us = view.findViewById(R.id.frame_support_us);

        checkbox_auto_install = view.findViewById(R.id.checkbox_auto_install);
        checkbox_auto_browser = view.findViewById(R.id.checkbox_auto_browser);
        checkbox_java_script = view.findViewById(R.id.checkbox_java_script);

        frame_download_folder.setOnClickListener(this);
        frame_apk_auto_install.setOnClickListener(this);
        frame_browser_auto_open.setOnClickListener(this);
        frame_java_script.setOnClickListener(this);
        frame_about_us.setOnClickListener(this);
        frame_support_us.setOnClickListener(this);
    }

    /**
     * Mirrors onClick: the auto-install box is checked when getAskBeforeInstall() is false, and
     * the other two boxes match their preferences directly.
     */
    private void bindData() {
        if (MyApplication.getInstance().getPrefManager().getAskBeforeInstall()) {
            checkbox_auto_install.setChecked(false);
        } else {
            checkbox_auto_install.setChecked(true);
        }

        if (MyApplication.getInstance().getPrefManager().getAlwaysOpenWebBrowser()) {
            checkbox_auto_browser.setChecked(true);
        } else {
            checkbox_auto_browser.setChecked(false);
        }

        if (MyApplication.getInstance().getPrefManager().getJavaScriptEnabled()) {
            checkbox_java_script.setChecked(true);
        } else {
            checkbox_java_script.setChecked(false);
        }

        // Runs on each bind, so the download-folder row never shows on this screen.
        frame_download_folder.setVisibility(View.GONE);
    }
}
