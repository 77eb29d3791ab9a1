/*
 * Shows six tab views, each of which swaps a newly created fragment into one container. The
 * current fragment is kept in a field so that menu key, back and permission events can be passed
 * to it. onCreate binds the views before bindData, which starts BootService and opens the home
 * tab. The home and favourites fragments get a listener that can switch to the browser tab with a
 * URL.
 */
package com.multi.apk.downloder;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.multi.apk.downloder.base.BaseActivity;
import com.multi.apk.downloder.common.CustomInterface;
import com.multi.apk.downloder.fragments.AnnouncementFragment;
import com.multi.apk.downloder.fragments.BrowserFragment;
import com.multi.apk.downloder.fragments.FavouriteFragment;
import com.multi.apk.downloder.fragments.FilesFragment;
import com.multi.apk.downloder.fragments.HomeFragment;
import com.multi.apk.downloder.fragments.SettingsFragment;
import com.multi.apk.downloder.services.BootService;
import com.multi.apk.downloder.utils.UtilMethods;

public class MainActivity extends BaseActivity implements View.OnClickListener
{
	private MainActivity mContext;
	private LinearLayout text_home, text_browser, text_favourites, text_files, text_settings, text_announcement;
	private FragmentManager manager;
	/**
	 * Last fragment created by setFragments; every instanceof check in the key, back and
	 * permission handlers reads this.
	 */
	private Fragment fragment;
	/**
	 * Tab marked selected last, so the next switch can clear its selected state before marking the
	 * new tab.
	 */
	private View previousSelectedView;

	/**
	 * True for 3000 ms after the first back press on a tab other than browser or favourites; a
	 * second press in that window exits.
	 */
	private boolean goBack=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		mContext=this;

		// bindViews must come first because bindData passes text_home to setFragments.
		bindViews();
		bindData();
	}

	@Override
	public void onClick(View view) {
		UtilMethods.LogMethod("fragment123_onClick","onClick");
		// Every tab id sends the clicked view itself, so the focus and selection in setFragments
		// follow the click.
		switch (view.getId()) {
			case R.id.text_announcement:
			case R.id.text_browser:
			case R.id.text_favourites:
			case R.id.text_files:
			case R.id.text_home:
			case R.id.text_settings:
				UtilMethods.LogMethod("fragment123_", ""+view.getId());
				setFragments(view, view.getId(), "");
				break;
			default: break;
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		UtilMethods.LogMethod("download2as34_","onRequestPermissionsResult");
		// Only the browser fragment gets permission results; on any other tab the result is
		// dropped and super is not called.
		if(fragment instanceof BrowserFragment){
			fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}



	private void bindViews(){
		text_home = findViewById(R.id.text_home);
		text_browser = findViewById(R.id.text_browser);
		text_files = findViewById(R.id.text_files);
		text_favourites = findViewById(R.id.text_favourites);
		text_settings = findViewById(R.id.text_settings);
		text_announcement = findViewById(R.id.text_announcement);

		text_home.setOnClickListener(this);
		text_browser.setOnClickListener(this);
		text_files.setOnClickListener(this);
		text_favourites.setOnClickListener(this);
		text_settings.setOnClickListener(this);
		text_announcement.setOnClickListener(this);
	}

	private void bindData(){
		UtilMethods.LogMethod("BootService_","bindData");
		startService(new Intent(mContext, BootService.class));

		// manager must be set before setFragments, which begins its transaction on it.
		manager = getSupportFragmentManager();
		setFragments(text_home, R.id.text_home, "");

	}
	/**
	 * A new fragment instance is built on every call, even for the tab already shown, so that
	 * tab's state is not kept; url is used only by the browser case.
	 */
	private void setFragments(View view, int viewid, String url){
		FragmentTransaction transaction = manager.beginTransaction();
		switch (viewid) {
			case R.id.text_announcement:
				fragment=AnnouncementFragment.newInstance("");
				break;
			case R.id.text_browser:
				fragment=BrowserFragment.newInstance(url);
				break;
			case R.id.text_favourites:
				fragment=FavouriteFragment.newInstance("",fragmentListener);
				break;
			case R.id.text_files:
				fragment = FilesFragment.newInstance("", "");
				break;
			case R.id.text_home:
				fragment=HomeFragment.newInstance("",fragmentListener);
				break;
			case R.id.text_settings:
				fragment=SettingsFragment.newInstance("", "");
				break;
		}

		transaction.replace(R.id.fragment_container, fragment);
		// Commits even after the activity has saved its state, instead of throwing
		// IllegalStateException, but such a change can be lost on restore.
		transaction.commitAllowingStateLoss();
		view.requestFocus();
		if(previousSelectedView!=null)
			previousSelectedView.setSelected(false);
		view.setSelected(true);
		previousSelectedView=view;
	}


	/**
	 * Created as a field initializer, so it is non-null before onCreate hands it to the home and
	 * favourites fragments.
	 */
	CustomInterface.loadFragmentListener fragmentListener =new CustomInterface.loadFragmentListener() {
		@Override
		public void onLoad(String from_fragment, String url) {
			// The caller's class name is compared without case; a match opens the browser tab at
			// url, for example from a favourite entry.
			if(from_fragment!=null && from_fragment.equalsIgnoreCase(BrowserFragment.class.getName())){
				setFragments(text_browser, R.id.text_browser, url);
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		UtilMethods.LogMethod("onKeyDown123_keyCode",""+keyCode);

		// Each fragment type has its own menu action; other tabs ignore the key, and the event
		// still goes on to super.
		if (keyCode == KeyEvent.KEYCODE_MENU) {            // Keycode for menu button
			if(fragment instanceof BrowserFragment) {
				((BrowserFragment) fragment).onMenuClick();
			}
			else if(fragment instanceof FilesFragment) {
				((FilesFragment)fragment).onMenuClick();
			}
			else if(fragment instanceof FavouriteFragment) {
				((FavouriteFragment)fragment).openLongPressedPopupWindow();
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onBackPressed() {

		UtilMethods.LogMethod("onBack123_","onBackPressed");
		// A false result from the fragment consumes the press; true skips the double-press prompt
		// and closes at once.
		if(fragment instanceof BrowserFragment){
			if(!((BrowserFragment)fragment).onBackPressed())
				return;
		}
		else if(fragment instanceof FavouriteFragment){
			if(!((FavouriteFragment)fragment).onBackPressed())
				return;
		}
		
		else if(!goBack){
			Toast.makeText(mContext, "Press back button again to exit app.", Toast.LENGTH_SHORT).show();
			goBack=true;
			// new Handler() posts to the main thread's looper, so the reset runs on the UI thread
			// that reads goBack.
			new Handler().postDelayed(new Runnable(){
				@Override
				public void run(){
					goBack=false;
				}
			}, 3000);
			return;
		}

		super.onBackPressed();
	}
 }
