/*
 * Hosts a downloading list and an already-downloaded list as two tabs sharing one container, and
 * switches between them when either header row is tapped. Each switch runs loadFragment, which
 * hides whatever fragments exist and then either adds the chosen one on first use or shows it
 * again. As a result, each fragment is created at most once per activity instance and keeps its
 * views while hidden. The video bean and user id read from the launching intent are stored here
 * and exposed through public getters.
 */
package com.oblania.wisdom.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oblania.wisdom.R;
import com.oblania.wisdom.bean.VideoBean;
import com.oblania.wisdom.fragment.AlreadyDownloadFragment;
import com.oblania.wisdom.fragment.DownloadingFragment;
import com.oblania.wisdom.util.SysPrintUtil;

/**
 * 离线缓存界面
 */
public class OfflineDownloadActivity extends FragmentActivity implements
		View.OnClickListener {

	private Context context;
	private FragmentManager fm;
	private RelativeLayout rela1, rela2;
	private TextView text1, text2;
	private View line1, line2;
	private AlreadyDownloadFragment alreadyDownloadFragment;
	private DownloadingFragment downloadingFragment;
	private VideoBean videoBean;
	private String userid;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offline_download_activity);
		context = this;
		initView();
	}

	/**
	 * Reads the passed video and user id before building the tabs; a missing user id becomes "" so
	 * getLoginUserId never returns null.
	 */
	private void initView() {
		if (getIntent() != null) {
			// Stays null when the intent has no "bean" extra, so getVideoData can return null.
			videoBean = (VideoBean) getIntent().getSerializableExtra("bean");
			userid = getIntent().getStringExtra("userid");
			if (userid == null) {
				userid = "";
			}
		}
		fm = getSupportFragmentManager();
		rela1 = (RelativeLayout) findViewById(R.id.offline_download_activity_rela1);
		text1 = (TextView) findViewById(R.id.offline_download_activity_text1);
		line1 = findViewById(R.id.offline_download_activity_line1);
		rela2 = (RelativeLayout) findViewById(R.id.offline_download_activity_rela2);
		text2 = (TextView) findViewById(R.id.offline_download_activity_text2);
		line2 = findViewById(R.id.offline_download_activity_line2);
		rela1.setOnClickListener(this);
		rela2.setOnClickListener(this);
		// Opens on the downloading tab without changing any tab colors; onClick sets those only
		// after a tap.
		loadFragment(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Highlights tab one in blue and grays tab two before showing fragment 0; the rela2 case
		// mirrors this for fragment 1.
		case R.id.offline_download_activity_rela1:
			// 正在下载
			text1.setTextColor(getResources().getColor(R.color.blue));
			line1.setBackgroundColor(getResources().getColor(R.color.blue));
			text2.setTextColor(getResources().getColor(R.color.gray1));
			line2.setBackgroundColor(getResources().getColor(R.color.gray));
			loadFragment(0);
			break;

		case R.id.offline_download_activity_rela2:
			// 已经下载
			text1.setTextColor(getResources().getColor(R.color.gray1));
			line1.setBackgroundColor(getResources().getColor(R.color.gray));
			text2.setTextColor(getResources().getColor(R.color.blue));
			line2.setBackgroundColor(getResources().getColor(R.color.blue));
			loadFragment(1);
			break;

		default:
			break;
		}
	}

	/**
	 * Holds the transaction built by the latest loadFragment call; each call replaces it with a
	 * new one.
	 */
	private FragmentTransaction ft;

	// 视频的信息
	public VideoBean getVideoData() {
		return videoBean;
	}

	// 用户登录的id
	public String getLoginUserId() {
		return userid;
	}

	/**
	 * A pos of 0 selects the downloading fragment and 1 selects the already-downloaded fragment.
	 */
	private void loadFragment(int pos) {
		SysPrintUtil.pt("加载的页面的位置为", "" + pos);
		ft = fm.beginTransaction();
		// Hiding both first ensures that only the fragment chosen below is visible, whichever one
		// was showing before.
		if (downloadingFragment != null)
			ft.hide(downloadingFragment);
		if (alreadyDownloadFragment != null)
			ft.hide(alreadyDownloadFragment);
		// 只显示的是我加载的界面信息
		switch (pos) {
		case 0:
			// Created on first selection and added with an empty tag; later selections only show
			// the existing instance.
			if (downloadingFragment == null) {
				downloadingFragment = new DownloadingFragment();
				ft.add(R.id.offline_download_activity_frag,
						downloadingFragment, "");
			} else {
				ft.show(downloadingFragment);
			}
			break;
		case 1:
			if (alreadyDownloadFragment == null) {
				alreadyDownloadFragment = new AlreadyDownloadFragment();
				ft.add(R.id.offline_download_activity_frag,
						alreadyDownloadFragment, "");
			} else {
				ft.show(alreadyDownloadFragment);
			}
			break;
		// Any other pos leaves both fragments hidden.
		default:
			break;
		}
		// Commits even after the activity state has been saved, so a late tap does not throw, but
		// the change can be lost if the activity is later restored.
		ft.commitAllowingStateLoss();
	}
}
