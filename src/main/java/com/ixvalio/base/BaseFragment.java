package com.ixvalio.base;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * A support Fragment that can open an activity by its class.
 */
public class BaseFragment extends Fragment {

    public void intent(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }
}
