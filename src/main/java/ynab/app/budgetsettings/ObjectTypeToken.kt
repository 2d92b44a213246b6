/*
 * Gives Gson a reusable type token describing the plain Any type.
 */
package ynab.app.budgetsettings

import com.google.gson.reflect.TypeToken

class ObjectTypeToken : TypeToken<Any>()
