/*
 * Shows the details of one bus record, picked elsewhere and passed in by id. initView reads the
 * intent extras and starts three separate GET requests: one for the driving path, one for the
 * record's images and one for the record itself. The record answer goes through the base class
 * handler to onHandlerListener, which fills the text views, and the image answer fills the grid.
 * The path answer starts a reverse geocode of its first point. Results come back in
 * onGetReverseGeoCodeResult, which uses reverseResultCount to write the start place and then
 * requests the last point of mlistLonLet for the leave place.
 */
package com.ixvalio.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.GetRequest;
import com.ixvalio.R;
import com.ixvalio.adapter.AerailsGridViewAdapter;
import com.ixvalio.base.AbsBasicActivity;
import com.ixvalio.base.LogTools;
import com.ixvalio.model.BusDetailsLonLat;
import com.ixvalio.model.BusPathModel;
import com.ixvalio.model.ForDetailsMoedl;
import com.ixvalio.model.ImagepathData;
import com.ixvalio.model.LatLonModel;
import com.ixvalio.net.NetWorkInterface;
import com.ixvalio.utils.TimeTools;
import com.ixvalio.utils.Utils;
import com.ixvalio.view.MyGridView;
import com.ixvalio.view.ViewPictureActivity;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 查询大巴车详情界面
 */
public class InvestigateAetailsActivity extends AbsBasicActivity  implements OnGetGeoCoderResultListener{

    private ImageView ceshisyongli;
    private MediaPlayer player = new MediaPlayer();
    private static final String TAG = "IcsTestActivity";
    private ImageView iv_investigate_people;
    private String path = "";
    private MyGridView gv_gridview;
    private TextView tv_company_affiliation;
    private TextView chufaren_name;
    private TextView tv_aetails_number;//车号
    private TextView beichufaren_dianhua;
    private TextView beizhifarendinahua;
    private TextView tv_details_phone_number;
    private TextView zhifashijian;
    private TextView tv_aetails_residence_time;
    private TextView tv_place_names;
    private TextView tv_leave_time;
    private TextView tv_place_names_lk;
    private TextView tv_leave_time_lk;
    private Button chakanxingshijilu_xiangqing;
    private LinearLayout ididididiididdid;
    private ImageView mLeftImageView;
    private TextView mCenterTextView;

    private Button mBtnSave;
    private String mFileName;

    private LinearLayout ll_yuyinxinxi;
    private LinearLayout ll_wenzixinxi;
    private TextView chaxunxiangqingneirong;

    /**
     * Message code that onHandlerListener matches in order to fill the views from a record answer.
     */
    private static final int sSENDMSG_GET_FORDETAILS_DATA = 1;
    private static final int sSENDMSG_GET_BUS_PATH_GUIJI = 2;
    private AerailsGridViewAdapter mGridAdapter ;
    private List<ImagepathData> mImagedata;
    /**
     * Record id from the "id" intent extra, or 0 if the extra is absent. It is sent as text in the
     * path, image and record URLs and is passed on to the track screen.
     */
    private int id;
    private ForDetailsMoedl fdm;
    private static final int FLAG_UPDATE_IMAGE = 1001;
    public static final String PHOTO_POSITION = "photo_position";

    private String stayTime;
    private String busno;
    private String vehicle;
    private String carType;
    private int checkFlag;//3无异常（正常车辆）
    /**
     * Image URLs in server order, built alongside mImagedata. A tap on the grid sends the whole
     * list to the picture viewer.
     */
    private ArrayList<String> mImagePathList;

    /**
     * Path points are appended by each successful path answer. The list is created only once, so
     * points from several answers would pile up in it.
     */
    private List<BusPathModel> mBusPathModels;
    /**
     * Created in initView with this activity as its result listener, so both reverse lookups
     * report to onGetReverseGeoCodeResult.
     */
    GeoCoder mSearch = null; // 搜索模块
    private Bitmap mBitmap;

    /**
     * Lat/lon copy of mBusPathModels, rebuilt on each path answer. Index 0 is the start point, and
     * the last index is the leave point that onGetReverse uses.
     */
    private List<LatLonModel> mlistLonLet;
    private BusDetailsLonLat mBusDetailsLonLat;

    private static final String ALBUM_PATH
            = Environment.getExternalStorageDirectory() + "/download_test/";
    private int busId;

    private ProgressDialog mSaveDialog = null;
    private String mSaveMessage;
    /**
     * Becomes 1 with the first successful reverse geocode result, the start place. It decides
     * which place field gets the next one.
     */
    int reverseResultCount=0;
    /**
     * Returns the layout resource for this screen to the base class.
     */
    @Override
    public int getResourceId() {
        return R.layout.investigate_aetails_activity;
    }

    @Override
    public void initView() {
        ceshisyongli = findViewById(R.id.ceshisyongli);
        Intent intent = getIntent();
        id = intent.getIntExtra("id", 0);
        busno = intent.getStringExtra("busno");
        // busno and vehicle both come from the same "busno" extra. vehicle is the value the track
        // screen receives.
        vehicle = intent.getStringExtra("busno");
        stayTime = intent.getStringExtra("stayTime");
        carType = intent.getStringExtra("carType");
        LogTools.LogDebug("testtest", "传过的id"+id);
        // Starts the path request before the views are looked up. Its callback uses mSearch, which
        // is assigned further down in this method.
        GetbusPath(id+"");
        gv_gridview = (MyGridView) findViewById(R.id.gv_gridview);//图片列表
        tv_aetails_residence_time = (TextView) findViewById(R.id.tv_aetails_residence_time);//停留时间
        tv_place_names = (TextView) findViewById(R.id.tv_place_names);//定位地点
        tv_leave_time = (TextView) findViewById(R.id.tv_leave_time);//离队时间
        tv_place_names_lk = (TextView) findViewById(R.id.tv_place_names_lk);//离开地点
        tv_leave_time_lk = (TextView) findViewById(R.id.tv_leave_time_lk);//离队时间'

        chakanxingshijilu_xiangqing = (Button) findViewById(R.id.chakanxingshijilu_xiangqing);//查看行驶记录详情

        chaxunxiangqingneirong = (TextView) findViewById(R.id.chaxunxiangqingneirong);//查询详情内容

        beichufaren_dianhua = (TextView) findViewById(R.id.beichufaren_dianhua);//备出发人姓名
        beizhifarendinahua = (TextView) findViewById(R.id.beizhifarendinahua);//备处理人电话
        beizhifarendinahua.setOnClickListener(this);

        iv_investigate_people = (ImageView) findViewById(R.id.iv_investigate_people);//提醒图片标识
        tv_company_affiliation = (TextView) findViewById(R.id.tv_company_affiliation);//公司隶属
        chufaren_name = (TextView) findViewById(R.id.chufaren_name);
        tv_details_phone_number = (TextView) findViewById(R.id.tv_details_phone_number);//电话号码
        zhifashijian = (TextView) findViewById(R.id.zhifashijian);//执法时间
        chakanxingshijilu_xiangqing.setOnClickListener(this);//查看行驶记录详情

        ll_yuyinxinxi = (LinearLayout) findViewById(R.id.ll_yuyinxinxi);
        ll_yuyinxinxi.setOnClickListener(this);
        ll_wenzixinxi = (LinearLayout) findViewById(R.id.ll_wenzixinxi);

        ididididiididdid = (LinearLayout) findViewById(R.id.ididididiididdid);
        ididididiididdid.setOnClickListener(this);

        mLeftImageView = findViewById(R.id.returnBtn);
        mCenterTextView = findViewById(R.id.tv_center);
        mLeftImageView.setImageResource(R.mipmap.icon_return);

        tv_aetails_number = findViewById(R.id.tv_aetails_number);
        tv_aetails_number.setText(busno);
        mCenterTextView.setText("旅游大巴查处详情");
        mLeftImageView.setOnClickListener(this);

        // The geocoder is what the path answer calls reverseGeoCode on, and it reports back to
        // this activity.
        mSearch = GeoCoder.newInstance();
        mSearch.setOnGetGeoCodeResultListener(this);

        // Images are requested under the "bus" module. The record request follows, and its answer
        // reaches the views through the handler.
        getImagedata(id+"","bus");
        GetAlertBusModel(id+"");
        gv_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long rowId) {
                // Opens the picture viewer at the tapped grid position, passed as "currentid",
                // along with the full URL list. "position" is always 0 here.
                Intent intent = new Intent(context, ViewPictureActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("currentid", position);
                bundle.putStringArrayList("imagelist", mImagePathList);
                bundle.putInt("position", 0);
                intent.putExtras(bundle);
                startActivity(intent);

            }
        });

    }

    @Override
    public void doOnClickListener(View mView) {
        // Branches on the id of a view that initView registered with this activity as its
        // listener. ll_yuyinxinxi and ididididiididdid are registered too but match no case, so
        // clicking them does nothing.
        switch (mView.getId()){
            case R.id.returnBtn:
                InvestigateAetailsActivity.this.finish();

                break;
            case R.id.chakanxingshijilu_xiangqing:
                int iaa = 101;
                int  identify = 101;
                // Opens the track screen for this record with the id, vehicle, stay time and car
                // type, plus iaa and identify, both set to 101.
                Intent invesIntent = new Intent(this, MovementTrackActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", id);
                bundle.putInt("iaa", iaa);
                bundle.putString("vehicle", vehicle);
                bundle.putString("stayTime", stayTime);
                bundle.putString("carType", carType);
                bundle.putInt("identify",identify);
                invesIntent.putExtras(bundle);
                startActivity(invesIntent);




                break;
            case R.id.beizhifarendinahua:
                // The number is the one shown in the field, which onHandlerListener fills from
                // personPhone, so a tap does nothing until that answer has arrived.
                String phone = beizhifarendinahua.getText().toString();
                if (!TextUtils.isEmpty(phone)) {
                    // Accepts 11 digits starting with 13, 15, 17 or 18, where after 15 the third
                    // digit may be any digit except 4. For example, "13812345678" passes, while
                    // "15412345678" and "1381234567" do not.
                    if(phone.matches("^((13[0-9])|(15[^4,\\D])|(18[0-9])|17[0-9])\\d{8}$")){
                        Utils.phoneTo(context,phone);
                    }
                }
                break;




            default:
                break;
        }
    }
    // 获取记录图片，module=bus
    private void getImagedata(String itemId,String module){
        // The URL is the files endpoint followed by the item id and a module query, so id 12 gives
        // "...12?module=bus".
        String url = NetWorkInterface.GET_FILE_GETFILES + itemId+"?module="+module;

        LogTools.LogDebug("testtest","详情记录图片获取  ：" + url);
        OkGo.<String>get(url)
                .tag(this)
                .cacheKey("cacheKey")//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        JSONObject json;
                        try {
                            json = new JSONObject(s);
                            // Only status 0 is handled. Any other status, or a body that is not
                            // JSON, leaves the grid as it was.
                            if (json.optInt("status") == 0) {
                                JSONArray data = json.optJSONArray("data");
                                // Both lists are replaced on every status-0 answer, even when data
                                // is missing or empty, so earlier URLs are dropped.
                                mImagedata = new ArrayList<>();
                                mImagePathList = new ArrayList<>();
                                String webUrl;
                                if (data != null && data.length() > 0) {
                                    for (int i = 0; i < data.length(); i++) {
                                        JSONObject image = data.optJSONObject(i);
                                        ImagepathData idata = new ImagepathData();
                                        webUrl = image.optString("webUrl");
                                        idata.setImagepath(image.optString("webUrl"));
                                        mImagePathList.add(webUrl);
                                        mImagedata.add(idata);
                                    }
                                    if (mImagedata.size()>0){
                                        // The adapter is created and bound to the grid only once.
                                        // A later answer refills the lists, but no new adapter is
                                        // built for them.
                                        if (mGridAdapter==null){
                                            mGridAdapter = new AerailsGridViewAdapter(context,mImagedata);
                                            gv_gridview.setAdapter(mGridAdapter);
                                        }
                                    }
                                }


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }




                    }
                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Failures are only logged, and the grid keeps whatever it had.
                        LogTools.LogDebug("testtest","获取今日查处列表 response  " + e);


                    }
                });



    }
    private void GetAlertBusModel(String id) {
        // The record id is appended after a slash, unlike in the image and path URLs.
        String url = NetWorkInterface.sGET_ALERTBUSMODEL + "/" + id;
        LogTools.LogDebug("testtest","详情记录  ：" + url);
        OkGo.<String>get(url)
                .tag(this)
                .cacheKey("cacheKeyy")//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            Log.d("wisely", ">-------s:" + s);
                            JSONObject jsonObject = new JSONObject(s);
                            // getInt throws when status is absent or not a number, and that lands
                            // in the catch below, the same as a parse failure.
                            if (jsonObject.getInt("status") == 0) {
                                JSONObject data = jsonObject.optJSONObject("data");
                                // An empty data object counts as a failure and is reported with a
                                // toast asking the user to try again.
                                if (data != null && data.length() > 0) {
                                    MyForDetailsListByJson(data);
                                } else {
                                    Toast.makeText(context, "获取失败！请稍后从新获取……", Toast.LENGTH_SHORT).show();

                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        LogTools.LogDebug("testtest","获取详情记录 response  " + e.getMessage());
                    }
                });
    }
    private void MyForDetailsListByJson(JSONObject data) {
        // Hands the record JSON to the handler as message sSENDMSG_GET_FORDETAILS_DATA, so the
        // view updates happen in onHandlerListener rather than in the network callback.
        Message message = new Message();
        message.what = sSENDMSG_GET_FORDETAILS_DATA;
        message.obj = data;
        this.mHandler.sendMessage(message);
    }
    @Override
    public void onHandlerListener(Message msg) {
        switch (msg.what) {

            case sSENDMSG_GET_FORDETAILS_DATA:
                // Fields are read with opt methods, so a missing string field becomes an empty
                // string and a missing int becomes 0.
                JSONObject datas = (JSONObject) msg.obj;
                fdm = new ForDetailsMoedl();
                fdm.setStayTime(datas.optString("stayTime")); //停留时间
                fdm.setId(datas.optString("id"));
                fdm.setBusNo(datas.optString("busNo")); //车牌号码
                fdm.setCarType(datas.optString("carType"));//车辆类型
                fdm.setPointTime(datas.optString("pointTime"));// 到达卡口时间
                fdm.setLastPointTime(datas.optString("lastPointTime"));//离开卡口时间
                fdm.setIsAlert(datas.optInt("isAlert"));
                fdm.setAlertTime(datas.optString("alertTime"));//最后提醒时间'
                fdm.setCheckFlag(datas.optInt("checkFlag"));//核实标志，0、待核实，1、核实中，2、执法中，3、无异常
                //联系方式,可能为空''
                fdm.setPersonName(datas.optString("personName"));
                fdm.setPersonPhone(datas.optString("personPhone"));
                //处理方案''
                //1、文字方案，2、语音方案
                fdm.setTreatType(datas.optInt("treatType"));
                fdm.setTreatWord(datas.optString("treatWord"));
                //处理人''
                fdm.setTreatManName(datas.optString("treatManName"));
                //处理时间''
                fdm.setTreatTime(datas.optString("treatTime"));
                //执法耗时''
                fdm.setTimeLong(datas.optString("timeLong"));//执法耗时 ,可能为空''
                //情况说明''
                fdm.setRemark(datas.optString("remark"));



                fdm.setTreatPhone(datas.optString("treatPhone")); //处理人电话
                fdm.setCompanyName(datas.optString("companyName"));//公司隶属

                // Maps the vehicle class code to a readable name. Only K11 to K15 and K21 to K25
                // are known, so any other code, including an empty carType, shows the unknown-type
                // text.
                String carType = fdm.getCarType();
                String carType_a = null;
                if (carType.equals("K11")){
                    carType_a = "大型普通客车";

                }else if (carType.equals("K12")){
                    carType_a = "大型双层客车";
                }else if (carType.equals("K13")){
                    carType_a = "大型卧铺客车";
                }else if (carType.equals("K14")){
                    carType_a = "大型铰接客车";
                }else if (carType.equals("K15")){
                    carType_a = "大型越野客车";
                }else if (carType.equals("K21")){
                    carType_a = "中型普通客车";
                }else if (carType.equals("K22")){
                    carType_a = "中型双层客车";
                }else if (carType.equals("K23")){
                    carType_a = "中型卧铺客车";
                }else if (carType.equals("K24")){
                    carType_a = "中型铰接客车";
                }else if (carType.equals("K25")){
                    carType_a = "中型越野客车";
                }else {
                    carType_a = "未知车型!";
                }

                // This string is only logged below; the stay that is shown comes from the double
                // read next.
                String stayTime = fdm.getStayTime(); //字符型的 分钟数
                // stayTime is a count of minutes in a string, such as "90", which reads as 90.0.
                // A missing, null or non-numeric field reads as NaN and gives no stay.
                double stayMinutes = datas.optDouble("stayTime"); //转换成double型
                String stay = Double.isNaN(stayMinutes) ? "" : TimeTools.minConvertDayHourMin(stayMinutes); //xx天xx小时xx分钟
                Log.d("wisely", ">----stayTime:" + stayTime + "---v:" + stayMinutes + "----s:" + stay);

                String equNoList = datas.optString("equNoList");
                // When equNoList parses to at least one entry, the interval computed from those
                // entries replaces the stayTime conversion; otherwise the conversion is kept.
                ArrayList<BusPathModel> busPathModels = Utils.parseJsonArray(equNoList);

                if (busPathModels.size()>0){
                    stay = Utils.calculateInterval(busPathModels);
                }
                // Builds text of the form " (name，已停留: stay)". With an unknown code and a NaN
                // stay, it shows the unknown name followed by an empty stay.
                tv_aetails_residence_time.setText(" (" + carType_a + "，已停留: " + stay + ")");

                // The place fields are left to the reverse geocode results, which may arrive before
                // this answer.
                tv_leave_time.setText(fdm.getPointTime());//离队时间

                // The arrival time at the checkpoint goes in the first time field and the last
                // checkpoint time in the leave field, both as the server sent them.
                tv_leave_time_lk.setText(fdm.getLastPointTime());//离队时间'


                // A value of exactly "a" is shown as blank in each of these three fields. Any
                // other value, including an empty string, is shown as it is.
                if (fdm.getCompanyName().equals("a")) {
                    tv_company_affiliation.setText("");//公司隶属

                } else {
                    tv_company_affiliation.setText(fdm.getCompanyName());//公司隶属

                }

                if (fdm.getPersonName().equals("a")){
                    beichufaren_dianhua.setText("");//备出发人姓名
                }else {
                    beichufaren_dianhua.setText(fdm.getPersonName());//备出发人姓名
                }

                if (fdm.getPersonPhone().equals("a")){
                    beizhifarendinahua.setText("");//备出发人电话
                }else {
                    beizhifarendinahua.setText(fdm.getPersonPhone());//备出发人电话

                }




                // Handler name, phone and time are shown as sent, without the "a" check used
                // above.
                chufaren_name.setText(fdm.getTreatManName());
                tv_details_phone_number.setText(fdm.getTreatPhone());//电话号码
                zhifashijian.setText(fdm.getTreatTime());//执法时间

                // treatType 1 shows the text panel with treatWord, and 2 shows the voice panel.
                // Any other value leaves both panels as the layout defines them.
                if (fdm.getTreatType() == 1) {
                    ll_yuyinxinxi.setVisibility(View.GONE);
                    ll_wenzixinxi.setVisibility(View.VISIBLE);
                    chaxunxiangqingneirong.setText(fdm.getTreatWord());
                } else if (fdm.getTreatType() == 2) {
                    ll_yuyinxinxi.setVisibility(View.VISIBLE);
                    ll_wenzixinxi.setVisibility(View.GONE);
                }
                // checkFlag 3 is applied after the treatType step, so its text replaces any
                // treatWord already set, and the reminder image is hidden.
                if (fdm.getCheckFlag() == 3) {
                    chaxunxiangqingneirong.setText("正常车辆！");
                    iv_investigate_people.setVisibility(View.GONE);

                }
                break;

            default:
                break;
        }
    }
    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // A failed forward lookup only gets a toast. A good one reports its location in a toast.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG)
                    .show();
            return;
        }
        // %f prints six decimal places, so a latitude of 30.5 shows as 30.500000.
        String strInfo = String.format("纬度：%f 经度：%f",
                result.getLocation().latitude, result.getLocation().longitude);
        Toast.makeText(this, strInfo, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

        // A failed lookup returns without changing reverseResultCount, so if the start lookup
        // fails, the leave point is never requested.
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
            Toast.makeText(this, "抱歉，未能找到结果", Toast.LENGTH_LONG)
                    .show();
            return;
        }

        // 第一次结果为起点地址，随后查询终点地址
        if (reverseResultCount == 0){

            tv_place_names.setText(result.getAddress());
            // Raising the count before requesting the leave point sends the next result to the
            // leave field. Every result after that also lands there.
            reverseResultCount++;
            onGetReverse();

        }else {
            tv_place_names_lk.setText(result.getAddress());

        }

    }


    private void onGetReverse(){

        // Uses the last path point. With a one-point path, it is the same point as the start, so
        // both place fields show the same address.
        LatLonModel latLonModel = mlistLonLet.get(mlistLonLet.size() - 1);
        String latb = latLonModel.getLat();
        String lonb = latLonModel.getLon();

        // The coordinates are stored as text and are parsed here; LatLng takes latitude first.
        double endLat = Double.parseDouble(latb);
        double endLng = Double.parseDouble(lonb);


        LatLng ptCenterb = new LatLng(endLat, endLng);

        // 反Geo搜索
        mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                .location(ptCenterb));


    }


    /**
     * 获取大巴 行驶轨迹
     */
    private void GetbusPath(final String id) {
        // The id is appended directly to the endpoint, with no separator.
        String url = NetWorkInterface.sGET_BUSPATH + id;
        LogTools.LogDebug("testtest","获取大巴车轨迹 ： " + url);
        // With no network, the user gets a toast and no request is sent, so both place fields stay
        // unset.
        if (!isNetWork()) {
            Toast.makeText(context, getString(R.string.please_check_you_network), Toast.LENGTH_LONG).show();
            return;
        }

        OkGo.<String>get(url)
                .tag(this)
                .cacheKey("cacheKey")//
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(String s, Call call, Response response) {
                        try {
                            JSONObject json;

                            json = new JSONObject(s);

                            if (json.optInt("status") == 0) {
                                if (mBusPathModels == null) {
                                    mBusPathModels = new ArrayList<>();
                                }

                                // A missing data array makes data.length() throw, and an empty one
                                // makes get(0) throw below. The catch(Exception) absorbs both, so
                                // no lookup starts.
                                JSONArray data = json.optJSONArray("data");

                                for (int i=0;i<data.length();i++){
                                    JSONObject datab = data.optJSONObject(i);
                                    BusPathModel bpm = new BusPathModel();
                                    bpm.setLon(datab.optString("lon"));
                                    bpm.setLat(datab.optString("lat"));
                                    mBusPathModels.add(bpm);
                                }

                                // Rebuilt from every point in mBusPathModels, including any kept
                                // from an earlier answer.
                                mlistLonLet = new ArrayList<>();
                                for (int x=0;x<mBusPathModels.size();x++){
                                    LatLonModel llm = new LatLonModel();
                                    llm.setLat(mBusPathModels.get(x).getLat());
                                    llm.setLon(mBusPathModels.get(x).getLon());
                                    mlistLonLet.add(llm);
                                }

                                String lat = null;
                                String lon = null;
                                // The loop runs once, with y equal to 0, so only the first point's
                                // coordinates are kept as the start.
                                for (int y=0;y<1;y++){

                                     lat = mlistLonLet.get(y).getLat();
                                     lon = mlistLonLet.get(y).getLon();
                                }

                                 double startLat = Double.parseDouble(lat);
                                 double startLng = Double.parseDouble(lon);


                                LatLng ptCenter = new LatLng(startLat, startLng);

                                // 反Geo搜索
                                mSearch.reverseGeoCode(new ReverseGeoCodeOption()
                                        .location(ptCenter));



                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        // Failures are only logged, so neither place field is filled.
                        LogTools.LogDebug("testtest","获取今日查处列表 response  " + e);
                    }
                });




    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the MediaPlayer created with the activity, after the base class has done its
        // own teardown.
        player.release();
    }

}
