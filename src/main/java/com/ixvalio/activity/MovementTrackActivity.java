/*
 * Shows the track for the id passed in the launching intent on a Baidu map and replays it point by
 * point. initView reads the id and calls GetbusPath, which fetches the track with OkGo, parses
 * each JSON entry into a BusPathModel and a lineCurveModel, then starts refresh and runs
 * checkTurningPoints. refresh's timer adds one point per second to points and draws it with
 * drawPolyLine, which places a marker rendered from an inflated layout at each point and joins
 * them with a dotted line. The play button redraws points in the other marker style, and the reset
 * button clears the map and lists and fetches again. The map view and the replay timer follow the
 * activity lifecycle in onResume, onPause and onDestroy.
 */
package com.ixvalio.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.ArcOptions;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.ixvalio.R;
import com.ixvalio.base.AbsBasicActivity;
import com.ixvalio.base.LogTools;
import com.ixvalio.model.BusPathModel;
import com.ixvalio.model.lineCurveModel;
import com.ixvalio.net.NetWorkInterface;
import com.ixvalio.utils.TimeTools;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class MovementTrackActivity  extends AbsBasicActivity{

	private ImageView mLeftImageView;

	private ImageView mRightView;

	private TextView mCenterTextView;

	private Handler mHandler;

	private static final int sSENDMSG_GET_BUS_PATH = 1;
	/**
	 * mBusPathModels holds every fetched point in server order and is the list the replay reads;
	 * points is the part of it replayed so far, created by refresh and null until the first fetch
	 * succeeds, so pressing play before then throws and shows the failure toast.
	 */
	private List<BusPathModel> mBusPathModels = new ArrayList<BusPathModel>(),points;

	private Marker mMoveMarker;
	private Polyline mPolyline;

	private float LastZoom;
	private MapView mMapView;
	private BaiduMap mBaiduMap;

    private ImageView iv_perform_nvestigation,car_direction;
    private int identify;
	private Button  xingshiguiji_bofang;
	private Button  xingshiguiji_chachu;
	private String carType;
	private int id,iaa;
	private String vehicle,org,travel_time_data,travel_direction_data,Lat,Lon;
	private String stayTime;
	private int bus_number_data;
	/**
	 * These four values are the org strings drawPolyLine compares against, written there as
	 * literals with the same text, to choose a direction icon.
	 */
	private static final String WEST_TO_EAST="由西向东";
	private static final String SOUTH_TO_NORTH="由南向北";
	private static final String NORTH_TO_SOUTH="由北向南";
	private static final String EAST_TO_WEST="由东向西";
    private ArrayList<Overlay> ovList; // 公交线的集合
	private Marker mMarkerA;
	private Marker mMarkerB;
	private MapStatusUpdate mMapStatusUpdate;

	private View mViewmapLog;
	private Bitmap viewBm;
	private TextView tv_bus_number,tv_vehicle_number,tv_travel_time,tv_travel_direction;
	private EditText  et_carsearch;
	private Button bt_carsearch;
	/**
	 * Holds the numeric lon and lat of each fetched point, in the same order as mBusPathModels;
	 * only checkTurningPoints reads it.
	 */
	private List<lineCurveModel> mlineCurveModel = new ArrayList<lineCurveModel>();

	List<LatLng> polylines = null;

    List<LatLng> arrowVeiw = new ArrayList<LatLng>();
	ViewHolder holder = null;
    /**
     * Style the play button draws next: true gives the detailed marker with time and direction,
     * false the compact one with only the point number; each press flips it.
     */
    boolean play = true;

	/**
	 * The extras id, iaa and identify are cast to int, so the intent must carry them as Integer
	 * values; a missing one unboxes null and throws. The map starts centred on a fixed point at
	 * zoom 15 before any track arrives, and the fetch is started last, after every view and the
	 * map it uses are in place.
	 */
	@Override
	public void initView() {
		Intent intent=getIntent();
		id   = (int) intent.getSerializableExtra("id");
		vehicle=(String) intent.getSerializableExtra("vehicle");
		stayTime=(String) intent.getSerializableExtra("stayTime");
		carType=(String) intent.getSerializableExtra("carType");
		iaa=(int) intent.getSerializableExtra("iaa");
		identify=(int) intent.getSerializableExtra("identify");
		mMapView = (MapView) findViewById(R.id.mV_bmapView);
		mLeftImageView =(ImageView)findViewById(R.id.returnBtn);
		mCenterTextView = (TextView)findViewById(R.id.tv_center);
		mRightView = (ImageView)findViewById(R.id.iv_right);
        iv_perform_nvestigation= (ImageView) findViewById(R.id.iv_perform_nvestigation);
        iv_perform_nvestigation.setOnClickListener(this);
		mLeftImageView.setImageResource(R.mipmap.icon_return);
		mCenterTextView.setText("行驶轨迹");
		mLeftImageView.setOnClickListener(this);
		mRightView.setOnClickListener(this);
		xingshiguiji_bofang=(Button)findViewById(R.id.xingshiguiji_bofang);
		xingshiguiji_chachu=(Button)findViewById(R.id.xingshiguiji_chachu);
		xingshiguiji_chachu.setOnClickListener(this);
		xingshiguiji_bofang.setOnClickListener(this);
		// The two checks are independent, so matching either value hides the investigation button.
		if(iaa==101){
			iv_perform_nvestigation.setVisibility(View.GONE);
		}
		if(identify==1234){
			iv_perform_nvestigation.setVisibility(View.GONE);
		}

		mBaiduMap = mMapView.getMap();
		MapStatus.Builder builder=new MapStatus.Builder();
		builder.target(new LatLng(40.264752,116.242709));
		builder.zoom(15.0f);
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
		mHandler = new Handler(Looper.getMainLooper());
		GetbusPath(id+"");
	}

	@Override
	public int getResourceId() {
		return R.layout.movement_track_activity_old;
	}

	@Override
	public void doOnClickListener(View view) {
		switch (view.getId()){
			case R.id.returnBtn:
				finish();
				break;
			case R.id.xingshiguiji_bofang:
                try{
                    // Both branches clear every overlay, arcs included, before redrawing; while
                    // the replay is still appending points, its next tick draws the compact style
                    // on top of this drawing.
                    if(play){
                        mBaiduMap.clear();
                        drawPolyLine(points,play);
                        play = false;
                    }else{
                        mBaiduMap.clear();
                        drawPolyLine(points,play);
                        play = true;
                    }
                }catch (Exception e) {
                    showToast("查询失败或轨迹获取为空！");
                    e.printStackTrace();
                }
				break;

			case R.id.xingshiguiji_chachu:
				try {
					// With the lists emptied, the old replay's ticks find nothing to add, since it
					// reads the same mBusPathModels list; the refetch then restarts the replay
					// through refresh.
					mBaiduMap.clear();
					// The lists must be emptied first, because the fetch appends to them rather than
					// replacing them.
					mBusPathModels.clear();
					mlineCurveModel.clear();
					GetbusPath(id+"");
					index=0;
					break;

				} catch (Exception e) {
					showToast("查询失败或轨迹获取为空！");
					e.printStackTrace();
				}
		}
	}

	@Override
	public void onHandlerListener(Message msg) {

	}


	/**
	 * Without network a long toast is shown and nothing is requested. Otherwise a GET with the id
	 * parameter is sent, tagged with the activity, and the result is handled only in the callback
	 * below.
	 */
	private void GetbusPath(String id){
		String url = NetWorkInterface.sGET_BUSPATH;
		if (!isNetWork()) {
			Toast.makeText(context,
					getString(R.string.please_check_you_network),
					Toast.LENGTH_LONG).show();

		} else {
				OkGo.get(url).tag(this)
					       .params("id",id)
						   .cacheKey("cacheKey")
						   .execute(new StringCallback(){
							   @Override
							   public void onSuccess(String s, Call call, Response response) {
									 try {
					                   JSONObject json  = new JSONObject(s);
					                   // Only status 0 is parsed; any other value shows the
					                   // failure toast, yet the code after this block still runs
					                   // and replays whatever the lists already hold.
					                   if(json.optInt("status") ==0){
											// If the response has no data array, data is null and
											// the loop throws, which lands in the catch and shows
											// the failure toast.
											JSONArray data = json.optJSONArray("data");
											   // Both lists are created with the activity and
											   // appended to on every fetch; a reload empties them
											   // first.
											   if (mBusPathModels==null)
						                      mBusPathModels = new ArrayList<BusPathModel>();
						                   if (mlineCurveModel==null)
		                                      mlineCurveModel = new ArrayList<lineCurveModel>(); 
											// Each entry yields two objects: a BusPathModel with
											// lat and lon as strings for drawing, and a
											// lineCurveModel with them as doubles for the
											// turning-point check; optDouble turns a missing or
											// unparsable value into NaN.
											for (int i = 0; i < data.length(); i++) {
												JSONObject datas = data.optJSONObject(i);
												BusPathModel bpm= new BusPathModel();
												lineCurveModel lcm=new lineCurveModel();
												bpm.setPointID(datas.optInt("pointID"));
												bpm.setPointName(datas.optString("pointName"));
												bpm.setPointTime(datas.optString("pointTime"));
												bpm.setLon(datas.optString("lon"));
												lcm.setLon(datas.optDouble("lon"));
												lcm.setLat(datas.optDouble("lat"));
												bpm.setLat(datas.optString("lat"));
												bpm.setOrg(datas.optString("org"));
												mBusPathModels.add(bpm);
												mlineCurveModel.add(lcm);
											}
									      
									   }else{
										   showToast("查询失败或轨迹获取为空！");
									   }

								     // Each pass overwrites the same fields, so after the loop
								     // they hold the last point's values; with an empty list they
								     // keep their earlier values.
								     for (   int i=0;i<mBusPathModels.size();i++){
										  Lat = mBusPathModels.get(i).getLat();
										   Lon = mBusPathModels.get(i).getLon();
										   bus_number_data=mBusPathModels.get(i).getPointID();
										   travel_time_data=mBusPathModels.get(i).getPointTime();
										   travel_direction_data=mBusPathModels.get(i).getPointName();
										   org=mBusPathModels.get(i).getOrg();
									   }
									   // The replay is handed mBusPathModels itself, so later
									   // clearing of or appending to that list changes what the
									   // running replay sees.
									   refresh(mBusPathModels);
									   // mlineCurveModel keeps growing across fetches unless the
									   // reset button empties it, so its size here counts every
									   // point fetched since then.
									   checkTurningPoints();
							   } catch (Exception e) {
								   e.printStackTrace(); 
								   showToast("查询失败或轨迹获取为空！");
							   }
						   }

							   // Failures are only logged; no toast is shown and the replay is not
							   // started.
							   @Override
							   public void onError(Call call, Response response, Exception e) {
								   super.onError(call, response, e);
								   LogTools.LogDebug("testtest", "获取大巴车轨迹 error : " + e.getMessage());
							   }
						   }
					);
		}

	}

    // 绘制线路
	private  int index  = 0;
	/**
	 * Replaced by refresh on every run; onDestroy cancels whichever timer is current. index,
	 * declared above, is the next list position the replay appends and is also reset by the reset
	 * button.
	 */
	private Timer timer = new Timer(true);
	/**
	 * Replays the track one point per second, from its first point. Each timer tick posts to the
	 * handler, which appends the next point and redraws everything so far in compact form. index
	 * keeps rising after the list is used up, and the ticks then change nothing.
	 */
	private void refresh( final List<BusPathModel> list ){
	 points= new ArrayList<>();
		// new Handler() binds to the looper of the thread calling refresh, so the timer's messages
		// are handled and drawn there rather than on the timer thread.
		final Handler handler = new Handler() {// 刷新画面--用handler
			@Override
			public void handleMessage(Message msg) {
				// With 3 points, the ticks at 0, 1 and 2 seconds draw 1, 2 and 3 points; from the
				// fourth tick index is 3 or more and nothing is drawn. Each draw adds overlays
				// without clearing, so markers from earlier ticks remain beneath.
				if (index < list.size()) {// 不重复添加
					points.add(list.get(index));
					Log.e("轨迹",index+"---"+points.size());
					drawPolyLine(points,false);
				}
				index++;
			}
		};
		TimerTask task = new TimerTask() {
			public void run() {
				Message message = new Message();
				message.what = sSENDMSG_GET_BUS_PATH;
				handler.sendMessage(message);
			}
		};
		// The timer is a daemon. Each call cancels the earlier replay's timer and schedules its
		// repeating task on a new one, so only one replay runs; onDestroy cancels it.
		timer.cancel();
		timer = new Timer(true);
		index = 0;
		timer.schedule(task, 0, 1000);
	}

	int sg=0;
	/**
	 * Adds one marker per point with a non-empty lat and lon, then a dotted line through them; tag
	 * picks the layout, true the detailed map_log and false the compact map_log_a. For example,
	 * three points where the second has an empty lat give two markers and a two-point line; one
	 * usable point gives a marker and no line.
	 */
	private void drawPolyLine( List<BusPathModel> list,boolean tag) {
		Log.e("轨迹","drawPolyLine="+list.size());
		List<LatLng> linePoints = new ArrayList<LatLng>();
		for (int i = 0; i < list.size(); i++) {
			String latitude=list.get(i).getLat();
			String longitude=list.get(i).getLon();
			int bus_number_a = list.get(i).getPointID();
			String travel_time_a = list.get(i).getPointTime();
			String travel_direction_a = list.get(i).getOrg();
			if(!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
				
				// Double.valueOf throws on a non-numeric string, ending this call after the
				// markers already added.
				double lat=Double.valueOf(latitude);
				double lng=Double.valueOf(longitude);
				LatLng latLng = new LatLng(lat, lng);
			     if (tag) {
				 mViewmapLog =View.inflate(context,R.layout.map_log,null);
				 tv_bus_number=(TextView) mViewmapLog.findViewById(R.id.tv_bus_number);
			     tv_travel_time=(TextView) mViewmapLog.findViewById(R.id.tv_travel_time);
			     tv_travel_direction=(TextView) mViewmapLog.findViewById(R.id.tv_travel_direction);
			     car_direction=(ImageView) mViewmapLog.findViewById(R.id.car_direction);
			    	
			    	// Only the detailed layout shows the time, formatted by TimeTools, and the org
			    	// text.
			    	String time_a = TimeTools.date2StringHHmmss(travel_time_a);
					tv_bus_number.setText( bus_number_a+"");
					tv_travel_time.setText(time_a);
					tv_travel_direction.setText(travel_direction_a);
					
				}else{
			    	mViewmapLog =View.inflate(context,R.layout.map_log_a,null);
			    	tv_bus_number=(TextView) mViewmapLog.findViewById(R.id.tv_bus_number_a);
			    	car_direction=(ImageView) mViewmapLog.findViewById(R.id.car_direction);
					tv_bus_number.setText(bus_number_a+"");
				}
			     
				// The icon follows the org text matched against the four direction strings; any
				// other value leaves whatever image the inflated layout provides.
				if("由东向西".equals(travel_direction_a)){
					 car_direction.setImageResource(R.mipmap.icon_bus_3);
				 }else if("由南向北".equals(travel_direction_a)){
					 car_direction.setImageResource(R.mipmap.icon_bus_1);
				 }else if("由西向东".equals(travel_direction_a)){
					 car_direction.setImageResource(R.mipmap.icon_bus_7);
				 }else if("由北向南".equals(travel_direction_a)){
					 car_direction.setImageResource(R.mipmap.icon_bus_5); 
				 }
			     
			     // The inflated view is never attached to a window, so it is rendered to a bitmap
			     // to serve as the marker icon.
			     viewBm=getViewBitmap(mViewmapLog);
				BitmapDescriptor icon = BitmapDescriptorFactory
						.fromBitmap(viewBm);
				OverlayOptions markerOptions = new MarkerOptions().position(latLng)
						.icon(icon);
				mBaiduMap.addOverlay(markerOptions);
				linePoints.add(latLng);
			}
		}
		// A line needs at least two points, so a single point gets only its marker; 0xAAFF0000 is
		// red with alpha 0xAA.
		if (linePoints.size() > 1) {
			OverlayOptions ooPolyline = new PolylineOptions().width(5)
					.color(0xAAFF0000).points(linePoints).dottedLine(true);
			mBaiduMap.addOverlay(ooPolyline);
		}
		mMapView.invalidate();
	}
	 
	/*拐点池*/
	private void checkTurningPoints(){
		// Draws fixed green arcs in two cases only: exactly one point whose lon equals lon_tow,
		// via ArcOptionsS, or exactly two points whose second lon equals lon_twos, via
		// ArcOptionsSS; other sizes draw nothing. A BigDecimal built from a double keeps its exact
		// binary value, so compareTo gives 0 only on exact equality: a lon parsed as 116.220947
		// matches, 116.2209470001 does not.
		double lon_tow=116.220947;
		double lon_twos=116.227608;
		int   size=mlineCurveModel.size();
		double onlyLon=0.00;
		 double firstLon=0.00;
		 double secondLon=0.00;
		 for(int i=0; i<size;i++){
		 }
		 if(size==1){
		 	   for(int x=0;x<1;x++){
				   onlyLon=mlineCurveModel.get(0).getLon();
			   }
			   BigDecimal data1 = new BigDecimal(lon_tow);
			   BigDecimal data2 = new BigDecimal(onlyLon);
			   // 返回0：data1等于data2 返回1：data1大于data2 返回-1：data1小于data2
			   int result = data1.compareTo(data2);
			   if(result==0){
			   ArcOptionsS();
			   }
		  }
		 if(size==2){
			 for(int x=0;x<1;x++){
				 firstLon=mlineCurveModel.get(0).getLon();
				 secondLon=mlineCurveModel.get(1).getLon();
			 }
			 BigDecimal data3 = new BigDecimal(secondLon);
			 BigDecimal data4 = new BigDecimal(lon_twos);
			 // 返回0：data3等于data4 返回1：data3大于data4 返回-1：data3小于data4
			 int result = data3.compareTo(data4);
			 if(result==0){
				 ArcOptionsSS();
			 }
		 }
	}
	
	
	/**
	 * Adds three green arcs of width 4, each through three fixed points; p4 repeats p3 and p7
	 * repeats p6, so each arc starts where the previous one ends and the three form one continuous
	 * curve.
	 */
	public void ArcOptionsS() {
		LatLng p1a = new LatLng(40.243353, 116.220916);
		LatLng p2a = new LatLng(40.24463, 116.222205);
		LatLng p3a = new LatLng(40.24664, 116.222865);
		LatLng p4a = new LatLng(40.248767, 116.22366);
		LatLng p5a = new LatLng(40.251272, 116.225546);
		LatLng p6a = new LatLng(40.254057, 116.226795);
		
		LatLng p1 = new LatLng(40.243353, 116.220916);
		LatLng p2 = new LatLng(40.251272, 116.225546);
		LatLng p3 = new LatLng(40.269287, 116.236363);
		LatLng p4 = new LatLng(40.269287, 116.236363);
		LatLng p5 = new LatLng(40.270354, 116.23595);
		LatLng p6 = new LatLng(40.269914, 116.234639);
		LatLng p7 = new LatLng(40.269914, 116.234639);
		LatLng p8 = new LatLng(40.262502, 116.23008);
		LatLng p9 = new LatLng(40.255268, 116.22694);
		
		OverlayOptions ooArc = new ArcOptions().color(0xAA00FF00).width(4)
				.points(p1, p2, p3);
		mBaiduMap.addOverlay(ooArc);
		
	     OverlayOptions ooArcb = new ArcOptions().color(0xAA00FF00).width(4)
				.points(p4, p5, p6);
		mBaiduMap.addOverlay(ooArcb);
		
		 OverlayOptions ooArcbd = new ArcOptions().color(0xAA00FF00).width(4)
					.points(p7, p8, p9);
			mBaiduMap.addOverlay(ooArcbd);
	}
	/**
	 * Adds a single green arc through three fixed points, with the same colour and width as
	 * ArcOptionsS.
	 */
	public void ArcOptionsSS() {
		LatLng p1a = new LatLng(40.243387, 116.220925);
		LatLng p2a = new LatLng(40.248529, 116.225883);
		LatLng p3a = new LatLng(40.255237, 116.227729);
		
		OverlayOptions ooArca = new ArcOptions().color(0xAA00FF00).width(4)
				.points(p1a, p2a, p3a);
		mBaiduMap.addOverlay(ooArca);
	}

	
	//视图转位图
	private Bitmap getViewBitmap(View addViewContent) {

		// Measuring with UNSPECIFIED lets the unattached view take its own content size, and
		// layout gives it those bounds; without both it would have zero size and produce no
		// drawing cache to copy from.
		addViewContent.setDrawingCacheEnabled(true);

		addViewContent.measure(
				View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0,
						View.MeasureSpec.UNSPECIFIED));

		addViewContent.layout(0, 0, addViewContent.getMeasuredWidth(),
				addViewContent.getMeasuredHeight());

		addViewContent.buildDrawingCache();
		Bitmap cacheBitmap = addViewContent.getDrawingCache();
		return Bitmap.createBitmap(cacheBitmap);
	}
	
	/**
	 * 视图模型
	 */
	class ViewHolder {
		private TextView tv_bus_number;
		private TextView tv_travel_direction;
		private TextView tv_travel_time;
	}


	/**
	 * Cancelling the timer stops its ticks from posting draws after the activity is gone; each
	 * lifecycle step is also forwarded to the MapView.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		timer.cancel();
		mMapView.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
		// Clearing on pause removes every overlay; if the replay has already finished, the map
		// stays empty after resuming until play or reset draws again, while an unfinished replay
		// redraws on its next tick.
		mBaiduMap.clear();
	}

	/**
	 * Builds a fixed list and passes it to addArrow, which reads only its last two entries, so the
	 * arrow sits at p9 aimed along the segment from p8, 10 pixels long with an angle of 1.0
	 * radian.
	 */
	private void  addRouteArrow(){
		List<LatLng> pts = new ArrayList<LatLng>() {
		};
		
		LatLng p1a = new LatLng(40.243353, 116.220916);
		LatLng p2a = new LatLng(40.24463, 116.222205);
		LatLng p3a = new LatLng(40.24664, 116.222865);
		LatLng p4a = new LatLng(40.248767, 116.22366);
		LatLng p5a = new LatLng(40.251272, 116.225546);
		LatLng p6a = new LatLng(40.254057, 116.226795);
		LatLng p1 = new LatLng(40.243353, 116.220916);
		LatLng p2 = new LatLng(40.251272, 116.225546);
		LatLng p3 = new LatLng(40.269287, 116.236363);
		LatLng p4 = new LatLng(40.269287, 116.236363);
		LatLng p5 = new LatLng(40.270354, 116.23595);
		LatLng p6 = new LatLng(40.269914, 116.234639);
		LatLng p7 = new LatLng(40.269914, 116.234639);
		LatLng p8 = new LatLng(40.262502, 116.23008);
		LatLng p9 = new LatLng(40.255268, 116.22694);
		pts.add(p1a);
		pts.add(p2a);
		pts.add(p3a);
		pts.add(p5a);
		pts.add(p6a);
		pts.add(p1);
		pts.add(p2);
		pts.add(p3);
		pts.add(p4);
		pts.add(p5);
		pts.add(p6);
		pts.add(p7);
		pts.add(p8);
		pts.add(p9);
		addArrow(pts, 10, 1.0);
	}
	
    /**
     * Draws an arrowhead at the last point of pts, aimed along the segment from the second-to-last
     * point, as a red polyline from one wing through the tip to the other; pts needs at least two
     * entries. The geometry is in screen pixels, so the current zoom sets the arrow's size on the
     * map.
     */
    private void addArrow(List<LatLng> pts,int length,double angleValue){  
		LatLng startLatLng = pts.get(pts.size() - 2);
		LatLng endLatLng = pts.get(pts.size() - 1);
        Point screenStart = mBaiduMap.getProjection().toScreenLocation(startLatLng);  
        Point screenEnd = mBaiduMap.getProjection().toScreenLocation(endLatLng);  
        System.out.println("addArrow screenStart.x:" + screenStart.x + " screenEnd.y:" + screenEnd.y);  
        if(screenStart != null &&  screenEnd != null){  
              
            double screenPointX1, screenPointY1, screenPointX2, screenPointY2;  
            double screenTemX, screenTemY;  
            double arrowLength = length; // 箭头的长度  
            double arrowAngle = angleValue; // 箭头角度  
            // A vertical segment has no finite slope; this branch computes only x values and adds
            // no overlay, so only the non-vertical branch draws.
            if(screenEnd.x - screenStart.x == 0){  
                screenTemX = screenEnd.x;  
                  
                if( screenEnd.y > screenStart.y){  
                    screenTemY = screenEnd.y - arrowLength;  
                }else{  
                    screenTemY = screenEnd.y + arrowLength;  
                }  
                screenPointX1 = screenTemX - arrowLength * Math.tan(arrowAngle);  
                  
                screenPointX2 = screenTemX + arrowLength * Math.tan(arrowAngle);  
            }else{  
                // param is the length of the vector (1, slope), so dividing by it gives unit
                // steps: the base point sits arrowLength pixels back from the tip, and each wing
                // is offset arrowLength times tan(angle) pixels along the perpendicular.
                double slope = (screenEnd.y - screenStart.y)*1.0 / (screenEnd.x - screenStart.x);  
                double param = Math.sqrt(slope * slope + 1); // 由斜率得到的归一化因子  
                  
                // Example: start (0,0), end (30,40) gives slope 4/3 and param 5/3, so the base is
                // (24,32), 10 pixels back; with tan(1.0) about 1.557 the wings round to (36,23)
                // and (12,41). A leftward segment steps the base right instead.
                if(screenEnd.x - screenStart.x < 0){    
                    screenTemX = screenEnd.x + arrowLength / param;  
                      
                    screenTemY = screenEnd.y + slope * arrowLength/param;  
                }else{  
                    screenTemX = screenEnd.x - arrowLength / param;  
                      
                    screenTemY = screenEnd.y - slope * arrowLength/param;  
                }  
                  
                screenPointX1 = screenTemX + Math.tan(arrowAngle) * arrowLength * slope / param;  
                  
                screenPointY1 = screenTemY - Math.tan(arrowAngle) * arrowLength / param;  
                  
                screenPointX2 = screenTemX - Math.tan(arrowAngle) * arrowLength * slope / param;  
                  
                screenPointY2 = screenTemY + Math.tan(arrowAngle) * arrowLength / param;  
              
                Point pointArrow1 = new Point(Math.round((float)screenPointX1), Math.round((float)screenPointY1));  
                  
                Point pointArrow2 = new Point(Math.round((float)screenPointX2), Math.round((float)screenPointY2));  
                  
                // The wing pixels are converted back to map coordinates, so the arrow stays fixed
                // to the map at the size it had at the zoom when drawn.
                LatLng latArrow1 = mBaiduMap.getProjection().fromScreenLocation(pointArrow1);  
                LatLng latArrow2 = mBaiduMap.getProjection().fromScreenLocation(pointArrow2);  
                  
                List<LatLng> arrowList = new ArrayList<LatLng>();  
                arrowList.add(latArrow1);  
                arrowList.add(endLatLng);  
                arrowList.add(latArrow2);  
                OverlayOptions arrowLine = new PolylineOptions().points(arrowList).color(0xAAFF0000).width(10).visible(true);  
                mBaiduMap.addOverlay(arrowLine);  
            }  
        }  
    }  
}
