/*
 * Shows the logged-in user's finished downloads. onCreateView inflates the layout, and initView
 * reads the user id from the host activity, attaches the adapter and starts a worker thread. That
 * thread loads every record for the user through DbUtil into dbList and posts an empty message.
 * The handler then keeps only the rows with state "3" and hands them to the adapter. The host must
 * be OfflineDownloadActivity, or the cast in initView throws.
 */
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
import com.oblania.wisdom.db.DbUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 已下载视频
 */
public class AlreadyDownloadFragment extends Fragment{
	
	private Context context;
	private String userId = "";
	
	private ListView listView; //下载列表
	private DownloadingListAdapter adapter;
	
	private List<DownloadBean> dbList; //数据库数据
	/**
	 * Reused on every refresh; the handler clears it before refilling.
	 */
	private List<DownloadBean> downList = new ArrayList<DownloadBean>();//列表数据
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.already_download_fragment, null);
		this.context = getActivity();
		initView(view);
		return view;
	}
	
	private void initView(View view) {
		// Must run before getDbVideoData so the query uses this id rather than the empty default.
		userId = ((OfflineDownloadActivity)getActivity()).getLoginUserId();
		
		listView = (ListView) view.findViewById(R.id.already_download_fragment_listView);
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
				// Written on the worker thread and read only after the message below reaches the
				// handler, so the handler sees the loaded list.
				dbList = DbUtil.getDownLoadData(context, userId);
				handler.sendMessage( msg );
			}
		}).start();
	}
	
	
	
	/**
	 * Created in a field initializer, so it is bound to the looper of the thread that constructs
	 * the fragment, and handleMessage runs there rather than on the worker.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			
			if(dbList == null){
				dbList = new ArrayList<DownloadBean>();
			}
			//过滤以下载数据
			downList.clear();
			if(dbList != null && dbList.size() > 0){
				for (int i = 0; i < dbList.size(); i++) {
					DownloadBean bean = dbList.get(i);
					// Only state "3" (finished) passes; for example, stored states "1", "3", "2"
					// leave one row in downList.
					if( bean.downStat.equals("3")){ //0未开始  1下载中  2暂停  3完成  4失败
						downList.add(bean);
					}
				}
			}
			
			adapter.addList(downList, false);
			adapter.notifyDataSetChanged();
		};
	};
}
