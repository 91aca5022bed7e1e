package unnamed

import cn.com.torrovo.common.storage.SpManager

/** The domain configuration kept between runs: the last sorted domains and the hosts that serve them. */
object DomainAppConfig {
    private const val SORTED_DOMAIN = "domain_sorted_json"
    private const val DOMAIN_LIST = "domain_list_json"

    fun getSortedDomainJson(): String = SpManager.getString(SORTED_DOMAIN, "")
    fun setSortedDomainJson(json: String?) = SpManager.putString(SORTED_DOMAIN, json)

    fun getDomainListJson(): String = SpManager.getString(DOMAIN_LIST, "")
    fun setDomainListJson(json: String?) = SpManager.putString(DOMAIN_LIST, json)
}
