/*
 * Static helpers live in a companion object: a permission check that combines the runtime grant
 * with the matching app op, small int, boolean and hyphens conversions, extraction of the last URL
 * in a text and a Basic Latin test, lazy creation of the shared Dispatcher, a walk through a font
 * file's table directory to a little-endian record, and a sampler that maps grid cells through a
 * perspective transform onto a bit image. warpMask calls performBoundaryChecks on every
 * transformed row before any pixel is read, so points just past an edge are pulled in first. Apart
 * from the Dispatcher instance, the helpers share no state between calls.
 */
package app.text.util

import android.app.AppOpsManager
import android.content.Context
import android.os.Binder
import android.os.Build
import android.os.Process
import app.dispatch.Dispatcher
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.navOptions
import constants.Constants
import imaging.BitMatrix
import imaging.PerspectiveTransform
import metadata.TableRecord
import rendering.Modifier
import rendering.Renderer
import scanning.ImageException
import java.io.IOException
import java.lang.reflect.Field
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.util.Locale
import java.util.regex.Pattern

/**
 * Instances supply a Renderer and return an AppUtils for a given Modifier; the companion helpers
 * never touch these members, so they work without an instance.
 */
abstract class AppUtils {
    abstract fun withModifier(modifier: Modifier): AppUtils

    abstract val renderer: Renderer

    companion object {
        /**
         * Each nullable cache below starts null and its paired flag starts false; a null value
         * alone cannot tell whether it was never looked up or was looked up and absent, and the
         * flag tells them apart.
         */
        @JvmField
        var unsafeClass: Class<*>? = null
        @JvmField
        var unsafeClassChecked = false
        @JvmField
        var positionField: Field? = null
        @JvmField
        var positionFieldChecked = false
        @JvmField
        var addressField: Field? = null
        @JvmField
        var addressFieldChecked = false
        @JvmField
        var capacityField: Field? = null
        @JvmField
        var capacityFieldChecked = false

        /**
         * Returns 0 when granted, -1 when the runtime permission is denied or no package can be
         * found, and -2 when the app op is not allowed. A permission with no app op counts as
         * granted.
         */
        fun checkAppPermission(context: Context, str: String): Int {
            // The pid and uid are read once and reused for the runtime check, the package fallback
            // and the op checks.
            val myPid = Process.myPid()
            val myUid = Process.myUid()
            var packageName: String? = context.packageName
            // A denied runtime permission returns at once, so no app-op lookup is made for it.
            val checkPermission = context.checkPermission(str, myPid, myUid)
            if (checkPermission == -1) {
                return -1
            }
            val permissionToOp = AppOpsManager.permissionToOp(str)
                ?: // Permission not associated with appOp.
                return 0
            // The context's package name is preferred; only when it is null is the first package
            // sharing this uid taken, and a uid with no packages returns -1.
            if (packageName == null) {
                val packagesForUid = context.packageManager.getPackagesForUid(myUid)
                packageName = if (packagesForUid == null || packagesForUid.size <= 0) {
                    return -1
                } else {
                    packagesForUid[0]
                }
            }
            var checkOpNoThrow: Int
            val currentUid = Process.myUid()
            // These are read again and compared with the resolved values; when the name came from
            // getPackagesForUid because context.packageName was null, the comparison fails and the
            // proxy note below is used.
            val currentPackageName = context.packageName
            // On API 29 and later, when the package belongs to this process, both the calling uid
            // and this uid must pass the op check. In every other case a proxy note is used.
            if (currentUid == myUid && currentPackageName == packageName) {
                if (Build.VERSION.SDK_INT >= 29) {
                    val systemService = context.getSystemService(AppOpsManager::class.java)
                    val callingUid = Binder.getCallingUid()
                    // A null AppOpsManager counts as MODE_IGNORED, which ends in -2;
                    // Binder.getCallingUid gives this process's own uid when no binder call is
                    // being handled.
                    checkOpNoThrow =
                        systemService?.checkOpNoThrow(permissionToOp, callingUid, packageName)
                            ?: AppOpsManager.MODE_IGNORED
                    // The second check runs only if the first one allowed the op.
                    if (checkOpNoThrow == AppOpsManager.MODE_ALLOWED) {
                        // The second check is against this app's own uid and opPackageName, so an
                        // op the caller may use but this app may not still returns -2.
                        checkOpNoThrow = systemService?.checkOpNoThrow(
                            permissionToOp,
                            myUid,
                            context.opPackageName
                        ) ?: AppOpsManager.MODE_IGNORED
                    }
                } else {
                    // noteProxyOpNoThrow returns a mode instead of throwing on a denied op, and it
                    // records the access as made on behalf of packageName.
                    checkOpNoThrow = context.getSystemService(AppOpsManager::class.java)
                        .noteProxyOpNoThrow(permissionToOp, packageName)
                }
            } else {
                checkOpNoThrow = context.getSystemService(AppOpsManager::class.java)
                    .noteProxyOpNoThrow(permissionToOp, packageName)
            }
            // Any mode other than MODE_ALLOWED, including MODE_DEFAULT, returns -2.
            return if (checkOpNoThrow == AppOpsManager.MODE_ALLOWED) {
                0
            } else -2
        }

        /**
         * Tests the lower bound first and assumes min <= max; with the bounds swapped, clamp(5,
         * 10, 0) returns 10 and clamp(20, 10, 0) returns 0.
         */
        fun clamp(value: Int, min: Int, max: Int): Int {
            return if (value < min) min else if (value > max) max else value
        }

        /**
         * Two nulls are equal; a single null is not equal to anything.
         */
        fun equalsNullable(obj: Any?, obj2: Any?): Boolean {
            // Identity is tested first, so the same instance matches without calling equals.
            return obj === obj2 || obj != null && obj == obj2
        }

        fun sameInt(i: Int, i2: Int): Boolean {
            return i == i2
        }

        fun extractUrl(text: String): String? {
            var s: String? = null
            val matcher =
                Pattern.compile("\\(?\\b(https?://|www[.]|ftp://)[-A-Za-z0-9+&@#/%?=~_()|!:,.;]*[-A-Za-z0-9+&@#/%=~_()|]")
                    .matcher(text)
            while (matcher.find()) {
                s = matcher.group()!!
                // Brackets are stripped only when they wrap the whole match at both ends.
                if (s.startsWith("(") && s.endsWith(")")) {
                    s = s.substring(1, s.length - 1)
                }
            }
            return s
        }

        /**
         * Accepts only single-bit values 1 to 512 and returns the bit position, so 64 gives 6.
         * Combined bits throw.
         */
        fun typeToIndex(int: Int): Int {
            // Zero, negative values and anything above 512 also reach the else branch.
            return when(int) {
                1 -> 0
                2 -> 1
                4 -> 2
                8 -> 3
                16 -> 4
                32 -> 5
                64 -> 6
                128 -> 7
                256 -> 8
                512 -> 9
                else -> throw IllegalArgumentException("type needs to be >= FIRST and <= LAST, type=$int")
            }
        }

        fun isLatinOnly(inputText: String): Boolean {
            val url = extractUrl(inputText)
            if (url != null) {
                // The result is not used; the check runs on the whole input.
                inputText.replace(url, "")
            }
            // Removes every character outside letters, marks, numbers, punctuation, separators,
            // format characters and surrogates.
            val symbolsRegex = "[^\\p{L}\\p{M}\\p{N}\\p{P}\\p{Z}\\p{Cf}\\p{Cs}\\s]".toRegex()
            // Symbols and control characters other than whitespace are dropped before the test, so
            // "Pay $5" followed by an emoji still returns true, because the '$' and the whole
            // emoji are removed. Lowercasing uses the default locale: under Turkish rules 'I'
            // becomes dotless 'ı', which lies outside BASIC_LATIN, so "INFO" returns false there.
            val lowercaseText = inputText.replace(symbolsRegex, "").lowercase(Locale.getDefault())
            // Empty input returns true. Accented letters such as 'é' and any surrogate return
            // false, because they fall outside BASIC_LATIN.
            return lowercaseText.all { Character.UnicodeBlock.of(it) == Character.UnicodeBlock.BASIC_LATIN }
        }


        /** NavOptions built by the navigation DSL (navOptions { ... }). */
        fun buildOptions(optionsBuilder: (NavOptionsBuilder) -> Unit): NavOptions =
            navOptions(optionsBuilder)

        /**
         * Creates the Dispatcher only when none is stored; later calls return the stored instance
         * and ignore the context they pass.
         */
        fun getInstance(context: Context): Dispatcher? {
            if (Dispatcher.instance == null) {
                val applicationContext = context.applicationContext

                // Stores the application context so no shorter-lived context is kept in the shared
                // instance.
                Dispatcher.instance = Dispatcher(applicationContext)
            }
            return Dispatcher.instance
        }
        /**
         * Each name is matched against one fixed int; anything else, including 0, returns
         * "Invalid".
         */
        fun hyphensToString(hyphens: Int): String {
            return when {
                sameInt(hyphens,1) -> "Hyphens.None"
                sameInt(hyphens,2) -> "Hyphens.Auto"
                // Int.MIN_VALUE is the unspecified value, not an error.
                sameInt(hyphens,Int.MIN_VALUE) -> "Hyphens.Unspecified"
                else -> "Invalid"
            }
        }

        /**
         * Three-state encoding: null becomes -1.
         */
        fun booleanToByte(value: Boolean?): Byte = when(value){
            null -> -1
            true -> 1
            false -> 0
        }

        /**
         * Any byte other than 0 or 1 decodes to null, so -1 round-trips to null.
         */
        fun byteToBoolean(value: Byte): Boolean? = when(value){
            (1).toByte() -> true
            (0).toByte() -> false
            else -> null
        }

        /**
         * Reads through a duplicate, so the caller's buffer keeps its own position and byte order;
         * the returned record points into that duplicate.
         */
        fun readFontTable(mappedByteBuffer: MappedByteBuffer): TableRecord {
            val duplicate = mappedByteBuffer.duplicate()
            // The header and table directory are read big-endian, whatever order the caller's
            // buffer uses.
            duplicate.order(ByteOrder.BIG_ENDIAN)
            // Relative reads start at the buffer's current position, so that position must sit at
            // the start of the font header.
            duplicate.position(duplicate.position() + 4) // version
            // The table count is read as an unsigned 16-bit value, and more than 100 tables is
            // rejected as unreadable.
            val toUnsignedInt = duplicate.short.toInt() and 0xffff
            if (toUnsignedInt > 100) {
                throw IOException("Cannot read metadata.")
            }
            // We are not interested in searchRange, entrySelector and rangeShift.
            duplicate.position(duplicate.position() + 3 * 2) // searchRange, entrySelector, rangeShift.
            // position stays -1 unless a matching tag is found, and found alone decides whether
            // the search succeeded.
            var found = false
            var position = -1
            var i = 0
            // Each directory entry is 16 bytes: tag, a skipped 4-byte field, the offset, and the
            // skipped length.
            while (i < toUnsignedInt) {
                val tag = duplicate.int
                duplicate.position(duplicate.position() + 4)
                // The offset is masked to stay unsigned, so values of 2^31 and above do not turn
                // negative.
                val offset = duplicate.int.toLong() and 0xffffffffL
                duplicate.position(duplicate.position() + 4) // length
                // We are only interested in "meta" table.
                if (1835365473 == tag) {
                    found = true
                    position = offset.toInt()
                    break
                }
                i++
            }
            if (!found) {
                throw IOException("Cannot read metadata.")
            }
            // An absolute offset beyond the buffer's limit, or one at or above 2^31 that turns
            // negative in toInt(), makes position() throw IllegalArgumentException rather than
            // IOException.
            duplicate.position(position)
            // Skips the 12 bytes between the start of the table and the data-map count.
            duplicate.position(duplicate.position() + 12)
            // Read a number of data maps.
            val numDataMaps = duplicate.int.toLong() and 0xffffffffL
            var mapIndex = 0
            // The first data map with either tag returns; later entries are not read, and a count
            // of 0 goes straight to the final throw.
            while (mapIndex < numDataMaps) {
                // Each data-map entry is 12 bytes: tag, offset, and a length that is read only to
                // step past it.
                val dataTag = duplicate.int
                val dataOffset = duplicate.int.toLong() and 0xffffffffL
                duplicate.int // length
                // "Emji" or "emji" data map
                if (1164798569 == dataTag || 1701669481 == dataTag) {
                    // Data-map offsets are relative to the start of the table found above, so that
                    // table's position is added.
                    duplicate.position((dataOffset + position).toInt())
                    // By now the position is the payload start: a table at 2000 with a dataOffset
                    // of 300 puts it at 2300.
                    val record = TableRecord()
                    // The payload from here on is little-endian, and the record's buffer keeps
                    // this order.
                    duplicate.order(ByteOrder.LITTLE_ENDIAN)
                    // Absolute get, so the position does not move. For example, a payload at 1000
                    // with rootOffset 12 gives tablePosition 1012, and an int of 8 there gives
                    // vtableStart 1004.
                    val rootOffset = duplicate.getInt(duplicate.position())
                    val tablePosition = duplicate.position() + rootOffset
                    // Absolute reads leave the position at the payload start, so the record's
                    // buffer is handed over at that position.
                    record.buffer = duplicate
                    record.position = tablePosition
                    record.vtableStart = tablePosition - duplicate.getInt(tablePosition)
                    // vtableSize is the 16-bit value at vtableStart, read little-endian and
                    // sign-extended by toInt(), so a stored 0xFFFF gives -1.
                    record.vtableSize = duplicate.getShort(record.vtableStart).toInt()
                    return record
                }
                mapIndex++
            }
            // Reached when the table exists but holds no matching data map.
            throw IOException("Cannot read metadata.")
        }

        /**
         * Applies a perspective transform to an image.
         *
         * @param image an image to warp.
         * @param sampleGridWidth a sample grid width.
         * @param sampleGridHeight a sample grid height.
         * @param transform a perspective transformer.
         * @return an image with a perspective transform applied to the input image.
         */
        @Throws(ImageException::class)
        fun warpMask(
            image: BitMatrix,
            sampleGridWidth: Int,
            sampleGridHeight: Int,
            transform: PerspectiveTransform,
        ): BitMatrix {
            // Rejected before any allocation, so the loops below always cover at least one cell in
            // each direction.
            if (sampleGridWidth <= 0 || sampleGridHeight <= 0) {
                throw ImageException.INSTANCE
            }
            // Holds one bit per grid cell.
            val source = BitMatrix(sampleGridWidth, sampleGridHeight)
            // Holds one row of x,y pairs, so it is twice the grid width.
            val maxPoints = sampleGridWidth * 2
            // The array is reused for every row; each row rewrites all pairs before mapping them,
            // so nothing from the previous row carries over.
            val points = FloatArray(maxPoints)
            for (y in 0 until sampleGridHeight) {
                val max = maxPoints
                // Every pair in row y gets the cell-centre y + 0.5, so row 3 samples at 3.5.
                val iValue = y + 0.5f
                var x = 0
                while (x < max) {
                    // Samples cell centres; pair index 4 is column 2, which becomes x = 2.5.
                    points[x] = (x / 2).toFloat() + 0.5f
                    points[x + 1] = iValue
                    x += 2
                }
                // Map each point through the transform
                val maxOffset = maxPoints - 1
                var p = 0
                // p runs 0, 2, ..., maxPoints - 2, so every pair is mapped once; for a grid width
                // of 3 that is p = 0, 2 and 4.
                while (p < maxOffset) {
                    val px = points[p]
                    val py = points[p + 1]
                    // Projective mapping. A zero denominator yields an infinite or NaN coordinate.
                    val denominator = transform.a23 * py + transform.a13 * px + transform.a33
                    // Both formulas read the px and py saved above, so writing points[p] first
                    // does not change the y result.
                    points[p] = (transform.a21 * py + transform.a11 * px + transform.a31) / denominator
                    points[p + 1] = (transform.a22 * py + transform.a12 * px + transform.a32) / denominator
                    p += 2
                }
                // Clamps points lying one pixel outside the image, and throws when a checked point
                // lies further out.
                performBoundaryChecks(image, points)
                try {
                    for (x in 0 until maxPoints step 2) {
                        // toInt() truncates toward zero, so a mapped x of 2.9 reads index 2, and
                        // any value between -1 and 0 reads 0 without having been clamped.
                        if (image.get(points[x].toInt(), points[x + 1].toInt())) {
                            // Black(-ish) pixel
                            source.set(x / 2, y)
                        }
                    }
                } catch (aioobe: ArrayIndexOutOfBoundsException) {
                    // The transform can still map inner points of a row out of bounds after the checks above.
                    throw ImageException.INSTANCE
                }
            }
            // Only cells whose sampled pixel is set are set here; all others keep the value the
            // new matrix started with.
            return source
        }

        /**
         * Scans from both ends of the row. Each scan stops at the first pair that needed no
         * clamping, so inner points are left unchecked here.
         */
        @Throws(ImageException::class)
        private fun performBoundaryChecks(image: BitMatrix, points: FloatArray) {
            /*
         * Check and clamp points. If mapLocationPoints points are out-of-bounds, fail! If one maps
         * just outside the edge, clamp it.
         */
            val width = image.width
            val height = image.height
            // Starts true so the first pair is always checked; after that, a pair keeps the scan
            // going only if its x or its y was clamped.
            var landedInPerspective = true
            var e = 0
            while (e < points.size - 1 && landedInPerspective) {
                // Does this pixel map to within one pixel of the image?
                val x = points[e].toInt()
                val y = points[e + 1].toInt()
                // With width 100, x values from -1.9 to 100.9 pass: 100.7 truncates to 100 and is
                // clamped to 99, -1.5 truncates to -1 and is clamped to 0, while 101.2 or -2.1
                // throws.
                if (x < -1 || x > width || y < -1 || y > height) {
                    // More than one pixel outside the image
                    throw ImageException.INSTANCE
                }
                // Otherwise, it's in or near the image, but may be out of range
                if (x == -1) {
                    points[e] = 0.toFloat()
                    landedInPerspective = true
                } else if (x == width) {
                    // Clamps to the last valid column, width - 1.
                    points[e] = width - 1.toFloat()
                    landedInPerspective = true
                } else {
                    landedInPerspective = false
                }
                if (y == -1) {
                    points[e + 1] = 0.toFloat()
                    landedInPerspective = true
                } else if (y == height) {
                    // The call binds before the minus, so this is height - 1f, the last valid row
                    // as a Float.
                    points[e + 1] = height - 1.toFloat()
                    landedInPerspective = true
                }
                // Steps one pair; the bound size - 1 keeps e + 1 inside the array.
                e += 2
            }
            // The end scan starts afresh, whatever stopped the first one.
            landedInPerspective = true
            // Starts at the last pair: for a 6-float row the scan visits 4, then 2, then 0.
            e = points.size - 2
            // A pair the front scan clamped now lies inside the image, so if this scan reaches it,
            // it counts as unclamped and stops the scan there.
            while (e >= 0 && landedInPerspective) {
                // Does this pixel map to within one pixel of the image?
                val x = points[e].toInt()
                val y = points[e + 1].toInt()
                if (x < -1 || x > width || y < -1 || y > height) {
                    // More than one pixel outside the image
                    throw ImageException.INSTANCE
                }
                // Otherwise, it's in or near the image, but may be out of range
                if (x == -1) {
                    points[e] = 0.toFloat()
                    landedInPerspective = true
                } else if (x == width) {
                    points[e] = width - 1.toFloat()
                    landedInPerspective = true
                } else {
                    landedInPerspective = false
                }
                if (y == -1) {
                    points[e + 1] = 0.toFloat()
                    landedInPerspective = true
                } else if (y == height) {
                    points[e + 1] = height - 1.toFloat()
                    landedInPerspective = true
                }
                e -= 2
            }
        }

        /**
         * Places from in the upper 32 bits and leaves the lower 32 bits zero. For example, 1 gives
         * 4294967296, and a negative input gives a negative Long.
         */
        fun shiftToHigh(from: Int): Long {
            val value = Constants.value
            // Infix calls group left to right, so the shift happens before the or; toLong()
            // sign-extends first, so -1 gives -4294967296.
            return from.toLong() shl 32 or (0L and 0xFFFFFFFFL)
        }
    }
}
