package com.seldevik.android.network.response;

/** The second pick-up person of the Google Pay checkout: the same fields as the first. */
public class SecondaryPerson extends PrimaryPerson {
}
