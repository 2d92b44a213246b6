/*
 * Builds the full-screen introduction shown before adding accounts. It reports every user choice
 * through the single onAction callback and does not navigate itself. A Scaffold holds a pinned top
 * bar with a close icon, a floating "let's go" button and a scrolling column. Scrolling the column
 * feeds the top bar's scroll behavior, so the bar gains a shadow once content passes under it. The
 * column stacks a centered heading, then a box that lays two cards over the header image. Three
 * actions are sent: close tapped, let's go tapped and info box expanded.
 */
package ynab.guidance.addAccountsIntroduction

import app.keys.AppColors
import app.keys.ThemeColors
import app.keys.DrawableResources
import app.keys.TextStyles
import icons.IconSet
import icons.Close
import app.buttons.TextButton
import app.buttons.IconButton
import bulletpoints.BulletPointsCard
import bulletpoints.BulletPointsCardListItemViewState
import bulletpoints.BulletPointsCardViewState
import infocard.showExpandableInfoCard as expandableInfoCard
import ynab.guidance.Strings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

@Composable
internal fun AddAccountsIntroductionScreen(
  onAction: (AddAccountsIntroductionAction) -> Unit,
  modifier: Modifier = Modifier,
) {
  // One shared state instance: the scroll behavior writes overlappedFraction into it and the top
  // bar reads it.
  val topAppBarState = rememberTopAppBarState()

  // The pinned behavior keeps the bar fixed in place. It only tracks overlap so the bar can change
  // its look, and never hides the bar.
  val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior(topAppBarState)
  // nestedScroll on the Scaffold root lets scroll events from the inner column reach the scroll
  // behavior. Without it overlappedFraction stays 0. At scroll offset 0 the fraction is 0,
  // isCollapsed is false and the shadow is 0dp. Once content scrolls under the bar the fraction
  // rises above 0 and a 4dp shadow is drawn. The container and scrolled colors are equal, so the
  // shadow is the only visible change.
  Scaffold(
    modifier = modifier
      .fillMaxSize()
      .nestedScroll(scrollBehavior.nestedScrollConnection),
    topBar = {
      val isCollapsed = topAppBarState.overlappedFraction > 0f
      TopAppBar(
        title = {
          Text(
            text = stringResource(Strings.get_started),
            style = TextStyles.h6,
            color = ThemeColors.themeColor55(),
          )
        },
        modifier = Modifier.shadow(if (isCollapsed) 4.dp else 0.dp),
        actions = {
          IconButton(
            icon = IconSet.Close,
            contentDescription = stringResource(Strings.dismiss_for_now),
            onClick = { onAction(AddAccountsIntroductionAction.CloseTapped) },
            tint = AppColors.iconTint
          )
        },
        colors = TopAppBarDefaults.topAppBarColors().copy(
          containerColor = ThemeColors.themeColor53(),
          scrolledContainerColor = ThemeColors.themeColor53(),
        ),
        scrollBehavior = scrollBehavior,
      )
    },
    floatingActionButton = {
      TextButton(
        title = stringResource(Strings.lets_go),
        onClick = { onAction(AddAccountsIntroductionAction.LetsGoTapped) },
      )
    },
    containerColor = ThemeColors.themeColor27()
  ) { innerPadding ->
    val scrollState = rememberScrollState()
    // innerPadding keeps the content clear of the top bar. It is applied before verticalScroll, so
    // the padding stays fixed while the content scrolls inside it.
    Column(
      modifier = Modifier
        .fillMaxWidth()
        .padding(innerPadding)
        .verticalScroll(scrollState),
      verticalArrangement = Arrangement.Top
    ) {
      // Its background matches the top bar and the image band, so together they read as one
      // colored header. Top padding is zero so it joins the bar directly.
      Text(
        text = stringResource(Strings.get_started),
        modifier = Modifier
          .fillMaxWidth()
          .background(ThemeColors.themeColor53())
          .padding(start = 24.dp, top = 0.dp, end = 24.dp, bottom = 28.dp),
        color = ThemeColors.themeColor55(),
        textAlign = TextAlign.Center,
        style = TextStyles.h5
      )

      // The cards are laid out on top of the header image
      Box {
        // Drawn first, so it sits beneath the cards and fills only the top 185dp behind them.
        AddAccountsIntroductionImage()

        // Horizontal padding insets the cards from the screen edges while the image behind them
        // stays full width.
        Column(modifier = Modifier.padding(horizontal = 16.dp)) {
          // The two bullet items appear in this fixed order: linking bank accounts, then
          // categorizing transactions.
          BulletPointsCard(
            state = BulletPointsCardViewState(
              title = stringResource(Strings.here_s_how_it_works),
              listItems = listOf(
                BulletPointsCardListItemViewState(
                  iconRes = DrawableResources.ic_add_a_bank_account,
                  title = stringResource(Strings.link_your_bank_accounts),
                  subtitle = stringResource(Strings.we_securely_import_your_transactions),
                ),
                BulletPointsCardListItemViewState(
                  iconRes = DrawableResources.ic_categorizing_transactions,
                  title = stringResource(Strings.categorize_transactions),
                  subtitle = stringResource(Strings.add_categories_to_your_transactions_to_automatically_build_budgets)
                )
              )
            )
          )

          Spacer(Modifier.height(16.dp))

          // The lambda sends InformationBoxExpanded each time the card reports a show-mode change,
          // without looking at the new mode.
          expandableInfoCard(
            title = stringResource(Strings.what_if_my_bank_isn_t_supported),
            body = stringResource(Strings.if_we_don_t_support_your_bank_you_can_still_import),
            showModeChanged = { onAction(AddAccountsIntroductionAction.InformationBoxExpanded) }
          )

          // The 112dp of trailing space lets the end of the column scroll clear of the floating
          // button, which the Scaffold draws over the content.
          Spacer(Modifier.height(112.dp))
        }
      }
    }
  }
}
