/*
 * Ordered list of item view providers for an adapter. Order matters: lookups take the first
 * provider whose isItemViewType accepts the item, and that provider's index is the view type.
 */
package com.meta.core.base.adapter

/**
 * Registered item providers; an item's view type is the index of the first provider that takes it.
 */
class ViewProviderManager<T> {
    private val providers = ArrayList<IViewProvider<T>>()

    fun addProvider(provider: IViewProvider<T>): ViewProviderManager<T> {
        providers.add(provider)
        return this
    }

    fun getProviders(): List<IViewProvider<T>> = providers

    fun getProvider(item: T): IViewProvider<T>? = providers.firstOrNull { it.isItemViewType(item) }

    fun getItemViewType(item: T, position: Int): Int {
        val index = providers.indexOfFirst { it.isItemViewType(item) }
        // An item that no provider accepts throws here, while getProvider returns null for the
        // same item.
        if (index < 0) throw IllegalStateException("No provider for item at position $position")
        return index
    }

    /**
     * Reverse of getItemViewType; an index out of range gives null.
     */
    fun getProviderByViewType(viewType: Int): IViewProvider<T>? = providers.getOrNull(viewType)
}
