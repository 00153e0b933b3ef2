/*
 * Runs a school broadcast screen. It fetches a voice list from the server, groups the items by
 * type name into an expandable list, and lets the user either broadcast the selected program to
 * terminals through the ComtomFilePlayUtils singleton or audition it locally with a MediaPlayer. A
 * child click records the selection in tempdata, group/child, isplayid and url, and stops
 * whichever of broadcast or audition is running, so the two are never active together. An audition
 * looks first in the audio cache folder and otherwise streams the online URL, possibly downloading
 * it at the same time. Player preparation and downloads run on worker threads and report back
 * through the handler by message code.
 */
package com.velmevo.xyaq.gyxfschool.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.base.BaseFragment;
import com.velmevo.xyaq.gyxfschool.model.BaseItem;
import com.velmevo.xyaq.gyxfschool.model.SchoolVO;
import com.velmevo.xyaq.gyxfschool.ui.CampusBroadcast2Activity;
import com.velmevo.xyaq.gyxfschool.util.AppCacheUtils;
import com.velmevo.xyaq.gyxfschool.util.AppShareData;
import com.velmevo.xyaq.gyxfschool.util.DefaultDailog;
import com.velmevo.xyaq.gyxfschool.util.LogUtils;
import com.velmevo.xyaq.gyxfschool.util.NetWorkUtil;
import com.velmevo.xyaq.gyxfschool.view.MarqueeText;

import comtom.com.realtimestream.ComtomFilePlayUtils;
import comtom.com.realtimestream.bean.ProgramData;
import comtom.com.realtimestream.exchangedata.ErrorMessage;
import comtom.com.realtimestream.listener.OnLoadProgramDataListener;
import comtom.com.realtimestream.listener.OnProgramPlayListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifImageView;

/**
 * 校园广播界面
 */

public class SchoolFragment2 extends BaseFragment {

    @Bind(R.id.layout_play)
    LinearLayout layout_play;

    @Bind(R.id.tv_title)
    MarqueeText tvTitle;


    @Bind(R.id.iv_play)
    GifImageView ivPlay;


    @Bind(R.id.iv_audition)
    GifImageView ivAudition;   //试听按钮

    @Bind(R.id.sb_vol)
    SeekBar sb_vol;

    private List<SchoolVO> list = new ArrayList<>();
    private FinalHttp fh = new FinalHttp();

    /**
     * Found in initView only after the list request has been issued. The response callback and the
     * progress callback both call setAdapter on it.
     */
    private ExpandableListView school_lis;

    private ArrayList<SchoolVO> items;
    private SchoolAdapter adapter;

    private String accountid;
    private String host;

    private boolean mBroadcast = false;  //广播是否播放
    private boolean mAudition = false;  //试听是否播放

    /**
     * Group and child index of the last clicked row, -1 until a row is clicked. getChildView
     * highlights the row at exactly these indexes.
     */
    private int group = -1;
    private int child = -1;
    private ArrayList<ProgramData> pdatals = new ArrayList<>();
    /**
     * Id of the selected or broadcast program, reset to -1 when the broadcast finishes; the play
     * button only stops the broadcast while this is not -1.
     */
    private int isplayid = -1;
    /**
     * One program list per group, at the same index as its type name in lstring. SchoolAdapter
     * shows these lists as the children.
     */
    private List<ArrayList<ProgramData>> expdatals = new ArrayList<>();

    /**
     * Parallel to expdatals: the same group and child index gives the BaseItem whose title holds
     * that item's online_url.
     */
    private List<ArrayList<BaseItem>> dataUrl = new ArrayList<>();  //存放对应的url
    /**
     * Distinct typeName values in the order they first appear in the response. Each value becomes
     * one group header.
     */
    private List<String> lstring = new ArrayList<>();


    /**
     * Program chosen by the last child click. The play button broadcasts this object.
     */
    ProgramData tempdata = new ProgramData();


    /**
     * Online URL of the selected item, and empty until a child is clicked. checkExists may replace
     * it with the absolute path of a cached file, and the next child click sets it back to an
     * online URL.
     */
    private String url = "";
    /**
     * Used only for auditions. It is created in initView, reset before each new source in play(),
     * and released in onDestroy.
     */
    MediaPlayer mPlayer = null;
    boolean isPause = false;
    /**
     * Absolute paths found in the audio cache folder. SearchMP3 rebuilds this list on every
     * audition click.
     */
    private List<String> listMP3 = new ArrayList<>();

    //播放栏平移动画
    TranslateAnimation animation;


    public SchoolFragment2() {
        super(R.layout.activity_school);
    }



    //释放资源
    @Override
    public void onDestroy() {
        LogUtils.i("---》", "释放资源...");
        // Stops and releases the audition player, then detaches the play listener so the singleton
        // stops calling back into this fragment's views after it is destroyed.
        if (mPlayer.isPlaying()) {
            mPlayer.stop();
        }
        mPlayer.release();
        ComtomFilePlayUtils.Instance().setOnProgramPlayListener(null);
        super.onDestroy();
    }

    @Override
    protected void initView(View view) {
        // Together with host, the enterprise id builds both request URLs below.
        accountid = AppShareData.getEnterpriseId();
        host = AppShareData.getHost();
        // The bar is measured here, before layout, and its height used as the start X offset, so
        // the bar slides in horizontally from its left by that distance.
        layout_play.measure(0, 0);
        animation = new TranslateAnimation(-layout_play.getMeasuredHeight(), 0.0f, 0.0f, 0.0f);
        animation.setDuration(500);
        // On completion the listener clears mAudition and restores the idle icon. Because of that,
        // the next audition press goes through play() again instead of resuming.
        mPlayer = new MediaPlayer();
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                tvTitle.stopScroll();
                mAudition = false;
                ivAudition.setImageResource(R.mipmap.ic_state_1);
            }
        });



        //调节音量
        sb_vol.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The volume is sent only when the drag ends, not on every progress step. The raw
                // SeekBar progress is passed unchanged to setVol.
                ComtomFilePlayUtils.Instance().setVol(seekBar.getProgress());
            }
        });


        //播放进度回调
        ComtomFilePlayUtils.Instance().setOnProgramPlayListener(new OnProgramPlayListener() {
            @Override
            public void onProgressUpdate(int curPlayIndex, int curPlayTime, int total) {

                // Every progress tick redraws the list. If the voice list response has not built
                // the adapter yet, one is built here from whatever lstring and expdatals hold at
                // that moment.
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter = new SchoolAdapter(lstring, expdatals, mContext);
                    school_lis.setAdapter(adapter);
                }
            }

            @Override
            public void onPlayFinished() {
                System.out.println("触发停止");
                // Clearing isplayid and mBroadcast makes the next play press start a broadcast
                // instead of stopping one.
                isplayid = -1;
                mBroadcast = false;
                ivPlay.setImageResource(R.mipmap.ic_state_3);
                tvTitle.stopScroll();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(ErrorMessage errorMessage) {

            }
        });


        // Asks the singleton to load its program data. Both the success and the failure callbacks
        // are empty, so the result has no effect here.
        ComtomFilePlayUtils.Instance().loadProgramData(null, new OnLoadProgramDataListener() {
            @Override
            public void onLoadProgramDataSuccessful() {
            }

            @Override
            public void onLoadProgramDataFailed(ErrorMessage errorMessage) {

            }
        });


        // Expects a JSON object with status 1 and a data array whose entries carry voice_title,
        // file_id, typeName and online_url. Any other status leaves the list empty.
        fh.get(host + "/index.php/Api/SafevoicenewApi/getvoicelist.html?account_id=" + accountid, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                LogUtils.i("广播", s);
                try {
                    JSONObject Json = new JSONObject(s);
                    if (Json.optInt("status") == 1) {
                        JSONArray data = Json.optJSONArray("data");

                        // The first pass only collects distinct type names. The ProgramData built
                        // in this loop is never stored anywhere.
                        for (int i = 0; i < data.length(); i++) {
                            ProgramData pdata = new ProgramData();
                            JSONObject job = data.optJSONObject(i);

                            pdata.setName(job.optString("voice_title"));
                            pdata.setId(job.optInt("file_id"));
                            String typeName = job.optString("typeName");
                            if (!lstring.contains(typeName)) {
                                lstring.add(typeName);
                            }

                        }


                        // For each type, the second pass rescans every entry and keeps the entries
                        // of that type in response order. Example: types A, B, A produce lstring
                        // [A, B]; group 0 gets entries 0 and 2, and group 1 gets entry 1. dataUrl
                        // is filled in the same order, so its indexes line up with expdatals.
                        for (int j = 0; j < lstring.size(); j++) {
                            ArrayList<ProgramData> Arraydata = new ArrayList<>();
                            ArrayList<BaseItem> baseItem = new ArrayList<>();
                            for (int i = 0; i < data.length(); i++) {
                                ProgramData pdata = new ProgramData();
                                BaseItem item = new BaseItem();
                                JSONObject job = data.optJSONObject(i);
                                pdata.setName(job.optString("voice_title"));
                                pdata.setId(job.optInt("file_id"));
                                // The BaseItem holds the file id as a string and stores the online
                                // URL in its title field.
                                item.setId(job.optInt("file_id") + "");
                                item.setTitle(job.optString("online_url"));
                                String typeName = job.optString("typeName");
                                if (typeName.equals(lstring.get(j))) {
                                    baseItem.add(item);
                                    Arraydata.add(pdata);
                                }

                            }
                            dataUrl.add(baseItem);
                            expdatals.add(Arraydata);
                        }


                        // If a progress callback already created the adapter, the list is only
                        // refreshed and no group is expanded. Otherwise the first group is opened,
                        // but only when at least one type exists.
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        } else {
                            adapter = new SchoolAdapter(lstring, expdatals, mContext);
                            school_lis.setAdapter(adapter);
                            if (lstring.size() != 0) {
                                school_lis.expandGroup(0);
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }
        });
        school_lis = (ExpandableListView) view.findViewById(R.id.school_list);

        // The default indicator is removed because getGroupView draws its own arrow, which
        // switches with the expanded state.
        school_lis.setGroupIndicator(null);

        LogUtils.i("广播", host + "/index.php/Api/SafevoicenewApi/getvoicelist.html?account_id=" + accountid);
        school_lis.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView absListView, View view, int groupIndex, int childIndex, long l) {


                // The play bar is shown and slides in again on every child click, not only the
                // first one.
                layout_play.setVisibility(View.VISIBLE);
                layout_play.startAnimation(animation);

                // Setting group and child and then notifying the adapter moves the highlight to
                // the clicked row.
                tempdata = expdatals.get(groupIndex).get(childIndex);
                group = groupIndex;
                child = childIndex;
                adapter.notifyDataSetChanged();
                String title = tempdata.getName();
                tvTitle.setText(title);
                // isplayid is set even when nothing is being broadcast. The stop branch of the
                // play button still also requires mBroadcast.
                isplayid = tempdata.getId();

                //广播，试听互斥
                if (mBroadcast) {
                    // A running broadcast is stopped because the selection changed. The user must
                    // press play again to broadcast the new item.
                    ivPlay.setImageResource(R.mipmap.ic_state_3);
                    mBroadcast = false;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    ComtomFilePlayUtils.Instance().stop();
                    tvTitle.stopScroll();

                }

                if (mAudition) {
                    //停止试听
                    if (mPlayer != null && mPlayer.isPlaying()) {
                        mPlayer.stop();
                        LogUtils.i("---》", "停止播放...");
                    }
                    // The audition is stopped rather than paused, so isPause is cleared. The next
                    // audition press therefore prepares the new url from the start.
                    isPause = false;
                    tvTitle.stopScroll();
                    mAudition = false;
                    ivAudition.setImageResource(R.mipmap.ic_state_1);
                }

                // Uses the same group and child indexes as tempdata, because dataUrl and expdatals
                // were filled in parallel.
                url = dataUrl.get(groupIndex).get(childIndex).getTitle();  //获取试听link
                // Returning true tells the list view that the click was handled.
                return true;
            }
        });


        //直播播报
        ivPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A press while broadcasting stops the broadcast. Any other press starts a
                // broadcast of tempdata.
                if (mBroadcast && isplayid != -1) {
                    ivPlay.setImageResource(R.mipmap.ic_state_3);
                    toast("停止广播");
                    mBroadcast = false;
                    tvTitle.stopScroll();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    ComtomFilePlayUtils.Instance().stop();
                } else {
                    toast("开始广播");
                    tvTitle.startScroll();
                    // The server is told that playback is starting. The response is only logged,
                    // and the broadcast below starts without waiting for it.
                    fh.get(host + "/index.php/api/SafevoicenewApi/playstatic.html?account_id=" + accountid, new AjaxCallBack<String>() {
                        @Override
                        public void onSuccess(String s) {
                            super.onSuccess(s);
                            LogUtils.i("", s);
                        }

                        @Override
                        public void onFailure(Throwable t, int errorNo, String strMsg) {
                            super.onFailure(t, errorNo, strMsg);
                        }
                    });
                    mBroadcast = true;
                    isplayid = tempdata.getId();
                    ivPlay.setImageResource(R.mipmap.ic_state_5);
                    // A new one-element list, distinct from the field of the same name, so that
                    // playByIndex(0) plays exactly tempdata. The target terminals come from
                    // CampusBroadcast2Activity.termPlayLs.
                    ArrayList<ProgramData> pdatals = new ArrayList<>();
                    pdatals.add(tempdata);
                    ComtomFilePlayUtils.Instance().setProgramList(pdatals);
                    //设定参与播放的终端
                    ComtomFilePlayUtils.Instance().setTermIdList(CampusBroadcast2Activity.termPlayLs);
                    ComtomFilePlayUtils.Instance().playByIndex(0);

                }
            }
        });

        //试听点播内容
        ivAudition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cache folder is rescanned before each audition so that checkExists sees
                // files finished by earlier downloads.
                SearchMP3();   //查询已下载音乐
                if (url.equals("")) {
                    toast("广播文件不存在!");
                } else {
                    checkExists();  //判断文件是否存在
                }
            }
        });


    }

    //判断文件是否存在
    private void checkExists() {
        // The cache file name is the part of url after the last slash. Example: a URL ending in
        // /voice/a1.mp3 gives a1.mp3. If a listed path ends with that name, url becomes that local
        // path and check() plays it without a download.
        final String audioPath = AppCacheUtils.getPathByFolderType(AppCacheUtils.FolderType.audios);
        String temp = url.substring(url.lastIndexOf("/") + 1);
        final File file = new File(audioPath, temp);
        boolean hasMP3 = false;

        for (int i = 0; i < listMP3.size(); i++) {
            if (listMP3.get(i).endsWith(temp)) {
                hasMP3 = true;
                url = listMP3.get(i);
                break;
            }
        }

        if (!hasMP3) {  //当缓存中不存在广播文件
            if (!file.exists()) {  //本地文件不存在，播放并下载缓存
                // Off Wifi the user is asked first. Continuing streams the online URL and
                // downloads it to the cache at the same time. Declining only streams. On Wifi both
                // happen without asking.
                if (!NetWorkUtil.isWifi(getActivity())) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle("网络提醒")
                            .setMessage("当前非Wifi环境，是否缓存该广播文件!")
                            .setPositiveButton("继续缓存", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    check();
                                    try {
                                        // The empty file is created before the download starts.
                                        // download() deletes it again if the size is unknown or
                                        // the copy fails.
                                        file.createNewFile();
                                        LogUtils.e("文件创建成功", url);
                                        download(url, file);
                                    } catch (IOException e) {
                                        LogUtils.e("文件创建失败", url);
                                        e.printStackTrace();
                                    }
                                }
                            })
                            .setNegativeButton("否,在线试听", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    check();
                                }
                            })
                            .show();
                } else {
                    check();
                    try {
                        file.createNewFile();
                        LogUtils.e("文件创建成功", url);
                        download(url, file);
                    } catch (IOException e) {
                        LogUtils.e("文件创建失败", url);
                        e.printStackTrace();
                    }
                }
            }
        } else {
            check();
        }
    }

    /**
     * Toggles the audition. When nothing is playing, it shows the loading dialog and starts
     * preparing in the background, and mAudition turns true at once, before preparation has
     * finished. When playing, a press pauses; the next press resumes.
     */
    public void check() {
        if (!mAudition) {
            DefaultDailog.show(mContext, "正在加载...", true, null);
            LogUtils.i("---》", "开始播放...");
            play();
            mAudition = true;
            ivAudition.setImageResource(R.mipmap.ic_state_2);
            tvTitle.startScroll();
        } else {
            //暂停播放
            if (mPlayer.isPlaying() && !isPause) {
                LogUtils.i("---》", "暂停播放...");
                mPlayer.pause();
                isPause = true;
                tvTitle.stopScroll();
                ivAudition.setImageResource(R.mipmap.ic_state_1);
                toast("暂停");
            } else {
                //继续播放
                mPlayer.start();
                LogUtils.i("---》", "继续播放...");
                toast("继续播放");
                isPause = false;
                ivAudition.setImageResource(R.mipmap.ic_state_2);
                tvTitle.startScroll();


            }
        }
    }

    //查询已有mp3文件
    private void SearchMP3() {
        // The list is cleared first, so it reflects only the current contents of the folder.
        listMP3.clear();
        String audioPath = AppCacheUtils.getPathByFolderType(AppCacheUtils.FolderType.audios);

        File file = new File(audioPath);
        File[] files = file.listFiles();
        // The absolute path of every entry in the folder is added to listMP3.
        for (File newFile : files) {
            String fileName = newFile.getAbsolutePath();
            if (fileName.endsWith(".mp3")) {
            }

            listMP3.add(fileName);
        }
        for (int i = 0; i < listMP3.size(); i++) {
            LogUtils.i("MP3", listMP3.get(i));
        }

    }


    /**
     * prepare() blocks, so it runs off the main thread; message 3 then starts playback on the main
     * thread. A failure sends message 4, which closes the loading dialog and ends the audition.
     */
    private void play() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // reset() returns the player to its idle state, so a new data source can be
                    // set after an earlier stop, completion or failure.
                    mPlayer.reset();
                    mPlayer.setDataSource(url);
                    mPlayer.prepare();
                    sentMassage(3);
                } catch (Exception e) {
                    e.printStackTrace();
                    sentMassage(4);
                }
            }
        }).start();
    }

    /**
     * Written by the download thread and read by the handler; they hold the total length and the
     * bytes written so far.
     */
    int tatalsize;
    int downLoadFileSize;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    LogUtils.i("最大长度", tatalsize + "");
                    break;
                case 1:
                    // Percentage downloaded. Example: 2048 of 8192 bytes gives 2048 * 100 / 8192 =
                    // 25.
                    int temp = downLoadFileSize * 100 / tatalsize;
                    break;
                case 2:
                    LogUtils.i("下载结果", "缓存成功");  //缓存成功提示文件已下载
                    break;
                case 3:
                    LogUtils.i("url---->", url);
                    // The loading dialog is hidden before playback starts. start() runs here on
                    // the handler's thread, after prepare() has finished on the worker.
                    DefaultDailog.hidden();
                    mPlayer.start();
                    break;
                case 4:
                    DefaultDailog.hidden();
                    // Resetting mAudition makes the next audition press try play() again instead
                    // of trying to pause or resume.
                    mAudition = false;
                    tvTitle.stopScroll();
                    ivAudition.setImageResource(R.mipmap.ic_state_1);
                    break;


            }

        }
    };

    public void sentMassage(int msg) {
        // A new Message is created for each call and queued to the handler, which was created with
        // the looper of the thread that constructed the fragment.
        Message message = new Message();
        message.what = msg;
        handler.sendMessage(message);
    }


    /**
     * The file is already created empty by the caller. If the size is unknown (-1), or the copy
     * fails, the file is deleted, so no empty or partial file stays in the cache folder.
     */
    public void download(final String urls, final File file) {
        // The byte counter is reset before the thread starts, so the progress of an earlier
        // download does not carry over.
        downLoadFileSize = 0;
        new Thread(new Runnable() {
            public void run() {

                try {
                    URL url = new URL(urls);
                    HttpURLConnection conection = (HttpURLConnection) url.openConnection();
                    // 获取文件大小
                    tatalsize = conection.getContentLength();
                    // getContentLength returns -1 when the server gives no length. In that case
                    // nothing is written and the placeholder file is removed.
                    if (tatalsize == -1) {
                        LogUtils.i("没有文件", "");
                        file.delete();
                        return;
                    }

                    // 获取输入流
                    InputStream input = conection.getInputStream();
                    // 获取文件输出流
                    OutputStream outputstream = new FileOutputStream(file);
                    // The copy uses a 4096-byte buffer, and message 1 is sent once per chunk read.
                    byte[] data = new byte[4096];
                    int temp = 0;

                    sentMassage(0);

                    while ((temp = input.read(data)) != -1) {
                        // 将字节数组写入到文件
                        outputstream.write(data, 0, temp);
                        downLoadFileSize += temp;

                        sentMassage(1);
                    }

                    // Message 2 is sent before the stream is flushed and closed.
                    sentMassage(2);

                    outputstream.flush();
                    outputstream.close();
                    input.close();

                } catch (Exception e) {

                    e.printStackTrace();
                    file.delete();
                }
            }

        }).start();
        LogUtils.i("下载url", url + "\n保存地址:" + file);
    }


    @Override
    protected int getTitleName() {
        return 0;
    }

    @Override
    public void onClick(View view) {

    }


    /**
     * Keeps the lists passed by the fragment, lstring and expdatals, so notifyDataSetChanged picks
     * up items the fragment adds later.
     */
    class SchoolAdapter extends BaseExpandableListAdapter {

        private List<String> lstring;
        private List<ArrayList<ProgramData>> pdatals;
        private Context context;

        public SchoolAdapter(List<String> lstring, List<ArrayList<ProgramData>> pdatals, Context context) {
            this.lstring = lstring;
            this.pdatals = pdatals;
            this.context = context;

        }

        @Override
        public int getGroupCount() {
            return lstring.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return pdatals.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return lstring.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return pdatals.get(groupPosition).get(childPosition);
        }

        /**
         * Every id is 0; hasStableIds returns false, so the list does not rely on these ids.
         */
        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        private ImageView school_item_img2;
        private TextView school_item_tv2;
        private ImageView zhankai;

        /**
         * Inflates a new row on every call and ignores the recycled view. The arrow image shows
         * whether the group is expanded.
         */
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view1 = inflater.inflate(R.layout.school_item2, null);
            school_item_img2 = (ImageView) view1.findViewById(R.id.school_item_img);
            school_item_img2.setVisibility(View.GONE);
            school_item_tv2 = (TextView) view1.findViewById(R.id.school_item_tv);
            school_item_tv2.setText(lstring.get(groupPosition));
            zhankai = (ImageView) view1.findViewById(R.id.zhankai);
            if (isExpanded) {
                zhankai.setImageResource(R.drawable.zhankai2);
            } else {
                zhankai.setImageResource(R.drawable.zhankai1);
            }
            return view1;
        }

        private TextView school_item_tv;
        private ImageView ivStart;

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
            // Like getGroupView, this inflates a new row every time. The row is highlighted, with
            // its start icon shown, only when both indexes equal the fragment's group and child.
            LayoutInflater inflater = LayoutInflater.from(context);
            View view1 = inflater.inflate(R.layout.school_item, null);
            int isplay = pdatals.get(groupPosition).get(childPosition).getId();
            ivStart = (ImageView) view1.findViewById(R.id.iv_start);
            school_item_tv = (TextView) view1.findViewById(R.id.school_item_tv);
            school_item_tv.setText(pdatals.get(groupPosition).get(childPosition).getName());
            if (groupPosition == group && childPosition == child) {
                school_item_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.common_bg));
                ivStart.setVisibility(View.VISIBLE);
            } else {
                school_item_tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.tv_color));
                ivStart.setVisibility(View.GONE);

            }
            return view1;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }
    }
}
