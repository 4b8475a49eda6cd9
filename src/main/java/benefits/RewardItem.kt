package benefits

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/** One benefit card: its picture, title and details text. */
data class RewardItem(@DrawableRes val icon: Int, @StringRes val title: Int, @StringRes val details: Int)
