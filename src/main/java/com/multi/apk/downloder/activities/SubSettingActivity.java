/*
 * Hosts one settings sub-page chosen by the "req_tag" intent extra. onCreate gets the fragment
 * manager, reads the tag, then maps it to the about, support or web-view fragment and puts that
 * fragment in fragment_container.
 */
package com.multi.apk.downloder.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.multi.apk.downloder.R;
import com.multi.apk.downloder.base.BaseActivity;
import com.multi.apk.downloder.fragments.SettingsAboutusFragment;
import com.multi.apk.downloder.fragments.SettingsSupportusFragment;
import com.multi.apk.downloder.fragments.SettingsWebViewFragment;
import com.multi.apk.downloder.utils.UtilMethods;

public class SubSettingActivity extends BaseActivity {


    private Context mContext;

    private FragmentManager manager;
    private Fragment fragment;
    /**
     * The tag picks the fragment, is passed to its newInstance and becomes its fragment tag.
     */
    private String req_tag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_setting);
        mContext = SubSettingActivity.this;
        bindViews();
        bindData();
        setFragment();
    }

    private void bindViews() {
        manager = getSupportFragmentManager();
    }

    private void bindData() {
        req_tag = getIntent().getStringExtra("req_tag");
        UtilMethods.LogMethod("web1233_", String.valueOf(req_tag));
    }

    private void setFragment() {
        // With no extra, no transaction is committed and the screen stays empty.
        if (req_tag != null) {
            FragmentTransaction transaction = manager.beginTransaction();
            switch (req_tag) {
                case "About us":
                    fragment = SettingsAboutusFragment.newInstance(req_tag);
                    break;
                case "Support us":
                    fragment = SettingsSupportusFragment.newInstance(req_tag);
                    break;
                case "Web":
                    fragment = SettingsWebViewFragment.newInstance(req_tag);
                    break;
            }
            // An unknown tag leaves fragment null, so nothing is committed.
            if (fragment != null) {
                transaction.replace(R.id.fragment_container, fragment, req_tag);
                // commitAllowingStateLoss does not throw if state was already saved, but the
                // change may be lost on restore.
                transaction.commitAllowingStateLoss();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
