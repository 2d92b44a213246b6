/*
 * Holds a fragment property value only while the fragment's current view exists. Once the fragment
 * is created, it watches each new view lifecycle and clears the value when that view is destroyed.
 * The value must therefore be set again for every new view before it is read.
 */
package ynab.uicomponents.util

import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * Fragment property whose value is cleared when the fragment's view is destroyed
 */
class AutoClearedValue<T : Any>(val fragment: Fragment) : ReadWriteProperty<Fragment, T> {
    private var value: T? = null

    init {
        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onCreate(owner: LifecycleOwner) {
                // A null owner, posted when the view goes away, is skipped; each new view gets its
                // own clearing observer.
                fragment.viewLifecycleOwnerLiveData.observe(fragment) {
                    it?.lifecycle?.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) {
                            value = null
                        }
                    })
                }
            }
        })
    }

    override fun getValue(
        thisRef: Fragment,
        property: KProperty<*>
    ): T {
        // Reading before any set, or after the view is destroyed, throws IllegalStateException.
        return checkNotNull(value) { "should never call auto-cleared-value get when it might not be available" }
    }

    override fun setValue(
        thisRef: Fragment,
        property: KProperty<*>,
        value: T
    ) {
        this.value = value
    }
}
