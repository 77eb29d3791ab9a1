/*
 * Shows a web page inside a WebView for a settings sub-screen, choosing its URL from the stored
 * RemoteModel or ConfigModel. onCreate reads req_tag from the arguments, and onCreateView binds
 * the WebView, progress bar and error text before calling bindData. bindData picks the URL and
 * then either loads it, with JavaScript and DOM storage turned on, or hides the WebView and shows
 * the error text. CustomWebViewClient keeps link navigation inside the same WebView and shows the
 * progress bar from the start of each page load until it finishes.
 */
package com.multi.apk.downloder.fragments;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.multi.apk.downloder.R;
import com.multi.apk.downloder.database.ObjectBoxController;
import com.multi.apk.downloder.models.ConfigModel;
import com.multi.apk.downloder.models.RemoteModel;
import com.multi.apk.downloder.utils.UtilMethods;

public class SettingsWebViewFragment extends Fragment {

    private static final String ARG_PARAM1 = "req_tag";

    private String req_tag;
    private Context mContext;
    private long userPlaylistPrimaryKey;
    private WebView webView;
    private RemoteModel remoteModel;
    private ProgressBar progressBar;
    private TextView text_error;

    public SettingsWebViewFragment() {
    }

    /**
     * Stores req_tag in the arguments so onCreate can read it back, including after the framework
     * re-creates the fragment.
     */
    public static SettingsWebViewFragment newInstance(String req_tag) {
        SettingsWebViewFragment fragment = new SettingsWebViewFragment();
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
        View view = inflater.inflate(R.layout.fragment_settings_web_view, container, false);

        bindViews(view);
        bindData();

        return view;
    }

    private void bindViews(View view) {
        webView = view.findViewById(R.id.webView);
        progressBar = view.findViewById(R.id.progressBar);
        text_error = view.findViewById(R.id.text_error);
    }

    private void bindData() {

        // Read fresh on each view creation, so a value stored since the last visit is picked up.
        remoteModel = ObjectBoxController.getRemoteModel();

        // Without a RemoteModel value the config's support web site is used (this flavour's splash
        // stores only that); any other tag or no value leaves this empty, which takes the else
        // branch below.
        ConfigModel configModel = ObjectBoxController.getConfigModel();
        String web_url = "";
        // Only the tag "Web", in any case, selects a URL. For example, req_tag "web" takes the
        // RemoteModel support_web when it is non-empty and otherwise the config's web site; a tag
        // such as "About us" keeps web_url as "".
        if (req_tag != null && req_tag.equalsIgnoreCase("Web")) {
            if (remoteModel != null && !remoteModel.getSupport_web().equals("")) {
                web_url = remoteModel.getSupport_web();
            } else if (configModel != null && configModel.getSupportData().getTarget() != null && configModel.getSupportData().getTarget().getWebSite() != null) {
                web_url = configModel.getSupportData().getTarget().getWebSite();
            }
        }

        UtilMethods.LogMethod("web1233_", String.valueOf(req_tag));
        UtilMethods.LogMethod("web1233_web_url", String.valueOf(web_url));

        if (!web_url.equalsIgnoreCase("")) {
            webView.setVisibility(View.VISIBLE);
            // The bar starts hidden here; onPageStarted in CustomWebViewClient shows it once
            // loading begins.
            progressBar.setVisibility(View.GONE);

            webView.loadUrl(web_url);

            // JavaScript is turned on here no matter what the JavaScript preference toggled in
            // SettingsFragment holds.
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            webView.setHorizontalScrollBarEnabled(false);

            WebSettings webSettings = webView.getSettings();
            // Overview mode together with a wide viewport scales the page to fit the screen width.
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setAllowContentAccess(true);
            webSettings.setUseWideViewPort(true);
            // Needed by pages that rely on localStorage or sessionStorage.
            webSettings.setDomStorageEnabled(true);

            // A plain WebChromeClient lets the page use browser UI hooks such as JavaScript
            // dialogs.
            webView.setWebChromeClient(new WebChromeClient());
            webView.setWebViewClient(new CustomWebViewClient());

        } else {
            // Without a URL the WebView and the progress bar are hidden and the error text is
            // shown.
            webView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            text_error.setVisibility(View.VISIBLE);

        }
    }

    private class CustomWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Runs for every navigation, including links followed through
            // shouldOverrideUrlLoading, so the bar reappears on each new page.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hides the bar again once the page load finishes.
            progressBar.setVisibility(View.GONE);
        }
    }
}
