/*
 * Shows images as an endless carousel on a ViewPager, with optional dots, a number counter and
 * titles. Callers set images and options through the chained setters and then call start, which
 * shows the indicators, builds count+2 page views and attaches the adapter. Page 0 holds a copy of
 * the last image and page count+1 a copy of the first, so onPageScrollStateChanged and the
 * auto-play task can jump between a copy and its real page without animation. getRealPosition
 * turns pager positions into 0-based image indexes, and touches pause and resume the
 * handler-driven auto-play.
 */
package cn.com.obmerel.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.youth.banner.R;
import com.youth.banner.view.BannerViewPager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import unnamed.BannerClickListener;
import unnamed.BannerImageLoader;
import unnamed.BasePagerAdapter;
import unnamed.PagerScroller;
import unnamed.TaskHandler;

public class Banner extends FrameLayout implements ViewPager.OnPageChangeListener {
    public String tag = "banner";
    /**
     * Only indicatorMargin gets an initial value here (5); the other three start at 0 until
     * readAttributes runs.
     */
    public int indicatorSize, indicatorWidth, indicatorHeight, indicatorMargin = 5;
    public int indicatorStyle = 1;
    public int delayTime = 2000;
    public int scrollTime = 800;
    public int titleHeight, titleBackground, titleTextColor, titleTextSize;
    public int bannerLayoutId = R.layout.banner;
    public int defaultImageResId;
    public boolean autoPlay = true;
    public boolean loop = true;
    public List imageViews, indicatorViews;
    public List images, titles;
    public int count = 0;
    public int selectedIndicatorRes = R.drawable.gray_radius;
    public int unselectedIndicatorRes = R.drawable.white_radius;
    public int indicatorGravity = -1;
    public Context context;
    public BannerViewPager viewPager;
    /**
     * lastPosition starts at 1 to match the first dot, which initIndicator draws as selected.
     */
    public int lastPosition = 1, currentPosition;
    public LinearLayout titleLayout, circleIndicator, indicatorInside;
    public TextView numIndicator, numIndicatorInside, titleView;
    public ImageView defaultImage;
    public BannerClickListener onBannerClickListener;
    public ViewPager.OnPageChangeListener pageChangeListener;
    public TaskHandler autoPlayHandler;
    public PagerScroller scroller;
    public BannerPagerAdapter adapter;
    public DisplayMetrics displayMetrics;
    public int scaleType = 1;
    public BannerImageLoader imageLoader;

    /**
     * 自动轮播任务
     */
    public final Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (count > 1 && autoPlay) {
                // With count 3 the position runs 1, 2, 3, 4 (the copy of the first image), then 4
                // % 4 + 1 = 1.
                currentPosition = currentPosition % (count + 1) + 1;
                // Landing on 1 after the copy is a jump to identical content, so it is done
                // without animation and the next step is posted at once, sliding on to page 2 with
                // no extra pause.
                if (currentPosition == 1) {
                    viewPager.setCurrentItem(currentPosition, false);
                    autoPlayHandler.post(autoPlayRunnable);
                } else {
                    viewPager.setCurrentItem(currentPosition);
                    autoPlayHandler.postDelayed(autoPlayRunnable, delayTime);
                }
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * indicatorSize must be set before initView, because readAttributes uses it as the default dot
     * width and height; e.g. a 1080-pixel-wide screen gives 13.
     */
    public Banner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        autoPlayHandler = new TaskHandler();
        this.context = context;
        titles = new ArrayList();
        images = new ArrayList();
        imageViews = new ArrayList();
        indicatorViews = new ArrayList();
        displayMetrics = context.getResources().getDisplayMetrics();
        indicatorSize = displayMetrics.widthPixels / 80;
        initView(context, attrs);
    }

    /**
     * 读取自定义属性值
     */
    public final void readAttributes(Context context, AttributeSet attrs) {
        // With no attributes every field keeps its declared value, so the indicator width and
        // height stay 0.
        if (attrs == null)
            return;

        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.Banner);
        indicatorWidth = ta.getDimensionPixelSize(R.styleable.Banner_indicator_width, indicatorSize);
        indicatorHeight = ta.getDimensionPixelSize(R.styleable.Banner_indicator_height, indicatorSize);
        indicatorMargin = ta.getDimensionPixelSize(R.styleable.Banner_indicator_margin, 5);
        selectedIndicatorRes = ta.getResourceId(R.styleable.Banner_indicator_drawable_selected, R.drawable.gray_radius);
        unselectedIndicatorRes = ta.getResourceId(R.styleable.Banner_indicator_drawable_unselected, R.drawable.white_radius);
        scaleType = ta.getInt(R.styleable.Banner_image_scale_type, scaleType);
        delayTime = ta.getInt(R.styleable.Banner_delay_time, 2000);
        scrollTime = ta.getInt(R.styleable.Banner_scroll_time, 800);
        autoPlay = ta.getBoolean(R.styleable.Banner_is_auto_play, true);
        // -1 marks the title options as unset, and updateTitle skips any option still holding -1.
        titleBackground = ta.getColor(R.styleable.Banner_title_background, -1);
        titleHeight = ta.getDimensionPixelSize(R.styleable.Banner_title_height, -1);
        titleTextColor = ta.getColor(R.styleable.Banner_title_textcolor, -1);
        titleTextSize = ta.getDimensionPixelSize(R.styleable.Banner_title_textsize, -1);
        bannerLayoutId = ta.getResourceId(R.styleable.Banner_banner_layout, bannerLayoutId);
        defaultImageResId = ta.getResourceId(R.styleable.Banner_banner_default_image, R.drawable.no_banner);
        ta.recycle();
    }

    /**
     * 初始化View
     */
    public final void initView(Context context, AttributeSet attrs) {
        imageViews.clear();
        readAttributes(context, attrs);
        // With attachToRoot true, inflate returns this Banner, so the lookups below search the
        // inflated layout.
        View view = LayoutInflater.from(context).inflate(bannerLayoutId, this, true);
        defaultImage = (ImageView) view.findViewById(R.id.bannerDefaultImage);
        viewPager = (BannerViewPager) view.findViewById(R.id.bannerViewPager);
        titleLayout = (LinearLayout) view.findViewById(R.id.titleView);
        circleIndicator = (LinearLayout) view.findViewById(R.id.circleIndicator);
        indicatorInside = (LinearLayout) view.findViewById(R.id.indicatorInside);
        titleView = (TextView) view.findViewById(R.id.bannerTitle);
        numIndicator = (TextView) view.findViewById(R.id.numIndicator);
        numIndicatorInside = (TextView) view.findViewById(R.id.numIndicatorInside);
        defaultImage.setImageResource(defaultImageResId);
        setViewPagerScroller();
    }

    /**
     * 改变Viewpager切换速率
     */
    public final void setViewPagerScroller() {
        // Puts a PagerScroller with scrollTime as its duration into ViewPager's private mScroller
        // field, so animated page changes take that long. If any step throws, the exception is
        // caught and the pager keeps the scroller it had.
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scroller = new PagerScroller(viewPager.getContext());
            scroller.setDuration(scrollTime);
            scrollerField.set(viewPager, scroller);
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * 销毁Banner
     */
    public void releaseHandler() {
        autoPlayHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 初始化指示器
     */
    public final void initIndicator() {
        // Builds one dot per real image, clearing both containers first so a repeated call does
        // not stack dots.
        indicatorViews.clear();
        circleIndicator.removeAllViews();
        indicatorInside.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView indicator = new ImageView(context);
            indicator.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(indicatorWidth, indicatorHeight);
            params.leftMargin = params.rightMargin = indicatorMargin;
            if (i == 0) {
                indicator.setImageResource(selectedIndicatorRes);
            } else {
                indicator.setImageResource(unselectedIndicatorRes);
            }
            indicatorViews.add(indicator);
            // Styles 1 and 4 place dots in circleIndicator and style 5 in indicatorInside; other
            // styles never reach here, since resetIndicator calls this only for those three.
            if (indicatorStyle == Banner.CIRCLE_INDICATOR || indicatorStyle == Banner.CIRCLE_INDICATOR_TITLE) {
                circleIndicator.addView(indicator, params);
            } else if (indicatorStyle == Banner.CIRCLE_INDICATOR_TITLE_INSIDE) {
                indicatorInside.addView(indicator, params);
            }
        }
    }

    /**
     * 重置指示器
     */
    public final void resetIndicator() {
        // Emptied here because setImageList refills imageViews right after this call.
        imageViews.clear();//清除真实图片集合
        if (indicatorStyle == Banner.CIRCLE_INDICATOR || indicatorStyle == Banner.CIRCLE_INDICATOR_TITLE ||
                indicatorStyle == Banner.CIRCLE_INDICATOR_TITLE_INSIDE) {
            initIndicator();
        } else if (indicatorStyle == Banner.NUM_INDICATOR_TITLE) {
            // The counter starts at the first image, e.g. "1/3" for three images.
            numIndicatorInside.setText("1/" + count);
        } else if (indicatorStyle == Banner.NUM_INDICATOR) {
            numIndicator.setText("1/" + count);
        }
    }

    private void setScaleType(View imageView) {
        if (imageView instanceof ImageView) {
            ImageView view = (ImageView) imageView;
            // Values 0 to 7 pick a ScaleType (the default 1 is CENTER_CROP); any other value
            // leaves the view's scale type as it is, and views that are not ImageViews are
            // skipped.
            switch (scaleType) {
                case 0:
                    view.setScaleType(ImageView.ScaleType.CENTER);
                    break;
                case 1:
                    view.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    break;
                case 2:
                    view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                    break;
                case 3:
                    view.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    break;
                case 4:
                    view.setScaleType(ImageView.ScaleType.FIT_END);
                    break;
                case 5:
                    view.setScaleType(ImageView.ScaleType.FIT_START);
                    break;
                case 6:
                    view.setScaleType(ImageView.ScaleType.FIT_XY);
                    break;
                case 7:
                    view.setScaleType(ImageView.ScaleType.MATRIX);
                    break;
            }
        }
    }

    /**
     * 设置图片加载器
     */
    public Banner setImageLoader(BannerImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }
    /**
     * 设置所有图片
     */
    public Banner setImages(List imagesUrl) {
        // count is taken here, so setImages must come before start; the list is kept by reference.
        this.images = imagesUrl;
        this.count = images.size();
        return this;
    }

    private void setImageList(List<?> imagesUrl) {
        // An empty or null list only shows the default image; no pages are built, so the adapter
        // reports zero pages.
        if (imagesUrl == null || imagesUrl.size() <= 0) {
            defaultImage.setVisibility(VISIBLE);
            return;
        }
        defaultImage.setVisibility(GONE);
        resetIndicator();
        // Builds count+2 views. With count 3: i=0 shows image 2, i=1..3 show images 0..2, and i=4
        // shows image 0 again.
        for (int i = 0; i <= count + 1; i++) {
            View imageView = null;
            // A loader may supply its own view; if it returns null or there is no loader, a plain
            // ImageView is used.
            if (imageLoader != null) {
                imageView = imageLoader.createImageView(context);
            }
            if (imageView == null) {
                imageView = new ImageView(context);
            }
            setScaleType(imageView);
            Object url = null;
            if (i == 0)
                url = imagesUrl.get(count - 1);
            else if (i == count + 1)
                url = imagesUrl.get(0);
            else
                url = imagesUrl.get(i - 1);
            imageViews.add(imageView);
            if (imageLoader != null) {
                imageLoader.displayImage(context, url, imageView);
            }
        }
    }

    /**
     * 设置指示器位置
     */
    public Banner setIndicatorGravity(int type) {
        // LEFT and RIGHT are also centred vertically; any other value keeps the earlier gravity,
        // and -1 means setupViewPager leaves circleIndicator's gravity alone.
        switch (type) {
            case Banner.LEFT:
                this.indicatorGravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case Banner.CENTER:
                this.indicatorGravity = Gravity.CENTER;
                break;
            case Banner.RIGHT:
                this.indicatorGravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
        }
        return this;
    }

    /**
     * 更新标题
     */
    public final void updateTitle() {
        // Throws when titles and images differ in count, because onPageSelected reads a title for
        // every image.
        if (titles.size() != images.size())
            throw new RuntimeException("[Banner] --> The number of titles and images is different");
        if (titleBackground != -1)
            titleLayout.setBackgroundColor(titleBackground);
        if (titleHeight != -1)
            titleLayout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, titleHeight));
        if (titleTextColor != -1)
            titleView.setTextColor(titleTextColor);
        if (titleTextSize != -1)
            titleView.setTextSize(0, titleTextSize);
        if (titles != null && titles.size() > 0) {
            titleView.setText((CharSequence) titles.get(0));
            titleView.setVisibility(View.VISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * 设置点击事件
     */
    public Banner setOnBannerClickListener(BannerClickListener onBannerClickListener) {
        this.onBannerClickListener = onBannerClickListener;
        return this;
    }

    /**
     * 设置指示器和标题
     */
    public final void setIndicatorVisibility() {
        //显示指示器
        int visibility = count > 1 ? VISIBLE : GONE;
        // Indicators show only when there is more than one image; the title styles also apply the
        // title options and show the first title.
        switch (indicatorStyle) {
            case Banner.CIRCLE_INDICATOR:
                circleIndicator.setVisibility(visibility);
                break;
            case Banner.CIRCLE_INDICATOR_TITLE:
                circleIndicator.setVisibility(visibility);
                updateTitle();
                break;
            case Banner.CIRCLE_INDICATOR_TITLE_INSIDE:
                indicatorInside.setVisibility(visibility);
                updateTitle();
                break;
            case Banner.NUM_INDICATOR:
                numIndicator.setVisibility(visibility);
                break;
            case Banner.NUM_INDICATOR_TITLE:
                numIndicatorInside.setVisibility(visibility);
                updateTitle();
                break;
        }
    }


    /**
     * 自动轮播
     */
    public void startAutoPlay() {
        // Removing first keeps at most one pending auto-play task, so repeated calls don't speed
        // up the carousel.
        autoPlayHandler.removeCallbacks(autoPlayRunnable);
        autoPlayHandler.postDelayed(autoPlayRunnable, delayTime);
    }

    public void stopAutoPlay() {
        autoPlayHandler.removeCallbacks(autoPlayRunnable);
    }
    public int getRealPosition(int position) {
        // Maps pager positions to image indexes; with count 3, page 0 gives (-1 % 3) + 3 = 2, page
        // 2 gives 1 and page 4 gives 0. A count of 0 makes the modulo throw ArithmeticException.
        int realPosition = (position - 1) % count;
        if (realPosition < 0)
            realPosition += count;
        return realPosition;
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrolled(getRealPosition(position), positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (pageChangeListener != null) {
            pageChangeListener.onPageScrollStateChanged(state);
        }
        // Whether the pager comes to rest (0) or the user starts dragging (1), a copy page is
        // swapped for its real page without animation, so the user never runs out of pages.
        switch (state) {
            case 0://No operation
                if (currentPosition == 0) {
                    viewPager.setCurrentItem(count, false);
                } else if (currentPosition == count + 1) {
                    viewPager.setCurrentItem(1, false);
                }
                break;
            case 1://start Sliding(用户滑动)
                if (currentPosition == count + 1) {
                    viewPager.setCurrentItem(1, false);
                } else if (currentPosition == 0) {
                    viewPager.setCurrentItem(count, false);
                }
                break;
            case 2://end Sliding(滚动)
                break;
        }
    }

    /**
     * 页面切换
     */
    public void onPageSelected(int position) {
        // Stored so that auto-play continues from the page the user reached.
        currentPosition = position;
        if (pageChangeListener != null) {
            pageChangeListener.onPageSelected(getRealPosition(position));
        }

        if (indicatorStyle == CIRCLE_INDICATOR || indicatorStyle == CIRCLE_INDICATOR_TITLE ||
                indicatorStyle == CIRCLE_INDICATOR_TITLE_INSIDE) {
            // (position - 1 + count) % count gives the dot index; with count 3, page 0 picks dot 2
            // and page 4 picks dot 0.
            ImageView currentIndicator = (ImageView) indicatorViews.get((position - 1 + count) % count);
            ImageView lastIndicator = (ImageView) indicatorViews.get((lastPosition - 1 + count) % count);

            lastIndicator.setImageResource(unselectedIndicatorRes);
            currentIndicator.setImageResource(selectedIndicatorRes);
            lastPosition = position;
        }
        // Maps copy pages onto their real 1-based numbers, e.g. page 4 of 3 images reads "1/3".
        if (position == 0)
            position = count;
        if (position > count)
            position = 1;
        switch (indicatorStyle) {
            case Banner.CIRCLE_INDICATOR_TITLE:
                titleView.setText((CharSequence) titles.get(position - 1));
                break;
            case Banner.CIRCLE_INDICATOR_TITLE_INSIDE:
                titleView.setText((CharSequence) titles.get(position - 1));
                break;
            case Banner.NUM_INDICATOR:
                numIndicator.setText(position + "/" + count);
                break;
            case Banner.NUM_INDICATOR_TITLE:
                numIndicatorInside.setText(position + "/" + count);
                titleView.setText((CharSequence) titles.get(position - 1));
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Pressing pauses auto-play and releasing resumes it after a full delay; the event still
        // goes on to the children.
        if (autoPlay) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    stopAutoPlay();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_OUTSIDE:
                    startAutoPlay();
            }
        }
        return super.dispatchTouchEvent(ev);
    }
    public int getCurrentItem() {
        return currentPosition;
    }
    /**
     * Only records the position; the pager is not moved, and the next auto-play step advances from
     * this value.
     */
    public void setCurrentItem(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /**
     * 设置ViewPager
     */
    public final void setupViewPager() {
        // Page 1 is the first real image; page 0 is the copy of the last one.
        currentPosition = 1;
        // The adapter and this listener are created only once, so calling start again does not
        // register the listener twice.
        if (adapter == null) {
            adapter = new BannerPagerAdapter();
            viewPager.addOnPageChangeListener(this);
        }
        viewPager.setAdapter(adapter);
        viewPager.setFocusable(true);
        viewPager.setCurrentItem(1);
        if (indicatorGravity != -1)
            circleIndicator.setGravity(indicatorGravity);
        // Swiping is turned on only when looping with more than one image.
        if (loop && count > 1) {
            viewPager.setScrollable(true);
        } else {
            viewPager.setScrollable(false);
        }
        if (autoPlay)
            startAutoPlay();
    }

    /**
     * 设置完毕,开始执行
     */
    public Banner start() {
        // Order matters: indicator visibility needs count, the page views must exist before the
        // adapter reads them, and the pager is set up last.
        setIndicatorVisibility();
        setImageList(images);
        setupViewPager();
        return this;
    }

    public class BannerPagerAdapter extends BasePagerAdapter {

        @Override
        public int getCount() {
            // The page count is count+2 once images are built, or 0 for an empty list.
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // The views are built in advance; this only attaches the one for this position, and
            // destroyItem detaches it while imageViews keeps it for reuse.
            container.addView((View) imageViews.get(position));
            View view = (View)imageViews.get(position);
            if (onBannerClickListener != null){
                //调用监听器
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Listeners get the 0-based image index, so a click on a copy page reports
                        // its real image.
                        onBannerClickListener.onBannerClick(getRealPosition(position));
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Inputs for setIndicatorGravity; they are separate from the style values below, even where
     * the numbers coincide.
     */
    public static final int LEFT = 5;
    public static final int CENTER = 6;
    public static final int RIGHT = 7;

    /**
     * 指示器样式
     */
    public static final int CIRCLE_INDICATOR = 1;
    public static final int CIRCLE_INDICATOR_TITLE = 4;//圆点指示器 标题
    public static final int CIRCLE_INDICATOR_TITLE_INSIDE = 5;//圆点指示器 标题在内部
    public static final int NUM_INDICATOR = 2;//数字指示器
    public static final int NUM_INDICATOR_TITLE = 3;//数字指示器 标题


}
