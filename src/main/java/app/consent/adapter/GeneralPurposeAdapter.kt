/*
 * Turns a JSON array of purpose objects into a RecyclerView list in which every row uses one
 * layout, and each bind hides the views that kind of row does not need. Position 0 shows the
 * optional description text and position 1 the optional header text. Positions 2 through n+1 show
 * each purpose's name, and the last position hands the logo layout to the TextStyler. Header rows
 * are styled from headerStyles and purpose rows from the optional styles holder. The binding work
 * runs inside a try block that logs failures instead of throwing.
 */
package app.consent.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import com.seldevik.android.R
import com.google.android.gms.internal.measurement.W2_2
import com.onetrust.otpublishers.headless.Public.DataModel.OTConfiguration
import app.state2.SettingsHolder
import app.ui.ConsentUtils
import app.util.StringUtils
import app.widget.TextStyler
import kotlin.jvm.internal.o_2
import org.json.JSONArray

/**
 * textColor must be a string Color.parseColor accepts, such as "#RRGGBB". styles may be null, and
 * then purpose rows keep only that colour. headerStyles is read without a null check for rows 0
 * and 1.
 */
class GeneralPurposeAdapter(
  private val context: Context,
  private val purposes: JSONArray,
  private val textColor: String,
  private val styles: SettingsHolder?,
  private val otConfig: OTConfiguration?,
  private val headerText: String?,
  private val headerTextSize: Int,
  private val headerStyles: SettingsHolder,
  private val titleText: String?,
  private val styler: TextStyler
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
  /**
   * onBindViewHolder compares this against IN_APP_TV_DET ignoring case. Both are "general", so the
   * match is true and purpose names are read with the "Name" key.
   */
  private val detailType: String = "general"

  /**
   * Every position gets the same holder type because no view type is chosen per position, so the
   * kind of row is decided only at bind time.
   */
  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return VendorViewHolder(o_2.b(parent, R.layout.ot_general_vendor_details_purpose_item, parent, false))
  }

  // description row, header row and the powered-by row come on top of the purposes
  override fun getItemCount(): Int {
    // For example, with 3 purposes the count is 6: positions 0 and 1 are the headers, 2 to 4 are
    // the purposes and 5 is the logo row.
    return purposes.length() + 3
  }

  /**
   * Applies the tertiary text property of styles to a purpose row, in the order size, alignment,
   * typeface. The caller must check that styles is non-null, because the !! throws otherwise. Size
   * and alignment are set before the typeface lookup, so they still hold when a configured
   * typeface causes the early return.
   */
  private fun bindStyles(holder: VendorViewHolder) {
    val vendorDetailsTextProperty = styles!!.colorTertiary
    val tvTitle = holder.purposeItem

    // The size arrives as a string and is parsed to a float. A non-numeric value throws
    // NumberFormatException, which reaches the catch in onBindViewHolder and skips the rest of
    // this row's styling.
    if (!StringUtils.isEmpty(vendorDetailsTextProperty.fontProperty.text as String?)) {
      tvTitle.setTextSize(
          (vendorDetailsTextProperty.fontProperty.text as String).toFloat()
      )
    }
    if (!StringUtils.isEmpty(vendorDetailsTextProperty.textAlignment)) {
      // The alignment string is parsed to an int and passed to View.setTextAlignment, so it has to
      // be one of the View TEXT_ALIGNMENT_* values.
      tvTitle.setTextAlignment(vendorDetailsTextProperty.textAlignment.toInt())
    }

    val fontProperty = vendorDetailsTextProperty.fontProperty
    val fontFamily = fontProperty.spannable as String?

    if (!StringUtils.isEmpty(fontFamily)) {
      // A typeface registered in the OTConfiguration under this family name takes precedence over
      // the style and family settings below. When otConfig is null or has no entry for the name,
      // the code falls through.
      val tface = otConfig?.getOtTypeFaceMap(fontFamily)
      if (tface != null) {
        tvTitle.typeface = tface
        return
      }
    }
    // fall back to the current typeface style when none is configured
    val textAlign =
      if (fontProperty.index == -1) tvTitle.typeface?.style ?: -1 else fontProperty.index

    //if custom font family received, use that instead of default app font family
    tvTitle.typeface =
      if (!StringUtils.isEmpty(fontProperty.context as String?)) {
        // fontProperty.context holds a family name here. For example, index 1 with family "serif"
        // gives a bold serif face, while index -1 reuses the style already on the view.
        Typeface.create(fontProperty.context as String, textAlign)
      } else {
        // Without a family name, the view's current typeface is kept and only its style changes.
        Typeface.create(holder.purposeItem.typeface, textAlign)
      }
  }


  /**
   * Picks the kind of row from the position alone: n+2 is the logo, above 1 is a purpose, and 0
   * and 1 are the description and header. A header row returns early when its text is empty, which
   * leaves all its views gone.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    val dataList = headerText
    val title = titleText
    val vendorData = purposes

    val vendorDetailsHolder = holder as VendorViewHolder
    // Each branch hides views with GONE, but purpose rows never set them back to VISIBLE. Turning
    // recycling off stops a holder bound as a header from being reused as a purpose row with its
    // title still hidden.
    vendorDetailsHolder.isRecyclable = false

    try {
      val vendorCount = vendorData.length()
      val poweredByLogoLayout = vendorDetailsHolder.poweredByLogo
      val purposeTV = vendorDetailsHolder.purposeItem
      val vendorDescTV =
          vendorDetailsHolder.vendorDescription
      val sdkTitleTv = vendorDetailsHolder.sdkListTitle
      val config = otConfig

      // The logo row is the last one: with 3 purposes, vendorCount + 2 = 5, which is the final
      // index of getItemCount's 6 rows.
      if (position == vendorCount + 2) {
        purposeTV.visibility = View.GONE
        sdkTitleTv.visibility = View.GONE
        vendorDescTV.visibility = View.GONE

        // The three text views are hidden first, so only the logo layout is left for the
        // TextStyler to fill.
        styler.bindPoweredByLogo(poweredByLogoLayout, config)
      } else {
        val COLOR = textColor

        // Positions 2 and up map to array index position - 2, so position 2 reads the first
        // purpose object.
        if (position > 1) {
          val keyName =
            if (IN_APP_TV_DET.equals(
                    detailType,
                    ignoreCase = true
                )
            ) GENERAL_NAME else IAB_NAME
          // getString throws JSONException if the object lacks the key. The catch below logs it,
          // and the row keeps whatever the layout showed.
          val purpose =
            vendorData.getJSONObject(position - 2).getString(keyName)

          purposeTV.text = purpose
          // Color.parseColor throws IllegalArgumentException for an unparseable textColor, and the
          // catch below then ends this row's binding.
          purposeTV.setTextColor(Color.parseColor(COLOR))
          //update color filter for drawable
          for (d in purposeTV.compoundDrawablesRelative) {
            // Tints each relative compound drawable (start, top, end, bottom) and skips empty
            // slots. SRC_IN keeps each drawable's shape but paints it in the text colour, so icons
            // match the text.
            d?.colorFilter = PorterDuffColorFilter(Color.parseColor(COLOR), PorterDuff.Mode.SRC_IN)
          }

          if (styles != null) {
            // Styling of purpose rows is optional: without styles the row keeps the layout's font
            // with only the colour applied above.
            bindStyles(vendorDetailsHolder)
          }
        } else {
          val styles = headerStyles
          // The when yields the text property whose font size is applied after it. A branch that
          // returns early skips that size step.
          val textProp = when (position) {
            0 -> {
              purposeTV.visibility = View.GONE
              sdkTitleTv.visibility = View.GONE
              poweredByLogoLayout.visibility = View.GONE
              // An empty description hides the whole row and returns before the size step.
              if (StringUtils.isEmpty(title)) {
                vendorDescTV.visibility = View.GONE
                return
              } else {
                vendorDescTV.visibility = View.VISIBLE
                ConsentUtils.setText(context, vendorDescTV, title)
                vendorDescTV.setTextColor(Color.parseColor(COLOR))
                // The description row uses the tertiary property of headerStyles, with the same
                // typeface precedence as bindStyles: a configured face first, otherwise a style
                // index plus an optional family name.
                val tertiaryTextProperty = styles.colorTertiary

                val fontProperty = tertiaryTextProperty.fontProperty
                val fontFamily = fontProperty.spannable as String?
                var tface: Typeface? = null
                if (!StringUtils.isEmpty(fontFamily) && config != null) {
                  tface = config.getOtTypeFaceMap(fontFamily)
                }
                if (tface != null) {
                  vendorDescTV.typeface = tface
                } else {
                  // fall back to the current typeface style when none is configured
                  val textAlign =
                      if (fontProperty.index == -1) vendorDescTV.typeface?.style ?: -1 else fontProperty.index

                  //if custom font family received, use that instead of default app font family
                  vendorDescTV.typeface =
                      if (!StringUtils.isEmpty(fontProperty.context as String?)) {
                        Typeface.create(fontProperty.context as String, textAlign)
                      } else {
                        Typeface.create(vendorDescTV.typeface, textAlign)
                      }
                }
                if (!StringUtils.isEmpty(tertiaryTextProperty.textAlignment)) {
                  vendorDescTV.textAlignment = tertiaryTextProperty.textAlignment.toInt()
                }
                tertiaryTextProperty
              }
            }
            1 -> {
              poweredByLogoLayout.visibility = View.GONE
              vendorDescTV.visibility = View.GONE
              purposeTV.visibility = View.GONE
              // An empty header text hides the row and returns, so no accessibility heading or
              // font is set.
              if (StringUtils.isEmpty(dataList)) {
                sdkTitleTv.visibility = View.GONE
                return
              } else {
                sdkTitleTv.visibility = View.VISIBLE
                sdkTitleTv.text = dataList
                sdkTitleTv.setTextColor(Color.parseColor(COLOR))
                //header text accessibility
                ViewCompat.setAccessibilityHeading(sdkTitleTv, true)
                /* header section
                        * update font size, style , alignment */
                val secondaryTextProperty = styles.colorSecondary

                // The header row uses the secondary property of headerStyles, while the
                // description row uses the tertiary one.
                val fontProperty2 = secondaryTextProperty.fontProperty
                val fontFamily2 = fontProperty2.spannable as String?
                var tface2: Typeface? = null
                if (!StringUtils.isEmpty(fontFamily2) && config != null) {
                  tface2 = config.getOtTypeFaceMap(fontFamily2)
                }
                if (tface2 != null) {
                  sdkTitleTv.typeface = tface2
                } else {
                  // fall back to the current typeface style when none is configured
                  val textAlign2 =
                      if (fontProperty2.index == -1) sdkTitleTv.typeface?.style ?: -1 else fontProperty2.index

                  //if custom font family received, use that instead of default app font family
                  sdkTitleTv.typeface =
                      if (!StringUtils.isEmpty(fontProperty2.context as String?)) {
                        Typeface.create(fontProperty2.context as String, textAlign2)
                      } else {
                        Typeface.create(sdkTitleTv.typeface, textAlign2)
                      }
                }
                if (!StringUtils.isEmpty(secondaryTextProperty.textAlignment)) {
                  sdkTitleTv.textAlignment = secondaryTextProperty.textAlignment.toInt()
                }
                secondaryTextProperty
              }

            }
            else -> return
          }
          // font size
          if (!StringUtils.isEmpty(textProp.fontProperty.text as String?)) {
            (if (position == 1) sdkTitleTv else vendorDescTV).setTextSize(
                (textProp.fontProperty.text as String).toFloat()
            )
          }
        }
      }
    } catch (exception: Exception) {
      // Any JSON, colour or number-parsing exception from the bind is logged with this message,
      // and the row keeps whatever state it had reached.
      W2_2.s(
          exception,
          StringBuilder("error while rendering purpose items in Vendor detail screen "),
          6,
          "OneTrust"
      )
    }
  }

  companion object {
    /**
     * The two keys differ only in case. JSON keys are case-sensitive, so the choice decides
     * whether getString finds the name.
     */
    private const val GENERAL_NAME = "Name"
    private const val IAB_NAME = "name"
    private const val IN_APP_TV_DET = "general"
  }
}
