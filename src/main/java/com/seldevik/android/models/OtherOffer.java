/*
 * Plain holder for an offer title and its URL, with no serialized-name mappings.
 */
package com.seldevik.android.models;

public class OtherOffer {
	public String title;
	public String url;
}
