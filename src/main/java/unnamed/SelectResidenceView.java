package unnamed;

import java.util.List;

import cn.com.torrovo.data.account.ResidenceObj;

/**
 * View of the MVP residence pickers (country, province, city): each answer of their presenter, a
 * list of letter groups, goes to the callback of the query and load type (0 the list, 1 a search)
 * that asked for it.
 */
public interface SelectResidenceView extends BaseView {
    /** The countries (queryResidence or queryPlaceOfBirthResidence, load type 0). */
    void onResidenceError(List<ResidenceObj> list);

    /** The countries found by a search (queryResidence or queryPlaceOfBirthResidence, load type 1). */
    void onCityLoaded(List<ResidenceObj> list);

    /** The provinces of a country (queryProvince, load type 0). */
    void onProvinceLoaded(List<ResidenceObj> list);

    /** The provinces found by a search (queryProvince, load type 1). */
    void onSearchResultsLoaded(List<ResidenceObj> list);

    /** The cities of a province (queryCity, load type 0). */
    void onCityResult(List<ResidenceObj> list);

    /** The cities found by a search (queryCity, load type 1). */
    void onSearchLoaded(List<ResidenceObj> list);
}
