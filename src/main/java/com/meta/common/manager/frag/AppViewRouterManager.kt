/*
 * Lazily creates one shared instance through double-checked locking on the companion, and that
 * instance only wraps a class name in a new Postcard with empty extras.
 */
package com.meta.common.manager.frag

class AppViewRouterManager private constructor() {

    /**
     * Creates a [Postcard] for the given class name
     */
    fun createPostcard(classzz: String): Postcard {
        return Postcard(classzz)
    }

    companion object {
        @Volatile
        private var instance: AppViewRouterManager? = null

        @JvmStatic fun getInstance(): AppViewRouterManager =
            instance ?: synchronized(this) {
                instance ?: AppViewRouterManager().also { instance = it }
            }
    }
}
