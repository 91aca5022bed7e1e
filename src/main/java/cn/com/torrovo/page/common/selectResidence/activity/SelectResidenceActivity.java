/*
 * Lets the user pick a country or region from a letter-grouped list or by search, then either
 * returns the country at once or opens the province or city screen. initParam registers for events
 * and copies intent extras into the presenter, initView wires the search list, and initData asks
 * the presenter for the full list. The presenter answers with letter groups in onResidenceError or
 * with search hits in onCityLoaded. Choosing a country stores its name and id here, then either
 * posts a ResidenceData2 event and finishes or asks for provinces, whose answer arrives in
 * onProvinceLoaded.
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

import androidx.appcompat.widget.AppCompatImageView;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.torrovo.R;
import cn.com.torrovo.common.base.DataEvent;
import cn.com.torrovo.common.base.activity.BaseFrameActivity;
import cn.com.torrovo.common.view.system.MyRecyclerView;
import cn.com.torrovo.data.account.ResidenceObj;
import cn.com.torrovo.data.account.ResidenceObjList;
import cn.com.torrovo.page.customerservice.HelpCenterActivity;
import cn.com.torrovo.widget.HeaderBar;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import unnamed.EmptyViewBinding;
import org.greenrobot.eventbus.EventBus;
import unnamed.BigLetterAdapter;
import unnamed.CountryListAdapter;
import unnamed.ResidenceData2;
import unnamed.ResidenceResultAdapter;
import unnamed.SelectResidenceView;

/**
 * Acts as the view for SelectResidencePresenter; mPresenter and the lifecycle hooks initParam,
 * initView, bindListeners and initData come from BaseFrameActivity and are overridden here.
 */
public class SelectResidenceActivity extends BaseFrameActivity<SelectResidencePresenter, SelectResidenceModel>
        implements SelectResidenceView {
    public HeaderBar headerBar;
    public AppCompatImageView clearButton;
    public RecyclerView letterRecyclerView;
    public MyRecyclerView searchRecyclerView;
    public ResidenceResultAdapter residenceAdapter;
    public FrameLayout searchLayout;
    public CountryListAdapter nationAdapter;
    public BigLetterAdapter letterAdapter;
    /**
     * Letter groups of countries; the same list instance is handed to the nation adapter and the
     * letter adapter, so it is refilled in place rather than replaced, and both adapters share its
     * group order.
     */
    public List<ResidenceObj> countryGroups = new ArrayList<ResidenceObj>();
    public ExpandableListView nationListView;
    public EditText searchEditText;
    public ViewStub noDataStub;
    /**
     * Name and id of the last country chosen, empty until a pick; kept in fields because
     * onProvinceLoaded runs after the province query returns and needs them to build its event or
     * bundle.
     */
    public String countryName = "";
    public String countryId = "";
    /**
     * Set when a letter tap scrolls the list, so the scroll callback that follows skips one
     * highlight update and keeps the tapped letter selected.
     */
    public boolean letterClicked = false;

    @Override
    public void onCityResult(List<ResidenceObj> residenceObjList) {
    }

    @Override
    public void onProvinceLoaded(List<ResidenceObj> residenceObjList) {
        SelectResidencePresenter presenter = this.mPresenter;
        // When only a nation is wanted, the province answer is ignored and the country alone is
        // returned.
        if (presenter.isSelectNation) {
            EventBus.getDefault().post(new DataEvent("", new ResidenceData2(this.countryId, this.countryName, "", "", "", "")));
            finish();
        } else {
            // No provinces at all: the country itself is the final answer.
            if (residenceObjList.size() == 0) {
                EventBus.getDefault().post(new DataEvent("", new ResidenceData2(this.countryId, this.countryName, "", "", "", "")));
                finish();
                return;
            }
            // A single group holding a single province whose English name equals the country's
            // means the province level adds nothing, so the city screen opens directly with that
            // province. Example: countryName "X" and one province with provinceNameEn "X" skip the
            // province screen.
            if (residenceObjList.size() == 1 && residenceObjList.get(0).list.size() == 1 && residenceObjList.get(0).list.get(0).provinceNameEn.equals(this.countryName)) {
                ResidenceObjList obj = residenceObjList.get(0).list.get(0);
                if (this.countryName.equals(obj.provinceNameEn)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("countryId", this.countryId);
                    bundle.putString("countryEn", this.countryName);
                    bundle.putString("provinceCode", obj.provinceCode);
                    bundle.putString("provinceEn", obj.provinceNameEn);
                    openActivity(SelectCityActivity.class, bundle);
                    return;
                }
            }
            // Every other case opens the province screen with only the country filled in.
            Bundle bundle = new Bundle();
            bundle.putString("countryId", this.countryId);
            bundle.putString("countryEn", this.countryName);
            openActivity(SelectProvinceActivity.class, bundle);
        }
    }

    @Override
    public void onSearchResultsLoaded(List<ResidenceObj> residenceObjList) {
    }

    @Override
    public void onSearchLoaded(List<ResidenceObj> residenceObjList) {
    }

    /**
     * Backing list for residenceAdapter; cleared and refilled in place so the adapter, which was
     * given this instance, sees the change after notifyDataSetChanged.
     */
    public List<ResidenceObjList> searchResults = new ArrayList<ResidenceObjList>();

    @Override
    public void onCityLoaded(List<ResidenceObj> residenceObjList) {
        // Search hits (loadType 1). An empty response, or one whose first group has no entries,
        // clears the visible results.
        if (!(residenceObjList.size() > 0)) {
            searchResults.clear();
            this.residenceAdapter.notifyDataSetChanged();
            return;
        }
        if (residenceObjList.get(0).list.size() == 0) {
            searchResults.clear();
            this.residenceAdapter.notifyDataSetChanged();
            return;
        }
        // Flatten all letter groups into one search result list
        ArrayList<ResidenceObjList> listObj = new ArrayList<>();
        // Example: group A with two entries and group B with one yield three rows, A's two first,
        // then B's.
        for (int groupIndex = 0; groupIndex < residenceObjList.size(); groupIndex++) {
            for (int childIndex = 0; childIndex < residenceObjList.get(groupIndex).list.size(); childIndex++) {
                listObj.add(residenceObjList.get(groupIndex).list.get(childIndex));
            }
        }
        // The rows are gathered first and then swapped in, so the adapter's list changes in one
        // step right before the notify.
        this.searchResults.clear();
        this.searchResults.addAll(listObj);
        this.residenceAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResidenceError(List<ResidenceObj> residenceObjList) {
        // Receives the letter groups from a full-list load and rebuilds both adapters and all list
        // listeners around them.
        this.countryGroups.clear();
        this.countryGroups.addAll(residenceObjList);
        this.nationAdapter = new CountryListAdapter(this, this.countryGroups, 0);
        this.nationAdapter.setOnNationSelectedListener(new CountryListAdapter.OnNationSelectedListener() {
            @Override
            public void onNationSelected(int groupPosition, int childPosition) {
                // Reads countryGroups at click time, so the positions match the list the adapter
                // shows.
                countryName = countryGroups.get(groupPosition).list.get(childPosition).countryNameEn;
                countryId = String.valueOf(countryGroups.get(groupPosition).list.get(childPosition).id);
                SelectResidencePresenter presenter = mPresenter;
                if (presenter.isSelectNation) {
                    EventBus.getDefault().post(new DataEvent("", new ResidenceData2(countryId, countryName, "", "", "", "")));
                    SelectResidenceActivity.this.finish();
                    return;
                }
                // Otherwise the chosen country's provinces are loaded with loadType 0, and
                // onProvinceLoaded decides the next screen.
                presenter.queryProvince(countryGroups.get(groupPosition).list.get(childPosition).countryNameEn, "", 0);
            }
        });
        this.nationListView.setAdapter(nationAdapter);
        int i = 0;
        int loop = this.countryGroups.size();
        // Every group is expanded up front; the group click listener below then keeps them that
        // way.
        while (i < loop) {
            this.nationListView.expandGroup(i);
            i++;
        }
        this.nationListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                SensorsDataAutoTrackHelper.trackExpandableListViewOnGroupClick(parent, v, groupPosition);
                // Groups always stay expanded
                return true;
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        this.letterRecyclerView.setLayoutManager(linearLayoutManager);
        this.letterAdapter = new BigLetterAdapter(this, this.countryGroups);
        this.letterRecyclerView.setAdapter(this.letterAdapter);
        this.letterRecyclerView.setItemAnimator(null);
        this.letterAdapter.setOnItemClickListener(new BigLetterAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Maps the group index to its flat row and scrolls that header to the top; the
                // letter list and the country list share group order because both adapters wrap
                // countryGroups.
                nationListView.setSelectionFromTop(nationListView.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(position)), 0);
                String str = residenceObjList.get(position).letterName;
                letterAdapter.setCheckItem(str);
                // Setting the flag makes the next onScroll, caused by this jump, leave the
                // highlight alone.
                letterClicked = true;
            }
        });
        this.nationListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Converts the first visible flat row to a packed group and child position.
                long elvPos = nationListView.getExpandableListPosition(firstVisibleItem);
                // Type 2 is a null position
                if (ExpandableListView.getPackedPositionType(elvPos) == 2) {
                    return;
                }
                int groupPos = ExpandableListView.getPackedPositionGroup(elvPos);
                // The flag from a letter tap is consumed once. Example: tapping a letter scrolls
                // the list, the next onScroll only clears the flag, and later scrolls highlight
                // whichever group is on top.
                if (letterClicked) {
                    letterClicked = false;
                } else {
                    String str = residenceObjList.get(groupPos).letterName;
                    letterAdapter.setCheckItem(str);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The title_place_of_birth extra only changes the title; which endpoint is queried depends
        // on interface_new below.
        if (getIntent().hasExtra("title_place_of_birth")) {
            this.headerBar.setTitleText(getString(R.string.place_of_birth));
        } else {
            this.headerBar.setTitleText(getString(R.string.select_country) + "/" + getString(R.string.region));
        }
        // loadType 0 shows the loading indicator and delivers the full list to onResidenceError.
        if (getIntent().hasExtra("interface_new")) {
            this.mPresenter.queryPlaceOfBirthResidence("", 0);
        } else {
            this.mPresenter.queryResidence("", 0);
        }
    }

    @Override
    public void bindListeners() {
        super.bindListeners();
        this.headerBar.setStartBackIconClickListener(() -> closeActivity());
        this.headerBar.setEndIconClickListener(() -> openHelpCenter());
        this.clearButton.setOnClickListener(view -> clearSearchText(view));
        this.searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // An empty box hides the result overlay and the clear button and sends no query.
                if (s.length() == 0) {
                    searchLayout.setVisibility(View.GONE);
                    clearButton.setVisibility(View.GONE);
                } else {
                    searchLayout.setVisibility(View.VISIBLE);
                    clearButton.setVisibility(View.VISIBLE);
                    // Each change with text sends a query with loadType 1, which shows no loading
                    // indicator and delivers to onCityLoaded; the endpoint is chosen the same way
                    // as in initData.
                    if (getIntent().hasExtra("interface_new")) {
                        mPresenter.queryPlaceOfBirthResidence(searchEditText.getText().toString().trim(), 1);
                    } else {
                        mPresenter.queryResidence(searchEditText.getText().toString().trim(), 1);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    private Unit closeActivity() {
        finish();
        return null;
    }

    private Unit openHelpCenter() {
        openActivity(HelpCenterActivity.class);
        return null;
    }

    private void clearSearchText(View view) {
        // Emptying the text fires afterTextChanged, whose empty branch hides the overlay and the
        // clear button.
        searchEditText.setText("");
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Handles a tap on a search hit; position indexes searchResults, the flattened list.
     */
    private void onCountryClicked(View view, int position) {
        countryName = searchResults.get(position).countryNameEn;
        countryId = String.valueOf(searchResults.get(position).id);
        if (mPresenter.isSelectNation) {
            EventBus.getDefault().post(new DataEvent("", new ResidenceData2(this.countryId, this.countryName, "", "", "", "")));
            finish();
        } else {
            this.mPresenter.queryProvince(this.searchResults.get(position).countryNameEn, "", 0);
            // Clearing the box runs the text watcher's empty branch, so no new search is sent
            // while the province query runs.
            searchEditText.setText("");
            searchLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void initParam() {
        super.initParam();
        // Registered here and unregistered in onDestroy; onDataEvent receives nothing without it.
        EventBus.getDefault().register(this);
        if (getIntent().hasExtra("regulator")) {
            // regulator is sent with every residence and place-of-birth query, so it has to be set
            // before initData sends the first one.
            this.mPresenter.regulator = getIntent().getExtras().getString("regulator", "");
        }
        if (getIntent().hasExtra("isSelectNation")) {
            // isSelectNation makes a country pick final, skipping the province and city screens.
            this.mPresenter.isSelectNation = getIntent().getExtras().getBoolean("isSelectNation", false);
        }
    }

    @Override
    public void initView() {
        super.initView();
        this.headerBar = findViewById(R.id.toolbar);
        this.searchEditText = findViewById(R.id.searchEdit);
        this.clearButton = findViewById(R.id.clearButton);
        this.nationListView = findViewById(R.id.expandableList);
        this.letterRecyclerView = findViewById(R.id.bigLetterRecycler);
        this.searchLayout = findViewById(R.id.resultContainer);
        this.searchRecyclerView = findViewById(R.id.resultRecycler);
        this.noDataStub = findViewById(R.id.emptyStub);
        // When the empty-state stub inflates, its hint gets the two not-found strings joined by a
        // newline.
        this.noDataStub.setOnInflateListener((viewStub, view) -> showNoDataHint(viewStub, view));
        this.searchEditText.setHint(getString(R.string.search_for_country) + "/" + getString(R.string.region));
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        this.searchRecyclerView.setLayoutManager(layoutManager);
        // The adapter gets the searchResults instance itself, which onCityLoaded refills in place.
        this.residenceAdapter = new ResidenceResultAdapter(this, this.searchResults, 0);
        this.searchRecyclerView.setAdapter(this.residenceAdapter);
        this.searchRecyclerView.setEmptyView(this.noDataStub);
        this.residenceAdapter.setOnItemClickListener((view, position) -> onCountryClicked(view, position));
    }

    private void showNoDataHint(ViewStub stub, View inflated) {
        EmptyViewBinding.bind(inflated).hintView.setHintMessage(getString(R.string.not_found_desc1) + "\n" + getString(R.string.not_found_desc2));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_residence);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataEvent(DataEvent dataEvent) {
        // Any ResidenceData2 event closes this screen, whichever component posts it; events with
        // other data are ignored.
        if (dataEvent.getData() instanceof ResidenceData2) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
