/*
 * Builds navigation directions for app-wide destinations. The companion object's factories return
 * either an argument-free ActionOnlyNavDirections or a private direction class that pairs an
 * action id with one argument. Each private class packs its argument into a fresh Bundle under a
 * fixed key whenever arguments is read. Two instances holding equal arguments compare equal and
 * hash alike, so identical requests are interchangeable.
 */
package ynab.app

import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import java.time.YearMonth
import ynab.guidance.GuidanceNavigationDestination

class AppNavDirections {
  companion object {
    /**
     * Opens guidance with no chosen destination, so the action carries no arguments, unlike
     * launchGuidance.
     */
    fun launchGuidanceDefault(): NavDirections =
        ActionOnlyNavDirections(ViewIds.launchGuidanceDefault)

    fun launchGuidance(destination: GuidanceNavigationDestination): NavDirections =
        LaunchGuidanceAction(destination)

    fun addAccounts(uri: Uri): NavDirections = AddAccountsAction(uri)
    fun help(initialUrlPath: String): NavDirections = HelpAction(initialUrlPath)
    fun overspentCategories(month: YearMonth): NavDirections =
        OverspentCategoriesAction(month)

    /**
     * Unlike the other factories, this action id comes from R.id rather than ViewIds.
     */
    fun privacyPolicyUpdate(): NavDirections = ActionOnlyNavDirections(R.id.privacyPolicyUpdate)

    fun overspentCategoriesDefault(): NavDirections =
        ActionOnlyNavDirections(ViewIds.overspentCategoriesDefault)
  }

  /**
   * Wraps a guidance destination. It can be built for any destination type, but whether arguments
   * can be read depends on that type, as checked below.
   */
  private class LaunchGuidanceAction(private val destination: GuidanceNavigationDestination) :
      NavDirections {
    override val actionId: Int
      get() = ViewIds.launchGuidance

    /**
     * Rebuilt on every read, so each caller gets a new Bundle and changing it has no effect on
     * this object.
     */
    override val arguments: Bundle
      get() {
        val __result = Bundle()
        // The check looks at the declared class, not the runtime value, so every instance takes
        // the same branch. Parcelable is tried first, so a type implementing both interfaces is
        // stored with putParcelable.
        if (Parcelable::class.java.isAssignableFrom(GuidanceNavigationDestination::class.java)) {
          __result.putParcelable("destination", destination as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(GuidanceNavigationDestination::class.java)) {
          __result.putSerializable("destination", destination as Serializable)
        } else {
          // Reached only if the destination type is neither Parcelable nor Serializable. The
          // failure happens when arguments is read, not when the direction is created.
          throw UnsupportedOperationException(GuidanceNavigationDestination::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __result
      }

    /**
     * Equality depends only on destination; the action id is fixed per class, so it needs no
     * comparison.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is LaunchGuidanceAction) return false
      if (destination != other.destination) return false
      return true
    }

    /**
     * Derived from destination alone, matching equals, so equal directions hash alike.
     */
    override fun hashCode(): Int = destination.hashCode()

    override fun toString(): String = "ActionGlobalLaunchGuidance(destination=" + destination + ")"
  }

  private class AddAccountsAction(private val uri: Uri) : NavDirections {
    override val actionId: Int
      get() = ViewIds.addAccounts

    override val arguments: Bundle
      get() {
        val __result = Bundle()
        // android.net.Uri implements Parcelable, so this first branch runs and no cast is needed.
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
          __result.putParcelable("uri", uri)
        } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
          __result.putSerializable("uri", uri as Serializable)
        } else {
          throw UnsupportedOperationException(Uri::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is AddAccountsAction) return false
      if (uri != other.uri) return false
      return true
    }

    override fun hashCode(): Int = uri.hashCode()

    override fun toString(): String = "ActionGlobalToAddAccounts(uri=" + uri + ")"
  }

  private class HelpAction(private val initialUrlPath: String) : NavDirections {
    override val actionId: Int
      get() = ViewIds.help

    override val arguments: Bundle
      get() {
        val __result = Bundle()
        // A String goes straight into the Bundle with no Parcelable or Serializable check; the
        // receiver reads it back under the key initialUrlPath.
        __result.putString("initialUrlPath", initialUrlPath)
        return __result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is HelpAction) return false
      if (initialUrlPath != other.initialUrlPath) return false
      return true
    }

    override fun hashCode(): Int = initialUrlPath.hashCode()

    override fun toString(): String = "ActionGlobalToHelp(initialUrlPath=" + initialUrlPath + ")"
  }

  private class OverspentCategoriesAction(private val month: YearMonth) : NavDirections {
    override val actionId: Int
      get() = ViewIds.overspentCategories

    override val arguments: Bundle
      get() {
        val __result = Bundle()
        // java.time.YearMonth is Serializable but not Parcelable, so the second branch runs and
        // stores month with putSerializable.
        if (Parcelable::class.java.isAssignableFrom(YearMonth::class.java)) {
          __result.putParcelable("month", month as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(YearMonth::class.java)) {
          __result.putSerializable("month", month)
        } else {
          throw UnsupportedOperationException(YearMonth::class.java.name +
                  " must implement Parcelable or Serializable or must be an Enum.")
        }
        return __result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is OverspentCategoriesAction) return false
      if (month != other.month) return false
      return true
    }

    override fun hashCode(): Int = month.hashCode()

    override fun toString(): String = "ActionGlobalToOverspentCategories(month=" + month + ")"
  }
}
