/*
 * Shows the details of one order. onCreate inflates the layout, registers an observer on the view
 * model's details LiveData, then builds a PurchaseDetails from observableDatabase.selectedOrder
 * and posts it to that same LiveData. The build step turns raw order fields into display strings
 * and groups the order's items under header rows by shipping tracking number. The observer colours
 * every label and value and hides or shows rows by delivery type. Because the value is set after
 * the observer is registered, LiveData hands it to that observer once the activity is started;
 * with no selected order nothing is posted and the layout keeps its inflated state.
 */
package com.seldevik.android.feature.purchases

import dates.DateFormatter
import pricing.PriceFormatter
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import com.seldevik.android.R
import com.seldevik.android.network.user.orders.OrderItem
import bindings.PurchasesBinding
import ui.ActivityViewModelFactory
import ui.BaseActivity
import ui.PurchaseDetails
import ui.PurchaseItemGroup
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

class PurchaseDetailsActivity : BaseActivity() {

  /**
   * Created lazily on first access through the given factory; onCreate reads it both for the
   * details LiveData and for the selected order.
   */
  private val viewModel: PurchaseDetailsViewModel by viewModels(factoryProducer = ActivityViewModelFactory(this))
  /**
   * Assigned in onCreate before any view is touched; reading it earlier throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var binding: PurchasesBinding
  private lateinit var orderId: String

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    applyThemeOverlay(R.style.AppThemeBase, false)
    binding = PurchasesBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // Runs every time details gets a value; it only sets colours, visibility and, through
    // setTextOrHide, the texts of the posted strings.
    viewModel.details.observe(this, {
      binding.root.setBackgroundColor(themeStylePresets.pageBackgroundColor())
      binding.orderSummary.orderNumberLabel.setTextColor(
        themeStylePresets.contrastColorForLabel()
      )
      setTextOrHide(it.orderNumber, binding.orderSummary.orderNumberLabel, binding.orderSummary.orderNumberValue)
      binding.orderSummary.orderNumberValue.setTextColor(
        themeStylePresets.contrastColorForPrice()
      )
      binding.orderSummary.orderDateLabel.setTextColor(
        themeStylePresets.contrastColorForLabel()
      )
      setTextOrHide(it.orderDate, binding.orderSummary.orderDateLabel, binding.orderSummary.orderDateValue)
      binding.orderSummary.orderDateValue.setTextColor(
        themeStylePresets.contrastColorForPrice()
      )

      // With homeDelivery set, the receive-by rows keep their layout visibility and text; only
      // their colours change here.
      if (!it.homeDelivery) {
        binding.orderSummary.receiveByLabel.visibility = View.GONE
        binding.orderSummary.receiveByValue.visibility = View.GONE
      } else {
        binding.orderSummary.receiveByLabel.setTextColor(
          themeStylePresets.contrastColorForLabel()
        )
        binding.orderSummary.receiveByValue.setTextColor(
          themeStylePresets.contrastColorForPrice()
        )
      }

      // Store pickup and shipping rows are exclusive: each branch hides the other's rows and sets
      // its own to VISIBLE, so a later emission can switch between the two layouts.
      if (it.storePickup) {
        binding.orderSummary.shippingAddressLabel.visibility = View.GONE
        binding.orderSummary.shippingAddressValue.visibility = View.GONE
        binding.orderSummary.shippingMethodLabel.visibility = View.GONE
        binding.orderSummary.shippingMethodValue.visibility = View.GONE

        binding.orderSummary.storePickupLabel.setTextColor(
          themeStylePresets.contrastColorForLabel()
        )
        setTextOrHide(it.storePickupDate, binding.orderSummary.storePickupLabel, binding.orderSummary.storePickupValue)
        binding.orderSummary.storePickupValue.setTextColor(
          themeStylePresets.contrastColorForPrice()
        )
        binding.orderSummary.pickupStoreAddressLabel.setTextColor(
          themeStylePresets.contrastColorForLabel()
        )
        setTextOrHide(it.pickupStoreAddress, binding.orderSummary.pickupStoreAddressLabel, binding.orderSummary.pickupStoreAddressValue)
        binding.orderSummary.pickupStoreAddressValue.setTextColor(
          themeStylePresets.contrastColorForPrice()
        )

        // These assignments run after setTextOrHide, so they override any hide it did and the
        // pickup rows show even when their value was empty.
        binding.orderSummary.storePickupLabel.visibility = View.VISIBLE
        binding.orderSummary.storePickupValue.visibility = View.VISIBLE
        binding.orderSummary.pickupStoreAddressLabel.visibility = View.VISIBLE
        binding.orderSummary.pickupStoreAddressValue.visibility = View.VISIBLE

      } else {
        binding.orderSummary.shippingAddressLabel.setTextColor(
          themeStylePresets.contrastColorForLabel()
        )
        setTextOrHide(it.shippingAddress, binding.orderSummary.shippingAddressLabel, binding.orderSummary.shippingAddressValue)
        binding.orderSummary.shippingAddressValue.setTextColor(
          themeStylePresets.contrastColorForPrice()
        )
        binding.orderSummary.shippingMethodLabel.setTextColor(
          themeStylePresets.contrastColorForLabel()
        )
        setTextOrHide(it.shippingMethod, binding.orderSummary.shippingMethodLabel, binding.orderSummary.shippingMethodValue)
        binding.orderSummary.shippingMethodValue.setTextColor(
          themeStylePresets.contrastColorForPrice()
        )

        binding.orderSummary.shippingAddressLabel.visibility = View.VISIBLE
        binding.orderSummary.shippingAddressValue.visibility = View.VISIBLE
        binding.orderSummary.shippingMethodLabel.visibility = View.VISIBLE
        binding.orderSummary.shippingMethodValue.visibility = View.VISIBLE
      }

      // An empty tip string hides both tip rows; their colours are set either way.
      if (it.deliveryTip.isEmpty()) {
        binding.orderSummary.deliveryTipValue.visibility = View.GONE
        binding.orderSummary.deliveryTipLabel.visibility = View.GONE
      }
      binding.orderSummary.deliveryTipLabel.setTextColor(
        themeStylePresets.contrastColorForLabel()
      )
      binding.orderSummary.deliveryTipValue.setTextColor(
        themeStylePresets.contrastColorForPrice()
      )

      // The totals section is only coloured here: captions take the label contrast colour and
      // amounts take the price contrast colour.
      binding.totals.totalText.setTextColor(
        themeStylePresets.contrastColorForLabel()
      )
      binding.totals.totalDueNowText.setTextColor(
        themeStylePresets.contrastColorForLabel()
      )

      binding.totals.subtotalText.setTextColor(
        themeStylePresets.contrastColorForLabel()
      )
      binding.totals.taxText.setTextColor(
        themeStylePresets.contrastColorForLabel()
      )
      binding.totals.discountText.setTextColor(
        themeStylePresets.contrastColorForLabel()
      )
      binding.totals.shippingText.setTextColor(
        themeStylePresets.contrastColorForLabel()
      )
      binding.totals.deliveryTipText.setTextColor(
        themeStylePresets.contrastColorForLabel()
      )
      binding.totals.subtotalValue.setTextColor(
        themeStylePresets.contrastColorForPrice()
      )
      binding.totals.taxValue.setTextColor(
        themeStylePresets.contrastColorForPrice()
      )
      binding.totals.discountValue.setTextColor(
        themeStylePresets.contrastColorForPrice()
      )
      binding.totals.shippingValue.setTextColor(
        themeStylePresets.contrastColorForPrice()
      )
      binding.totals.deliveryTipValue.setTextColor(
        themeStylePresets.contrastColorForPrice()
      )
      binding.totals.totalValue.setTextColor(
        themeStylePresets.contrastColorForPrice()
      )
      binding.totals.totalDueNowValue.setTextColor(
        themeStylePresets.contrastColorForPrice()
      )
    })

    // With no selected order this block is skipped and details never receives a value.
    viewModel.observableDatabase.selectedOrder?.let {
      // Falls back to the order id when the order number is null or empty.
      val orderNumber = when {
        it.orderNumber.isNullOrEmpty() -> it.id
        else -> it.orderNumber
      }
      // Reformats the order timestamp from the ISO-style input pattern into a month-name, day,
      // year string for display.
      val isoOrderDate = DateFormatter.reformat(
        it.date, "yyyy-MM-dd'T'HH:mm:ss", "MMMM d, yyyy"
      )
      // Receive-by is shown unless the whole order is store pickup only.
      val showReceiveBy = !it.isStorePickupOnly
      // Builds line1, then line2 on its own line when it is present, then "city, state zip"; an
      // order with no shipping address gets an empty string.
      val shippingAddress = when {
        it.orderShipping?.address != null -> {
          val shippingAddress = it.orderShipping?.address
          val address1 =  when {
            shippingAddress!!.line2.isNullOrEmpty() -> shippingAddress.line1
            else -> {
              "${shippingAddress.line1}\n${shippingAddress.line2}"
            }
          }
          "${address1}\n" +
            "${shippingAddress.city}, ${shippingAddress.state} ${shippingAddress.zip}"
        }
        else -> ""
      }
      val shippingMethod = it.orderShipping?.method ?:""
      // True when any item is picked up in store; a null item list gives false.
      val showStorePickup = it.items?.any { it.isInStorePickup } ?: false
      // Only the first in-store-pickup item supplies the store details, laid out as name, street,
      // then "city, state zip"; with no such item the result is empty.
      val pickupStoreAddress = it.items
        ?.firstOrNull { it.isInStorePickup }
        ?.let {
          "${it.pickupStoreName}\n" +
            "${it.pickupStoreAddress}\n" +
            "${it.pickupStoreCity}, ${it.pickupStoreState} ${it.pickupStoreZip}"
        }
        ?: ""
      val pickupStoreText = it.items?.firstOrNull { it.isInStorePickup }?.pickupStoreName ?:""
      val deliveryTip = PriceFormatter.formatPrice(it.deliveryTip)

      val totals = it.orderBilling
      val totalValue = totals?.let { PriceFormatter.formatPrice(it.total) } ?: ""
      val subtotal = totals?.let { PriceFormatter.formatPrice(it.subtotal) } ?: ""
      val tax = totals?.let { PriceFormatter.formatPrice(it.tax) } ?: ""
      val discount = totals?.let { PriceFormatter.formatPrice(it.discount) } ?: ""
      // Null billing or null shippingTotal gives an empty string. A positive cost is formatted
      // with US grouping and exactly two decimals, so 1234.5 becomes 1,234.50; zero or less
      // becomes Free.
      val shippingCost = totals?.let {
        it.shippingTotal?.toDouble()?.let { shippingCost ->
          if (shippingCost > 0) {
            val df = (NumberFormat.getNumberInstance(Locale.US) as DecimalFormat).apply {
              minimumFractionDigits = 2
              maximumFractionDigits = 2
              negativePrefix = "-" + positivePrefix
              negativeSuffix = ""
            }
            df.format(shippingCost)
          } else {
            "Free"
          }
        }
      } ?: ""
      val detailItems = ArrayList<Any>()
      // The LinkedHashMap keeps tracking numbers in the order their first item appears, and that
      // order decides the group order below.
      val shippingTrackingNumberList: HashMap<String, MutableList<OrderItem>> = LinkedHashMap()
      // 20 is only the starting capacity; the list grows as keys are added.
      val trackingNumberList = ArrayList<String>(20)
      it.items?.let { orderItems ->
        for (orderItem in orderItems) {
          // Items with no tracking number are grouped together under the UNDEFINED key.
          val number = when {
            orderItem.shippingTrackingNumber.isNullOrEmpty() -> "UNDEFINED"
            else -> orderItem.shippingTrackingNumber!!
          }
          if (!shippingTrackingNumberList.containsKey(number)) {
            shippingTrackingNumberList[number] = ArrayList()
          }
          shippingTrackingNumberList[number]?.add(orderItem)
        }
        trackingNumberList.addAll(shippingTrackingNumberList.keys)
        // items without a tracking number are listed last
        if (trackingNumberList.indexOf("UNDEFINED") >= 0) {
          trackingNumberList.remove("UNDEFINED")
          trackingNumberList.add("UNDEFINED")
        }
      }

      // Flattens the groups into one list: each group adds a PurchaseItemGroup header followed by
      // its items. For example, items tracked as A, none, B, A give an A header, both A items, a B
      // header, the B item, and then a header with empty number and url followed by the untracked
      // item.
      for (i in trackingNumberList.indices) {
        shippingTrackingNumberList[trackingNumberList[i]]?.let { items ->
          val item = items.firstOrNull() ?: return@let
          // The header's tracking number and URL come from the group's first item, with null or
          // empty mapped to an empty string, so the UNDEFINED group's header carries empty text.
          val trackingNumber =
            if (item.shippingTrackingNumber.isNullOrEmpty()) ""
            else item.shippingTrackingNumber
          val url =
            if (item.shippingTrackingUrl.isNullOrEmpty()) ""
            else item.shippingTrackingUrl
          val itemCount = items.size

          detailItems.add(PurchaseItemGroup(trackingNumber!!, url!!, itemCount))
          detailItems.addAll(items)
        }
      }

      // Hands the assembled strings and the flattened item list to the observer registered above.
      viewModel.details.value = PurchaseDetails(
        orderNumber, isoOrderDate, totalValue, showReceiveBy,
        shippingAddress, shippingMethod, showStorePickup, pickupStoreAddress,
        pickupStoreText, subtotal, tax, discount, deliveryTip, shippingCost,
        detailItems
      )
    }
  }

  companion object {
    /**
     * Hides both views when value is empty; otherwise it sets the text and leaves visibility
     * alone, so it never re-shows a row that was hidden earlier.
     */
    fun setTextOrHide(value: String, label: View, target: TextView) {
      if (value.isEmpty()) {
        label.visibility = View.GONE
        target.visibility = View.GONE
      } else {
        target.text = value
      }
    }
  }
}
