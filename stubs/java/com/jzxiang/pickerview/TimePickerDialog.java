// Stand-in for the jzxiang time picker: a year-month picker that hands back the first instant of the month.
package com.jzxiang.pickerview;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {
    private int mThemeColor;
    private OnDateSetListener mCallBack;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Calendar now = Calendar.getInstance();
        final NumberPicker year = new NumberPicker(getActivity());
        // The years are fixed and the start is today; the jzxiang builder also takes minimum,
        // maximum and current times.
        year.setMinValue(1970);
        year.setMaxValue(2100);
        year.setValue(now.get(Calendar.YEAR));
        final NumberPicker month = new NumberPicker(getActivity());
        month.setMinValue(1);
        month.setMaxValue(12);
        month.setValue(now.get(Calendar.MONTH) + 1);
        LinearLayout pickers = new LinearLayout(getActivity());
        pickers.setGravity(Gravity.CENTER);
        pickers.addView(year);
        pickers.addView(month);

        // Only this button is built; the jzxiang dialog also shows a title and a cancel button.
        Button sure = new Button(getActivity());
        sure.setText("确定");
        sure.setTextColor(Color.WHITE);
        sure.setBackgroundColor(mThemeColor);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar c = Calendar.getInstance();
                c.clear();
                c.set(year.getValue(), month.getValue() - 1, 1);
                mCallBack.onDateSet(TimePickerDialog.this, c.getTimeInMillis());
                dismiss();
            }
        });

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(pickers);
        root.addView(sure);
        return root;
    }

    public static class Builder {
        private final TimePickerDialog mDialog = new TimePickerDialog();

        /** Only {@link Type#YEAR_MONTH} exists, so the type changes nothing. */
        public Builder setType(Type type) {
            return this;
        }

        public Builder setThemeColor(int color) {
            mDialog.mThemeColor = color;
            return this;
        }

        public Builder setCallBack(OnDateSetListener callBack) {
            mDialog.mCallBack = callBack;
            return this;
        }

        public TimePickerDialog build() {
            return mDialog;
        }
    }
}
