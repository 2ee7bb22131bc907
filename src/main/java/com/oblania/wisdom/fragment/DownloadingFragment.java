package com.oblania.wisdom.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.oblania.wisdom.R;
import com.oblania.wisdom.activity.OfflineDownloadActivity;
import com.oblania.wisdom.adapter.DownloadingListAdapter;
import com.oblania.wisdom.bean.DownloadBean;
import com.oblania.wisdom.bean.VideoBean;
import com.oblania.wisdom.db.DbUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 下载中
 */
public class DownloadingFragment extends Fragment{
	
	private Context context;
	private String userId = "";
	
	private ListView listView; //下载列表
	private DownloadingListAdapter adapter;
	
	private List<DownloadBean> dbList; //数据库数据
	private List<DownloadBean> downList = new ArrayList<DownloadBean>(); //列表数据
	
	private VideoBean videoBean;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.downloading_fragment, null);
		this.context = getActivity();
		initView(view);
		return view;
	}
	
	private void initView(View view) {
		videoBean = ((OfflineDownloadActivity)getActivity()).getVideoData();
		if(videoBean == null){
			videoBean = new VideoBean();
		}
		userId = ((OfflineDownloadActivity)getActivity()).getLoginUserId();
		
		listView = (ListView) view.findViewById(R.id.downloading_fragment_listView);
		adapter = new DownloadingListAdapter(context);
		listView.setAdapter(adapter);
		
		getDbVideoData();
	}
	
	
	/**
	 * 数据库查询数据
	 */
	private void getDbVideoData() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				// Same background load as the finished tab; results are handed to the main thread
				// through the handler.
				dbList = DbUtil.getDownLoadData(context, userId);
				handler.sendMessage( msg );
			}
		}).start();
	}
	
	
	
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			if(dbList == null){
				dbList = new ArrayList<DownloadBean>();
			}
			
			//过滤以下载数据
			downList.clear();
			for (int i = 0; i < dbList.size(); i++) {
				DownloadBean bean = dbList.get(i);
				// Keeps every state except "3", so not-started, downloading, paused and failed
				// rows all appear here; the passed video's own row is left for the entry added below.
				if( !bean.downStat.equals("3") && !bean.videoUrl.equals(videoBean.download_url)){ //0未开始  1下载中  2暂停  3完成  4失败
					downList.add(bean);
				}
			}
			
			//添加需要下载的视频 到 列表首位
			if( !videoBean.download_url.equals("") ){

				DownloadBean downloadBean = new DownloadBean();
				downloadBean.id = videoBean.id;
				// The logo path from the server is relative, so the host prefix is prepended to
				// form a full image URL.
				downloadBean.imgUrl = "http://203.0.113.10:8000" + videoBean.logo;
				downloadBean.videoUrl = videoBean.download_url;
				downloadBean.title = videoBean.name;
				downloadBean.downStat = "0";
				downloadBean.totalSize = videoBean.video_length;
				downloadBean.currSize = "0";
				downloadBean.userid = userId;
				// The new video goes first with state "0" and currSize "0"; it is not written to
				// the database here, and a row already saved for it was left out above.
				downList.add(0, downloadBean);
			}
			
			adapter.addList(downList, false);
			adapter.notifyDataSetChanged();
		};
	};
}
