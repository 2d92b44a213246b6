/*
 * Names the two single sign-on providers, Apple and Google, as enum constants.
 */
package ynab.auth.compose.sections

enum class SsoProvider { Apple, Google }
