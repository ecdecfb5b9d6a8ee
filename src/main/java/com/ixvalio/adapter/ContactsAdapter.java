/*
 * Feeds a contact directory into a list that mixes two row kinds: group header rows with a name
 * and head count, and person rows with a name, phone number, and SMS and call buttons. Each
 * record's type string picks the kind. Because getViewTypeCount reports two, the ListView hands a
 * recycled view back only to a row of the same kind, which lets getView cast the tag to the
 * matching holder. setDataForRefresh swaps in a new list and redraws.
 */
package com.ixvalio.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvalio.R;
import com.ixvalio.model.ContactsModel;
import com.ixvalio.utils.Utils;

import java.util.List;

/**
 * 描述：通讯录的Adapter（组织名称，每个人的姓名电话的listview）
 */
public class ContactsAdapter extends BaseAdapter {

    private List<ContactsModel.DataBean> mList;
    private LayoutInflater layoutInflater;
    private Context context;
    public static final int ITEM_TITLE = 0;//分局名称，统计表题头
    public static final int ITEM_INTRODUCE = 1;//大队中队的名称，列表的姓名电话等
    /**
     * ListView requires every value returned by getItemViewType to lie between 0 and this count
     * minus one, which ITEM_TITLE 0 and ITEM_INTRODUCE 1 satisfy.
     */
    private static final int VIEW_TYPE_COUNT = 2;//种类

    public ContactsAdapter(Context context, List<ContactsModel.DataBean> list) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size() > 0 ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The type string is parsed as a number, so a non-numeric or null value throws. For
        // example "1" gives ITEM_TITLE, while "0" or "2" gives ITEM_INTRODUCE.
        int type = Integer.valueOf(mList.get(position).getType());//一定要强制转换为int类型，不然判断没效果
        if (type == 1) {//大队
            return ITEM_TITLE;
        } else {
            return ITEM_INTRODUCE;
        }
    }

    //不加这个的话，position会发生重复，顺序可能会出现问题，导致显示不正常
    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The same type drives the inflate, the tag cast and the binding below, so all three
        // always agree for a given row.
        int type = getItemViewType(position);
        ViewHolder titleHolder = null;//大队的holder
        ViewHolder01 personHolder = null;//简介的holder
        if (convertView == null) {
            switch (type) {
                case ITEM_TITLE:
                    // Passing the parent with false applies the XML layout parameters without
                    // attaching the view, which the ListView does itself.
                    convertView = layoutInflater.inflate(R.layout.contacts_itme_title, parent, false);
                    titleHolder = new ViewHolder(convertView);
                    convertView.setTag(titleHolder);
                    break;
                case ITEM_INTRODUCE:
                    convertView = layoutInflater.inflate(R.layout.contacts_itme, parent, false);
                    personHolder = new ViewHolder01(convertView);
                    convertView.setTag(personHolder);
                    break;
            }
        } else {
            switch (type) {
                case ITEM_TITLE:
                    // This cast holds only because recycled views are pooled per type; with a
                    // single type, a person row's view could arrive here and throw
                    // ClassCastException.
                    titleHolder = (ViewHolder) convertView.getTag();
                    break;
                case ITEM_INTRODUCE:
                    personHolder = (ViewHolder01) convertView.getTag();
                    break;
            }
        }
        switch (type) {
            case ITEM_TITLE://大队名称
                titleHolder.tv_statistical.setText(mList.get(position).getName());
                // For header rows the data field holds the head count, so data "12" shows "(12 人)"
                // and a null shows "(null 人)".
                titleHolder.tv_statistical_number.setText("(" + mList.get(position).getData() + " 人)");
                break;
            case ITEM_INTRODUCE://中队的名字人名电话列表
                personHolder.personal_name.setText(mList.get(position).getName());
                // For person rows the same data field carries the phone number.
                personHolder.personal_phone.setText(mList.get(position).getData());
                final String tel = mList.get(position).getData();
                // When the number is null, the SMS and call icons lose the listeners of a row
                // bound before, so they act on no one.
                if (tel != null) {
                    personHolder.mail_list_mes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A SENDTO intent with an smsto: URI opens a messaging app already
                            // addressed to this number.
                            Intent sendIntent = new Intent("android.intent.action.SENDTO", Uri.parse("smsto:" + tel));
                            context.startActivity(sendIntent);
                        }
                    });
                    personHolder.maril_list_tel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Utils.phoneTo(context, tel);
                        }
                    });
                } else {
                    personHolder.mail_list_mes.setOnClickListener(null);
                    personHolder.maril_list_tel.setOnClickListener(null);
                }

                break;
        }
        return convertView;
    }

    /**
     * Caches the two header TextViews once per inflated view, so later binds skip findViewById.
     */
    class ViewHolder {
        private View mview;
        private TextView tv_statistical;
        private TextView tv_statistical_number;

        public ViewHolder(View view) {
            mview = view;
            tv_statistical = (TextView) mview.findViewById(R.id.tv_statistical);//统计
            tv_statistical_number = (TextView) mview.findViewById(R.id.tv_statistical_number);//人数
        }
    }

    class ViewHolder01 {
        private View mview;
        private TextView personal_name;//姓名
        private TextView personal_phone;//电话
        private ImageView mail_list_mes;//发短信
        private ImageView maril_list_tel;//打电话

        public ViewHolder01(View view) {
            mview = view;
            personal_name = (TextView) mview.findViewById(R.id.personal_name);
            personal_phone = (TextView) mview.findViewById(R.id.personal_phone);
            mail_list_mes = (ImageView) mview.findViewById(R.id.mail_list_mes);
            maril_list_tel = (ImageView) mview.findViewById(R.id.maril_list_tel);
        }
    }

    //调用此方法刷新数据
    public void setDataForRefresh(List<ContactsModel.DataBean> list) {
        // The caller's list reference is kept rather than copied. notifyDataSetChanged makes the
        // ListView query getCount and getView again.
        mList = list;
        if (mList.size() == 0) {

        }
        notifyDataSetChanged();
    }
}
