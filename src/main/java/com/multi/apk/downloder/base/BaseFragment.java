/*
 * Empty Fragment subclass that adds no fields or behaviour to Fragment.
 */
package com.multi.apk.downloder.base;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {




}
