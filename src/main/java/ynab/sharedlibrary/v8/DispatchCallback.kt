/*
 * Adapts a V8 void callback to invokePromiseThen. When JavaScript calls it, the stored context and
 * result references, runtime, return converter and result and error handlers are passed on
 * together with the receiver and arguments.
 */
package ynab.sharedlibrary.v8

import com.eclipsesource.v8.JavaVoidCallback
import com.eclipsesource.v8.V8
import com.eclipsesource.v8.V8Array
import com.eclipsesource.v8.V8Object
import kotlin.jvm.internal.Ref

class DispatchCallback(
    val contextRef: Ref.ObjectRef<*>,
    val runtime: V8,
    val resultRef: Ref.ObjectRef<*>,
    val returnConverter: ReturnConverter<*>,
    val onResult: Function1<*, *>,
    val onError: Function1<*, *>,
) : JavaVoidCallback {
    override fun invoke(receiver: V8Object?, parameters: V8Array) =
        invokePromiseThen(contextRef, runtime, resultRef, returnConverter, onResult, onError, receiver, parameters)
}
