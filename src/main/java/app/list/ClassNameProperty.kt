/*
 * Property reference whose get() returns the simple class name of its bound receiver, read again
 * on each call.
 */
package app.list

import kotlin.jvm.internal.PropertyReference0Impl

class ClassNameProperty : PropertyReference0Impl {
    constructor(`object`: Any?, owner: Class<*>, name: String, signature: String, isTopLevel: Int) : super(`object`, owner, name, signature, isTopLevel) {}

    override fun get(): Any {
        return receiver.javaClass.getSimpleName()
    }
}
