/*
 * Holds a pair of domains that are set together, and rewrites URLs by plain text replacement of
 * the first with the second.
 */
package com.meta.core.base

/**
 * Rewrites URLs that carry the fallback domain to the domain in use.
 */
object BaseDomainConfig {
    @Volatile
    private var fallbackDomain: String? = null

    @Volatile
    private var domain: String? = null

    @JvmStatic
    fun setDomains(fallbackDomain: String?, domain: String?) {
        this.fallbackDomain = fallbackDomain
        this.domain = domain
    }

    @JvmStatic
    fun replaceDomain(url: String?): String? {
        // Read once into locals so a concurrent setDomains cannot change them between the checks
        // and the replace.
        val from = fallbackDomain
        val to = domain
        // Unset or equal domains leave url unchanged; otherwise every occurrence is replaced,
        // including any inside the path or query.
        if (url.isNullOrEmpty() || from.isNullOrEmpty() || to.isNullOrEmpty() || from == to) return url
        return url.replace(from, to)
    }
}
