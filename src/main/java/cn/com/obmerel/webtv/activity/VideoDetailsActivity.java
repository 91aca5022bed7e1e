/*
 * Plays one web TV video from a list passed in the launching intent, shows its title, description,
 * time and views, and lists every entry below the player so that a tap switches playback. initData
 * relies on the list from getIntentData and the views bound in initView; it starts the item
 * flagged as playing and records a view through the presenter, whose success calls onViewsUpdated.
 * Pull-to-refresh and load-more ask the presenter for pages, which come back through
 * showRefreshedList and showMoreList. Leaving by the back button or the back icon returns the list
 * to the caller with result code 255 under "web_tv_list".
 */
package cn.com.obmerel.webtv.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.com.obmerel.MainActivity;
import cn.com.obmerel.R;
import cn.com.obmerel.common.base.activity.BaseFrameActivity;
import cn.com.obmerel.common.view.system.MyRecyclerView;
import cn.com.obmerel.data.discover.WebTVObj;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdStd;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import unnamed.ImageLoader2;
import unnamed.ImageOptions;
import unnamed.IntParser;
import unnamed.OnLoadMoreListener;
import unnamed.OnRefreshListener;
import unnamed.RefreshLayout;
import unnamed.VideoDetailsView;
import unnamed.VideoPlayerHelper;
import unnamed.WebTVAdapter;

/**
 * description：WebTV Video Details
 */
public class VideoDetailsActivity extends BaseFrameActivity<VideoDetailsPresenter, VideoDetailsModel> implements VideoDetailsView {

    public ImageView ivLeft;
    public TextView tvLeft;
    public SmartRefreshLayout mRefreshLayout;
    public MyRecyclerView mRecyclerView;
    public TextView tvTitle;
    public TextView tvContent;
    public TextView tvTime;
    public JzvdStd videoPlayer;
    public TextView tvViews;
    /**
     * Shared with the adapter, so refreshes edit it in place with clear and addAll instead of
     * replacing it.
     */
    public List<WebTVObj> webTVList = new ArrayList<>();
    public WebTVAdapter adapter;
    /**
     * Position of the item being played; showRefreshedList and onViewsUpdated use it as an index,
     * even after the list is reloaded.
     */
    public int playingIndex= 0;

    @Override
    public void onBackPressed() {
        // The list goes back to the caller only when it is non-empty; otherwise the result is left
        // unset.
        if (webTVList.size() != 0) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("web_tv_list", (Serializable) webTVList);
            setResult(255, intent);
        }
        // The result is set first because a true return from Jzvd.b ends handling here, without
        // the default back behaviour.
        if (Jzvd.b()) return;
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
        Jzvd.F();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        VideoPlayerHelper.release(this, videoPlayer.getCurrentUrl());
    }

    @Override
    public void getIntentData() {
        super.getIntentData();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Uses the same key that onBackPressed and onClick write back, so the list makes a
            // round trip with the caller.
            webTVList = (List<WebTVObj>) bundle.getSerializable("web_tv_list");
        }
    }

    @Override
    public void initView() {
        super.initView();
        ivLeft = findViewById(R.id.ivLeft);
        tvLeft = findViewById(R.id.tvLeft);
        tvTitle = findViewById(R.id.tv_VideoTitle);
        tvContent = findViewById(R.id.tv_VideoContent);
        tvTime = findViewById(R.id.tv_VideoTime);
        mRecyclerView = findViewById(R.id.mRecyclerView);
        videoPlayer = findViewById(R.id.videoPlayer);
        mRefreshLayout = findViewById(R.id.mRefreshLayout);
        tvViews = findViewById(R.id.tvViews);
        ivLeft.setOnClickListener(this);
    }

    @Override
    public void initData() {
        super.initData();
        tvLeft.setText(getResources().getString(R.string.fx_tv));

        // Only the first item flagged as playing is set up; if none is flagged, no video loads,
        // the adapter stays null and no view is recorded.
        for (int i = 0; i < webTVList.size(); i++) {
            WebTVObj videoObj = webTVList.get(i);
            if (!videoObj.isPlaying()) {
                continue;
            } else {
                playingIndex = i;
                tvTitle.setText(videoObj.getVideoName());
                tvContent.setText(videoObj.getDescription());
                tvTime.setText(videoObj.getCreateTime());
                tvViews.setText(videoObj.getViews());
                videoPlayer.L(videoObj.getUrl(), "", 0);
                videoPlayer.U.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The cover image uses the same placeholder while loading and on error.
                ImageOptions options = new ImageOptions()
                        .placeholder(R.drawable.shape_placeholder)
                        .error(R.drawable.shape_placeholder);
                ImageLoader2.load(this, videoObj.getCover(), videoPlayer.U, options);
                videoPlayer.S();

                LinearLayoutManager manager = new LinearLayoutManager(this);
                manager.setOrientation(LinearLayoutManager.VERTICAL);
                mRecyclerView.setLayoutManager(manager);
                adapter = new WebTVAdapter(this, webTVList);
                mRecyclerView.setAdapter(adapter);
                // Must run after the adapter is created just above, because the listener is
                // attached to it.
                initItemClickListener();
                presenter.addWebTVRecord(videoObj.getVideoId());
                break;
            }
        }
    }

    @Override
    public void initListener() {
        super.initListener();
        mRefreshLayout.H(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // "0" tells the presenter to fetch from the start and to deliver the result to
                // showRefreshedList.
                presenter.queryWebTVList("0");
            }
        });
        mRefreshLayout.G(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // With no items there is no date to page from, so no request is sent.
                if (webTVList.isEmpty()) {
                    mRefreshLayout.n(500);
                    return;
                }
                // The last item's date is the cursor for the next page; any value other than "0"
                // makes the presenter append through showMoreList.
                presenter.queryWebTVList(webTVList.get(webTVList.size() - 1).getDate());
            }
        });
    }

    // recyclerview item Click
    public final void initItemClickListener() {
        adapter.setOnItemClickListener(new WebTVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Updated first, so that the later onViewsUpdated bumps the tapped item and not
                // the one played before.
                playingIndex = position;
                WebTVObj videoObj = webTVList.get(position);
                tvTitle.setText(videoObj.getVideoName());
                tvContent.setText(videoObj.getDescription());
                tvTime.setText(videoObj.getCreateTime());
                tvViews.setText(String.valueOf(videoObj.getViews()));
                videoPlayer.L(videoObj.getUrl(), "", 0);
                videoPlayer.U.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader2.load(VideoDetailsActivity.this,videoObj.getCover(),  videoPlayer.U);
                videoPlayer.S();
                // Resets every flag so that only the tapped position is marked playing, e.g.
                // tapping 2 in a list of four gives false, false, true, false.
                for (int i = 0; i < webTVList.size(); i++) {
                    webTVList.get(i).setPlaying(i == position);
                }
                adapter.notifyDataSetChanged();
                // Every tap records a view, including a tap on the video already playing.
                presenter.addWebTVRecord(videoObj.getVideoId());
            }
        });
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int vId = v.getId();
        if (vId == R.id.ivLeft) {
            // Same result handling as onBackPressed, but the activity finishes directly.
            if (webTVList.size() != 0) {
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("web_tv_list", (Serializable) webTVList);
                setResult(255, intent);
            }
            finish();
        }
        // Reports the click to Sensors Data analytics after the handling above.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_details);
    }

    @Override
    public void showRefreshedList(List<WebTVObj> webTVList) {
        this.webTVList.clear();
        this.webTVList.addAll(webTVList);
        // playingIndex is kept by position, so after a reload the flag marks whatever item now
        // sits there, not necessarily the same video.
        for (int i = 0; i < this.webTVList.size(); i++) {
            this.webTVList.get(i).setPlaying(i == playingIndex);
        }
        // adapter is null when initData found no playing item.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        mRefreshLayout.s(500);
    }

    @Override
    public void showMoreList(List<WebTVObj> webTVList) {
        this.webTVList.addAll(webTVList);
        adapter.notifyDataSetChanged();
        mRefreshLayout.n(500);
    }

    @Override
    public void onViewsUpdated() {
        // Runs after a view record succeeds; it updates the count locally rather than reloading.
        // It stores IntParser.add of the current views and "1", then rebinds only that row with
        // the "moneta" payload.
        WebTVObj videoObj = this.webTVList.get(playingIndex);
        String views = videoObj.getViews();
        String increment = "1";
        String add = IntParser.add(views,increment);
        videoObj.setViews(add);
        adapter.notifyItemChanged(playingIndex, "moneta");
    }
}
