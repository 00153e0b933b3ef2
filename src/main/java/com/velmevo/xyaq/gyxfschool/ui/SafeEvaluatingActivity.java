/*
 * Safety evaluation hub. Six tappable areas open exam or class screens. A score summary is fetched
 * once: initView posts the enterprise and user ids to the quality test endpoint. The success
 * callback writes the right and wrong counts straight into the text views. It passes the
 * percentage through handler, and handleMessage sets the ring. initData is empty; all setup and
 * the request happen in initView.
 */
package com.velmevo.xyaq.gyxfschool.ui;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.velmevo.xyaq.gyxfschool.R;
import com.velmevo.xyaq.gyxfschool.base.BaseActivity;
import com.velmevo.xyaq.gyxfschool.model.ResponseVO;
import com.velmevo.xyaq.gyxfschool.util.AppShareData;
import com.velmevo.xyaq.gyxfschool.util.HttpUtils;
import com.velmevo.xyaq.gyxfschool.util.LogUtils;
import com.velmevo.xyaq.gyxfschool.view.RoundProgressView;
import com.velmevo.xyaq.gyxfschool.view.TitleBarView;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class SafeEvaluatingActivity extends BaseActivity {

    @Bind(R.id.title_bar)
    TitleBarView titleBarView;
    @Bind(R.id.safe_ll1)
    LinearLayout safe_ll1;
    @Bind(R.id.safe_ll2)
    LinearLayout safe_ll2;
    @Bind(R.id.safe_ll3)
    LinearLayout safe_ll3;
    @Bind(R.id.safe_ll4)
    LinearLayout safe_ll4;
    @Bind(R.id.safe_rl1)
    RelativeLayout safe_rl1;
    @Bind(R.id.safe_rl2)
    RelativeLayout safe_rl2;
    @Bind(R.id.myround)
    RoundProgressView myround;
    @Bind(R.id.safe_right)
    TextView safe_right;
    @Bind(R.id.safe_error)
    TextView safe_error;

    /**
     * These values are copied from AppShareData once in initView and then used as the request's
     * account_id, student_id and host.
     */
    private String acountid;
    private String host;
    private FinalHttp fh = new FinalHttp();
    private String pid;

    public SafeEvaluatingActivity() {
        super(R.layout.activity_safeevaluating);
    }


    @Override
    public int getTitleName() {
        return R.string.title_safety_eva;
    }

    @Override
    public void initView() {
        acountid = AppShareData.getEnterpriseId();
        host = AppShareData.getHost();
        pid = AppShareData.getUserId();
        // The third title bar element is hidden on this screen, unlike the record detail screen,
        // which shows all three.
        titleBarView.setCommonTitle(View.VISIBLE, View.VISIBLE, View.GONE);
        titleBarView.setBtnLeftOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultFinish(SkipType.RIGHT_OUT);
            }
        });
        titleBarView.setBtnLeft(R.mipmap.back, TitleBarView.Orientation.LEFT);
        titleBarView.setTitleText(getTitleName());
        safe_ll1.setOnClickListener(this);
        safe_ll2.setOnClickListener(this);
        safe_ll3.setOnClickListener(this);
        safe_ll4.setOnClickListener(this);
        safe_rl1.setOnClickListener(this);
        safe_rl2.setOnClickListener(this);

        AjaxParams ap = new AjaxParams();
        ap.put("account_id", acountid);
        ap.put("student_id", pid);
        // The request starts as soon as the views are wired; the counts stay at their layout
        // defaults until the reply arrives.
        fh.post(host + "/index.php/Api/qualitytest/index", ap, new AjaxCallBack<String>() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                LogUtils.i("", s);
                ResponseVO res = HttpUtils.getRes(s);
                // Only status "1" is parsed. Other statuses leave the counts and ring unchanged.
                if (res.getStatus().equals("1")) {
                    try {
                        JSONObject json = new JSONObject(res.getData());
                        // optInt returns 0 for a missing or non-numeric key, so an incomplete
                        // reply shows zeros rather than failing.
                        int rightnum = json.optInt("rightnum");
                        int errornum = json.optInt("errornum");
                        int percent = json.optInt("percent");
                        safe_right.setText(rightnum + "");
                        safe_error.setText(errornum + "");
                        // The percentage travels as the message code. For example, percent 75
                        // becomes sendEmptyMessage(75), and handleMessage then calls
                        // setProgress(75).
                        handler.sendEmptyMessage(percent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
                // A failed request is only logged; the screen keeps its default counts and ring.
                LogUtils.i("", strMsg);
            }

        });

        new Thread(new Runnable() {
            @Override
            public void run() {
            }
        }).start();
    }

    // The message's what carries the percentage shown in the progress ring
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            myround.setProgress(msg.what);
        }
    };

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        // safe_ll1 opens ExaminationActivity and safe_ll4 opens SafetyClassActivity. The other
        // four areas all open ExaminationsActivity, each with a right-in transition.
        switch (v.getId()) {
            case R.id.safe_ll1:
                skip(ExaminationActivity.class, SkipType.RIGHT_IN);
                break;
            case R.id.safe_ll2:
                skip(ExaminationsActivity.class, SkipType.RIGHT_IN);
                break;
            case R.id.safe_ll3:
                skip(ExaminationsActivity.class, SkipType.RIGHT_IN);
                break;
            case R.id.safe_ll4:
                skip(SafetyClassActivity.class, SkipType.RIGHT_IN);
                break;
            case R.id.safe_rl1:
                skip(ExaminationsActivity.class, SkipType.RIGHT_IN);
                break;
            case R.id.safe_rl2:
                skip(ExaminationsActivity.class, SkipType.RIGHT_IN);
                break;

        }
    }
}
