/*
 * Drives a list of video downloads: each row shows a bean's thumbnail, title, size, speed and
 * progress, and a row in state "0" starts downloading through xUtils as soon as it is drawn. The
 * downStat strings run "0" new, "1" downloading, "2" paused and "3" finished. The stop button
 * toggles between downloading and paused and saves each change through DbUtil, while the cancel
 * button deletes the record and the row after a confirmation dialog. handlers and holders, both
 * keyed by bean object, link a row's download callbacks to its running handler and its latest
 * views. Tapping a finished row plays the saved file from the video folder.
 */
package com.oblania.wisdom.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oblania.wisdom.R;
import com.oblania.wisdom.bean.Configs;
import com.oblania.wisdom.bean.DownloadBean;
import com.oblania.wisdom.db.DbUtil;
import com.oblania.wisdom.util.BitmapManager;
import com.oblania.wisdom.util.SysPrintUtil;
import com.oblania.wisdom.util.ToastUtil;
import com.oblania.wisdom.util.VideoPlayUtil;
import com.oblania.wisdom.view.SeekBarView;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadingListAdapter extends BaseAdapter {
    /**
     * Rows in display order; addList may swap in the caller's own list object, so removals made
     * here also change that list.
     */
    private List<DownloadBean> list = new ArrayList<DownloadBean>();
    private Context context = null;
    private boolean isDown = true;
    private LayoutInflater inflater = null;

    /**
     * Each bean's running download, so pausing or cancelling a row stops that row's transfer.
     */
    Map<DownloadBean, HttpHandler<File>> handlers = new HashMap<DownloadBean, HttpHandler<File>>();
    /**
     * Each bean's row as last drawn; download callbacks update that one.
     */
    private Map<DownloadBean, Holder> holders = new HashMap<DownloadBean, Holder>();

    public DownloadingListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * With isLoad true the new beans are appended; otherwise the caller's list itself becomes this
     * adapter's list. No redraw is triggered here, so the caller must call notifyDataSetChanged
     * afterwards.
     */
    public void addList(List<DownloadBean> list, boolean isLoad) {
        if (isLoad) {
            this.list.addAll(list);
        } else {
            this.list = list;
        }
    }

    public List<DownloadBean> getAll() {
        return this.list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so a row's id shifts when an earlier row is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = null;
        // holder was just set to null, so each call inflates a fresh row view instead of reusing
        // convertView.
        if (holder == null) {
            holder = new Holder();
            convertView = inflater.inflate(R.layout.downloading_list_item, null);
            holder.rela = (RelativeLayout) convertView.findViewById(R.id.downloading_list_item_rela);
            holder.img = (ImageView) convertView.findViewById(R.id.downloading_list_item_img);
            holder.stop = (ImageView) convertView.findViewById(R.id.downloading_list_item_stop);
            holder.cancel = (ImageView) convertView.findViewById(R.id.downloading_list_item_cancel);
            holder.title = (TextView) convertView.findViewById(R.id.downloading_list_item_title);
            holder.size = (TextView) convertView.findViewById(R.id.downloading_list_item_size);
            holder.speed = (TextView) convertView.findViewById(R.id.downloading_list_item_speed);
            holder.seekBar = (SeekBarView) convertView.findViewById(R.id.downloading_list_item_bar);
            // The seek bar rides on the stop button's tag so onLoading can reach it through the
            // holder's stop view.
            holder.stop.setTag(holder.seekBar);

            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        if (list != null && list.size() > 0) {
            final DownloadBean bean = list.get(position);
            // DownloadBean defines no equals or hashCode, so keys compare by object identity and
            // callbacks find the row only through the same bean object.
            holders.put(bean, holder);
            BitmapManager.INSTANCE.loadBitmap(bean.imgUrl, holder.img, R.drawable.default_img, true);
            holder.title.setText(bean.title);
            // The current size always starts at 0.0M here; onLoading overwrites it once bytes
            // arrive.
            holder.size.setText("0.0M/" + bean.totalSize + "M");
            if (bean.downStat.equals("3")) {
                holder.speed.setText("已完成");
                holder.seekBar.setProgress(100);
                holder.stop.setVisibility(View.GONE);
            } else if (bean.downStat.equals("0")) {
                holder.speed.setText("0.0KB/S");
                holder.seekBar.setProgress(0);
                holder.stop.setVisibility(View.VISIBLE);
            }else {
                holder.speed.setText("0.0KB/S");
                // Paused or running rows show the saved progress, e.g. currSize 5.00 and totalSize
                // 20.00 give 25.
                double progress1 = Double.valueOf(bean.currSize) / Double.valueOf(bean.totalSize) * 100;
                holder.seekBar.setProgress((int) progress1);
                holder.stop.setVisibility(View.VISIBLE);
            }

            // A new row starts downloading on its first draw; switching to "1" first keeps later
            // redraws from starting a second transfer.
            if (bean.downStat.equals("0")) {
                bean.downStat = "1";
                long startTime = System.currentTimeMillis();
                HttpUtils http = new HttpUtils();
                downFile(startTime, http, bean);
            }
            holder.stop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    long startTime = System.currentTimeMillis();
                    HttpUtils http = new HttpUtils();
                    SysPrintUtil.pt("下载的状态为", bean.downStat);
                    // States "0" and "2" resume: the new state is saved before the download
                    // restarts, and the handler downFile stores replaces any earlier one for this
                    // bean.
                    if (bean.downStat.equals("0") || bean.downStat.equals("2")) {
                        bean.downStat = "1";
                        ((ImageView) view).setBackgroundResource(R.drawable.start);
                        DbUtil.updateDownLoadData(context, bean,bean.videoUrl,bean.userid);//存入数据库
                        downFile(startTime, http, bean);
                    } else if (bean.downStat.equals("1")) {
                        bean.downStat = "2";
                        ((ImageView) view).setBackgroundResource(R.drawable.sofa_seekbar);
                        DbUtil.updateDownLoadData(context, bean, bean.videoUrl, bean.userid);//存入数据库
                        // Cancels this row's own download.
                        HttpHandler<File> handler = handlers.get(bean);
                        if (handler != null && !handler.isCancelled())
                            handler.cancel();
                    }
                }
            });

            holder.cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removal waits for the user to confirm in the dialog.
                    dialog(bean);
                }
            });

            holder.rela.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SysPrintUtil.pt("播放的视频路径为",bean.videoPath);
                    // Only state "3" plays, using the file name onSuccess saved in videoPath;
                    // other states show a toast instead.
                    if(bean.downStat.equals("3")){
                        VideoPlayUtil.playVideo(context, Configs.VIDEO_FILE_PATH+bean.videoPath);
                    }else {
                        ToastUtil.showToast(context,"下载未完成，咱不能播放",Toast.LENGTH_SHORT);
                    }
                }
            });
        }
        return convertView;
    }

    /**
     * 下载文件
     */
    private void downFile(final long startTime, HttpUtils http, final DownloadBean bean) {
        // Takes the text after the last slash, e.g. dir/a.mp4 gives a.mp4; a URL with no slash is
        // used whole, because lastIndexOf returns -1 and the substring starts at 0.
        final String fileName = bean.videoUrl.substring(bean.videoUrl.lastIndexOf("/") + 1, bean.videoUrl.length());
        // Saved under the last path segment of the URL; the true flags ask xUtils to resume an
        // existing partial file and take the name from the response, so the file on disk may not
        // be named fileName; onSuccess saves the name it ends up with.
        handlers.put(bean, http.download(bean.videoUrl, Configs.VIDEO_FILE_PATH + fileName, true, true, new RequestCallBack<File>() {
            @Override
            public void onStart() {
                // holders already has this bean's row here, because downFile is called only from
                // getView and from the row's stop listener, both after holders.put.
                holders.get(bean).stop.setBackgroundResource(R.drawable.start);
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                // E.g. 2,500,000 of 10,000,000 bytes gives 25.0, drawn as 25.
                double progress1 = (double) current / total * 100;
                ((SeekBarView) holders.get(bean).stop.getTag()).setProgress((int) progress1);
                SysPrintUtil.pt("下载文件的当前比例" + progress1 + "===" + current + "====" + total + "====" + (int) progress1, "");

                // Sizes are divided by 1024*1000, so 5,120,000 bytes shows as 5.00; both values go
                // back into the bean so a later redraw of a paused row keeps its progress.
                BigDecimal bd = new BigDecimal((double) current / (1024 * 1000)).setScale(2, BigDecimal.ROUND_HALF_UP);//当前大小
                BigDecimal bd1 = new BigDecimal((double) total / (1024 * 1000)).setScale(2, BigDecimal.ROUND_HALF_UP);//总大小
                bean.currSize = bd.toString();
                bean.totalSize = bd1.toString();
                holders.get(bean).size.setText(bd.toString() + "M/" + bd1.toString() + "M");
                long curTime = System.currentTimeMillis();
                // Seconds since this downFile call; clamped to 1 so updates in the first second do
                // not divide by zero.
                int usedTime = (int) ((curTime - startTime) / 1000);
                if (usedTime == 0)
                    usedTime = 1;
                // Bytes per second over 1024 give KB/s, e.g. 2,048,000 bytes in 4 s gives 500,
                // shown as 500.00.
                long downloadSpeed = (current / usedTime) / (1024);//计算速度
                BigDecimal bd2 = new BigDecimal(downloadSpeed).setScale(2, BigDecimal.ROUND_HALF_UP);//速度改变
                holders.get(bean).speed.setText(bd2.toString() + "KB/S");

            }

            @Override
            public void onFailure(HttpException error, String msg) {
                SysPrintUtil.pt("下载异常", error.toString()+"==="+msg);
                // This message marks a file already complete on disk; the row is then dropped from
                // the list only, and the database record is left as it is.
                if(msg.contains("maybe the file has downloaded completely")){//已经下载过此文件

                    ToastUtil.showToast(context,"您已下载过该视频",Toast.LENGTH_SHORT);
                    list.remove(bean);
                    notifyDataSetChanged();
                }else{
                    ToastUtil.showToast(context,msg,Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                holders.get(bean).stop.setVisibility(View.GONE);
                holders.get(bean).speed.setText("已完成");
                // The finished state and local file name are saved so the row can later play from
                // VIDEO_FILE_PATH; the update replaces the record a pause already wrote.
                bean.downStat = "3";
                bean.videoPath = responseInfo.result.getName();
                DbUtil.updateDownLoadData(context, bean, bean.videoUrl, bean.userid);
            }
        }));
    }

    /**
     * 是否删除
     *
     * @param bean
     */
    protected void dialog(final DownloadBean bean) {
        // Confirming cancels and deletes the download; the negative button only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("确认是否取消下载？");
        builder.setTitle("提示");
        builder.setPositiveButton("确认",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The handler is both removed and cancelled, so handlers no longer holds
                        // this transfer; the record is deleted by videoUrl and userid before the
                        // row leaves the list and the view redraws.
                        HttpHandler<File> handler = handlers.remove(bean);
                        if (handler != null)
                            handler.cancel();
                        DbUtil.delDownLoadData(context, bean.videoUrl, bean.userid);
                        list.remove(bean);
                        notifyDataSetChanged();
                    }
                });
        builder.setNegativeButton("取消",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    /**
     * Caches one row's views; holders maps each bean to the instance last drawn for it.
     */
    class Holder {
        public RelativeLayout rela;
        public ImageView img;
        public ImageView stop;
        public ImageView cancel;
        public TextView title;
        public TextView size;
        public TextView speed;
        public SeekBarView seekBar;
    }

}
