package designsystem

import ynab.app.R

/** Design-system drawables the screens show, as drawable resource ids (res/drawable). */
object Drawables {
    const val helpBanner: Int = R.drawable.help_banner
}
