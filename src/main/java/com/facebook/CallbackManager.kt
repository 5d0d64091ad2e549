package com.facebook

import android.content.Intent
import com.facebook.internal.CallbackManagerImpl

/**
 * A class to manage Activity result callbacks for requests to Facebook and Facebook-related
 * operations.
 */
interface CallbackManager {
  /**
   * This method should be called from Activity#onActivityResult(int requestCode, int resultCode,
   * Intent data) to inform the callback manager so that it can delegate the result appropriately.
   *
   * @param requestCode Request code returned to Activity#onActivityResult(int requestCode, int
   * resultCode, Intent data)
   * @param resultCode Result code returned to Activity#onActivityResult(int requestCode, int
   * resultCode, Intent data)
   * @param data Intent returned to Activity#onActivityResult(int requestCode, int resultCode, Intent
   * data)
   * @return True if the call was handled by a specific callback, otherwise return back false and
   * let Activity handle the call
   */
  fun onActivityResult(
      requestCode: Int,
      resultCode: Int,
      data: Intent?,
  ): Boolean

  /**
   * Bundles the three values Activity#onActivityResult receives so they can be passed around as
   * one immutable value; data stays nullable because a cancelled result may carry no Intent.
   */
  data class ActivityResultParameters(
      val requestCode: Int,
      val resultCode: Int,
      val data: Intent?
  )
  object Factory {
    /**
     * Creates `CallbackManager`.
     *
     * @return A new instance of `CallbackManager`.
     */
    @JvmStatic
    fun create(): CallbackManager {
      // Each call returns a fresh instance, so callbacks registered on one manager are not seen by
      // another.
      return CallbackManagerImpl()
    }
  }
}
