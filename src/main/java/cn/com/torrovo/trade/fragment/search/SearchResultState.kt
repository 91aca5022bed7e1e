/*
 * Marks whether a search left the result list empty or not.
 */
package cn.com.torrovo.trade.fragment.search

sealed class SearchResultState {
    data object Empty: SearchResultState()
    data object NotEmpty: SearchResultState()
}
