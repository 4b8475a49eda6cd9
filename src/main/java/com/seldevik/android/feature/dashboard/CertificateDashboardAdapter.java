/*
 * Feeds a RecyclerView a certificate section: a head row, one row per certificate whose status is
 * Use, then at most one trailing row, either create or shop. setData filters the certificates and
 * picks the trailing row. addCertificate appends one certificate and drops the shop row. Item
 * types, item count and binding share one layout: head at 0, certificates at 1..n, trailing row at
 * n+1. Head taps open the shop only while the shop row shows, and create taps run
 * createClickListener.
 */
package com.seldevik.android.feature.dashboard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.rewards2.CashItemViewHolder;
import com.seldevik.android.R;
import com.seldevik.android.application.navigation.NavigationActivity;
import app.rewards3.Destination;
import com.seldevik.android.feature.certificates.BirthdayCash;
import com.seldevik.android.feature.certificates.CertificateData;
import com.seldevik.android.util.FontSpan;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class CertificateDashboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private final WeakReference<Activity> activityRef;
    private CertificateData dashboardData;
    private final List<BirthdayCash> certificates = new ArrayList<>();
    private boolean showCreate = false;
    /**
     * Before setData the list is the head plus a shop row. The head then binds the empty-shop
     * text, which never reads the still-null dashboardData.
     */
    private boolean showShopView = true;

    /**
     * Run by a create-row tap; when null the tap does nothing.
     */
    Runnable createClickListener;

    public CertificateDashboardAdapter(Activity activity)
    {
        activityRef = new WeakReference<>(activity);
    }

    /**
     * Keeps certificates whose status equals Use, ignoring case. The create row shows when the
     * data allows creating; otherwise the shop row shows only if no certificate is left. Example:
     * canCreate false and two certificates, one of them Use, gives the head plus one certificate,
     * so 2 items.
     */
    final void setData(CertificateData certificateData)
    {
        this.dashboardData = certificateData;
        this.certificates.clear();
        List<BirthdayCash> candidates = certificateData.certificates;
        List<BirthdayCash> shown = new ArrayList<>();
        for (BirthdayCash c : candidates)
        {
            if ("Use".equalsIgnoreCase(c.status))
            {
                shown.add(c);
            }
        }
        this.certificates.addAll(shown);
        notifyDataSetChanged();

        this.showCreate = certificateData.canCreate();
        this.showShopView = !dashboardData.canCreate() && this.certificates.isEmpty();
        notifyDataSetChanged();
    }

    /**
     * Example: with no certificates and the shop row shown, the rows are head 0 and shop 1. Adding
     * one makes size 1 and inserts at 1. The shop row shifts to 2, which is size + 1, and is
     * removed there.
     */
    public final void addCertificate(BirthdayCash cash)
    {
        certificates.add(cash);
        notifyItemInserted(certificates.size());
        // With a certificate listed, the head drops its empty-state text and tap, and the shop row
        // goes. The insert keeps its add animation, whose end refreshes the account.
        notifyItemChanged(0);
        if (showShopView)
        {
            showShopView = false;
            notifyItemRemoved(certificates.size() + 1);
        }
    }

    @Override
    public final int getItemViewType(int position)
    {
        // Type codes are 0 head, 1 certificate, 2 create and 3 shop; onCreateViewHolder maps the
        // same codes to layouts.
        if (position == 0)
        {
            return 0;
        }
        // Example: two certificates with the create row shown make position 3 type 2. With no
        // trailing row, n + 1 lies past getItemCount and is never asked for.
        if (position == certificates.size() + 1)
        {
            // The position of the last item. Need to determine if
            // it's the create or ShopView item. If it's not shown, then
            // it's the ShopView item.
            if (showCreate)
            {
                return 2;
            }
            else
            {
                return 3;
            }
        }

        return 1;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (viewType == 0)
        {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rewards_dashboard_certificate_head, parent, false);
            return new HeadViewHolder(view);
        }
        else if (viewType == 2)
        {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rewards_dashboard_certificate_create, parent, false);
            return new CreateViewHolder(view);
        }
        else if (viewType == 3)
        {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.rewards_dashboard_certificate_shop_view, parent, false);
            return new ShopViewHolder(view);
        }

        // A certificate row (type 1) shows its cash as the wallet's cash cards do.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_reward_cash, parent, false);
        return new CashItemViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(
            RecyclerView.ViewHolder holder, int position)
    {
        // The head binds itself and each certificate row its cash; the create and shop rows hold
        // no data.
        if (holder instanceof BaseViewHolder)
        {
            ((BaseViewHolder) holder).bind();
        }
        else if (holder instanceof CashItemViewHolder)
        {
            // Minus one because the head occupies row 0. A null expiration date clears its text;
            // otherwise only the part before the first T is shown.
            BirthdayCash cash = certificates.get(position - 1);
            Context context = holder.itemView.getContext();
            ((TextView) ((CashItemViewHolder) holder).binding.subtitleView).setText(context.getString(R.string.x_reward_cash_available, cash.amount));
            ((TextView) ((CashItemViewHolder) holder).binding.firstListView).setText(cash.expirationDate == null ? null : cash.expirationDate.split("T")[0]);
        }
    }

    @Override
    public final int getItemCount()
    {
        // Head plus certificates plus each set trailing flag; three certificates with the create
        // row give 5.
        int count = certificates.size() + 1;
        if (showCreate)
        {
            count += 1;
        }
        if (showShopView)
        {
            count += 1;
        }
        return count;
    }

    /**
     * These holders fill themselves from adapter state, so bind() takes no position.
     */
    abstract static class BaseViewHolder extends RecyclerView.ViewHolder
    {
        public abstract void bind();

        BaseViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    class HeadViewHolder extends BaseViewHolder
    {
        @BindView(R.id.rewards_dashboard_certificate_head_text)
        TextView body;

        HeadViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @Override
        public final void bind()
        {
            // Leaves the text unchanged if the activity is gone.
            Context context = activityRef.get();
            if (context == null)
            {
                return;
            }

            // With no certificates, the head shows the shop text while the shop row is shown,
            // otherwise the create prompt with the next reward's dollar value or null. The red
            // spans use fixed ranges, 0 to 9 and 26 to the end, so each localized string must be
            // that long or setSpan throws IndexOutOfBoundsException.
            if (certificates.isEmpty())
            {
                Spannable spannable;
                if (showShopView)
                {
                    String text = context.getString(R.string.rewards_dashboard_cash_head_empty);
                    spannable = new SpannableString(text);
                    spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context,
                            R.color.program_red)), 0, 9, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                else
                {
                    String text = context.getString(R.string.rewards_dashboard_cash_head_create,
                            dashboardData.nextReward != null ? dashboardData.nextReward.dollar : null);
                    spannable = new SpannableString(text);
                    spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.program_red)), 26, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                body.setText(spannable, TextView.BufferType.SPANNABLE);
                return;
            }

            // Characters 8 to 20 of the you-have-cash text become red and bold; the font is loaded
            // from assets on every bind.
            Typeface textBoldFont = Typeface.createFromAsset(context.getAssets(), "SeldeVikSans-Bold.otf");
            String text = context.getString(R.string.rewards_dashboard_cash_head_you_have_cash);
            Spannable spannable = new SpannableString(text);
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.program_red)), 8, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new FontSpan("", textBoldFont), 8, 20, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            body.setText(spannable, TextView.BufferType.SPANNABLE);
        }

        @OnClick(R.id.rewards_dashboard_certificate_head_text)
        public void onClick()
        {
            // Acts only while the shop row shows, opening NavigationActivity at the shop
            // destination with this list as origin.
            Activity context = activityRef.get();
            if (context != null && showShopView)
            {
                Intent intent = new Intent(context, NavigationActivity.class);
                intent.putExtra("EXTRA_NAVIGATE_TO", Destination.SHOP);
                intent.putExtra("EXTRA_ORIGIN", "dashboard_certificates");
                context.startActivity(intent);
            }
        }
    }

    final class ShopViewHolder extends RecyclerView.ViewHolder
    {
        ShopViewHolder(View itemView)
        {
            super(itemView);
        }
    }

    class CreateViewHolder extends RecyclerView.ViewHolder
    {
        @BindView(R.id.rewards_dashboard_certificate_create)
        ConstraintLayout layout;

        CreateViewHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);

            final DisplayMetrics metrics = itemView.getContext()
                    .getResources()
                    .getDisplayMetrics();
            // 2 dp converted to pixels, for example 6 px at display density 3.
            ViewCompat.setElevation(layout, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, metrics));
        }

        @OnClick(R.id.rewards_dashboard_certificate_create)
        public void onClick()
        {
            if (createClickListener != null)
            {
                createClickListener.run();
            }
        }
    }
}
