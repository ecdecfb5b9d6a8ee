/*
 * Shows one picture from a URL in a zoomable image view, with a progress bar while it loads. The
 * URL travels through the fragment arguments so initView can restore it. onResume then starts the
 * load through the shared ImageLoader, whose listener toggles the progress bar and records
 * success. The load is tried again on every resume until one attempt completes, and a tap on the
 * picture asks the hosting ViewPictureActivity to finish.
 */
package com.ixvalio.consult;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ixvalio.R;
import com.ixvalio.base.AbsBasicFragment;
import com.ixvalio.utils.ImageLoaderHelper;
import com.ixvalio.utils.TouchImageView;
import com.ixvalio.view.ViewPictureActivity;

@SuppressLint("ValidFragment")
public class ViewPictureFragment extends AbsBasicFragment {

    private TouchImageView mPictureImageView;
    private String imageUrl = "";
    private ProgressBar mLoadingProgressBar;
    /**
     * Set only in onLoadingComplete; a failed or cancelled load leaves it false, so the next
     * onResume starts another attempt.
     */
    private boolean isLoad = false;
    /**
     * Becomes true at the same moment as isLoad and never goes back to false; callers read it
     * through getLoadSuccess.
     */
    private boolean isLoadSuccess = false;

    /**
     * The framework needs this empty constructor to re-create the fragment; the URL then comes
     * only from the arguments read in initView.
     */
    public ViewPictureFragment() {
    }

    /** The URL also goes into the arguments, which a re-created fragment gets back. */
    public ViewPictureFragment(String url) {
        imageUrl = url;
        Bundle args = new Bundle();
        args.putString("url", url);
        setArguments(args);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Once a load has completed, later resumes keep the shown bitmap and send no new request.
        if (!isLoad) {
            ImageLoader.getInstance()
                    .displayImage(imageUrl, mPictureImageView, ImageLoaderHelper.getOptions(),
                            new ImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String s, View view) {
                                    showProgressBar();
                                }

                                @Override
                                public void onLoadingFailed(String s, View view, FailReason failReason) {
                                    dismissProgressBar();
                                }

                                @Override
                                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                                    dismissProgressBar();
                                    isLoad = true;
                                    isLoadSuccess = true;
                                }

                                @Override
                                public void onLoadingCancelled(String s, View view) {
                                    dismissProgressBar();
                                }
                            });
        }
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            // When arguments exist, a missing url key gives an empty string rather than null.
            imageUrl = getArguments().getString("url", "");
        }
        mPictureImageView = (TouchImageView) mView.findViewById(R.id.iv_picture);
        mLoadingProgressBar = (ProgressBar) mView.findViewById(R.id.pb_loading);
        mPictureImageView.setOnClickListener(this);
    }

    /**
     * True once any load for this fragment has completed, so the host can tell whether the picture
     * is actually on screen.
     */
    public boolean getLoadSuccess() {
        return isLoadSuccess;
    }

    private void dismissProgressBar() {
        mLoadingProgressBar.setVisibility(View.GONE);
    }

    private void showProgressBar() {
        mLoadingProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public int getResourceId() {
        return R.layout.fragment_view_picture;
    }

    @Override
    public void doOnClickListener(View v) {
        switch (v.getId()) {
            case R.id.iv_picture:
                ((ViewPictureActivity) getActivity()).finishActivity();
                break;
        }
    }

    @Override
    public void onHandlerListener(Message msg) {
    }
}
