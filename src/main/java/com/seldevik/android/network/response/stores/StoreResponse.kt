/*
 * Maps a store record parsed by Gson into the forms the app needs: a StoreInfo row, a "set-store"
 * JSON message and a map marker. getClosingTime builds the closing-time text for both the row and
 * the marker snippet. toJsonObject uses getHoursArray to list every day's hours. Latitude and
 * longitude stay as strings and are parsed to doubles each time a position is needed.
 */
package com.seldevik.android.network.response.stores

import com.google.gson.annotations.SerializedName
import app.helpers.CommonHelpers
import com.google.android.gms.maps.model.MarkerOptions
import app.store.StoreInfo
import com.google.android.gms.maps.model.LatLng
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

data class StoreResponse(
    @field:SerializedName("Address1") val address1: String,
    @field:SerializedName("Address2") val address2: String,
    @field:SerializedName("City") val city: String,
    @field:SerializedName("Country") val country: String,
    @field:SerializedName("IntersectionStreet") val intersectionStreet: String,
    @field:SerializedName("StoreItems") val storeItems: Any,
    @field:SerializedName("Latitude") val latitude: String,
    @field:SerializedName("Longitude") val longitude: String,
    @field:SerializedName("MilesAway") val milesAway: Double,
    @field:SerializedName("Name") val name: String,
    @field:SerializedName("Number") val number: String,
    @field:SerializedName("NValue") val nValue: String,
    @field:SerializedName("PhoneNumbers") val phoneNumbers: List<PhoneNumber>,
    @field:SerializedName("State") val state: String,
    @field:SerializedName("IsPermanentlyClosed") val isPermanentlyClosed: Boolean,
    @field:SerializedName("StoreHours") val storeHours: List<StoreHour>,
    @field:SerializedName("StoreHoursByDay") val storeHoursByDay: List<StoreHoursByDayDTO>,
    @field:SerializedName("Zip") val zip: String,
    @field:SerializedName("CurbSidePickupStoreHours") val curbsideHours: List<StoreHour>?
) {

    companion object {
        /**
         * Finds the entry whose day equals the first three characters of currentDay, for example
         * "Monday" gives "Mon". If no entry matches, the result is "Hours Unknown".
         */
        fun getClosingTime(currentDay: String, storeHoursByDayDTO: List<StoreHoursByDayDTO>): String {

            try {
                storeHoursByDayDTO.forEach {
                    if (it.day == currentDay.substring(0, 3)) {
                        // "Closes at " is ten characters, so index 10 is the first character of
                        // closeTime. For example, "Closes at 09:00 PM" becomes "Closes at 9:00
                        // PM".
                        val sb = StringBuilder("Closes at ${it.closeTime}")
                        // Drop a leading zero from the closing hour
                        if (sb[10] == '0') sb.deleteCharAt(10)
                        return sb.toString()
                    }
                }
            } catch (e: Exception) {
                // Any exception falls through to "Hours Unknown". This includes a currentDay
                // shorter than three characters or an empty closeTime on the matching day.
                print("IndexOutOfBoundsException")
            }
            return "Hours Unknown"
        }
    }

    /**
     * A milesAway of 2.5 gives "2.5 miles". today goes to getClosingTime, so it must start with
     * the same three-letter day code used in storeHoursByDay.
     */
    fun toStoreInfo(today: String, isFavorite: Boolean) =
        StoreInfo(
            number,
            name,
            "$milesAway miles",
            getClosingTime(today, storeHoursByDay),
            isFavorite,
            address1
        )

    /**
     * Parses on every access and throws NumberFormatException if either string is not numeric.
     */
    val latLng: LatLng
        get() = LatLng(latitude.toDouble(), longitude.toDouble())

    private fun getHoursArray(): JSONArray {
        val arr = JSONArray()
        for (hour in storeHoursByDay) {
            // Each entry becomes {"day": "<expanded name>:", "hours": "open-close"}, in the same
            // order as storeHoursByDay.
            val day = CommonHelpers.expandDayName(hour.day) + ":"
            val times = hour.openTime + "-" + hour.closeTime
            arr.put(JSONObject().put("day", day).put("hours", times))
        }
        return arr
    }

    fun toJsonObject(isClear: Boolean): JSONObject {
        val obj = JSONObject()
        try {
            obj.put("action", "set-store")
            // Clearing sends the same keys with empty strings instead of leaving them out.
            if (isClear) {
                obj.put("storeNumber", "")
                obj.put("storeName", "")
                obj.put("storeHours", "")
                obj.put("storeLatitude", "")
                obj.put("storeLongitude", "")
            } else {
                obj.put("storeNumber", number)
                obj.put("storeName", name.lowercase(Locale.getDefault()))
                obj.put("storeHours", getHoursArray())
                obj.put("storeLatitude", latitude)
                obj.put("storeLongitude", longitude)
            }
        } catch (e: Exception) {
            // If put fails, obj is still returned with whatever keys were added before the
            // failure.
            System.out.print(e)
        }
        return obj
    }

    /**
     * The marker is titled with address1 and shows the closing-time text as its snippet. Anchor
     * (0.5, 1.0) puts the bottom centre of the icon on the store's position.
     */
    fun createMarker(currentDay: String): MarkerOptions {
        val markerOptions = MarkerOptions()
        val lat = latitude.toDouble()
        val lng = longitude.toDouble()
        val hours = getClosingTime(currentDay, storeHoursByDay)
        // The other options keep their defaults (visible, not flat, no rotation, opaque).
        markerOptions.anchor(0.5f, 1.0f)
        markerOptions.title(address1)
        markerOptions.position(LatLng(lat, lng))
        markerOptions.snippet(hours)
        return markerOptions
    }
}
