package com.multi.apk.downloder.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.multi.apk.downloder.R;

/**
 * Inflates the shared base frame once; BaseActivity sets its view as content and swaps each
 * screen's layout into its sub_layout.
 */
public class CustomBaseView {

    private Context mContext;
    private View mView;

    public CustomBaseView(Context mContext) {
        this.mContext = mContext;
        // Inflated with a null parent, so the root's layout_ attributes are dropped until
        // BaseActivity attaches the view.
        mView = LayoutInflater.from(mContext).inflate(R.layout.layout_custom_base_view, null);
    }

    public View getView() {
        return mView;
    }
}
