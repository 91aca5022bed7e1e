/*
 * Lets the user pick a province of the country named in the launch extras, shown as an
 * always-expanded list grouped by letter with a letter index beside it and a search overlay on
 * top. onProvinceLoaded builds the grouped list and index. onSearchResultsLoaded flattens matches
 * into the overlay. Picking a province from either list stores its name and code and calls
 * queryCity; onCityResult then either opens the city picker or posts the finished residence and
 * closes. Any DataEvent carrying ResidenceData2 also closes the screen, so the EventBus
 * registration made in initParam must be matched by the one removed in onDestroy.
 */
package cn.com.torrovo.page.common.selectResidence.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;

import android.widget.FrameLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.torrovo.R;
import cn.com.torrovo.common.base.DataEvent;
import cn.com.torrovo.common.base.activity.BaseFrameActivity;
import cn.com.torrovo.common.view.system.MyRecyclerView;
import cn.com.torrovo.data.account.ResidenceObj;
import cn.com.torrovo.data.account.ResidenceObjList;
import cn.com.torrovo.widget.HeaderBar;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import org.greenrobot.eventbus.EventBus;
import unnamed.EmptyViewBinding;
import unnamed.BigLetterAdapter;
import unnamed.CountryListAdapter;
import unnamed.ResidenceData2;
import unnamed.ResidenceResultAdapter;
import unnamed.SelectResidenceView;

public class SelectProvinceActivity extends BaseFrameActivity<SelectResidencePresenter, SelectResidenceModel> implements SelectResidenceView {

    private HeaderBar mHeaderBar;

    private EditText etSearch;

    private ExpandableListView elvResidenceList;

    private RecyclerView rcyBigLetter;

    private FrameLayout ctlSearch;

    private MyRecyclerView searchRecyclerView;

    /**
     * Grouped province data that backs both the expandable list adapter and the letter index
     * adapter; onProvinceLoaded refills it in place.
     */
    private List<ResidenceObj> list = new ArrayList<>();

    /**
     * Flat search hits; searchAdapter holds this same instance, so it is only ever cleared and
     * refilled, never reassigned.
     */
    private List<ResidenceObjList> searchList = new ArrayList<>();

    private ResidenceResultAdapter searchAdapter;

    private CountryListAdapter elvAdapter;

    private BigLetterAdapter letterAdapter;

    private ViewStub mVsNoData;

    private String countryEn = "";

    private String countryId = "";

    /**
     * Name and code of the last province picked, kept until onCityResult forwards them.
     */
    private String provinceNameEn = "";

    private String provinceCode = "";

    /**
     * Set when an index letter is tapped, so the scroll that the jump causes does not overwrite
     * the tapped letter's highlight.
     */
    private boolean letterClick = false;


    @Override
    public void initData() {
        super.initData();
        mHeaderBar.setTitleText(getString(R.string.select_state));
        etSearch.setHint(getString(R.string.search_for_state));
        // An empty keyword with mode 0 asks for the country's full province list; countryEn must
        // already have been read from the extras.
        mPresenter.queryProvince(countryEn, "", 0);
    }


    @Override
    public void initListener() {
        super.initListener();
        mHeaderBar.setStartBackIconClickListener(()->{
            finish();
            return null;
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box only hides the overlay; old hits stay in searchList until the
                // next query replaces them.
                if (s.length() == 0) {
                    ctlSearch.setVisibility(View.GONE);
                } else {
                    ctlSearch.setVisibility(View.VISIBLE);
                    // The text is trimmed, so input made only of spaces still shows the overlay
                    // but queries with an empty keyword.
                    mPresenter.queryProvince(countryEn, etSearch.getText().toString().trim(),1);
                }
            }
        });
    }


    @Override
    public void initView() {
        super.initView();
        mHeaderBar = findViewById(R.id.toolbar);
        etSearch = findViewById(R.id.searchEdit);
        elvResidenceList = findViewById(R.id.expandableList);
        rcyBigLetter = findViewById(R.id.bigLetterRecycler);
        ctlSearch = findViewById(R.id.resultContainer);
        searchRecyclerView = findViewById(R.id.resultRecycler);
        mVsNoData = findViewById(R.id.emptyStub);
        mVsNoData.setOnInflateListener((stub, inflated)->{
            EmptyViewBinding emptyViewBinding = EmptyViewBinding.bind(inflated);
            emptyViewBinding.hintView.setHintMessage(getString(R.string.not_found_desc1)+"\n"+getString(R.string.not_found_desc2));

        });
        etSearch.setHint(getString(R.string.search_for_country) + "/" + getString(R.string.region));
        LinearLayoutManager searchManager = new LinearLayoutManager(this);
        searchManager.setOrientation(RecyclerView.VERTICAL);
        searchRecyclerView.setLayoutManager(searchManager);
        searchAdapter = new ResidenceResultAdapter(this, searchList,1);
        searchRecyclerView.setAdapter(searchAdapter);
        // The stub inflates with the "not found" hint whenever searchList is empty.
        searchRecyclerView.setEmptyView(mVsNoData);
        // position indexes the flat searchList. Clearing the box afterwards fires afterTextChanged
        // with length 0, which hides the overlay.
        searchAdapter.setOnItemClickListener((view, position)->{
            provinceNameEn = searchList.get(position).provinceNameEn;
            provinceCode = searchList.get(position).provinceCode;
            mPresenter.queryCity(searchList.get(position).provinceCode, "", 0);
            etSearch.setText("");
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_residence);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEvent(DataEvent event) {
        // Only ResidenceData2 payloads matter here; other DataEvents are ignored.
        if (event.getData() instanceof ResidenceData2){
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initParam() {
        super.initParam();
        EventBus.getDefault().register(this);
        // Bundle.getString returns null for a missing key, so an extras bundle without these keys
        // leaves the fields null rather than empty.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            countryId = bundle.getString("countryId");
            countryEn = bundle.getString("countryEn");
        }
    }

    @Override
    public void onProvinceLoaded(List<ResidenceObj> data) {
        list.clear();
        list.addAll(data);
        // A fresh adapter is built on every load, and the selection listener reads from list so
        // group and child indexes match what is displayed.
        CountryListAdapter adapter = new CountryListAdapter(this, list,1);
        elvAdapter = adapter;
        adapter.setOnNationSelectedListener(new CountryListAdapter.OnNationSelectedListener() {
            @Override
            public void onNationSelected(int groupPosition, int childPosition) {
                provinceNameEn = list.get(groupPosition).list.get(childPosition).provinceNameEn;
                provinceCode = list.get(groupPosition).list.get(childPosition).provinceCode;
                mPresenter.queryCity(list.get(groupPosition).list.get(childPosition).provinceCode, "", 0);

            }
        });
        elvResidenceList.setAdapter(elvAdapter);
        // Every group is expanded, so the flat list is each letter header followed by all of its
        // provinces.
        for (int i = 0; i < list.size(); i++) {
            elvResidenceList.expandGroup(i);
        }
        elvResidenceList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // The click is only reported to analytics; returning true consumes it so a group
                // can never collapse.
                SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
                //返回true表示拦截Group的点击，不让其收起
                return true;
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rcyBigLetter.setLayoutManager(manager);
        // This local shadows the field, and the listeners below capture the local.
        BigLetterAdapter letterAdapter = new BigLetterAdapter(this, list);
        this.letterAdapter = letterAdapter;
        rcyBigLetter.setAdapter(letterAdapter);

        // The index gives a group number, but the list scrolls by flat row. For groups A with 3
        // provinces and B, tapping B (group 1) maps to flat row 4, which is A's header plus its 3
        // rows, and that row is pinned to the top.
        letterAdapter.setOnItemClickListener(new BigLetterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int pos) {
                //传进去的是group的位置，而ExpandableList控件的是根据整个二级树状图进行的，所以需要转换一下
                int flatPos = elvResidenceList.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(pos));
                //滑动到最上面显示
                elvResidenceList.setSelectionFromTop(flatPos, 0);
                // data is the same content as list at this moment, so pos picks the tapped group's
                // letter.
                String groupLetter = data.get(pos).letterName;
                letterAdapter.setCheckItem(groupLetter);
                letterClick = true;
            }
        });

        elvResidenceList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            //firstVisibleItem在Expandablelist里返回的是第几个Item的索引
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Converts the first visible flat row into a packed group/child position. A NULL
                // type means the row belongs to no group, so the highlight is left alone.
                long pos = elvResidenceList.getExpandableListPosition(firstVisibleItem);
                int type = ExpandableListView.getPackedPositionType(pos);
                if (type != ExpandableListView.PACKED_POSITION_TYPE_NULL) {
                    // For either a header or a child row this gives the owning group. A child of
                    // group 2 at the top therefore highlights group 2's letter.
                    int groupPos = ExpandableListView.getPackedPositionGroup(pos);
                    // The first scroll after an index tap is swallowed and the flag reset, so the
                    // tapped letter keeps its highlight.
                    if (letterClick) {
                        letterClick = false;
                    } else {
                        String letter = data.get(groupPos).letterName;
                        letterAdapter.setCheckItem(letter);
                    }
                }
            }
        });
    }

    @Override
    public void onResidenceError(List<ResidenceObj> data) {

    }

    @Override
    public void onCityLoaded(List<ResidenceObj> data) {

    }

    @Override
    public void onSearchResultsLoaded(List<ResidenceObj> data) {
        // Groups are flattened in order. Groups holding 2 and 3 matches become 5 rows, and the
        // group letters are dropped.
        if (data.size() != 0) {
            // 将分组数据展开为一维列表
            List<ResidenceObjList> flatList = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                for (int j = 0; j < data.get(i).list.size(); j++) {
                    flatList.add(data.get(i).list.get(j));
                }
            }
            searchList.clear();
            searchList.addAll(flatList);
            searchAdapter.notifyDataSetChanged();
        } else {
            // No matches empties the list, which brings up the empty-view stub.
            searchList.clear();
            searchAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onSearchLoaded(List<ResidenceObj> data) {

    }

    @Override
    public void onCityResult(List<ResidenceObj> data) {
        // A province that has cities moves on to the city picker with the country and province
        // selected so far.
        if (data.size() != 0) {
            Bundle bundle = new Bundle();
            bundle.putString("countryId", countryId);
            bundle.putString("countryEn", countryEn);
            bundle.putString("provinceCode", provinceCode);
            bundle.putString("provinceEn", provinceNameEn);
            openActivity(SelectCityActivity.class, bundle);
        } else {
            // With no cities the choice is complete: the residence is posted with its last two
            // fields empty. This screen's own subscriber also receives the post, and the screen
            // then closes.
            EventBus.getDefault().post(new DataEvent("",new ResidenceData2(countryId, countryEn, provinceCode, provinceNameEn, "", "")));
            finish();
        }

    }

}
