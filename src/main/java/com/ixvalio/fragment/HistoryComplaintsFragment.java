/*
 * Shows the complaint list for one month, with its count, fetched by year and month and starting
 * on the current month. initView wires the views and the month picker and makes the first request.
 * A month chosen in the picker arrives in onDateSet and is requested the same way through getData.
 * A response with rows installs a new adapter, and failures go through fail, which removes the
 * adapter and sets the count to 0.
 */
package com.ixvalio.fragment;

import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.ixvalio.R;
import com.ixvalio.adapter.HistoryComplaintsFragmentAdapter;
import com.ixvalio.base.AbsBasicFragment;
import com.ixvalio.base.LogTools;
import com.ixvalio.model.AlreadyAcceptFragmentModel;
import com.ixvalio.netWorkinterface.NetWorkInterface;
import com.ixvalio.utils.TimeTools;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class HistoryComplaintsFragment extends AbsBasicFragment implements OnDateSetListener {
	private ListView lv_history_linkage;
	private TextView tv_time, tv_car_num;
	private ImageView iv_history_datetimenew;
	private HistoryComplaintsFragmentAdapter mHistoryComplaintsFragmentAdapter;
	TimePickerDialog mDialogYearMonth;
	/**
	 * Shared yyyy-MM-dd format for the picked time and the month-end date; onDateSet cuts the year
	 * and month out of its output by position.
	 */
	SimpleDateFormat sf  = new SimpleDateFormat("yyyy-MM-dd");
	@Override
	public void initView() {
		// 控件
		lv_history_linkage = (ListView) mView.findViewById(R.id.lv_history_linkage);
		tv_time = (TextView) mView.findViewById(R.id.tv_time);
		iv_history_datetimenew = (ImageView) mView.findViewById(R.id.iv_history_datetimenew);
		iv_history_datetimenew.setOnClickListener(this);
		tv_car_num = (TextView) mView.findViewById(R.id.tv_car_num);

		mDialogYearMonth = new TimePickerDialog.Builder()
				.setType(Type.YEAR_MONTH)
				.setThemeColor(getResources().getColor(R.color.colorPrimary))
				.setCallBack(this)
				.build();


		// 时间加载
		tv_time.setText(TimeTools.currentMonthText());
		getDataForNet();

	}

	private void getDataForNet() {
		String returnfirstday = TimeTools.returnfirstday();//当月第一天
		// The first seven characters keep only the year-month part, the same prefix onDateSet cuts
		// from a yyyy-MM-dd string, because the request's date parameter takes a month.
		String yearMonth = returnfirstday.substring(0, 7);
		getData(yearMonth);
	}

	private void getData(String date) {
		//总的地址
		String url = NetWorkInterface.sGET_FINDHISTORY_LIST_ANDCOUT + "date=" + date;
		LogTools.LogDebug("testtest", "获取历史投诉列表 ： " + url);
		// Offline, only a toast is shown, and the list and count are left as they were.
		if (!isNetWork()) {
			Toast.makeText(context, getString(R.string.please_check_you_network), Toast.LENGTH_LONG).show();
		} else {
			OkGo.<String>get(url)   // 请求方式和请求url
					.tag(mActivity)   // 请求的 tag, 主要用于取消对应的请求
					.cacheKey("caceKey")    // 设置当前请求的缓存key, 建议每个不同功能的请求设置一个
					.execute(new StringCallback() {
						@Override
						public void onSuccess(String s, Call call, Response response) {
							Gson gson = new Gson();
							try {
								AlreadyAcceptFragmentModel aafm = gson.fromJson(s, AlreadyAcceptFragmentModel.class);
								// An empty body or an answer without its data (an error status) is a failure.
								if (aafm == null || aafm.getData() == null || aafm.getData().getList() == null) {
									fail();
									return;
								}
								List<AlreadyAcceptFragmentModel.DataBean.ListBean> list = aafm.getData().getList();
								int size = aafm.getData().getList().size();
								// The count is written before the branch, so an empty result shows
								// "0".
								tv_car_num.setText("" + size);
								// A non-empty result builds a new adapter on every response. An
								// empty result shows a toast and takes the earlier rows away.
								if (size != 0) {//size不为空
									mHistoryComplaintsFragmentAdapter = new HistoryComplaintsFragmentAdapter(mActivity, list);
									lv_history_linkage.setAdapter(mHistoryComplaintsFragmentAdapter);
								} else if (size == 0) {//size==0
									lv_history_linkage.setAdapter(null);
									Toast.makeText(mActivity, "数据获取为空！", Toast.LENGTH_SHORT).show();
								} else {
									mHistoryComplaintsFragmentAdapter.setDataForRefresh(list);
								}
							} catch (JsonSyntaxException e) {
								e.printStackTrace();
								fail();
							}
						}

						@Override
						public void onError(Call call, Response response, Exception e) {
							super.onError(call, response, e);
							fail();
						}

					});
		}
	}


	/** A failed request tells the user and leaves no earlier month's rows or count under the new month. */
	private void fail() {
		showToast("网络访问异常");
		lv_history_linkage.setAdapter(null);
		tv_car_num.setText("0");
	}

	@Override
	public int getResourceId() {
		return R.layout.history_complaints_fraggment;
	}

	@Override
	public void onHandlerListener(Message msg) {

	}

	@Override
	public void doOnClickListener(View view) {
		switch (view.getId()) {
			case R.id.iv_history_datetimenew:
				mDialogYearMonth.show(getFragmentManager(), "year_month");
				break;
		}
	}

	@Override
	public void onDateSet(TimePickerDialog timePickerDialog, long millseconds) {
		// The picked time is formatted with sf, so characters 0 to 3 are the year, 5 to 6 the
		// month, and 0 to 6 the yyyy-MM value sent to the server.
		String text = getDateToString(millseconds);//年-月-日
		String year=text.substring(0, 4);
		String monthOfYear=text.substring(5,7);
		String yearMonth = text.substring(0, 7);
		try {
			int yearnew=Integer.parseInt(year);
			int monthOfYearnew=Integer.parseInt(monthOfYear);

			Date supportEndDayofMonth = TimeTools.getSupportEndDayofMonth(yearnew,monthOfYearnew);
			String getend = sf.format(supportEndDayofMonth);
			// Parsing drops a leading zero, so month "03" appears as 3月; a year or month that is
			// not a number skips both the label and the request.
			tv_time.setText(monthOfYearnew + "月/" + yearnew + "年");
			getData(yearMonth);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

	}


	/**
	 * Formats epoch milliseconds with sf in the device's default time zone.
	 */
	public String getDateToString(long time) {
		Date d = new Date(time);
		return sf.format(d);
	}


}
