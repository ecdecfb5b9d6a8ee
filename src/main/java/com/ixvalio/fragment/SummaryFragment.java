/*
 * Shows one of three child pages (day, month, year) inside the single container
 * fl_summary_content, and switches between them when the button checked in rg_summary changes.
 * onCreateView looks the children up by tag first. It creates and adds all three only when the
 * "day" tag is missing, then commits a transaction that shows day and hides the other two. The
 * radio listener captures the same FragmentManager and reads the three fields at click time, so it
 * switches between whichever instances onCreateView last assigned.
 */
package com.ixvalio.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.ixvalio.R;

/**
 * 汇总
 *
 */
public class SummaryFragment extends Fragment {

    /**
     * Assigned in onCreateView, either from the manager's tag lookup or freshly created, and then
     * read by the radio listener on each change.
     */
    Fragment daySummaryFragment,monthSummaryFragment,yearSummaryFragment;
    RadioGroup mRadioGroup;

    public static SummaryFragment newInstance() {
        return new SummaryFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.summary,null);
        mRadioGroup = (RadioGroup) view.findViewById(R.id.rg_summary);
        // Children are added through this fragment's own manager, so they are hidden and removed
        // with it. When the view is made again the manager still holds them, and they are reused.
        final FragmentManager fragmentManager = getChildFragmentManager();
        final FragmentTransaction fragmentTransaction =fragmentManager.beginTransaction();
        // The tags "day", "month" and "year" set in the add calls below are the keys used here, so
        // they must stay identical in both places.
        daySummaryFragment = fragmentManager.findFragmentByTag("day");
        monthSummaryFragment = fragmentManager.findFragmentByTag("month");
        yearSummaryFragment = fragmentManager.findFragmentByTag("year");
        // Only the "day" lookup is tested, because the three are always added together in one
        // transaction. A missing "day" therefore means none of them exists yet.
        if (daySummaryFragment == null) {
        daySummaryFragment = DaySummaryFragment.newInstance();
        monthSummaryFragment = MonthSummaryFragment.newInstance();
        yearSummaryFragment = YearSummaryFragment.newInstance();
        fragmentTransaction.add(R.id.fl_summary_content,daySummaryFragment,"day")
        .add(R.id.fl_summary_content,monthSummaryFragment,"month")
        .add(R.id.fl_summary_content,yearSummaryFragment,"year");
        }
        //默认选择day页面
        fragmentTransaction.show(daySummaryFragment).hide(monthSummaryFragment).hide(yearSummaryFragment);
        // A single commit carries both the optional adds and the initial show/hide, so the user
        // never sees all three pages stacked at once.
        fragmentTransaction.commit();
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
            // A fresh transaction is started for each change, because the one built in
            // onCreateView has already been committed and cannot be used again.
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                // A checked id matching none of the cases adds no operation, so the commit below
                // changes nothing and the current page stays on screen.
                switch (checkedId){
                    case R.id.rb_summary_day:
                        fragmentTransaction.show(daySummaryFragment).hide(monthSummaryFragment).hide(yearSummaryFragment);
                        break;
                    case R.id.rb_summary_month:
                        fragmentTransaction.hide(daySummaryFragment).show(monthSummaryFragment).hide(yearSummaryFragment);
                        break;
                    case R.id.rb_summary_year:
                        fragmentTransaction.hide(daySummaryFragment).hide(monthSummaryFragment).show(yearSummaryFragment);
                        break;
                }
                fragmentTransaction.commit();
            }
        });
        return view;
    }


}
