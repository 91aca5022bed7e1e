/*
 * Shows a filter screen where the user picks one importance level and one country, then broadcasts
 * the resulting filter to the rest of the app. readIntentFilters takes the starting selections
 * from intent extras, creates filterSelection and builds the four importance rows with the
 * matching one marked. initImportanceList lays out that grid and asks the presenter for countries,
 * which come back through onCountriesLoaded and fill the second list. The click handlers write
 * into filterSelection, so they depend on readIntentFilters having created it. Apply merges the
 * remembered selections, posts filterSelection on the event bus and closes the screen.
 */
package cn.com.obmerel.home.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.obmerel.R;
import cn.com.obmerel.common.base.DataEvent;
import cn.com.obmerel.common.base.activity.BaseFrameActivity;
import cn.com.obmerel.common.view.ScrollGridLayoutManager;
import cn.com.obmerel.data.discover.FiltersCountryObj;
import cn.com.obmerel.home.model.FiltersModel;
import cn.com.obmerel.home.presenter.FiltersPresenter;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

import unnamed.CalendarFilter;
import unnamed.FiltersView;
import unnamed.FiltersCountryAdapter;
import unnamed.EventBus;
import unnamed.FiltersImportanceAdapter;
import unnamed.ImportanceItem;

public class FiltersActivity extends BaseFrameActivity<FiltersPresenter, FiltersModel> implements FiltersView {

    public ImageView backButton;
    public TextView titleView;
    public TextView applyView;
    public RecyclerView importanceList;
    public RecyclerView countryList;

    public FiltersImportanceAdapter importanceAdapter;
    public FiltersCountryAdapter countryAdapter;
    public CalendarFilter filterSelection;

    /**
     * "all" means no restriction for that dimension; readIntentFilters replaces these values when
     * the matching intent extra is present.
     */
    public String selectedCountry = "all";
    public String selectedPriority = "all";

    /**
     * Filled by readIntentFilters in the order all, high, medium, low, which is the same order as
     * positions 0 to 3 in the importance click handler.
     */
    public List<ImportanceItem> importanceItems = new ArrayList();
    public List<FiltersCountryObj> countryItems = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filters);
    }

    /**
     * Both the back arrow and the Apply text are routed to this activity's onClick.
     */
    @Override
    public void bindViews() {
        super.bindViews();
        backButton = (ImageView) findViewById(R.id.ivLeft);
        titleView = (TextView) findViewById(R.id.tvLeft);
        applyView = (TextView) findViewById(R.id.tv_Apply);
        importanceList = (RecyclerView) findViewById(R.id.mRecyclerView_Importance);
        countryList = (RecyclerView) findViewById(R.id.mRecyclerView_Country);
        backButton.setOnClickListener(this);
        applyView.setOnClickListener(this);
    }

    @Override
    public void initImportanceList() {
        super.initImportanceList();
        titleView.setText(getResources().getString(R.string.filters));
        //重要性
        GridLayoutManager importanceManager = new ScrollGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        // With three columns, position 0 spans all three, so "all" gets its own row and high,
        // medium and low share the next row.
        importanceManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) return 3;
                else return 1;

            }

        });
        importanceList.setLayoutManager(importanceManager);
        importanceAdapter = new FiltersImportanceAdapter(this, importanceItems);
        importanceList.setAdapter(importanceAdapter);


        //国家
        mPresenter.queryCalendarCountry();
    }

    @Override
    public void setupImportanceClick() {
        super.setupImportanceClick();
        importanceAdapter.setOnItemClickListener(new FiltersImportanceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, FiltersImportanceAdapter.ViewHolder holder, int position) {
                switch (position) {
                    case 0:
                        filterSelection.setPriority("all");
                        break;
                    case 1:
                        filterSelection.setPriority("high");
                        break;
                    case 2:
                        filterSelection.setPriority("medium");
                        break;
                    case 3:
                        filterSelection.setPriority("low");
                        break;
                }
                // selectedPriority is kept in step with filterSelection so that applyFilters sees
                // the latest choice.
                selectedPriority = filterSelection.getPriority();
                for (int i = 0; i < importanceItems.size(); i++) {
                    if (i == position) importanceItems.get(i).setSelected(true);
                    else importanceItems.get(i).setSelected(false);
                }
                importanceAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void readIntentFilters() {
        super.readIntentFilters();

        if (getIntent().getStringExtra("SELECTED_COUNTRY") != null) {
            selectedCountry = getIntent().getStringExtra("SELECTED_COUNTRY");
        }

        if (getIntent().getStringExtra("SELECTED_PRIORITY") != null) {
            selectedPriority = getIntent().getStringExtra("SELECTED_PRIORITY");
        }

        // Starts from a fresh filter; only clicks and applyFilters fill it in.
        filterSelection = new CalendarFilter();

        switch (selectedPriority) {
            case "all": {
                importanceItems.add(new ImportanceItem(true, context.getString(R.string.select_all)));
                importanceItems.add(new ImportanceItem(false, context.getString(R.string.high)));
                importanceItems.add(new ImportanceItem(false, context.getString(R.string.medium)));
                importanceItems.add(new ImportanceItem(false, context.getString(R.string.low)));
                break;
            }
            case "high": {
                importanceItems.add(new ImportanceItem(false, context.getString(R.string.select_all)));
                importanceItems.add(new ImportanceItem(true, context.getString(R.string.high)));
                importanceItems.add(new ImportanceItem(false, context.getString(R.string.medium)));
                importanceItems.add(new ImportanceItem(false, context.getString(R.string.low)));
                break;
            }
            case "medium": {
                importanceItems.add(new ImportanceItem(false, context.getString(R.string.select_all)));
                importanceItems.add(new ImportanceItem(false, context.getString(R.string.high)));
                importanceItems.add(new ImportanceItem(true, context.getString(R.string.medium)));
                importanceItems.add(new ImportanceItem(false, context.getString(R.string.low)));
                break;
            }
            case "low": {
                importanceItems.add(new ImportanceItem(false, context.getString(R.string.select_all)));
                importanceItems.add(new ImportanceItem(false, context.getString(R.string.high)));
                importanceItems.add(new ImportanceItem(false, context.getString(R.string.medium)));
                importanceItems.add(new ImportanceItem(true, context.getString(R.string.low)));
                break;
            }
        }
    }

    @Override
    public void onCountriesLoaded(List<FiltersCountryObj> countries) {
        countryItems.clear();
        countryItems.addAll(countries);
        for (int i = 0; i < countryItems.size(); i++) {
            if (countryItems.get(i).areaCode.equals(selectedCountry)) {
                countryItems.get(i).isSelected = true;
            }
        }

        GridLayoutManager countryManager = new ScrollGridLayoutManager(this, 1, GridLayoutManager.VERTICAL, false);
        countryList.setLayoutManager(countryManager);
        // A new adapter is created on each load, so the click listener is attached afterwards;
        // setupCountryClick needs countryAdapter to exist.
        countryAdapter = new FiltersCountryAdapter(this, countryItems);

        countryList.setAdapter(countryAdapter);
        setupCountryClick();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.ivLeft) {
            finish();
        } else if (id == R.id.tv_Apply) {
            applyFilters();
            EventBus.getDefault().post(filterSelection);
            EventBus.getDefault().post(new DataEvent("calendar_economy_filter", filterSelection));
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Copies only selections other than "all" into filterSelection. For an "all" value, the field
     * keeps whatever the click handlers last wrote, or stays unset if the user never tapped that
     * list.
     */
    public final void applyFilters() {
        if (!selectedCountry.equals("all")) filterSelection.setCountry(selectedCountry);
        if (!selectedPriority.equals("all")) filterSelection.setPriority(selectedPriority);
    }

    public final void setupCountryClick() {
        // Records the tapped country's areaCode both in filterSelection and in selectedCountry,
        // then marks only that row as selected.
        countryAdapter.setOnItemClickListener(new FiltersCountryAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, FiltersCountryAdapter.ViewHolder holder, int position) {
                filterSelection.setCountry(countryItems.get(position).areaCode);
                selectedCountry = countryItems.get(position).areaCode;
                for (int i = 0; i < countryItems.size(); i++) {
                    if (i == position) countryItems.get(i).isSelected = true;
                    else countryItems.get(i).isSelected = false;
                }
                countryAdapter.notifyDataSetChanged();
            }
        });
    }
}
