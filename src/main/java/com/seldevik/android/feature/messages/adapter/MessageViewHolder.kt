/*
 * Shows one Message as a list row with title, subtitle and optional image, and pushes that Message
 * into the adapter's clickSubject or deleteSubject when the row or its delete control is tapped.
 */
package com.seldevik.android.feature.messages.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.seldevik.android.R
import i2.ImageLoader
import q3.Message
import r3.BaseViewHolder
import r3.MessageAdapter

class MessageViewHolder(val adapter: MessageAdapter, itemView: View) : BaseViewHolder(itemView) {

  @BindView(R.id.message_title)
  lateinit var titleView: TextView

  @BindView(R.id.message_subtitle)
  lateinit var subtitleView: TextView

  @BindView(R.id.message_image)
  lateinit var smallImageView: ImageView

  init {
    // Fills the lateinit view fields, which bind and the click handlers rely on.
    ButterKnife.bind(this, itemView)
  }

  override fun bind(position: Int) {
    // Both click handlers look the Message up again by this stored position when tapped.
    this.position = position

    val item = adapter.items[position] as Message

    titleView.text = item.title
    subtitleView.text = item.subtitle
    // Without an image URL the drawable is cleared, so a reused row drops the previous picture.
    item.imageUrl?.let { ImageLoader.load(smallImageView, it) }
        ?: smallImageView.setImageDrawable(null)
  }

  @OnClick(R.id.message_layout)
  fun onClick() {
    adapter.clickSubject.onNext(adapter.items[position] as Message)
  }

  @OnClick(R.id.message_delete)
  fun onDelete() {
    adapter.deleteSubject.onNext(adapter.items[position] as Message)
  }
}
