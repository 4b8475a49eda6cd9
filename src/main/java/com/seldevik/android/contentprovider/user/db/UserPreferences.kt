/*
 * Persists values in a private SharedPreferences file named after the package plus ".user".
 * Objects are stored as Gson JSON keyed by their class name, and raw strings are keyed by an
 * alias. Listeners are registered per key. Each write is queued through apply(), and the listeners
 * for the written key then run at once on the caller's thread. get(Class) parses an empty JSON
 * object or array when nothing is stored.
 */
package com.seldevik.android.contentprovider.user.db

import android.content.Context

import com.google.gson.GsonBuilder
import com.google.gson.JsonIOException

import java.io.IOException
import java.io.StringWriter
import java.util.ArrayList

class UserPreferences(context: Context) {

    private val sharedPreferences =
        context.getSharedPreferences(context.packageName + "." + "user", Context.MODE_PRIVATE)

    private val gson = GsonBuilder().create()

    private var listeners = mutableMapOf<String, MutableList<Listener>>()

    private fun onChanged(key: String) {
        if (!listeners.containsKey(key)) {
            return
        }

        val list = listeners.get(key) ?: return
        for (listener in list) {
            listener.onChanged()
        }
    }

    /**
     * Appends to the alias's existing list or starts a new one. Adding the same listener twice
     * makes it run twice per change.
     */
    fun addListener(alias: String, listener: Listener) {
        val list = if (listeners.containsKey(alias)) listeners.get(alias) else ArrayList()
        list?.add(listener)
        list?.let {
            listeners.set(alias, it)
        }
    }

    /**
     * Removes only the first matching entry. An emptied list stays in the map, so clear() still
     * visits its key.
     */
    fun removeListener(alias: String, listener: Listener) {
        if (!listeners.containsKey(alias)) {
            return
        }

        val list = listeners.get(alias)
        list?.remove(listener)
        list?.let {
            listeners.set(alias, it)
        }
    }

    fun clear() {
        val edit = sharedPreferences.edit()
        edit.clear()
        edit.apply()
        // Every observed key reads its value again, so a sign-out reaches the sign-in state's observers.
        listeners.keys.toList().forEach { onChanged(it) }
    }

    /**
     * Sees only entries written by set(Any), because only those use the class name as their key.
     */
    fun <T> has(clazz: Class<T>) = sharedPreferences.contains(clazz.name)

    fun remove(key: String) {
        val edit = sharedPreferences.edit()
        edit.remove(key)
        edit.apply()
    }

    @Throws(Exception::class)
    fun <T> get(clazz: Class<T>): T {
        // When nothing is stored, the result is whatever Gson builds from "{}", or from "[]" for
        // array classes, rather than null.
        val default = if (clazz.isArray) "[]" else "{}"
        val string = sharedPreferences.getString(clazz.name, default)
        return gson.fromJson(string!!, clazz)
    }

    fun set(dataObject: Any) {
        val clazz = dataObject.javaClass

        val writer = StringWriter()

        try {
            gson.toJson(dataObject, clazz, gson.newJsonWriter(writer))
        } catch (e: IOException) {
            throw JsonIOException(e);
        }
        val json = writer.toString();

        val edit = sharedPreferences.edit()
        edit.putString(dataObject.javaClass.name, json)
        edit.apply()
        // Listeners are keyed by class name here and by alias in set(alias, ...); remove() never
        // notifies. Listeners run at once, after apply() queues the write.
        onChanged(dataObject.javaClass.name)
    }

    /**
     * Returns an empty string both when the alias is missing and when an empty string was stored.
     */
    fun get(alias: String): String {
        return sharedPreferences.getString(alias, "") ?: ""
    }

    fun set(alias: String, dataObject: String) {
        val edit = sharedPreferences.edit()
        edit.putString(alias, dataObject)
        edit.apply()
        onChanged(alias)
    }

    interface Listener {

        fun onChanged()
    }
}
