/*
 * Inbox header holder with no fields; it hands its base class a null view.
 */
package com.seldevik.android.feature.messages.adapter;

import viewholder.BaseViewHolder;

class InboxHeaderViewHolder extends BaseViewHolder {

    protected InboxHeaderViewHolder() {
        super(null);
    }
}
