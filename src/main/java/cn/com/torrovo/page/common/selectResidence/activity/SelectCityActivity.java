/*
 * Lets the user pick a city inside the province named in the launch extras, then posts the chosen
 * country, province and city on the default EventBus and closes. initParam fills the country and
 * province fields, initView wires the search result list, initData asks the presenter for the
 * province's cities with mode 0, and typing repeats the query with the trimmed text and mode 1.
 * onCityResult builds a grouped, fully expanded list with a letter index kept in step by
 * scrolling, while onSearchLoaded flattens matches into the search list. Both pick paths end in
 * the same event and finish.
 */
package cn.com.torrovo.page.common.selectResidence.activity;

import android.content.Intent;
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

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import unnamed.EmptyViewBinding;
import org.greenrobot.eventbus.EventBus;
import unnamed.BigLetterAdapter;
import unnamed.CountryListAdapter;
import unnamed.ResidenceData2;
import unnamed.ResidenceResultAdapter;
import unnamed.SelectResidenceView;

public class SelectCityActivity extends BaseFrameActivity<SelectResidencePresenter, SelectResidenceModel> implements SelectResidenceView {

    public HeaderBar headerBar;
    public EditText searchInput;
    public ExpandableListView cityListView;
    public RecyclerView letterListView;
    /**
     * Groups of cities, each with a letterName and a nested list; the same instance backs both the
     * expandable list adapter and the letter index, so group i and letter row i describe the same
     * group.
     */
    public List<ResidenceObj> residenceList = new ArrayList<>();
    public CountryListAdapter nationAdapter;
    public BigLetterAdapter letterAdapter;
    public String countryNameEn = "";
    public String countryId = "";
    public String provinceNameEn = "";
    public String provinceCode = "";
    public String cityNameEn = "";
    public String cityCode = "";
    public FrameLayout searchLayout;
    public MyRecyclerView searchResultsView;
    public ViewStub emptyViewStub;
    public ResidenceResultAdapter searchAdapter;
    /**
     * Set by a letter tap so the next valid onScroll, such as the one caused by the jump, does not
     * overwrite the letter just highlighted.
     */
    public boolean skipScrollSync = false;
    /**
     * Flat city rows shown while searching; cleared and refilled in place because searchAdapter
     * holds this same list.
     */
    public List<ResidenceObjList> searchResults = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_residence);
    }

    @Override
    public void onSearchResultsLoaded(List<ResidenceObj> list) {
        // No-op.
    }

    @Override
    public void onResidenceError(List<ResidenceObj> list) {
    }

    @Override
    public void initData() {
        super.initData();
        headerBar.setTitleText(getString(R.string.select_city));
        searchInput.setHint(getString(R.string.search_for_city));
        // An empty keyword with mode 0 asks for all cities of provinceCode, which only initParam
        // sets, so that must run first; this hint replaces the country hint set in initView.
        mPresenter.queryCity(provinceCode, "", 0);
    }

    @Override
    public void initListener() {
        super.initListener();
        headerBar.setStartBackIconClickListener(this::finishFromHeader);

        // 搜索框输入对应内容
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the box hides the overlay without a new query, so old matches stay in
                // searchResults until the next search.
                if(s.length() == 0){
                    searchLayout.setVisibility(View.GONE);
                }else {
                    searchLayout.setVisibility(View.VISIBLE);
                    // Each change to non-empty text sends a new query; text of only spaces still
                    // opens the overlay and queries with an empty keyword.
                    mPresenter.queryCity(provinceCode,searchInput.getText().toString().trim(),1);
                }
            }
        });
    }

    @Override
    public void initParam() {
        super.initParam();
        Intent mIntent = getIntent();
        Bundle mBundle = mIntent.getExtras();
        // Without extras all four fields keep their empty defaults; a missing key makes getString
        // return null, replacing the default.
        if (mBundle != null) {
            countryId = mBundle.getString("countryId");
            countryNameEn = mBundle.getString("countryEn");
            provinceCode = mBundle.getString("provinceCode");
            provinceNameEn = mBundle.getString("provinceEn");
        }
    }

    @Override
    public void initView() {
        super.initView();
        headerBar = findViewById(R.id.toolbar);
        searchInput = findViewById(R.id.searchEdit);
        cityListView = findViewById(R.id.expandableList);
        letterListView = findViewById(R.id.bigLetterRecycler);
        searchLayout = findViewById(R.id.resultContainer);
        searchResultsView = findViewById(R.id.resultRecycler);
        emptyViewStub = findViewById(R.id.emptyStub);
        // The not-found message is filled only when the stub actually inflates.
        emptyViewStub.setOnInflateListener(this::bindEmptyView);
        searchInput.setHint(getString(R.string.search_for_country)+"/"+getString(R.string.region));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        searchResultsView.setLayoutManager(linearLayoutManager);
        searchAdapter = new ResidenceResultAdapter(this,searchResults,2);
        searchResultsView.setAdapter(searchAdapter);
        searchResultsView.setEmptyView(emptyViewStub);
        searchAdapter.setOnItemClickListener(this::onSearchResultClick);
    }

    private Unit finishFromHeader() {
        finish();
        return null;
    }

    private void bindEmptyView(ViewStub stub, View inflated) {
        EmptyViewBinding.bind(inflated).hintView.setHintMessage(getString(R.string.not_found_desc1) +"\n"+getString(R.string.not_found_desc2));
    }

    @Override
    public void onCityResult(List<ResidenceObj> list) {
        // Copies into the shared residenceList rather than replacing it, then rebuilds both
        // adapters around it.
        residenceList.clear();
        residenceList.addAll(list);
        nationAdapter = new CountryListAdapter(SelectCityActivity.this, residenceList,2);
        nationAdapter.setOnNationSelectedListener(new CountryListAdapter.OnNationSelectedListener() {

            @Override
            public void onNationSelected(int nationPosition, int cityPosition) {
                // nationPosition is the group index and cityPosition the index in that group's
                // nested list, so the pick is read from residenceList.
                cityNameEn = residenceList.get(nationPosition).list.get(cityPosition).cityNameEn;
                cityCode = residenceList.get(nationPosition).list.get(cityPosition).cityCode;
                // 发送事件
                EventBus.getDefault().post(new DataEvent("",new ResidenceData2(countryId,countryNameEn,provinceCode,provinceNameEn,cityCode,cityNameEn)));
                finish();
            }
        });

        cityListView.setAdapter(nationAdapter);

        // Every group is expanded and group clicks are consumed below, so the list stays fully
        // open.
        for (int i = 0; i < residenceList.size(); i++) {
            cityListView.expandGroup(i); // 展开所有班组
        }

        cityListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click so no group can collapse.
                return true; // 禁止点击分组
            }
        });

        LinearLayoutManager letterManager = new LinearLayoutManager(this);
        letterManager.setOrientation(LinearLayoutManager.VERTICAL);
        letterListView.setLayoutManager(letterManager);

        letterAdapter = new BigLetterAdapter(this, residenceList);
        letterListView.setAdapter(letterAdapter);
        letterAdapter.setOnItemClickListener(new BigLetterAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Converts the tapped letter row to the group's flat position and pins it to the
                // top; e.g. row 2 when groups 0 and 1 hold 3 and 4 cities gives flat position 9,
                // after two headers and seven children.
                long packedPosition = ExpandableListView.getPackedPositionForGroup(position);
                cityListView.setSelectionFromTop(cityListView.getFlatListPosition(packedPosition),0);
                // list is the onCityResult argument, whose order matches residenceList, so the
                // letter row and group share an index.
                String letter = list.get(position).letterName;
                letterAdapter.setCheckItem(letter);
                skipScrollSync = true; // 选中只处理点击事件，跳过滚动联动
            }
        });

        cityListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Maps the first visible flat row back to its group, whether that row is a header
                // or a child.
                long scrollPosition = cityListView.getExpandableListPosition(firstVisibleItem);
                int packedPosition = ExpandableListView.getPackedPositionType(scrollPosition);

                if (packedPosition == ExpandableListView.PACKED_POSITION_TYPE_NULL) {
                    return; // 忽略无效位置
                }

                int groupPosition = ExpandableListView.getPackedPositionGroup(scrollPosition);

                // Checked after the null-position return, so an invalid position does not consume
                // the flag; the first valid scroll after a tap is the one skipped.
                if(skipScrollSync) {
                    skipScrollSync = false;
                    return;
                }

                String letter = list.get(groupPosition).letterName;

                // 更新大写字母显示
                letterAdapter.setCheckItem(letter);
            }
        });
    }

    @Override
    public void onSearchLoaded(List<ResidenceObj> list) {
        // Flattens every group's cities into one list in group order; e.g. groups of 3 and 2
        // cities give 5 rows.
        if(list.size() != 0){

            List<ResidenceObjList> cityList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < list.get(i).list.size(); j++) {
                    cityList.add(list.get(i).list.get(j));
                }
            }

            searchResults.clear();
            searchResults.addAll(cityList);
            searchAdapter.notifyDataSetChanged();
        }else {
            // An empty answer still clears the list so stale matches do not remain on screen.
            searchResults.clear();
            searchAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onProvinceLoaded(List<ResidenceObj> list) {

    }

    @Override
    public void onCityLoaded(List<ResidenceObj> list) {
        // No-op.
    }

    private void onSearchResultClick(View view, int position) {
        // position indexes the flattened searchResults, so the city comes from there rather than
        // from residenceList; the posted event has the same shape as the grouped-list pick.
        cityNameEn = searchResults.get(position).cityNameEn;
        cityCode = searchResults.get(position).cityCode;
        // 发送事件
        EventBus.getDefault().post(new DataEvent("", new ResidenceData2(countryId, countryNameEn, provinceCode, provinceNameEn, cityCode, cityNameEn)));
        finish();
    }
}
