/*
 * Shows a full-screen pager over a list of image URLs with a page counter and a download button.
 * It is started with extras that name the images, the page to open and a position to hand back.
 * initView builds one ViewPictureFragment per URL and keeps all pages loaded. A download fetches
 * the current page's URL with Volley, derives a file name from it and writes a PNG on a single
 * worker, then posts a message code to mHandler that onHandlerListener turns into a toast. Back
 * returns the position and a per-image 0/1 loaded list as the result, and onDestroy stops the
 * worker and the request queue.
 */
package com.ixvalio.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.Volley;
import com.ixvalio.R;
import com.ixvalio.adapter.MyFragmentPagerAdapter;
import com.ixvalio.base.AbsBasicFragmentActivityNoTitle;
import com.ixvalio.base.LogTools;
import com.ixvalio.consult.ViewPictureFragment;
import com.ixvalio.fiel.FileManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 查看图片页面
 *
 */
public class ViewPictureActivity extends AbsBasicFragmentActivityNoTitle {

    private ViewPager mPictureViewPager;
    private TextView mCurrentTextView;
    private ImageView mDownloadImageView;

    private MyFragmentPagerAdapter mPagerAdapter;
    private List<Fragment> mListImageView;
    /**
     * Index of the page shown. It starts from the "currentid" extra and follows onPageSelected,
     * and both the counter text and the download pick their image by it.
     */
    private int mCurrentInt;
    private ExecutorService mDownLoadExecutorService;
    private List<String> mImageList;//大图
    /**
     * Holds one entry per image: 1 when its fragment reports a successful load and 0 otherwise. It
     * stays null when no images were passed.
     */
    private List<Integer> mIsLoader = null;
    /**
     * Sent back unchanged in the result; it is -1 when the extra is absent.
     */
    private int mPosition = -1;
    /**
     * Message codes posted by the save worker and handled in onHandlerListener.
     */
    private static final int sSENDMSG_DOWNLOAD_SUCCESS = 1;
    private static final int sSENDMSG_DOWNLOAD_FAILE = 2;
    private static final int sSENDMSG_FILE_EXISTS = 3;
    private RequestQueue mRequestQueue;

    @Override
    public void initView() {
        mPictureViewPager = (ViewPager) findViewById(R.id.vp_picture);
        mCurrentTextView = (TextView) findViewById(R.id.tv_current);
        mDownloadImageView = (ImageView) findViewById(R.id.iv_download_image);
        //得到图片地址等信息
        mImageList = getIntent().getExtras().getStringArrayList("imagelist");
        // Bundle.getInt gives 0 when currentid is absent, so the first page opens.
        mCurrentInt = getIntent().getExtras().getInt("currentid");
        mPosition = getIntent().getExtras().getInt("position", -1);
        if (mImageList != null && mImageList.size() > 0) {
            mIsLoader = new ArrayList<Integer>();
            for (int i = 0; i < mImageList.size(); i++) {
                mIsLoader.add(0);
            }
        }

        mRequestQueue = Volley.newRequestQueue(mContext);
        // Expects the imagelist extra to be present, because initViewPager calls size() on it; an
        // empty list leaves the pager without an adapter.
        initViewPager(mImageList);
        mPictureViewPager.setOnPageChangeListener(new MyPageChangeListener());

        // A single worker means saves run one at a time, in the order they were requested.
        mDownLoadExecutorService = Executors.newSingleThreadExecutor();
        mDownloadImageView.setOnClickListener(this);
    }

    private void initViewPager(List<String> imagelist) {
        if (imagelist.size() > 0) {
            mListImageView = new ArrayList<Fragment>();
            for (int i = 0; i < imagelist.size(); i++) {
                ViewPictureFragment fragment = new ViewPictureFragment(
                        imagelist.get(i));
                mListImageView.add(fragment);
            }

            mPagerAdapter = new MyFragmentPagerAdapter(mFragmentManager,
                    mListImageView);
            mPictureViewPager.setAdapter(mPagerAdapter);

            // The limit equals the page count, so every fragment stays alive and getIsLoader can
            // ask each one.
            mPictureViewPager.setOffscreenPageLimit(mListImageView.size());
            mPictureViewPager.setCurrentItem(mCurrentInt);
            // Shows the counter for the starting page right away.
            setChangeImage(mCurrentInt);
        }
    }

    class MyPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int index) {
            // The field is updated first because setChangeImage reads mCurrentInt rather than its
            // argument.
            mCurrentInt = index;
            setChangeImage(index);
        }

    }

    private void setChangeImage(int page) {
        // Example: index 2 of 5 images shows "3/5".
        mCurrentTextView.setText(mCurrentInt + 1 + "/" + mImageList.size());
        for (int i = 0; i < mImageList.size(); i++) {
        }
    }

    @Override
    public int getResourceId() {
        return R.layout.activity_image_view;
    }

    @Override
    public void doOnClickListener(View mView) {
        switch (mView.getId()) {
            case R.id.iv_download_image:
                // Saves the image at the current page's index.
                saveImageLoader(mImageList.get(mCurrentInt));
                break;

            default:
                break;
        }
    }

    /**
     * 获取每张图片是否加载成功
     *
     */
    private List<Integer> getIsLoader() {
        // The indices line up because mListImageView and mIsLoader were both built from mImageList
        // in the same order; with no images, null is returned.
        if (mIsLoader != null) {
            for (int i = 0; i < mListImageView.size(); i++) {
                if (((ViewPictureFragment) mListImageView.get(i))
                        .getLoadSuccess()) {
                    mIsLoader.set(i, 1);
                } else {
                    mIsLoader.set(i, 0);
                }
            }
        }
        return mIsLoader;
    }

    @Override
    public void onHandlerListener(Message msg) {
        switch (msg.what) {
            case sSENDMSG_DOWNLOAD_SUCCESS:
                showToast("图片保存成功!");
                break;
            case sSENDMSG_DOWNLOAD_FAILE:
                showToast("图片保存失败!");
                break;
            case sSENDMSG_FILE_EXISTS:
                showToast("图片已存在!");
                break;
            default:
                break;
        }
    }

    private void saveImageLoader(final String url) {
        LogTools.LogDebug("testtest", "下载图片地址 : " + url);
        // Width and height limits of 0 make Volley decode at full size, and RGB_565 drops the
        // alpha channel. Volley delivers both callbacks on the main thread.
        ImageRequest imageRequest = new ImageRequest(
                url,
                new Response.Listener<Bitmap>() {
                    @Override
                    public void onResponse(Bitmap response) {
                        String urlPath = url;
                        // When the URL has no "/" at all the index is -1, so the name starts at
                        // the first character.
                        int startIndex = urlPath.lastIndexOf("/");
                        // The file name is the text between the last "/" and the last ".", so
                        // "…/img/photo12.jpg" gives "photo12". Without a "." after the last "/"
                        // the name runs to the end.
                        int endOf = urlPath.lastIndexOf(".");
                        if (endOf < startIndex) {
                            endOf = urlPath.length();
                        }
                        String fileName = urlPath.substring(startIndex + 1,
                                endOf);
                        saveFile(response, fileName);
                    }
                }, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                showToast("加载失败!");
            }
        });
        mRequestQueue.add(imageRequest);
    }

    /**
     * 保存图片到本地
     *
     */
    private void saveFile(final Bitmap response, final String fileName) {

        // The folder is created on the calling thread before the write is queued. The file path is
        // joined by plain concatenation, so the folder path needs a trailing separator.
        String parentFiel = FileManager.getImageDownPath();
        File fielParent = new File(parentFiel);
        if (!fielParent.exists()) {
            fielParent.mkdirs();
        }

        // The Thread object serves only as a Runnable: the executor calls run on its own worker,
        // and the thread itself is never started.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                File fiel = new File(FileManager.getImageDownPath()
                        + fileName + ".png");
                try {
                    LogTools.LogDebug("testtest",
                            "图片地址  : " + fiel.getAbsolutePath());
                    // An existing file is never overwritten. The quality argument is ignored for
                    // PNG. A failed save removes the file, so a later save can write it.
                    if (!fiel.exists()) {
                        fiel.createNewFile();
                        boolean saved;
                        // try-with-resources closes the stream before the result is reported, and
                        // also when compress throws.
                        try (FileOutputStream out = new FileOutputStream(fiel)) {
                            saved = response.compress(Bitmap.CompressFormat.PNG, 0, out);
                        }
                        if (saved) {
                            mHandler.sendEmptyMessage(sSENDMSG_DOWNLOAD_SUCCESS);
                        } else {
                            fiel.delete();
                            mHandler.sendEmptyMessage(sSENDMSG_DOWNLOAD_FAILE);
                        }
                    } else {
                        mHandler.sendEmptyMessage(sSENDMSG_FILE_EXISTS);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    // An IOException from creating or writing the file also deletes any partial
                    // file and reports a failure.
                    fiel.delete();
                    mHandler.sendEmptyMessage(sSENDMSG_DOWNLOAD_FAILE);
                }

            }
        });
        mDownLoadExecutorService.execute(thread);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The save thread and the image queue's threads end with the screen.
        mDownLoadExecutorService.shutdown();
        // A save already queued may still run after shutdown, which only refuses new tasks.
        mRequestQueue.stop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Back is consumed here and ends the screen through finishActivity, so a back exit always
        // sets the result; other keys go to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    public void finishActivity() {
        Intent intent = new Intent();
        intent.putExtra("position", mPosition);
        // The cast holds because mIsLoader is created as an ArrayList; with no images, null is
        // passed.
        intent.putIntegerArrayListExtra("isloader",
                (ArrayList<Integer>) getIsLoader());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
