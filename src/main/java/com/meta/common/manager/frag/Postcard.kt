/*
 * Collects a target class name, extras, flags and an action through chained setters, then either
 * starts that class as an activity or instantiates it as a fragment. Each put method writes into
 * the extras bundle and returns the same Postcard, so a caller chains puts and finishes with
 * navigate or newFragment, which read the gathered state. The target class is looked up by
 * reflection from its name, and failures while resolving or opening it are caught and printed
 * instead of thrown. After a successful start, both end points try to clear the
 * NativeUnityFramework window focus.
 */
package com.meta.common.manager.frag

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.SparseArray
import androidx.fragment.app.Fragment
import com.alibaba.fastjson.JSON
import com.meta.core.utils.StringUtils
import com.lannelix.unity.framework.NativeUnityFramework
import java.io.Serializable

class Postcard(classzz: String, extrass: Bundle?) {
    private var action: String = ""
    var extras: Bundle?
        private set
    /**
     * -1 marks "no flags chosen", which lets navigate apply its own default instead of an explicit
     * value.
     */
    private var flags = -1
    private var className = ""

    constructor(classzz: String) : this(classzz, null)

    init {
        className = classzz
        // A null bundle becomes a new empty one, but a passed-in bundle is used by reference, so
        // later puts also change the caller's bundle.
        extras = extrass ?: Bundle()
    }

    fun putString(key: String, value: String?): Postcard {
        if (extras != null) {
            extras!!.putString(key, value)
        }
        return this
    }

    fun putBoolean(key: String, value: Boolean): Postcard {
        if (extras != null) {
            extras!!.putBoolean(key, value)
        }
        return this
    }

    fun putShort(key: String, value: Short): Postcard {
        if (extras != null) {
            extras!!.putShort(key, value)
        }
        return this
    }

    fun putInt(key: String, value: Int): Postcard {
        if (extras != null) {
            extras!!.putInt(key, value)
        }
        return this
    }

    fun putLong(key: String, value: Long): Postcard {
        if (extras != null) {
            extras!!.putLong(key, value)
        }
        return this
    }

    fun putFloat(key: String, value: Float): Postcard {
        if (extras != null) {
            extras!!.putFloat(key, value)
        }
        return this
    }

    fun putDouble(key: String, value: Double): Postcard {
        if (extras != null) {
            extras!!.putDouble(key, value)
        }
        return this
    }

    fun putByte(key: String?, value: Byte): Postcard {
        if (extras != null) {
            extras!!.putByte(key, value)
        }
        return this
    }

    fun putChar(key: String, value: Char): Postcard {
        if (extras != null) {
            extras!!.putChar(key, value)
        }
        return this
    }

    fun putParcelable(key: String, value: Parcelable): Postcard {
        if (extras != null) {
            extras!!.putParcelable(key, value)
        }
        return this
    }

    fun putSerializable(key: String, value: Serializable): Postcard {
        if (extras != null) {
            extras!!.putSerializable(key, value)
        }
        return this
    }

    /**
     * The value is stored as a fastjson string under the key, so the receiver must read it with
     * getString and parse it back; if serialisation throws, nothing is stored and the chain
     * continues unchanged.
     */
    fun putObject(key: String, value: Any): Postcard {
        if (extras != null) {
            try {
                extras!!.putString(key, JSON.toJSONString(value))
            } catch (ignore: Exception) {
            }
        }
        return this
    }

    fun putByteArray(key: String, value: ByteArray): Postcard {
        if (extras != null) {
            extras!!.putByteArray(key, value)
        }
        return this
    }

    fun putShortArray(key: String, value: ShortArray): Postcard {
        if (extras != null) {
            extras!!.putShortArray(key, value)
        }
        return this
    }

    fun putCharArray(key: String, value: CharArray): Postcard {
        if (extras != null) {
            extras!!.putCharArray(key, value)
        }
        return this
    }

    fun putFloatArray(key: String, value: FloatArray): Postcard {
        if (extras != null) {
            extras!!.putFloatArray(key, value)
        }
        return this
    }

    fun putBundle(key: String, value: Bundle): Postcard {
        if (extras != null) {
            extras!!.putBundle(key, value)
        }
        return this
    }

    fun putCharSequence(key: String, value: CharSequence): Postcard {
        if (extras != null) {
            extras!!.putCharSequence(key, value)
        }
        return this
    }

    fun putCharSequenceArray(key: String, value: Array<CharSequence>): Postcard {
        if (extras != null) {
            extras!!.putCharSequenceArray(key, value)
        }
        return this
    }

    fun putParcelableArray(key: String, value: Array<Parcelable>): Postcard {
        if (extras != null) {
            extras!!.putParcelableArray(key, value)
        }
        return this
    }

    fun putParcelableArrayList(key: String, value: ArrayList<out Parcelable>): Postcard {
        if (extras != null) {
            extras!!.putParcelableArrayList(key, value)
        }
        return this
    }

    fun putSparseParcelableArray(key: String, value: SparseArray<out Parcelable>): Postcard {
        if (extras != null) {
            extras!!.putSparseParcelableArray(key, value)
        }
        return this
    }

    fun putCharSequenceArrayList(key: String, value: ArrayList<CharSequence>): Postcard {
        if (extras != null) {
            extras!!.putCharSequenceArrayList(key, value)
        }
        return this
    }

    fun putIntegerArrayList(key: String, value: ArrayList<Int>): Postcard {
        if (extras != null) {
            extras!!.putIntegerArrayList(key, value)
        }
        return this
    }

    fun putStringArrayList(key: String, value: ArrayList<String>?): Postcard {
        if (extras != null) {
            extras!!.putStringArrayList(key, value)
        }
        return this
    }

    fun setFlags(flag: Int): Postcard {
        // Overwrites anything set earlier, including flags built up by addFlags; passing -1
        // returns to the unset state.
        this.flags = flag
        return this
    }

    /**
     * Before any flag is set, flags is -1 (unset), so the given flags replace it instead of being
     * or-ed in.
     */
    fun addFlags(flags: Int): Postcard {
        // For example, setFlags(0x10000000) followed by addFlags(0x04000000) leaves 0x14000000.
        this.flags = if (-1 == this.flags) flags else this.flags or flags
        return this
    }

    fun setAction(action: String): Postcard {
        this.action = action
        return this
    }

    fun navigate(context: Context) {
        try {
            // An empty class name makes navigate a silent no-op: no intent, no exception.
            if (StringUtils.isNotEmpty(className)) {
                // An unknown name throws ClassNotFoundException here, which the outer catch
                // prints, so nothing is started.
                val clazz: Class<*> = Class.forName(className)
                val intent = Intent(context, clazz)
                intent.putExtras(if (extras != null) extras!! else Bundle())
                // Explicitly chosen flags are used verbatim; only when none were set does a
                // non-Activity context get FLAG_ACTIVITY_NEW_TASK, which Android requires to start
                // an activity from outside an activity.
                if (-1 != flags) {
                    intent.flags = flags
                } else if (context !is Activity) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                if (StringUtils.isNotEmpty(action)) {
                    intent.action = action
                }
                // If this throws, for example because the activity cannot be resolved, the outer
                // catch handles it and the focus call below is skipped.
                context.startActivity(intent)

                try {
                    // Runs only after startActivity returned, and its own failures are swallowed
                    // so they cannot reach the outer handler.
                    NativeUnityFramework.getInstance().setWindowFocused(false)
                } catch (ignore: Exception) {
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Returns null when the class name is empty, the class is not a Fragment, or reflection fails,
     * so callers must check the result.
     */
    fun newFragment(): Fragment? {
        return try {
            if (StringUtils.isNotEmpty(className)) {
                val clazz: Class<*> = Class.forName(className)
                // Class.newInstance needs an accessible no-argument constructor; otherwise it
                // throws and the catch below returns null.
                val instance = clazz.newInstance()
                if (instance is Fragment) {
                    // The fragment receives the same extras bundle object rather than a copy, so
                    // puts made on this Postcard afterwards show up in its arguments.
                    instance.setArguments(extras)
                    try {
                        // Focus is cleared only when a Fragment was actually created, not for the
                        // null outcomes.
                        NativeUnityFramework.getInstance().setWindowFocused(false)
                    } catch (ignore: Exception) {
                    }
                    instance
                } else null
            } else null
        } catch (ex: Exception) {
            ex.printStackTrace()
            null
        }
    }
}
