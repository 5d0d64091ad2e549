package com.meta.core.base

/**
 * Base of the API loaders handed to view models; created by reflection through its no-arg constructor.
 */
open class BaseApiService
