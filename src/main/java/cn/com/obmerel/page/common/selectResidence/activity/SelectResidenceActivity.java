/*
 * Shows a letter-grouped list of countries and a search box, and turns the country the user picks
 * into either a posted ResidenceEvent or a move to the province or city picker. initData asks the
 * presenter for the grouped list, which comes back through onNationsLoaded. Typing sends a search
 * whose rows arrive in onResidenceSearchLoaded. Tapping a country, in the list or in the results,
 * stores countryName and countryId and calls queryProvince, and onProvincesLoaded then picks the
 * next step from those stored fields. The presenter's isSelectNation flag, set in initParams, cuts
 * this short by posting the country at once.
 */
package cn.com.obmerel.page.common.selectResidence.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.utils.widget.ImageFilterView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.obmerel.R;
import cn.com.obmerel.common.base.DataEvent;
import cn.com.obmerel.common.base.activity.BaseFrameActivity;
import cn.com.obmerel.common.view.system.MyRecyclerView;
import cn.com.obmerel.data.account.ResidenceObj;
import cn.com.obmerel.data.account.ResidenceObjList;
import cn.com.obmerel.page.msg.activity.customerService.CustomServiceActivity;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.EventBus;
import unnamed.LetterAdapter;
import unnamed.NationAdapter;
import unnamed.ResidenceAdapter;
import unnamed.ResidenceEvent;
import unnamed.SelectResidenceView;
import unnamed.Subscribe;

/*获取国家*/
public class SelectResidenceActivity extends BaseFrameActivity<SelectResidencePresenter, SelectResidenceModel> implements SelectResidenceView {

    /**
     * Groups from the last onNationsLoaded; the same list object backs both the expandable list
     * and the letter bar, so group index i and letter index i name the same group.
     */
    private List nationList = new ArrayList();
    private ExpandableListView residenceList;
    private NationAdapter nationAdapter;
    private RecyclerView letterList;
    private LetterAdapter letterAdapter;
    /**
     * Set when a country is tapped and read later by onProvincesLoaded to fill the posted event or
     * the extras of the next screen; empty until a country is chosen.
     */
    private String countryName = "";
    private String countryId = "";
    /**
     * True between a letter tap and the next scroll callback with a valid position, so that
     * callback does not overwrite the letter the user tapped.
     */
    private boolean isLetterClicked = false;
    /**
     * Overlay holding the search results; shown while the search box has text, hidden when the box
     * is emptied or a result is picked.
     */
    private ConstraintLayout searchLayout;
    private EditText searchInput; // 搜索输入框
    private TextView titleText;  // 标题
    private ImageView leftIcon;  // 左侧图标

    private MyRecyclerView searchList;
    private NestedScrollView noDataScroll;
    private ImageFilterView rightIcon;
    private TextView noDataText;
    private ResidenceAdapter searchAdapter;
    /**
     * Flattened country rows of the latest search; the adapter holds this same list, so it is
     * cleared and refilled in place and then notifyDataSetChanged is called, rather than being
     * replaced.
     */
    private List searchResults = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_residence);
    }

    /**
     * Runs on the main thread for each DataEvent posted while registered; any payload that is a
     * ResidenceEvent closes this screen, including the ones this class posts itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEvent(DataEvent event) {
        if (event.getData() instanceof ResidenceEvent) {
            finish();
        }
    }

    /**
     * Drops the subscription made in initParams so the finished activity stops receiving events.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sets the title and starts the first, non-search load (scene 0), which shows a loading
     * indicator and ends in onNationsLoaded. titleText is assigned in initView, so that must
     * already have run. With the interface_new extra the place-of-birth endpoint is used instead
     * of the residence one.
     */
    @Override
    public void initData() {
        super.initData();
        if (getIntent().hasExtra("title_place_of_birth")) {
            titleText.setText(getString(R.string.place_of_birth));
        } else {
            titleText.setText(getString(R.string.select_country) + "/" + getString(R.string.region));
        }
        if (getIntent().hasExtra("interface_new")) {
            mPresenter.queryPlaceOfBirthResidence("", 0);
        } else {
            mPresenter.queryResidence("", 0);
        }

    }

    @Override
    public void initListener() {
        super.initListener();
        leftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        rightIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openActivity(CustomServiceActivity.class);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // 添加搜索输入框的文本变化监听器
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Fires after every edit, so each keystroke sends a new search with scene 1 and no
            // loading indicator. Whitespace-only text still has length > 0 and is sent trimmed to
            // "", which the presenter leaves out of the map, giving an unfiltered search. Clearing
            // the box only hides the overlay and sends nothing.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    searchLayout.setVisibility(View.GONE);
                } else {
                    searchLayout.setVisibility(View.VISIBLE);
                    if (getIntent().hasExtra("interface_new")) {
                        mPresenter.queryPlaceOfBirthResidence(searchInput.getText().toString().trim(), 1);
                    } else {
                        mPresenter.queryResidence(searchInput.getText().toString().trim(), 1);
                    }
                }

            }
        });

    }

    /**
     * Registers for events, then copies the optional extras onto the presenter: regulator is sent
     * with the country-list and search requests when non-empty, and isSelectNation decides whether
     * a chosen country is returned at once. Missing extras leave the presenter's defaults
     * untouched.
     */
    @Override
    public void initParams() {
        super.initParams();
        EventBus.getDefault().register(this);
        if (getIntent().hasExtra("regulator")) {
            mPresenter.regulator = getIntent().getExtras().getString("regulator", "");
        }
        if (getIntent().hasExtra("isSelectNation")) {
            mPresenter.isSelectNation = getIntent().getExtras().getBoolean("isSelectNation", false);
        }
    }

    /**
     * Looks up the views that initListener and initData use, so it must run before them. The
     * search list gets a vertical layout, an adapter over searchResults and noDataScroll as its
     * empty view, which carries the two-line not-found text.
     */
    @Override
    public void initView() {
        super.initView();
        leftIcon = findViewById(R.id.ivLeft);
        rightIcon = findViewById(R.id.ivRight);
        titleText = findViewById(R.id.tvLeft);
        searchInput = findViewById(R.id.etSearch);
        residenceList = findViewById(R.id.elvResidenceList);
        letterList = findViewById(R.id.rcyBigLetter);
        searchLayout = findViewById(R.id.ctlSearch);
        searchList = findViewById(R.id.searchRecyclerView);
        noDataScroll = findViewById(R.id.includeNoDataScroll);
        noDataText = findViewById(R.id.tvMsgNd);
        noDataText.setText(getString(R.string.not_found_desc1) + "\n" + getString(R.string.not_found_desc2));
        searchInput.setHint(getString(R.string.search_for_country) + "/" + getString(R.string.region));
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        searchList.setLayoutManager(layoutManager);
        searchAdapter = new ResidenceAdapter(mContext, searchResults, 0);
        searchList.setAdapter(searchAdapter);
        searchList.setEmptyView(noDataScroll);
        searchAdapter.setOnItemClickListener((view, position) -> onResultItemClick(view, position));
    }

    /**
     * Decides the step after a country's provinces arrive. With isSelectNation, or with an empty
     * list, only the country is posted and the screen closes. One group holding one province whose
     * English name equals the country name skips the province screen: for a country "X" whose only
     * province is "X", SelectCityActivity opens with that province's code and name. Any other
     * non-empty list opens SelectProvinceActivity with the country id and name.
     */
    @Override
    public void onProvincesLoaded(List list) {
        if (mPresenter.isSelectNation) {
            EventBus.getDefault().post(new DataEvent("", new ResidenceEvent(countryId, countryName, "", "", "", "")));
            finish();
            return;
        }else  {
            if (list.size() != 0) {
                if (list.size() == 1 && ((ResidenceObj) list.get(0)).list.size() == 1 && ((ResidenceObj) list.get(0)).list.get(0).provinceNameEn.equals(countryName)) {
                    ResidenceObjList residenceObjList = ((ResidenceObj) list.get(0)).list.get(0);
                    if (countryName.equals(residenceObjList.provinceNameEn)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("countryId", countryId);
                        bundle.putString("countryEn", countryName);
                        bundle.putString("provinceCode", residenceObjList.provinceCode);
                        bundle.putString("provinceEn", residenceObjList.provinceNameEn);
                        openActivityWithExtras(SelectCityActivity.class, bundle);
                        return;
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putString("countryId", countryId);
                bundle.putString("countryEn", countryName);
                openActivityWithExtras(SelectProvinceActivity.class, bundle);
            } else {
                EventBus.getDefault().post(new DataEvent("", new ResidenceEvent(countryId, countryName, "", "", "", "")));
                finish();
            }
        }

    }

    @Override
    public void onCitiesLoaded(List list) {

    }

    /**
     * Rebuilds the grouped list from a fresh load, replacing nationList's contents and creating
     * new adapters on each call. Picking a country stores its English name and id; with
     * isSelectNation they are posted and the screen closes, otherwise queryProvince is sent with
     * scene 0 so the answer reaches onProvincesLoaded.
     */
    @Override
    public void onNationsLoaded(List list) {
        nationList.clear();
        nationList.addAll(list);
        nationAdapter = new NationAdapter(this, nationList, 0);
        // 设置国家选择监听器
        nationAdapter.setOnNationSelectedListener(new NationAdapter.OnNationSelectedListener() {
            @Override
            public void onNationSelected(int groupPosition, int childPosition) {
                countryName = ((ResidenceObj)nationList.get(groupPosition)).list.get(childPosition).countryNameEn;
                countryId = String.valueOf(((ResidenceObj)nationList.get(groupPosition)).list.get(childPosition).id);
                if (mPresenter.isSelectNation) {
                    EventBus.getDefault().post(new DataEvent("", new ResidenceEvent(countryId, countryName, "", "", "", "")));
                    finish();
                    return;
                }
                mPresenter.queryProvince(((ResidenceObj)nationList.get(groupPosition)).list.get(childPosition).countryNameEn, "", 0);
            }
        });
        residenceList.setAdapter(nationAdapter);
        // 展开所有组
        for (int i = 0; i < nationList.size(); i++) {
            residenceList.expandGroup(i);
        }

        // 禁用点击折叠功能
        residenceList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
                // 返回 true 表示点击事件已处理，不触发折叠
                return true;
            }
        });
        // 配置 LetterAdapter
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        letterList.setLayoutManager(layoutManager);
        letterAdapter = new LetterAdapter(this, nationList);
        letterList.setAdapter(letterAdapter);
        letterList.setItemAnimator(null);

        // 设置字母点击监听器
        letterAdapter.setOnItemClickListener(new LetterAdapter.OnItemClickListener() {
            // Turns the tapped letter index into a packed group position, then a flat list
            // position, and scrolls that group header to the top. The letter comes from the list
            // passed to this load, which holds the same groups as nationList. The flag makes the
            // next scroll callback skip its own letter update once.
            @Override
            public void onItemClick(View view, int position) {
                // 滚动到点击的字母对应的国家组
                residenceList.setSelectionFromTop(residenceList.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(position)), 0);
                String selectedLetter = ((ResidenceObj) list.get(position)).lettername;
                letterAdapter.setSelectedLetter(selectedLetter);
                isLetterClicked = true; // 标记此次滚动由点击触发
            }
        });

        // 设置 ExpandableListView 的滚动监听器
        residenceList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 不需要处理
            }

            // Maps the first visible flat row back to its group and highlights that group's
            // letter, so scrolling by hand keeps the letter bar in step: if the first visible row
            // is a country in group 3, letter 3 is selected. Null packed positions are skipped,
            // and the first valid callback after a letter tap is ignored.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 获取当前可见的第一个组的位置
                long packedPosition = residenceList.getExpandableListPosition(firstVisibleItem);
                if (ExpandableListView.getPackedPositionType(packedPosition) != ExpandableListView.PACKED_POSITION_TYPE_NULL) {
                    int groupPosition = ExpandableListView.getPackedPositionGroup(packedPosition);
                    if (isLetterClicked) {
                        isLetterClicked = false; // 点击触发的滚动，忽略一次
                        return;
                    }
                    // 获取对应的字母
                    String letter = ((ResidenceObj) list.get(groupPosition)).lettername;
                    letterAdapter.setSelectedLetter(letter);
                }
            }
        });
    }

    @Override
    public void onMoreCitiesLoaded(List list) {

    }

    @Override
    public void onMoreProvincesLoaded(List list) {

    }

    /**
     * Flattens the search answer into one list of country rows in group order, so groups of 2 and
     * 3 entries give 5 rows. Only the first group's size is tested, so an empty first group clears
     * all results.
     */
    @Override
    public void onResidenceSearchLoaded(List list) {
        boolean tipTrigger = list.size() > 0 ? true : false;
        if (tipTrigger) {
            if(((ResidenceObj)list.get(0)).list.size() != 0) {
                List allResults = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < ((ResidenceObj) list.get(i)).list.size(); j++) {
                        allResults.add(((ResidenceObj) list.get(i)).list.get(j));
                    }
                }
                searchResults.clear();
                searchResults.addAll(allResults);
                searchAdapter.notifyDataSetChanged();
            } else {
                searchResults.clear();
                searchAdapter.notifyDataSetChanged();
            }
        } else {
            searchResults.clear();
            searchAdapter.notifyDataSetChanged();
        }
    }



    /**
     * Same selection as a tap in the grouped list, but read from the flattened search rows. When
     * the country is not returned at once, the province query is sent and the search box is
     * cleared, which also hides the overlay through the text watcher. With isSelectNation the
     * method returns before clearing, as the screen is closing.
     */
    private void onResultItemClick(View view, int position) {
        countryName = ((ResidenceObjList)searchResults.get(position)).countryNameEn;
        countryId = String.valueOf(((ResidenceObjList)searchResults.get(position)).id);
        if (mPresenter.isSelectNation) {
            EventBus.getDefault().post(new DataEvent("", new ResidenceEvent(countryId, countryName, "", "", "", "")));
            finish();
            return;
        }
        mPresenter.queryProvince(((ResidenceObjList)searchResults.get(position)).countryNameEn, "", 0);
        searchInput.setText("");
        searchLayout.setVisibility(View.GONE);
    }
}
