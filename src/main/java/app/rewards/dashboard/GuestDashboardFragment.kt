package app.rewards.dashboard

/** The signed-out rewards dashboard (ClickDispatcher kind 10): the middle-era guest page. */
typealias GuestDashboardFragment = com.seldevik.android.feature.dashboard.GuestRewardsDashboardFragment
