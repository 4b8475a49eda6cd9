/*
 * Renders each object of a JSON array of links as a padded TextView. On a tap it builds an
 * absolute URL from the link's path and adds optional store query parameters.
 */
package adapters

import android.net.Uri
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.json.JSONArray

/**
 * The store's category links (remote config STORE_URLS: [{displayName, url}]). A tap hands the
 * link's shop URL, on the site's base URL and naming the store, to onLinkClicked.
 */
class StoreLinksAdapter(
    private val links: JSONArray,
    private val baseUrl: String,
    private val storeNumber: String?,
    private val storeName: String?,
    private val onLinkClicked: (Any?) -> Unit,
) : RecyclerView.Adapter<StoreLinksAdapter.LinkHolder>() {

    class LinkHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LinkHolder =
        LinkHolder(TextView(parent.context).apply { setPadding(0, 24, 0, 24) })

    override fun getItemCount(): Int = links.length()

    override fun onBindViewHolder(holder: LinkHolder, position: Int) {
        val link = links.getJSONObject(position)
        holder.textView.text = link.getString("displayName")
        holder.textView.setOnClickListener { onLinkClicked(urlOf(link.getString("url"))) }
    }

    /**
     * Trailing slashes are cut from baseUrl so that a path starting with a slash joins with a
     * single one: "site/" plus "/shop" gives "site/shop". storeNumber and storeName are then
     * appended as encoded query parameters, each only when not null.
     */
    fun urlOf(path: String): String {
        val builder = Uri.parse(baseUrl.trimEnd('/') + path).buildUpon()
        storeNumber?.let { builder.appendQueryParameter("storeNumber", it) }
        storeName?.let { builder.appendQueryParameter("storeName", it) }
        return builder.build().toString()
    }
}
