/*
 * Builds the Compose screen that explains how reward points are earned. HowPointsWorkContent
 * places a close icon at the top end above a scrolling column, and HowPointsWorkCard fills that
 * column with a centred stack of headings, an image and body texts read from string resources.
 * Both callbacks come from the caller: completion runs when the close icon is tapped, and openLink
 * runs when the underlined link text at the bottom is tapped. The only state held is the scroll
 * position remembered for the inner column.
 */
package account.activity

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.Image
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import com.seldevik.android.R
import theme.accentFontFamily
import theme.bodyFontFamily

/**
 * Stacks all explanatory content centred, with 30 dp side and bottom margins. Headings use the
 * accent font and body paragraphs the body font, and most entries use a 1.6 em line height.
 */
@Composable
fun HowPointsWorkCard(openLink: () -> Unit) {
    Column(
        modifier = Modifier.padding(start = 30.dp, end = 30.dp, bottom = 30.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only the title sets an explicit size, 24 sp; the other texts leave the size unset in
        // their styles.
        Text(
            text = stringResource(R.string.how_points),
            modifier = Modifier.padding(bottom = 10.dp),
            style = TextStyle(
                fontFamily = accentFontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 1.6.em
            ),
            fontSize = 24.sp
        )
        androidx.compose.foundation.Image(
            modifier = Modifier.height(70.dp),
            painter = painterResource(id = R.drawable.ic_black_reward_cash_5),
            contentDescription = "Reward cash image"
        )
        Text(
            text = stringResource(R.string.when_reach_100),
            modifier = Modifier.padding(start = 20.dp, top = 10.dp, end = 20.dp),
            style = TextStyle(
                fontFamily = accentFontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 1.6.em
            )
        )
        Text(
            text = stringResource(R.string.your_points_will_appear),
            modifier = Modifier.padding(vertical = 24.dp),
            style = TextStyle(
                fontFamily = bodyFontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 1.6.em
            )
        )
        Text(
            text = stringResource(R.string.earning_label),
            modifier = Modifier.padding(bottom = 4.dp),
            style = TextStyle(
                fontFamily = accentFontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 1.6.em
            )
        )
        // The red labels have no bottom padding, so each sits directly on the description below
        // it. That description then supplies the 24 dp gap before the next pair.
        Text(
            text = stringResource(R.string.famously_star),
            style = TextStyle(
                fontFamily = accentFontFamily,
                textAlign = TextAlign.Center,
                color = colorResource(id = R.color.background_red)
            )
        )
        Text(
            text = stringResource(R.string.earn_1_point),
            modifier = Modifier.padding(bottom = 24.dp),
            style = TextStyle(
                fontFamily = bodyFontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 1.6.em
            )
        )
        Text(
            text = stringResource(R.string.famously_superstar),
            style = TextStyle(
                fontFamily = accentFontFamily,
                textAlign = TextAlign.Center,
                color = colorResource(id = R.color.background_red)
            )
        )
        Text(
            text = stringResource(R.string.earn_1_and_half_point),
            modifier = Modifier.padding(bottom = 24.dp),
            style = TextStyle(
                fontFamily = bodyFontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 1.6.em
            )
        )
        Text(
            text = stringResource(R.string.how_famously_points_work),
            style = TextStyle(
                fontFamily = accentFontFamily,
                textAlign = TextAlign.Center,
                color = colorResource(id = R.color.background_red)
            )
        )
        Text(
            text = stringResource(R.string.earn_additional_point),
            modifier = Modifier.padding(bottom = 24.dp),
            style = TextStyle(
                fontFamily = bodyFontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 1.6.em
            )
        )
        Text(
            text = stringResource(R.string.if_items_are_returned),
            modifier = Modifier.padding(bottom = 24.dp),
            style = TextStyle(
                fontFamily = bodyFontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 1.6.em
            )
        )
        Text(
            text = stringResource(R.string.reward_cash_is_valid),
            modifier = Modifier.padding(bottom = 24.dp),
            style = TextStyle(
                fontFamily = accentFontFamily,
                textAlign = TextAlign.Center,
                lineHeight = 1.6.em
            )
        )
        // Only the first text in the row is clickable, so tapping the trailing sentence does not
        // call openLink.
        Row {
            Text(
                modifier = Modifier.clickable(onClick = { openLink() }),
                text = AnnotatedString.Builder("Learn more").apply {
                    // The span runs from 0 to 10, the full length of "Learn more", so the whole
                    // link text is underlined. Changing that text means changing these bounds too.
                    addStyle(
                        style = SpanStyle(
                            fontFamily = bodyFontFamily,
                            textDecoration = TextDecoration.Underline
                        ),
                        start = 0,
                        end = 10
                    )
                }.toAnnotatedString()
            )
            Text(
                text = " about how our program works.",
                style = TextStyle(
                    fontFamily = bodyFontFamily
                )
            )
        }
    }
}

/**
 * Root of the dialog content. It takes the full width and keeps the close icon outside the
 * scrolling area, so the icon stays reachable however far the text is scrolled.
 */
@Composable
fun HowPointsWorkContent(
    openLink: () -> Unit,
    completion: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Padding comes after size, so of the 40 dp box only 20 by 20 dp is left for the icon.
        // Because clickable comes after padding, the tap area is limited to that inner region.
        Image(
            modifier = Modifier
                .size(40.dp)
                .align(Alignment.End)
                .padding(top = 20.dp, end = 20.dp)
                .clickable(onClick = completion),
            painter = painterResource(id = R.drawable.fas_close_icon),
            contentDescription = stringResource(R.string.close_icon)
        )
        // The scroll state is remembered across recompositions, so the scroll position is kept
        // while the content stays on screen.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            HowPointsWorkCard(openLink)
        }
    }
}
