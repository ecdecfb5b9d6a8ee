/*
 * Shows a popup that lists a route's points through MyPopAdapter, with the time between the first
 * and last point, a remark, a close button and an optional second button. The constructor inflates
 * the layout, sizes the window, finds the views and then fills them. That order matters because
 * the time text and the click wiring use views found in initView. Taps on either button go to the
 * listener set with setOnItemClickListener, which tells them apart by the view; the popup does not
 * dismiss itself.
 */
package com.ixvalio.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvalio.R;
import com.ixvalio.model.BusPathModel;
import com.ixvalio.pop.MyPopAdapter;
import com.ixvalio.pop.MyPopListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 完成任务筛选
 *
 */
public class FinishProjectPopupWindows extends PopupWindow implements
        View.OnClickListener {
    private final static String TAG = "FinishProjectPopupWindows";
    private Activity context;
    private View mView;// 整个窗口的布局
    private MyPopListView listview;// listivew
    private MyPopAdapter adapter;
    private ScrollView scrollview;
    public ImageView ivCancel, ivInvert;//关闭按钮 轨迹偏移按钮
    private String remark;
    private boolean isShowButton;//是否显示轨迹偏移按钮
    private OnItemClickListener mListener;
    TextView pop_time;

    /**
     * mBusPathModels needs at least one point. Its first and last entries give the start and end
     * times, and an empty list makes get(-1) throw.
     */
    public FinishProjectPopupWindows(Activity context, List<BusPathModel> mBusPathModels,
                                     String remark, boolean isShowButton) {
        super(context);
        this.remark = remark;
        this.context = context;
        this.isShowButton = isShowButton;
        mView = LayoutInflater.from(context).inflate(R.layout.pop, null);
        initPopWindow();
        initView();

        //获取完成时间和开始时间
        String endTime = mBusPathModels.get(mBusPathModels.size() - 1).getPointTime();
        String startTime = mBusPathModels.get(0).getPointTime();
        Log.e("开始,结束", startTime + "," + endTime);

        // Both times must match this pattern. If either fails to parse, the time view keeps its
        // layout text and construction goes on.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            long end = sdf1.parse(endTime).getTime();
            long start = sdf1.parse(startTime).getTime();
            pop_time.setText(formatTime(end - start));
        } catch (ParseException e1) {
            e1.printStackTrace();
        }

        listview = (MyPopListView) mView.findViewById(R.id.listview);
        adapter = new MyPopAdapter(context, mBusPathModels);
        listview.setAdapter(adapter);
        listview.setOnItemClickListener(new ItemClickListener());


        ivCancel.setOnClickListener(this);
        ivInvert.setOnClickListener(this);

        TextView tv_remark_pop = (TextView) mView.findViewById(R.id.tv_remark_pop);
        tv_remark_pop.setText(remark);
    }

    /**
     * Splits a duration into days, hours and minutes and joins only the nonzero ones; seconds and
     * milliseconds are computed but not shown. Example: 93784000 ms is 1 day, 2 hours, 3 minutes
     * and 4 seconds, giving "1天2小时3分". A span under a minute, or a negative span, gives an empty
     * string.
     */
    public String formatTime(Long ms) {
        Integer ss = 1000;
        Integer mi = ss * 60;
        Integer hh = mi * 60;
        // 86,400,000 still fits in an int, and dividing a Long by these values unboxes to long
        // arithmetic.
        Integer dd = hh * 24;

        Long day = ms / dd;
        Long hour = (ms - day * dd) / hh;
        Long minute = (ms - day * dd - hour * hh) / mi;
        Long second = (ms - day * dd - hour * hh - minute * mi) / ss;
        Long milliSecond = ms - day * dd - hour * hh - minute * mi - second * ss;

        StringBuffer sb = new StringBuffer();
        if (day > 0) {
            sb.append(day + "天");
        }
        if (hour > 0) {
            sb.append(hour + "小时");
        }
        if (minute > 0) {
            sb.append(minute + "分");
        }
        return sb.toString();
    }

    private void initPopWindow() {
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        // The popup height is 80% of the display height, so 1920 px gives 1536.
        int height = wm.getDefaultDisplay().getHeight();
        // 设置弹窗内容view
        this.setContentView(mView);
        // 设置宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置高
        this.setHeight((int) (height * 0.8));
        // 设置可点击
        this.setTouchable(true);
        // 设置可获得焦点
        this.setFocusable(true);
        // 设置弹窗背景颜色
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        this.setBackgroundDrawable(dw);
        // 设置弹窗动画
        this.setAnimationStyle(R.style.mypopwindow_anim_style);
    }

    private void initView() {
        ivCancel = (ImageView) mView.findViewById(R.id.pop_cancel);// 关闭按钮
        scrollview = (ScrollView) mView.findViewById(R.id.scrollview);
        pop_time = (TextView) mView.findViewById(R.id.pop_time);
        ivInvert = (ImageView) mView.findViewById(R.id.pop_invert); //轨迹偏移
        // Visibility is decided only here, during construction. setShowButton changes the flag
        // later but not the button.
        if (isShowButton)
            ivInvert.setVisibility(View.VISIBLE);
        else
            ivInvert.setVisibility(View.GONE);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    public interface OnItemClickListener {// 定义个接口
        void setOnItemClick(View view);
    }

    @Override
    public void onClick(View v) {
        // Both buttons share this handler, so the listener gets whichever view was tapped; without
        // a listener, taps do nothing.
        if (mListener != null) {
            mListener.setOnItemClick(v);
        }
    }

    public boolean isShowButton() {
        return isShowButton;
    }

    public void setShowButton(boolean isShowButton) {
        this.isShowButton = isShowButton;
    }

    public class ItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
            // Item taps only tell the list to refresh from the adapter's current data, and the
            // position is not used.
            adapter.notifyDataSetChanged();
        }
    }

}
