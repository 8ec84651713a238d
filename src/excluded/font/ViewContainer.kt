/*
 * Static helpers shared through the companion: they bridge a coroutine Deferred to a SafeFuture,
 * save and restore thread-context elements around coroutine code, check arguments, and handle font
 * files and network state. resolveThreadState and restoreThreadContext work as a pair. The value
 * the first returns is the oldState the second expects: the NO_THREAD_ELEMENTS marker, a
 * ThreadElementsState for several elements, or the single saved value of one element.
 * copyRawResource and copyStreamToFile write a resource or stream into a file, and
 * createTempFontFile reserves a unique empty file in the cache directory.
 */
package font

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.view.View

import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.ThreadContextElement

import analytics.AnalyticsHelper
import deferred.CompletionCallback
import deferred.DeferredFutureTag
import encoding.EncoderConfig
import futures.FutureCompleter
import futures.SafeFuture
import launch.ServiceLauncher
import markers.NoThreadElementsHolder
import operations.ContextOperation
import app.listeners.ReduceOperator
import resolver.ContentResolverHelper
import threads.ThreadElementsState

/**
 * Subclasses report readiness and look up views by id; the companion helpers need no instance.
 */
abstract class ViewContainer : EncoderConfig {

    abstract fun isReady(): Boolean

    abstract fun findView(id: Int): View

    companion object {
        @JvmField
        var sCache: CameraDialogListener? = null
        @JvmField
        val sPool = androidx.fragment.app.p0_2(2)
        @JvmField
        val sBufferPool = ServiceLauncher(14)
        /**
         * Marker that resolveThreadState returns when the context has no thread-context elements;
         * restoreThreadContext compares against it by identity and then does nothing.
         */
        @JvmField
        val NO_THREAD_ELEMENTS = NoThreadElementsHolder("NO_THREAD_ELEMENTS")
        @JvmField
        val sOperation = ContextOperation(2)
        @JvmField
        val sLauncher = ServiceLauncher(8)

        /**
         * The completer is linked to the future it backs, and its tag is first the
         * DeferredFutureTag class; the descriptive string replaces it only after the handler is
         * registered. If registration throws, the exception is set on the future, so callers still
         * get a finished future.
         */
        @OptIn(InternalCoroutinesApi::class)
        @JvmStatic
        fun deferredToFuture(deferred: Deferred<*>): SafeFuture<Any> {

            val state = FutureCompleter<Any>()
            val future = SafeFuture(state)

            state.future = future
            state.tag = DeferredFutureTag::class.java

            try {
                // With onCancelling false and invokeImmediately true, the handler runs once the
                // deferred reaches its final state, or at once if it has already completed.
                deferred.invokeOnCompletion(false, true, CompletionCallback(0, state, deferred))
                state.tag = "Deferred.asListenableFuture"

            } catch (exception: Exception) {
                future.delegate.setException(exception)
            }
            return future

        }

        /**
         * Undoes resolveThreadState using the value that call returned. Any value that is not a
         * ThreadElementsState means exactly one element was updated, so that element is found
         * again by folding the context and is given back its own saved value.
         */
        @JvmStatic
        fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
            if (oldState === NO_THREAD_ELEMENTS) {
                return
            }
            if (oldState !is ThreadElementsState) {
                @Suppress("UNCHECKED_CAST")
                val element = context.fold<Any?>(null, ReduceOperator.FIND_ELEMENT) as ThreadContextElement<Any?>
                AnalyticsHelper.handleElement(element)
                element.restoreThreadContext(context, oldState)
                return
            }
            val elements = oldState.elements
            val lastIndex = elements.size - 1
            // Elements are restored in the reverse order of their update.
            for (i in lastIndex downTo 0) {
                // values[i] pairs with elements[i]; with three elements, index 2 is restored first
                // and index 0 last.
                elements[i]!!.restoreThreadContext(context, oldState.values[i])
            }
        }

        /**
         * Throws an IllegalArgumentException with message when condition is false; the message
         * comes first in the argument list.
         */
        @JvmStatic
        fun require(message: String, condition: Boolean) {
            if (!condition) {
                throw IllegalArgumentException(message)
            }
        }

        /**
         * Zero passes; any negative value throws an IllegalArgumentException with no message.
         */
        @JvmStatic
        fun requireNonNegative(value: Int) {
            if (value < 0) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun requireNonNull(value: Any?, message: String) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        /**
         * A null closeable is ignored, and an IOException from close is swallowed; other exception
         * types still propagate.
         */
        @JvmStatic
        fun closeQuietly(closeable: Closeable?) {
            if (closeable != null) {
                try {
                    closeable.close()
                    return
                } catch (e: IOException) {
                }
            }
        }

        /**
         * Returns copyStreamToFile's result. The input stream is closed in finally, so it is
         * released even when opening or copying throws something other than an IOException.
         */
        @JvmStatic
        fun copyRawResource(file: File, resources: Resources, rawResId: Int): Boolean {
            var inputStream: InputStream? = null
            try {
                inputStream = resources.openRawResource(rawResId)
                return copyStreamToFile(file, inputStream)
            } finally {
                closeQuietly(inputStream)
            }
        }

        /**
         * Overwrites file (append is false) with the whole stream, 1024 bytes at a time. Disk
         * writes are allowed on this thread while copying, and the previous StrictMode policy is
         * restored in finally. An IOException is logged and gives false, and part of the data may
         * already have been written to the file.
         */
        @JvmStatic
        fun copyStreamToFile(file: File, inputStream: InputStream): Boolean {

            val threadPolicy = StrictMode.allowThreadDiskWrites()
            var fileOutputStream: FileOutputStream? = null

            try {

                fileOutputStream = FileOutputStream(file, false)
                val buffer = ByteArray(1024)
                while (true) {
                    val read = inputStream.read(buffer)
                    // read returns -1 only at end of stream; a count of 0 writes nothing and the
                    // loop reads again.
                    if (read == -1) break
                    fileOutputStream.write(buffer, 0, read)
                }
                return true

            } catch (ex: IOException) {
                Log.e("TypefaceCompatUtil", "Error copying resource contents to temp file: " + ex.message)
            } finally {
                closeQuietly(fileOutputStream)
                StrictMode.setThreadPolicy(threadPolicy)
            }
            return false

        }

        /**
         * Tries names of the form .font<pid>-<tid>-<n> in the cache dir, for n from 0 to 99.
         * createNewFile succeeds only when the name is free, so for pid 1234 and tid 5678 the
         * first free name from .font1234-5678-0 to .font1234-5678-99 is returned. Returns null if
         * there is no cache dir or if none of the 100 names can be created.
         */
        @JvmStatic
        fun createTempFontFile(context: Context): File? {
            val format = ".font" + Process.myPid().toString() + "-" + Process.myTid() + "-"
            val cacheDir = context.cacheDir
            if (cacheDir == null) {
                return null
            }
            var na = 0
            while (na < 100) {
                val fontFile = File(cacheDir, format + na)
                try {
                    if (fontFile.createNewFile()) {
                        return fontFile
                    }
                } catch (ex: IOException) {
                }
                na++
            }
            return null
        }

        /**
         * On API 23 and later, returns true only when the active network has a cellular, Wi-Fi or
         * Ethernet transport. It returns false when there are no capabilities or none of these
         * transports. Earlier versions query the network info for types 0 and 1 and return true if
         * either is CONNECTED.
         */
        @JvmStatic
        fun isNetworkConnected(context: Activity): Boolean {
            val nac = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
            val anInt = context.getSystemService(Context.CONNECTIVITY_SERVICE)
            val cM = anInt as ConnectivityManager
            if (nac) {
                val network = cM.activeNetwork
                val capabilities = cM.getNetworkCapabilities(network) ?: return false
                when {
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> {
                        Log.i("Internet", "NetworkCapabilities.TRANSPORT_CELLULAR")
                        return true
                    }
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> {
                        Log.i("Internet", "NetworkCapabilities.TRANSPORT_WIFI")
                        return true
                    }
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> {
                        Log.i("Internet", "NetworkCapabilities.TRANSPORT_ETHERNET")
                        return true
                    }
                    else -> {
                        return false
                    }
                }
            } else {
                var nI: NetworkInfo? = cM.getNetworkInfo(0)
                if (nI != null && nI.state == NetworkInfo.State.CONNECTED) return true
                nI = cM.getNetworkInfo(1)
                if (nI != null && nI.state == NetworkInfo.State.CONNECTED) return true
                return false
            }
        }

        /**
         * Maps the whole content at uri into memory read-only, from offset 0 through the channel's
         * size. use closes the descriptor and the stream when the block exits, and the mapping
         * stays valid after its channel closes. Returns null if the resolver gives no descriptor
         * or an IOException occurs.
         */
        @JvmStatic
        fun mapUriToBuffer(context: Context, uri: Uri): MappedByteBuffer? {
            try {
                val fileDescriptor =
                    ContentResolverHelper.openFileDescriptor(context.contentResolver, uri, "r", null)
                fileDescriptor?.use { fd ->
                    val inputStream = FileInputStream(fd.fileDescriptor)
                    inputStream.use { fis ->
                        val fileChannel = fis.channel
                        val startOffset = 0L
                        val declaredLength = fileChannel.size()
                        return fileChannel.map(
                            FileChannel.MapMode.READ_ONLY,
                            startOffset,
                            declaredLength
                        )
                    }
                }
            } catch (ex: IOException) {
                return null
            }
            return null
        }

        /**
         * Folds the context with ReduceOperator.COUNT_ELEMENTS, starting from 0.
         * resolveThreadState treats an Int result as a count and any other result as a single
         * element.
         */
        @JvmStatic
        fun countElements(context: CoroutineContext): Any {
            return context.fold<Any?>(0, ReduceOperator.COUNT_ELEMENTS)!!
        }

        /**
         * A null countOrElement is computed first with countElements. A count of 0 gives
         * NO_THREAD_ELEMENTS. Any other Int builds a ThreadElementsState from the context and that
         * count, then folds the context through UPDATE_STATE. Any other value is cast to the sole
         * ThreadContextElement, and its updateThreadContext result is returned.
         */
        @Suppress("IMPLICIT_BOXING_IN_IDENTITY_EQUALS")
        @JvmStatic
        fun resolveThreadState(context: CoroutineContext, countOrElement: Any?): Any? {
            var state = countOrElement
            if (state == null) {
                state = countElements(context)
            }
            val result: Any?
            if (state === 0) {
                result = NO_THREAD_ELEMENTS
            } else if (state is Int) {
                result = context.fold<Any?>(ThreadElementsState(context, state), ReduceOperator.UPDATE_STATE)
            } else {
                AnalyticsHelper.handleElement(state)
                @Suppress("UNCHECKED_CAST")
                result = (state as ThreadContextElement<Any?>).updateThreadContext(context)
            }
            return result
        }
    }
}
