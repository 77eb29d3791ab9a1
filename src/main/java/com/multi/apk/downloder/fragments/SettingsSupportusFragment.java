/*
 * Shows the support-contact screen and turns each tapped contact row into an outside intent built
 * from the SupportData stored in the ObjectBox config. onCreateView runs bindViews, which
 * registers this fragment on the back button and the five rows, and then bindData, which loads the
 * config and keeps its SupportData target in model. onClick reads model at tap time. The mail row
 * opens a mailto chooser, Skype and WhatsApp build a URI from the stored value, and Telegram uses
 * its stored value as the URI itself. The web row opens SubSettingActivity with req_tag "Web".
 */
package com.multi.apk.downloder.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.multi.apk.downloder.R;
import com.multi.apk.downloder.activities.SubSettingActivity;
import com.multi.apk.downloder.database.ObjectBoxController;
import com.multi.apk.downloder.models.ConfigModel;
import com.multi.apk.downloder.models.SupportData;
import com.multi.apk.downloder.utils.UtilMethods;

import io.objectbox.relation.ToOne;

public class SettingsSupportusFragment extends Fragment implements View.OnClickListener {

    /**
     * The same "req_tag" key is used both for the arguments Bundle and for the extra that onClick
     * sends to SubSettingActivity.
     */
    private static final String ARG_PARAM1 = "req_tag";

    private String req_tag;
    private Context mContext;
    private LinearLayout ll_mail, ll_whatsapp, ll_skype, ll_telegram, ll_web;
    private TextView tv_btn_back, tv_btn_clear_catch;
    /**
     * Stays null until bindData finds both a config and its SupportData relation; each contact
     * case in onClick checks it before use.
     */
    SupportData model;


    public SettingsSupportusFragment() {
    }

    public static SettingsSupportusFragment newInstance(String req_tag) {
        SettingsSupportusFragment fragment = new SettingsSupportusFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, req_tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = getActivity();
        if (getArguments() != null) {
            req_tag = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_settings_supportus, container, false);
        bindViews(view);
        bindData();
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_btn_back:
                finishActivity();
                break;
            case R.id.ll_mail:
                // Each contact getter is compared to "" after the null check on model; a contact
                // the config leaves out stays "", so it toasts.
                if (model != null && !model.getEmail().equals("")) {
                    // ACTION_SENDTO with a mailto: URI, shown through a chooser so the user picks
                    // which mail app handles it.
                    Intent Email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + model.getEmail()));
                    startActivity(Intent.createChooser(Email, "Chooser Title"));
                } else {
                    toastMsg();
                }
                break;
            case R.id.ll_skype:
                if (model != null && !model.getSkype().equals("")) {
                    // A stored Skype name "x" becomes the URI "skype:x?chat", which asks the Skype
                    // app to open a chat.
                    String url = "skype:" + model.getSkype() + "?chat";
                    visitIntent(url);
                } else {
                    toastMsg();
                }
                break;
            case R.id.ll_telegram:
                if (model != null && !model.getTelegram().equals("")) {
                    // The Telegram value is passed unchanged, so it must already be a complete URI
                    // that ACTION_VIEW can resolve.
                    visitIntent(model.getTelegram());
                } else {
                    toastMsg();
                }
                break;
            case R.id.ll_whatsapp:
                if (model != null && !model.getWhatsapp().equals("")) {
                    // The stored number is appended as the phone query parameter of the WhatsApp
                    // send link, which opens in the app or a browser.
                    String url = "https://api.whatsapp.com/send?phone=" + model.getWhatsapp();
                    visitIntent(url);
                } else {
                    toastMsg();
                }
                break;
            case R.id.ll_web:
                // SettingsWebViewFragment's bindData matches this "Web" tag without regard to case
                // and uses it to load the support web site.
                Intent intent2 = new Intent(mContext, SubSettingActivity.class);
                intent2.putExtra("req_tag", "Web");
                startActivity(intent2);
                break;
        }
    }

    private void bindViews(View view) {
        tv_btn_back = view.findViewById(R.id.tv_btn_back);
        ll_mail = view.findViewById(R.id.ll_mail);
        ll_whatsapp = view.findViewById(R.id.ll_whatsapp);
        ll_skype = view.findViewById(R.id.ll_skype);
        ll_telegram = view.findViewById(R.id.ll_telegram);
        ll_web = view.findViewById(R.id.ll_web);

        tv_btn_back.setOnClickListener(this);
        ll_mail.setOnClickListener(this);
        ll_whatsapp.setOnClickListener(this);
        ll_skype.setOnClickListener(this);
        ll_telegram.setOnClickListener(this);
        ll_web.setOnClickListener(this);
    }

    /**
     * Any missing link in the chain (no config, no relation, or a relation with no target) leaves
     * model null, so every contact tap then ends in toastMsg.
     */
    private void bindData() {
        ConfigModel configModel = ObjectBoxController.getConfigModel();
        UtilMethods.LogMethod("config123_configModel", String.valueOf(configModel));

        if (configModel != null) {
            ToOne<SupportData> supportData = configModel.getSupportData();

            if (supportData != null) {
                UtilMethods.LogMethod("config123_versionData", String.valueOf(supportData.getTarget()));

                model = supportData.getTarget();
            }
        }

        // Gives the mail row the initial focus when the screen opens.
        ll_mail.requestFocus();

    }

    /**
     * mContext is the host activity, so this finishes the whole screen, not only the fragment; the
     * cast holds because getActivity returns an Activity.
     */
    private void finishActivity() {
        ((Activity) mContext).finish();
    }

    /**
     * Only delegates to super, so the result for request code 101 from visitIntent is not acted
     * on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * When no installed app can handle the URI, starting the activity throws
     * ActivityNotFoundException; the catch turns that into the "App is not installed." toast.
     */
    private void visitIntent(String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivityForResult(intent, 101);
        } catch (Exception e) {
            Toast.makeText(mContext, "App is not installed.", Toast.LENGTH_LONG).show();
        }
    }

    private void toastMsg() {
        Toast.makeText(mContext, "Contact details not available", Toast.LENGTH_LONG).show();
    }
}
