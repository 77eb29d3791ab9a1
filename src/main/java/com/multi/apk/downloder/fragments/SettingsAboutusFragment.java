/*
 * onCreate keeps the host activity and the req_tag argument. onCreateView inflates the layout,
 * looks up the views and fills them from the AboutData that the stored config reaches through its
 * ToOne relation. The back button is the only click handled, and it finishes the host activity.
 * Null text values show as empty, and the labelled lines keep their label even then.
 */
package com.multi.apk.downloder.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.multi.apk.downloder.R;
import com.multi.apk.downloder.database.ObjectBoxController;
import com.multi.apk.downloder.models.AboutData;
import com.multi.apk.downloder.models.ConfigModel;
import com.multi.apk.downloder.utils.UtilMethods;

import io.objectbox.relation.ToOne;

/**
 * About screen showing the about data of the stored config; the fields stay empty when no config
 * or about data is stored.
 */
public class SettingsAboutusFragment extends Fragment implements View.OnClickListener {

    /**
     * Bundle key under which newInstance stores req_tag and onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "req_tag";

    private String req_tag;
    private Context mContext;
    private TextView tv_btn_back, text_name, text_description, text_developed, text_skype, text_whatsapp, text_telegram;

    public SettingsAboutusFragment() {
    }

    public static SettingsAboutusFragment newInstance(String req_tag) {
        SettingsAboutusFragment fragment = new SettingsAboutusFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, req_tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity is taken in onCreate, so mContext is the host activity that finishActivity
        // later casts.
        mContext = getActivity();
        if (getArguments() != null) {
            req_tag = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings_aboutus, container, false);
        // bindViews must run first, because bindData writes into the views it looks up.
        bindViews(view);
        bindData();
        return view;
    }

    @Override
    public void onClick(View v) {
        // Only the back button gets this listener, set in bindViews.
        switch (v.getId()) {
            case R.id.tv_btn_back:
                finishActivity();
                break;
        }
    }

    private void bindViews(View view) {
        tv_btn_back = view.findViewById(R.id.tv_btn_back);
        text_name = view.findViewById(R.id.text_name);
        text_description = view.findViewById(R.id.text_description);
        text_developed = view.findViewById(R.id.text_developed);
        text_skype = view.findViewById(R.id.text_skype);
        text_whatsapp = view.findViewById(R.id.text_whatsapp);
        text_telegram = view.findViewById(R.id.text_telegram);

        tv_btn_back.setOnClickListener(this);
    }

    private void bindData() {
        AboutData model = null;
        ConfigModel configModel = ObjectBoxController.getConfigModel();
        UtilMethods.LogMethod("config123_configModel", String.valueOf(configModel));
        if (configModel != null) {
            ToOne<AboutData> aboutData = configModel.getAboutData();
            // Both the config and its relation object may be absent; model then stays null and no
            // setText runs.
            if (aboutData != null) {
                model = aboutData.getTarget();
            }
        }

        if (model != null) {
            text_name.setText(valueOf(model.getName()));
            text_description.setText(valueOf(model.getDescription()));
            text_developed.setText("Developed by: " + valueOf(model.getDeveloped()));
            // Each contact line is a fixed label plus the value, e.g. a Skype value of null gives
            // "Skype: ".
            text_skype.setText("Skype: " + valueOf(model.getSkype()));
            text_whatsapp.setText("WhatsApp: " + valueOf(model.getWhatsapp()));
            text_telegram.setText("Telegram: " + valueOf(model.getTelegram()));
        }

        // Initial focus on the back button, e.g. for key or remote navigation.
        tv_btn_back.requestFocus();
    }

    /**
     * Maps null to "" so that concatenation never prints "null"; e.g. "Developed by: " + null
     * would otherwise give "Developed by: null".
     */
    private String valueOf(String value) {
        return value != null ? value : "";
    }

    /**
     * Assumes the host context is an Activity, as SettingsSupportusFragment does.
     */
    private void finishActivity() {
        ((Activity) mContext).finish();
    }
}
