/*
 * Holds the one navigation argument of the budget settings screen and rebuilds it from a Bundle or
 * a SavedStateHandle. Both factories read the required key "budgetType" and first check that the
 * type can be stored. They throw IllegalArgumentException when the key is absent, and also when it
 * is present but holds null.
 */
package ynab.app.budgetsettings

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import java.io.Serializable

public data class BudgetSettingsFragmentArgs(
  public val budgetType: SettingsBudgetType,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): BudgetSettingsFragmentArgs {
      // The bundle needs a class loader that knows SettingsBudgetType so the stored Parcelable can
      // be unmarshalled on read.
      bundle.setClassLoader(BudgetSettingsFragmentArgs::class.java.classLoader)
      val __budgetType : SettingsBudgetType?
      if (bundle.containsKey("budgetType")) {
        // SettingsBudgetType extends Parcelable, so this check passes and the
        // UnsupportedOperationException branch is not taken for this type.
        if (Parcelable::class.java.isAssignableFrom(SettingsBudgetType::class.java) || Serializable::class.java.isAssignableFrom(SettingsBudgetType::class.java)) {
          __budgetType = bundle.get("budgetType") as SettingsBudgetType?
        } else {
          throw UnsupportedOperationException(SettingsBudgetType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key that is present but mapped to null is rejected here, separately from a missing key
        // below.
        if (__budgetType == null) {
          throw IllegalArgumentException("Argument \"budgetType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"budgetType\" is missing and does not have an android:defaultValue")
      }
      return BudgetSettingsFragmentArgs(__budgetType)
    }

    /**
     * Applies the same checks as fromBundle but reads from the SavedStateHandle, and sets no class
     * loader.
     */
    public fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): BudgetSettingsFragmentArgs {
      val __budgetType : SettingsBudgetType?
      if (savedStateHandle.contains("budgetType")) {
        if (Parcelable::class.java.isAssignableFrom(SettingsBudgetType::class.java) || Serializable::class.java.isAssignableFrom(SettingsBudgetType::class.java)) {
          __budgetType = savedStateHandle.get<SettingsBudgetType?>("budgetType")
        } else {
          throw UnsupportedOperationException(SettingsBudgetType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__budgetType == null) {
          throw IllegalArgumentException("Argument \"budgetType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"budgetType\" is missing and does not have an android:defaultValue")
      }
      return BudgetSettingsFragmentArgs(__budgetType)
    }
  }
}
