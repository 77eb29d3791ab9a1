/*
 * Runs an in-app WebView browser whose address bar text is turned into a url and opened by
 * loadWebView, which applies settings and installs the clients and download listener. Downloads
 * are found in two ways: the WebView's download listener, and CustomWebViewClient, which runs a
 * CheckUrlTask on each url it takes over to read that url's Content-Type. Both paths end in
 * startDownload, and the shared fields lastDownloadUrl and mCheckUrlTask keep a url or a running
 * probe from starting duplicate work. A menu button or key opens popup windows for favourites,
 * full screen, zoom and JavaScript. Full screen moves cursor_layout between a container in this
 * view and one in the host activity. onBackPressed returns true only when the fragment did nothing
 * with the key.
 */
package com.multi.apk.downloder.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.multi.apk.downloder.MyApplication;
import com.multi.apk.downloder.R;
import com.multi.apk.downloder.adapters.PopupAdapter;
import com.multi.apk.downloder.base.BaseFragment;
import com.multi.apk.downloder.common.CommonMethods;
import com.multi.apk.downloder.common.CustomInterface;
import com.multi.apk.downloder.common.DownloadFileFromServer;
import com.multi.apk.downloder.database.ObjectBoxController;
import com.multi.apk.downloder.models.FavouriteModel;
import com.multi.apk.downloder.utils.UtilMethods;
import com.multi.apk.downloder.views.CursorLayout;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class BrowserFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle key under which newInstance stores the url; onCreate copies that value into web_url.
     */
    private static final String ARG_PARAM1 = "web_url";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    private Context mContext;
    private PopupWindow popupWindow;
    private ImageView img_btn_menu;
    private WebView webView;
    private TextView text_btn_go;
    private EditText et_search;
    private ProgressBar progressBar;
    private CursorLayout cursor_layout;
    private FrameLayout webview_container_small;
    private FrameLayout webview_container_large;
    /**
     * Tracks which container holds cursor_layout; toggleFullScreen flips it, and both the menu
     * label and onBackPressed read it.
     */
    private boolean isInFullScreen = false;
    /**
     * Seeded from preferences in bindData and applied on every loadWebView; the menu toggle
     * changes only this field and the live settings, so the next bindData reads the preference
     * again.
     */
    private boolean isJavaScriptEnabled = false;

    /**
     * Url of the most recent download started here; both download paths skip a url equal to it,
     * and the cancel callback resets it to null so the same url can be tried again.
     */
    private String lastDownloadUrl;

    /**
     * The url that the next loadWebView call opens; it is set from the arguments, the address bar
     * or a chosen favourite.
     */
    String web_url = "";
    private DownloadFileFromServer downloadFileFromServer;
    /**
     * Latest url probe; while its status is RUNNING no new probe starts and the download listener
     * starts no download.
     */
    private AsyncTask<String, String, String> mCheckUrlTask;

    public BrowserFragment() {
        // Required empty public constructor
    }

    /*
     * Creates a new instance of this fragment that opens the given url.
     *
     * @param param1 Url to open.
     * @return A new instance of fragment BrowserFragment.
     */
    public static BrowserFragment newInstance(String param1) {
        BrowserFragment fragment = new BrowserFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is the host activity, and startDownload later casts it to Activity, so this
        // fragment relies on being attached when onCreate runs.
        mContext = getActivity();
        if (getArguments() != null) {
            // Without arguments web_url stays "", and bindData then substitutes its default page.
            web_url = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_browser, container, false);

        // bindViews must run before bindData, since loadWebView writes into et_search and
        // configures webView.
        bindViews(view);
        bindData();

        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Before any download has started there is no downloader, and the permission result is
        // dropped.
        if (downloadFileFromServer != null)
            downloadFileFromServer.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_btn_menu:
                onMenuClick();
                break;
            case R.id.text_btn_go:
                web_url = et_search.getText().toString();
                if (web_url.length() > 0) {

                    // Input with no dot or with a space is treated as a search term, e.g. "cat
                    // videos" becomes a Google search url. The scheme check below then finds
                    // "https://" and does not prefix it.
                    if (!web_url.contains(".") || web_url.contains(" ")) {
                        web_url = String.format("https://www.google.com/search?q=%1$s", Uri.encode(web_url));
                    }

                    if (!web_url.startsWith("http://") && !web_url.startsWith("https://")) {
                        web_url = "http://" + web_url;
                    }

                    UtilMethods.hideKeyboardFromFragment(mContext, et_search);
                    loadWebView();
                } else {
                    // Empty input only shows a toast; the current page stays loaded.
                    Toast.makeText(mContext, "Please enter valid url.", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    private void bindViews(View view) {
        et_search = view.findViewById(R.id.et_search);
        img_btn_menu = view.findViewById(R.id.img_btn_menu);
        text_btn_go = view.findViewById(R.id.text_btn_go);
        webView = view.findViewById(R.id.webView);
        progressBar = view.findViewById(R.id.progressBar);
        cursor_layout = view.findViewById(R.id.cursor_layout);
        webview_container_small = view.findViewById(R.id.webview_container_small);
        // This container is looked up in the host activity rather than in this view, so it can be
        // null; toggleFullScreen then never enters full screen. requireNonNull throws if the
        // fragment is detached.
        webview_container_large = Objects.requireNonNull(getActivity()).findViewById(R.id.webview_container_large);


        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled, with the same search fallback and
                // scheme prefixing as the go button; other actions return false so default
                // handling goes on.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    web_url = et_search.getText().toString();
                    if (web_url.length() > 0) {

                        if (!web_url.contains(".") || web_url.contains(" ")) {
                            web_url = String.format("https://www.google.com/search?q=%1$s", Uri.encode(web_url));
                        }

                        if (!web_url.startsWith("http://") && !web_url.startsWith("https://")) {
                            web_url = "http://" + web_url;
                        }

                        UtilMethods.hideKeyboardFromFragment(mContext, et_search);
                        loadWebView();
                    } else {
                        Toast.makeText(mContext, "Please enter valid url.", Toast.LENGTH_LONG).show();
                    }
                    return true;
                }
                return false;
            }
        });

        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        text_btn_go.setOnClickListener(this);
        img_btn_menu.setOnClickListener(this);

    }

    private void bindData() {


        // Read each time the view is built, so a JavaScript choice made from the menu lasts only
        // until the view is created again.
        isJavaScriptEnabled = MyApplication.getInstance().getPrefManager().getJavaScriptEnabled();
        // A null or empty url from the arguments falls back to a fixed start page.
        if (web_url == null || web_url.equals("")) {
            web_url = "https://apkpure.com/my-talking-tom/com.outfit7.mytalkingtomfree/download?from=details";
        }
        loadWebView();
    }


    @SuppressLint("SetJavaScriptEnabled")
    private void loadWebView() {

        UtilMethods.LogMethod("download123_","loadWebView");

        // An empty url skips everything here, including installing the clients and the download
        // listener.
        if (!web_url.equalsIgnoreCase("")) {
            et_search.setText(web_url);

            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(isJavaScriptEnabled);

            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            webView.setHorizontalScrollBarEnabled(false);

            webSettings.setLoadWithOverviewMode(true);

            webSettings.setAllowContentAccess(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setDomStorageEnabled(true);
            webSettings.setSaveFormData(true);
            webSettings.setSupportZoom(true);
            webSettings.setBuiltInZoomControls(true);

            String userAgentString = "Mozilla/5.0 (Linux; Android 4.2.2; AFTB Build/JDQ39) AppleWebKit/537.22 (KHTML, like Gecko) Chrome/25.0.1364.173 Mobile Safari/537.22 cordova-amazon-fireos/3.4.0 AmazonWebAppPlatform/3.4.0;2.0";
            // Replaces the WebView's default user agent; CheckUrlTask reads this value back and
            // passes it on to the downloader.
            webSettings.setUserAgentString(userAgentString);


            // Third-party cookies and the mixed-content mode are only set on API 21 and above,
            // where these calls exist.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
                webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }


            // New client and listener instances are installed on every call, so each favourite or
            // address bar load resets them.
            webView.setWebChromeClient(new WebChromeClientDemo());
            webView.setWebViewClient(new CustomWebViewClient());
            webView.loadUrl(web_url);
            UtilMethods.LogMethod("download123_","loadUrl");
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String user_agent, String contentDisposition, String mimeType, long contentLength) {


                    UtilMethods.LogMethod("download123_","onDownloadStart");

                    UtilMethods.LogMethod("download123_url",String.valueOf(url));
                    UtilMethods.LogMethod("download123_user_agent",String.valueOf(user_agent));
                    UtilMethods.LogMethod("download123_contentDisposition",String.valueOf(contentDisposition));
                    UtilMethods.LogMethod("download123_mimeType",String.valueOf(mimeType));
                    UtilMethods.LogMethod("download123_contentLength",String.valueOf(contentLength));

                    // A callback for the url that was last downloaded is ignored; after a cancel,
                    // lastDownloadUrl is null and the same url passes again. The callback is also
                    // dropped while a CheckUrlTask is running, and that probe may start the
                    // download itself.
                    if (!url.equals(lastDownloadUrl) && (mCheckUrlTask == null || mCheckUrlTask.getStatus() != AsyncTask.Status.RUNNING)) {
                        startDownload(url, user_agent, mimeType, contentDisposition);
                    }


                }
            });
        }
    }

    private void startDownload(String url, String user_agent, String mimeType, String contentDisposition) {

        // Recorded before the downloader is built, so repeated callbacks for this url are filtered
        // while it runs.
        lastDownloadUrl = url;
        // Clears the shared static flag on DownloadFileFromServer before every download started
        // from this screen.
        DownloadFileFromServer.downloadFromMobile = false;

        // Building the object is the only step taken here; it is kept in a field so permission
        // results can be forwarded to it.
        downloadFileFromServer = new DownloadFileFromServer((Activity) mContext, url, user_agent, mimeType, contentDisposition, new CustomInterface.onCancelUpdateListener() {
            @Override
            public void onCancel() {
                // a cancelled or failed download may be tried again
                lastDownloadUrl = null;
            }
        });
    }

    /**
     * While the main menu popup is open, the menu action toggles full screen instead; otherwise it
     * opens the main menu.
     */
    public void onMenuClick() {
        UtilMethods.LogMethod("menuclick123_",String.valueOf(isLongPressedPopupOpen));
        if (isLongPressedPopupOpen) {
            toggleFullScreen();
        } else {
            openLongPressedPopupWindow();
        }
    }

    /**
     * Set by openLongPressedPopupWindow and cleared by that popup's dismiss listener; the
     * favourites popup never sets it.
     */
    private boolean isLongPressedPopupOpen = false;

    public void openLongPressedPopupWindow() {
        // Only one popup is kept. Dismissing the old one fires its listener, which clears the flag
        // before it is set true again just below.
        if (popupWindow != null) {
            UtilMethods.LogMethod("menuclick123_","starting11111");
            popupWindow.dismiss();
        }
        isLongPressedPopupOpen = true;
        LayoutInflater inflater = (LayoutInflater) mContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View customView = inflater.inflate(R.layout.layout_popup, null);

        RecyclerView recycler_popup = customView.findViewById(R.id.recycler_popup);

        recycler_popup.setLayoutManager(new LinearLayoutManager(mContext));


        // Width is 400dp converted to pixels and height wraps the list; the last argument makes
        // the popup focusable so its items receive key events.
        popupWindow = new PopupWindow(
        customView,
        UtilMethods.convertDpToPixel(400, mContext),
        ViewGroup.LayoutParams.WRAP_CONTENT,
        true
        );

        popupWindow.setOutsideTouchable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                UtilMethods.LogMethod("menuclick123_","onDismiss");
                isLongPressedPopupOpen = false;
            }
        });
        // The labels also serve as commands: onClick matches these same strings, so a label
        // changed here must be changed in its branch too. "Close" has no branch and only dismisses
        // the popup.
        final ArrayList<String> menuList = new ArrayList<String>();
        menuList.add("Show all favourites");
        if (webView != null) {
            // The favourite state is checked once, when the popup is built, from the page's
            // current title and url.
            if (ObjectBoxController.isFavourite(webView.getTitle(), webView.getUrl())) {
                menuList.add("Remove this page from favourites");
            } else {
                menuList.add("Add this page to favourites");
            }
        }
        if (isInFullScreen)
            menuList.add("Exit From Full Screen Mode");
        else
            menuList.add("Full Screen Mode");
        menuList.add("Zoom in");
        menuList.add("Zoom out");
        if (isJavaScriptEnabled)
            menuList.add("Disable JavaScript and Reload Page");
        else
            menuList.add("Enable JavaScript and Reload Page");
        menuList.add("Close");

        recycler_popup.setAdapter(new PopupAdapter(mContext, menuList, new PopupAdapter.PopupClickInterface() {
            @Override
            public void onClick(PopupAdapter.PopupViewHolder holder, int pos) {
                String item = menuList.get(pos);
                UtilMethods.LogMethod("menuclick123_","onClick11111");
                // The popup is dismissed before any action, so "Show all favourites" replaces it
                // with the favourites popup.
                popupWindow.dismiss();
                if (item.equalsIgnoreCase("Show all favourites")) {
                    openFavouritesPopupWindow();
                } else if (item.equalsIgnoreCase("Add this page to favourites")) {
                    if (webView != null)
                        CommonMethods.addFavourite(mContext, webView.getTitle(), webView.getUrl());
                } else if (item.equalsIgnoreCase("Remove this page from favourites")) {
                    if (webView != null)
                        CommonMethods.removeFavourite(mContext, webView.getTitle(), webView.getUrl(), " from favourites");
                } else if (item.equalsIgnoreCase("Exit From Full Screen Mode") || item.equalsIgnoreCase("Full Screen Mode")) {
                    toggleFullScreen();
                } else if (item.equalsIgnoreCase("Zoom in")) {
                    webView.zoomIn();
                } else if (item.equalsIgnoreCase("Zoom out")) {
                    webView.zoomOut();
                } else if (item.equalsIgnoreCase("Enable JavaScript and Reload Page")) {
                    // Besides the live setting, the field is updated so the next menu shows the
                    // opposite label; the preference is not written.
                    webView.getSettings().setJavaScriptEnabled(true);
                    webView.reload();
                    isJavaScriptEnabled = true;
                } else if (item.equalsIgnoreCase("Disable JavaScript and Reload Page")) {
                    webView.getSettings().setJavaScriptEnabled(false);
                    webView.reload();
                    isJavaScriptEnabled = false;
                }
            }

            @Override
            public void onFocusChange(PopupAdapter.PopupViewHolder holder, int pos, View itemView, boolean hasFocus) {
                // The key listener is attached whenever an item gains focus, as with d-pad
                // navigation, and replaces any earlier listener on that item view.
                if (hasFocus) {
                    itemView.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {

                            if ((event.getAction() == KeyEvent.ACTION_DOWN)) {
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    UtilMethods.LogMethod("menuclick123_","focusBack11111");
                                    popupWindow.dismiss();
                                    return true;
                                } else if (keyCode == KeyEvent.KEYCODE_MENU) {
                                    // The flag is still true here, so onMenuClick toggles full
                                    // screen; the popup is then dismissed.
                                    onMenuClick();
                                    UtilMethods.LogMethod("menuclick123_","focusMenu11111");
                                    popupWindow.dismiss();
                                    return true;
                                }
                            }

                            return false;
                        }
                    });
                }
            }
        }));
        UtilMethods.LogMethod("menuclick123_",String.valueOf(popupWindow));
        // Displaying the popup at the specified location, + offsets.
        if(popupWindow!=null)
            popupWindow.showAtLocation(img_btn_menu, Gravity.CENTER, 0, 0);

    }

    public void openFavouritesPopupWindow() {
        if (popupWindow != null) {
            UtilMethods.LogMethod("menuclick123_","starting22222");
            popupWindow.dismiss();
        }
        LayoutInflater inflater = (LayoutInflater) mContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View customView = inflater.inflate(R.layout.layout_popup, null);

        RecyclerView recycler_popup = customView.findViewById(R.id.recycler_popup);
        TextView text_no_data = customView.findViewById(R.id.text_no_data);

        recycler_popup.setLayoutManager(new LinearLayoutManager(mContext));

        // The favourites popup has a fixed size of 400 by 200 dp, unlike the main menu, which
        // wraps its height.
        popupWindow = new PopupWindow(
        customView,
        UtilMethods.convertDpToPixel(400, mContext),
        UtilMethods.convertDpToPixel(200, mContext),
        true
        );

        // The list mixes types: a back label from resources first, then FavouriteModel items, and
        // onClick branches on each entry's type.
        final ArrayList<Object> menuList = new ArrayList<Object>();
        menuList.add(getString(R.string.menu_multilevel_back));
        menuList.addAll(ObjectBoxController.getAllFavourite());

        // A size of one or less means only the back entry is present, so the no-data text is
        // shown.
        if (menuList.size() <= 1)
            text_no_data.setVisibility(View.VISIBLE);
        else
            text_no_data.setVisibility(View.GONE);

        recycler_popup.setAdapter(new PopupAdapter(mContext, menuList, new PopupAdapter.PopupClickInterface() {
            @Override
            public void onClick(PopupAdapter.PopupViewHolder holder, int pos) {
                UtilMethods.LogMethod("menuclick123_","onClick22222");
                popupWindow.dismiss();
                // A String entry acts only when its text equals "Back", ignoring case; onMenuClick
                // then reopens the main menu, since the dismiss just above left the flag false.
                if (menuList.get(pos) instanceof String) {
                    if (((String) menuList.get(pos)).equalsIgnoreCase("Back")) {
                        onMenuClick();
                    }
                } else if (menuList.get(pos) instanceof FavouriteModel) {
                    FavouriteModel favouriteModel = ((FavouriteModel) menuList.get(pos));
                    if (favouriteModel != null) {
                        // loadWebView also writes this url into the address bar.
                        web_url = favouriteModel.getUrl();
                        loadWebView();
                    }
                }
            }

            @Override
            public void onFocusChange(PopupAdapter.PopupViewHolder holder, int pos, View itemView, boolean hasFocus) {
                if (hasFocus) {
                    itemView.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            UtilMethods.LogMethod("menuclick123_","onKey");
                            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    UtilMethods.LogMethod("menuclick123_","BACK22222");
                                    // The flag is false while this popup shows, so onMenuClick
                                    // opens the main menu, which dismisses this popup first.
                                    onMenuClick();
                                    return true;
                                }
                            }
                            return false;
                        }
                    });
                }
            }
        }));

        if(popupWindow!=null)
            popupWindow.showAtLocation(img_btn_menu, Gravity.CENTER, 0, 0);
    }


    /**
     * Returns false when it handled the key: a showing popup is dismissed, a focused WebView with
     * history goes back, or a focused WebView without history leaves full screen. It returns true
     * in every other case, for example when the WebView lacks focus.
     */
    public boolean onBackPressed() {

        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            if (webView.hasFocus()) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else if (isInFullScreen) {
                    toggleFullScreen();
                } else {
                    return true;
                }
            } else {
                return true;
            }
        }

        return false;

    }

    // Checks the content type of a redirected url and starts a download when it isn't an html page.
    @SuppressLint("StaticFieldLeak")
    private class CheckUrlTask extends AsyncTask<String, String, String> {
        int response_result = 0;
        String contentDisposition;
        /**
         * True only when a Content-Type exists and doesn't contain "text/html". For example
         * "text/html; charset=utf-8" gives false, while a binary type such as
         * "application/octet-stream" gives true. A missing header leaves it false.
         */
        boolean isDownloadUrl = false;
        String mimeType;
        String requestUrl;

        protected void onPreExecute() {
            super.onPreExecute();
        }

        protected String doInBackground(String... urls) {
            if (!isCancelled()) {
                try {
                    requestUrl = urls[0];
                    // Reading the first header makes the connection send its request; only headers
                    // are read before disconnecting, and the body is never read.
                    URL url = new URL(urls[0]);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    contentDisposition = connection.getHeaderField("Content-Disposition");

                    String contentType = connection.getContentType();

                    Map<String, List<String>> map = connection.getHeaderFields();

                    UtilMethods.LogMethod("type1234_",String.valueOf(contentDisposition));
                    UtilMethods.LogMethod("type1234_",String.valueOf(contentType));
                    UtilMethods.LogMethod("type1234_map",String.valueOf(map));

                    if (contentType != null) {
                        isDownloadUrl = !contentType.contains("text/html");
                        mimeType = contentType;
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    // Any failure, such as a malformed url or a network error, is only logged;
                    // isDownloadUrl stays false, so no download starts.
                    response_result = 0;
                    UtilMethods.LogMethod("app1234_Error:" , String.valueOf(e));
                }
            }

            // The result is unused; doInBackground passes its data to onPostExecute through the
            // fields above.
            return null;
        }

        protected void onCancelled(String result) {
        }

        protected void onProgressUpdate(String... values) {
        }

        protected void onPostExecute(String result) {

            // requestUrl is set before the connection is tried, so it is non-null even after a
            // failed request, and isDownloadUrl then decides the outcome.
            if (requestUrl != null) {

                UtilMethods.LogMethod("type1234_isDownloadUrl",String.valueOf(isDownloadUrl));

                if (isDownloadUrl) {
                    String userAgent = null;
                    if (webView != null)
                        userAgent = webView.getSettings().getUserAgentString();
                    // lastDownloadUrl is not checked again here; shouldOverrideUrlLoading checked
                    // it before starting this task.
                    startDownload(requestUrl, userAgent, mimeType, contentDisposition);
                }
            }
        }
    }

    private class CustomWebViewClient extends WebViewClient {
        /**
         * Every url is loaded in this same WebView and reported handled by returning true, and the
         * address bar follows each redirect. In parallel the url is probed unless it was the last
         * download or a probe is running. For example, while the probe for one url runs, a
         * redirect to another url is loaded but not probed.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            et_search.setText(url);

            UtilMethods.LogMethod("type1234_redirect", String.valueOf(url));
            UtilMethods.LogMethod("type1234_lastDownloadUrl", String.valueOf(lastDownloadUrl));

            if (url != null && !url.equals(lastDownloadUrl)) {
                UtilMethods.LogMethod("type1234_iffff", "iffff");
                if (mCheckUrlTask == null || mCheckUrlTask.getStatus() != AsyncTask.Status.RUNNING) {
                    mCheckUrlTask = new CheckUrlTask().execute(url);
                }
            }

            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The bar shows between page start and finish, and onProgressChanged fills in its
            // value meanwhile.
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            progressBar.setVisibility(View.GONE);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Load errors are only logged; the page and progress bar are left to the WebView.
            super.onReceivedError(view, request, error);

            UtilMethods.LogMethod("download123_onReceivedError","onReceivedError");

            UtilMethods.LogMethod("download123_error",String.valueOf(error));

        }
    }

    private class WebChromeClientDemo extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // newProgress runs from 0 to 100, and it is applied directly to the bar.
            progressBar.setProgress(newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }
    }

    /**
     * cursor_layout is removed from its current parent before being added elsewhere, since a view
     * can have only one parent and addView would otherwise throw. Without the large container the
     * flag stays false and only focus is requested.
     */
    private void toggleFullScreen() {
        if (isInFullScreen) {
            ((ViewGroup) cursor_layout.getParent()).removeView(cursor_layout);
            webview_container_small.addView(cursor_layout);
            isInFullScreen = false;
        } else if (webview_container_large != null) {
            ((ViewGroup) cursor_layout.getParent()).removeView(cursor_layout);
            webview_container_large.addView(cursor_layout);
            isInFullScreen = true;
        }
        // Focus goes back to the WebView after each move, since onBackPressed acts on WebView
        // history and full screen only while the WebView has focus.
        webView.requestFocus();
    }


}
