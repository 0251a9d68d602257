/*
 * Keeps the domain tags used as filter rules in step with a rule file in Firebase Storage. When
 * the object is first used, a signed-in user's first cached file is parsed, or a new file is
 * downloaded if the cache is empty or missing. If the user is signed out, the default list stays.
 * Parsing compares the file's version with the remote config version. A mismatch clears the cache
 * and downloads again, and a match replaces domains with the file's tags. Any failure along these
 * paths falls back to the filter.json bundled in assets.
 */
package app.filter

import android.content.Context
import android.util.Log
import app.remoteconfig.RemoteConfigHelper
import app.dispatch.CallbackAction
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.storage.FirebaseStorage
import com.google.gson.Gson
import com.ixmerex.anti_phishing.engine.entity.Filter
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.nio.charset.StandardCharsets

object FilterRuleLoader {
    /**
     * The context is resolved on first access to assets or the cache directory.
     */
    @JvmField
    val appContext: Lazy<Context> = lazy(GlideInitializer.instance)

    /**
     * This is the default list until a parsed or bundled filter replaces it; it is always
     * reassigned whole and never changed in place.
     */
    @JvmField
    var domains: List<String> = listOf(
        *"vendor.example ,app.vendor.example ,google.com ,play.google.com ,facebook.com ,translate.google.com ,linkedin.com ,linktr.ee ,lnkd.in ,instagram.com ,l.instagram.com ,twitter.com ,ebay.com,amazon.com ,youtube.com ,microsoft.com ,github.com ,stackoverflow.com ,quora.com"
            .split(",").toTypedArray()
    )

    // For a signed-in user, use the cached rule file or download a new one
    init {
        try {
            if (FirebaseAuth.getInstance().currentUser != null) {
                val cacheDir = getCacheDirectory()
                if (cacheDir != null && cacheDir.exists()) {
                    val files = cacheDir.listFiles()
                    if (files.size > 0) {
                        parseFilter(files[0])
                    } else downloadFilter()
                } else downloadFilter()
            }
        }catch (e:Exception){
            Log.e("e",e.message.toString())
            loadBundledFilter()
        }
    }

    @JvmStatic
    @Throws(IOException::class)
    fun downloadFilter() {
        val cacheDir = getCacheDirectory()
        val reference = FirebaseStorage.getInstance().reference.child("RuleInSecurity/filter.json")
        // createTempFile adds random digits between the prefix and the suffix, as in
        // filter123456.json. If the directory is null, the file goes to the system temp directory,
        // where startup does not look.
        val file = File.createTempFile("filter", ".json", cacheDir)
        // A failed download deletes its empty file, so the next start downloads again.
        reference.getFile(file).addOnSuccessListener(
                SuccessCallback(CallbackAction(file, 6), 0)
            ).addOnFailureListener(
                FailureCallback(0)
            ).addOnFailureListener { file.delete() }
    }

    @JvmStatic
    fun parseFilter(tempFilePath: File) {
        println(tempFilePath.absoluteFile)
        try {
            // Gson returns null for an empty file, which sends control to loadBundledFilter. The
            // let block ends in println, so that fallback runs only on a null filter.
            val myFilter = Gson()
                .fromJson(
                    tempFilePath.absoluteFile.bufferedReader().use { it.readText() },
                    Filter::class.java
                ) as Filter?
            myFilter?.let {
                val details = StringBuilder("Rule Details\n---------------------")
                details.append("\nFilter Heading: ${it.filterHeading}")
                details.append("\nFilter URL: ${it.filterUrl}")
                details.append("\nFilter Author: ${it.filterAuthor}")
                details.append("\nFilter Version: ${it.filterVersion}")
                details.append("\nTags:")
                it.filterTag?.forEach {
                    details.append("$it,")
                }
                it.filterVersion.let { currentVersion ->
                    val latestVersion = RemoteConfigHelper.getFilterVersion().toInt()
                    // For example, a file version of 3 against a remote version of 4 clears the
                    // cache and downloads again, while 4 against 4 keeps the file's tags.
                    if (currentVersion == null || currentVersion != latestVersion) {
                        try {
                            // This removes the Filter directory itself; downloadFilter recreates
                            // it through getCacheDirectory's mkdirs.
                            getCacheDirectory()?.let { it.deleteRecursively() }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                        downloadFilter()
                    } else {
                        // When the file has no tags, the current domains stay as they are.
                        it.filterTag?.let { domains = it }

                    }
                }

                println(details)
            } ?: loadBundledFilter()
        } catch (e: Exception) {
            Log.e("e", "fetchDataDomains: ${e.message}")
            loadBundledFilter()
        }
    }

    @JvmStatic
    fun loadBundledFilter() {
        // There is no fallback here: a missing asset, or a filter without tags at the !!, throws
        // to the caller.
        val inputStream: InputStream = appContext.value.assets.open("filter.json")
        val filterinput = BufferedReader(
            InputStreamReader(
                inputStream,
                StandardCharsets.UTF_8
            )
        ).use { it.readText() }

        domains = (Gson().fromJson(
            filterinput,
            Filter::class.java
        ) as Filter).filterTag!!
    }


    @JvmStatic
    fun getCacheDirectory(): File? {
        val cacheDir = appContext.value.cacheDir
        if (cacheDir != null) {
            val filterCacheDir = File(cacheDir, "Filter")
            // mkdirs returns false when the directory already exists, so the exists check keeps
            // reuse working. A plain file named Filter yields null.
            return if (filterCacheDir.mkdirs() || (filterCacheDir.exists() && filterCacheDir.isDirectory)) {
                filterCacheDir
            } else null
        }

        // This is reached only when the app has no cache directory.
        if (Log.isLoggable("e", Log.ERROR)) {
            Log.e("e", "default disk cache dir is null")
        }
        return null
    }

}
