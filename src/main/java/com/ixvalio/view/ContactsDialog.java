/*
 * Shows a contact's name and phone number, taken from the "name" and "phone" extras of the given
 * intent, with buttons to close the dialog, open an SMS screen or open the dialler for that
 * number. onCreate reads the extras and wires the buttons, so clicks work only after it has run.
 */
package com.ixvalio.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ixvalio.R;

public class ContactsDialog extends Dialog implements View.OnClickListener {

    private Button bt_quxiao,bt_msg,bt_phone;
    private TextView name,phone;
	private String mStringNames;
	private String mStringPhone;
	Context context;
	Intent intent;
	
	/**
	 * This constructor gives an empty intent, so the dialog shows no name and no number.
	 */
	public ContactsDialog(Context context) {
		super(context);
		this.context=context;
		this.intent=new Intent();
	}
	
	/**
	 * theme is a style resource passed to Dialog; the intent only carries data and is never
	 * started.
	 */
	public ContactsDialog(Context context,int theme,Intent intent) {
		super(context, theme);
		this.context=context;
		this.intent=intent;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_content);
		mStringNames=intent.getStringExtra("name");
		mStringPhone=intent.getStringExtra("phone");
		bt_quxiao=(Button)findViewById(R.id.bt_quxiao);
		bt_msg=(Button)findViewById(R.id.bt_msg);
	    bt_phone=(Button)findViewById(R.id.bt_phone);   
	    bt_quxiao.setOnClickListener(this);
	    bt_msg.setOnClickListener(this);
	    bt_phone.setOnClickListener(this);
	    name=(TextView)findViewById(R.id.name_no);
	    phone=(TextView)findViewById(R.id.phone_msg);
	    
	    // A missing extra gives null, which leaves the text view empty.
	    name.setText(mStringNames);
	    phone.setText(mStringPhone);
	}

	/**
	 * 处理按钮的事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_quxiao:
			dismiss();
			break;
		case R.id.bt_msg:
			// The URI is built from the stored string, so a missing number yields "smsto:null".
			Intent sendIntent = new Intent(Intent.ACTION_SENDTO,Uri.parse("smsto:"+ mStringPhone));
			context.startActivity(sendIntent); 
			break;
		case R.id.bt_phone:
			Intent dialIntent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+mStringPhone)); 
			dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
			context.startActivity(dialIntent);
			break;
		}
		
	}
	
}
