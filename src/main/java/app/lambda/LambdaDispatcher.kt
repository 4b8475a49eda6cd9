package app.lambda

import C5.a_2
import account.activity.HowPointsDialog
import account.ui.DialogClickHandler
import account.ui.ProfileViewModel
import android.widget.Button
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode
import androidx.compose.material.ripple.AndroidRippleIndicationInstance
import androidx.compose.material.ripple.AndroidRippleNode
import androidx.compose.runtime.snapshots.SnapshotStateObserver
import androidx.compose.ui.text.platform.style.ShaderBrushSpan
import androidx.savedstate.SavedStateRegistryController
import androidx.savedstate.SavedStateRegistryOwner
import app.base.ShowAlertRunnable
import auth.SignInMethod
import app.webview.StaticPage as ContentPage
import app.layout.binding.BarcodeScanBinding
import app.rewards.RewardsDashboardFragment
import app.rewards2.ActionItem
import app.rewards2.ExtraSavingsAdapter
import app.rewards2.RewardCashAdapter
import app.rewards2.RewardCashCallback
import app.rewards3.RewardsNavigationFragment
import app.util.openExternalUrl
import builder.DescriptorBuilderLambda
import com.seldevik.android.R
import com.seldevik.android.feature.account.ContactInformationActivity
import com.seldevik.android.feature.account.NotificationsPreferencesActivity
import com.seldevik.android.feature.account.address.EditAddressActivity
import com.seldevik.android.feature.dashboard.SuperstarTrackerDashboardFragment
import com.seldevik.android.feature.mywallet.ExtraSavingsFragment
import com.seldevik.android.feature.mywallet.OffersJustForYouFragment
import com.seldevik.android.feature.mywallet.RewardCashFragment
import com.google.android.libraries.places.api.Places
import java.io.File
import java.io.IOException
import java.net.URI
import java.util.Collections
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.PolymorphicKind
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.descriptors.withContext
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.hashCodeImpl
import okhttp3.Handshake
import okhttp3.internal.connection.ConnectPlan
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.ws.RealWebSocket
import okio.FileSystem
import okio.Path
import okio.Path.Companion.toOkioPath
import okio.ZipFileSystem
import okio.buffer
import okio.internal.EocdRecord
import okio.internal.ResourceFileSystem
import okio.internal.ZipEntry
import okio.internal.buildIndex
import okio.internal.hex
import okio.internal.readEntry

/**
 * Dispatches method reference lambdas to their target methods.
 */
class LambdaDispatcher(
    val target: Any?,
    val kind: Int
) : () -> Any? {
    /**
     * The kind picks the branch and the target must be the type that branch casts to, or a
     * ClassCastException is thrown. Any kind above 27 falls to the last branch and is treated as a
     * RealWebSocket.
     */
    override operator fun invoke(): Any? {
        return when (kind) {
            0 -> {
                // Collects the classpath roots: directories and the jars that carry a manifest
                val resourceFileSystem = target as ResourceFileSystem
                val classLoader = resourceFileSystem.classLoader
                val fileRoots = ArrayList<Pair<FileSystem, Path>>()
                val systemFileSystem = resourceFileSystem.systemFileSystem
                for (url in Collections.list(classLoader.getResources(""))) {
                    // Only file: URLs become directory roots. Other protocols are skipped without
                    // error.
                    val root = if (url.protocol != "file") {
                        null
                    } else {
                        Pair(systemFileSystem, File(url.toURI()).toOkioPath())
                    }
                    if (root != null) {
                        fileRoots.add(root)
                    }
                }
                val jarRoots = ArrayList<Pair<FileSystem, Path>>()
                for (url in Collections.list(classLoader.getResources("META-INF/MANIFEST.MF"))) {
                    val urlString = url.toString()
                    var root: Pair<FileSystem, Path>? = null
                    // Only manifests inside jar:file: URLs are opened. Manifests reached through
                    // any other URL form add no root.
                    if (urlString.startsWith("jar:file:")) {
                        val suffixStart = urlString.lastIndexOf("!")
                        if (suffixStart != -1) {
                            // The substring drops the leading "jar:" and everything from the last
                            // "!". For example, "jar:file:/a/b.jar!/META-INF/MANIFEST.MF" becomes
                            // "file:/a/b.jar".
                            val jarPath = File(URI.create(urlString.substring(4, suffixStart))).toOkioPath()
                            val fileHandle = systemFileSystem.openReadOnly(jarPath)
                            val zipFileSystem = try {
                                // Scan backwards from the end for the end of central directory record
                                var scanOffset = fileHandle.size() - 22
                                // A ZIP end of central directory record is at least 22 bytes, so a
                                // smaller file cannot be a zip.
                                if (scanOffset < 0L) {
                                    throw IOException("not a zip: size=${fileHandle.size()}")
                                }
                                // The archive comment length is a 16-bit field, so the record
                                // starts at most 65535 bytes before its fixed end. For example,
                                // with size 100000 the scan covers offsets 99978 down to 34442,
                                // and the floor is clamped at 0 for small files.
                                val stopOffset = maxOf(scanOffset - 65536L, 0L)
                                var record: EocdRecord
                                while (true) {
                                    val source = fileHandle.source(scanOffset).buffer()
                                    try {
                                        // End of central directory signature
                                        if (source.readIntLe() == 101010256) {
                                            val diskNumber = source.readShortLe().toInt() and 0xffff
                                            val diskWithCentralDir = source.readShortLe().toInt() and 0xffff
                                            val entryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                            val totalEntryCount = (source.readShortLe().toInt() and 0xffff).toLong()
                                            // Multi-disk archives are rejected. Entry counts must
                                            // agree and both disk numbers must be 0.
                                            if (entryCount != totalEntryCount || diskNumber != 0 || diskWithCentralDir != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            // This skips the 4-byte central directory size, which
                                            // is not needed to read the entries.
                                            source.skip(4L)
                                            // Masking keeps offsets above 2 GiB positive.
                                            val centralDirectoryOffset = source.readIntLe().toLong() and 0xffffffffL
                                            val commentByteCount = source.readShortLe().toInt() and 0xffff
                                            record = EocdRecord(entryCount, centralDirectoryOffset, commentByteCount)
                                            // The comment is consumed but not kept. If it is
                                            // longer than the bytes left, this read throws and the
                                            // whole jar fails.
                                            source.readUtf8(commentByteCount.toLong())
                                            break
                                        }
                                    } finally {
                                        source.close()
                                    }
                                    // Moves back one byte at a time, because the signature can
                                    // start at any offset within the comment window.
                                    scanOffset--
                                    if (scanOffset < stopOffset) {
                                        throw IOException("not a zip: end of central directory signature not found")
                                    }
                                }
                                // The Zip64 locator is 20 bytes and sits directly before the
                                // classic record. It is only looked for when that position is past
                                // offset 0.
                                val zip64LocatorOffset = scanOffset - 20
                                if (zip64LocatorOffset > 0L) {
                                    fileHandle.source(zip64LocatorOffset).buffer().use { locatorSource ->
                                        // Zip64 end of central directory locator signature
                                        if (locatorSource.readIntLe() == 117853008) {
                                            val diskWithCentralDir = locatorSource.readIntLe()
                                            val zip64EocdRecordOffset = locatorSource.readLongLe()
                                            val numDisks = locatorSource.readIntLe()
                                            if (numDisks != 1 || diskWithCentralDir != 0) {
                                                throw IOException("unsupported zip: spanned")
                                            }
                                            fileHandle.source(zip64EocdRecordOffset).buffer().use { zip64Source ->
                                                val signature = zip64Source.readIntLe()
                                                // Zip64 end of central directory record signature
                                                if (signature != 101075792) {
                                                    throw IOException("bad zip: expected ${101075792.hex} but was ${signature.hex}")
                                                }
                                                // This skips the 8-byte record size and the two
                                                // 2-byte version fields.
                                                zip64Source.skip(12L)
                                                val diskNumber = zip64Source.readIntLe()
                                                val diskWithCentralDirStart = zip64Source.readIntLe()
                                                val entryCount = zip64Source.readLongLe()
                                                if (entryCount != zip64Source.readLongLe() || diskNumber != 0 || diskWithCentralDirStart != 0) {
                                                    throw IOException("unsupported zip: spanned")
                                                }
                                                // This skips the 8-byte central directory size.
                                                zip64Source.skip(8L)
                                                val centralDirectoryOffset = zip64Source.readLongLe()
                                                // The Zip64 record replaces the count and offset.
                                                // The comment length still comes from the classic
                                                // record.
                                                record = EocdRecord(entryCount, centralDirectoryOffset, record.commentByteCount)
                                            }
                                        }
                                    }
                                }
                                val entries = ArrayList<ZipEntry>()
                                fileHandle.source(record.centralDirectoryOffset).buffer().use { source ->
                                    val entryCount = record.entryCount
                                    var index = 0L
                                    while (index < entryCount) {
                                        val entry = source.readEntry()
                                        // A local header must lie before the central directory.
                                        // Otherwise the archive is rejected as a whole.
                                        if (entry.offset >= record.centralDirectoryOffset) {
                                            throw IOException("bad zip: local file header offset >= central directory offset")
                                        }
                                        // Entries that keepPath rejects are read past but left out
                                        // of the index.
                                        if (ResourceFileSystem.keepPath(entry.canonicalPath)) {
                                            entries.add(entry)
                                        }
                                        index += 1L
                                    }
                                }
                                ZipFileSystem(jarPath, systemFileSystem, buildIndex(entries))
                            } catch (e: Throwable) {
                                try {
                                    fileHandle.close()
                                } catch (closeError: Throwable) {
                                    e.addSuppressed(closeError)
                                }
                                throw e
                            }
                            // A failure to close after a successful read is ignored
                            try {
                                // The index is already built at this point, so a close failure
                                // here does not discard the jar root.
                                fileHandle.close()
                            } catch (ignored: Throwable) {
                            }
                            root = Pair(zipFileSystem, ResourceFileSystem.ROOT)
                        }
                    }
                    if (root != null) {
                        jarRoots.add(root)
                    }
                }
                // Jar roots are listed before directory roots.
                jarRoots + fileRoots
            }
            1 -> (target as Array<*>).iterator()
            2 -> ShaderBrushSpan.a(target as ShaderBrushSpan)
            3 -> {
                (target as RewardsDashboardFragment).openContentPage(ContentPage.FAQ)
                Unit
            }
            // This is true only when the stored sign-in method equals GOOGLE. Any other value,
            // including null, gives false.
            4 -> SignInMethod.GOOGLE == (target as ProfileViewModel).observableDatabase.fetchSignInMethod()
            5 -> {
                (target as ContactInformationActivity).openContentPage(ContentPage.PRIVACY_POLICY)
                Unit
            }
            6 -> {
                val activity = target as NotificationsPreferencesActivity
                val callback = DialogClickHandler(activity, 1)
                // Nothing is posted once the activity is finishing, so no UI work is queued on a
                // closing screen.
                if (!activity.isFinishing) {
                    activity.runOnUiThread(ShowAlertRunnable(activity, R.string.nav_notification_settings, R.string.preferences_updated, callback))
                }
                Unit
            }
            7 -> Places.createClient(target as EditAddressActivity)
            8 -> {
                ((target as BarcodeScanBinding).buttonView as Button).setText(R.string.apply_to_cart)
                Unit
            }
            9 -> {
                val parentFragment = (target as SuperstarTrackerDashboardFragment).parentFragment
                // Safe casts mean a fragment nested in any other parent chain skips the refresh
                // silently.
                val dashboardFragment = parentFragment as? RewardsDashboardFragment
                val grandparentFragment = dashboardFragment?.parentFragment
                val navigationFragment = grandparentFragment as? RewardsNavigationFragment
                navigationFragment?.refresh()
                Unit
            }
            // The target is returned unchanged.
            10 -> target
            11 -> {
                (target as ActionItem).onAction.invoke()
                Unit
            }
            12 -> ExtraSavingsAdapter(a_2(target as ExtraSavingsFragment, 17))
            13 -> {
                openExternalUrl(target as OffersJustForYouFragment, "market://details?id=com.example.shopapp")
                Unit
            }
            14 -> RewardCashAdapter(RewardCashCallback(target as RewardCashFragment, 1))
            15 -> {
                (target as HowPointsDialog).dismiss()
                Unit
            }
            16 -> {
                (target as LambdaDispatcher).invoke()
                Unit
            }
            17 -> TextAnnotatedStringNode.d(target as TextAnnotatedStringNode)
            18 -> TextStringSimpleNode.a(target as TextStringSimpleNode)
            19 -> AndroidRippleIndicationInstance.b(target as AndroidRippleIndicationInstance)
            20 -> AndroidRippleNode.a(target as AndroidRippleNode)
            21 -> SnapshotStateObserver.b(target as SnapshotStateObserver)
            22 -> SavedStateRegistryController.create(target as SavedStateRegistryOwner)
            23 -> {
                val serializer = target as PolymorphicSerializer<*>
                buildSerialDescriptor(
                    "kotlinx.serialization.Polymorphic",
                    PolymorphicKind.OPEN,
                    builder = DescriptorBuilderLambda(serializer, 1)
                ).withContext(serializer.baseClass)
            }
            24 -> {
                val descriptor = target as SerialDescriptorImpl
                // The hash covers the type parameter descriptors as well as the descriptor itself.
                descriptor.hashCodeImpl(descriptor.typeParameterDescriptors)
            }
            25 -> buildSerialDescriptor(
                "kotlin.Unit",
                StructureKind.OBJECT,
                builder = DescriptorBuilderLambda(target as ObjectSerializer<*>, 3)
            )
            26 -> ConnectPlan.b(target as Handshake)
            27 -> Http2Connection.F(target as Http2Connection)
            else -> RealWebSocket.a(target as RealWebSocket)
        }
    }
}
