/*
 * An empty class that holds no data and has no fields or methods.
 */
package com.seldevik.android.ffuser;

public class MessageData {

}
