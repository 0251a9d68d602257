package app.ml

import detection.DetectionListener
import app.spam.SpamResult
import app.core.DispatchWrapper
import com.google.firebase.perf.metrics.Trace
import android.content.Context
import android.util.Log
import java.io.FileInputStream
import java.io.IOException
import java.nio.channels.FileChannel
import org.json.JSONObject
import org.tensorflow.lite.Interpreter
import com.google.firebase.database.FirebaseDatabase

class SpamCheckJob(val classifier: TextClassifierHelper, val request: UrlResultHandler?) {
    fun run(){
        var json = "null"
        try{
            // Load the JSON file from the assets folder
            val inputStream = (classifier.context as Context).assets.open("word_dict.json")
            val size = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            json = String(buffer, Charsets.UTF_8)
        } catch (e: IOException) {
            e.printStackTrace()
        }

        val jsonObj = JSONObject(json)
        val keys = jsonObj.keys()
        val map = HashMap<String, Int>()

        while(keys.hasNext()) {
            val key = keys.next()
            // Every dictionary value must be a JSON integer, or this cast throws.
            map[key] = jsonObj[key] as Int
        }

        // Without a request there is no text to classify, so only the dictionary is loaded.
        if(request == null) return

        (TextDetector.classifier!!).state = map

        val text = (request.url as String)

        val arr: Array<String> = text.split(" ").toTypedArray()

        val wordList: ArrayList<Int> = ArrayList()
        for (i in arr.indices) {

            // Splitting on single spaces leaves empty tokens for repeated spaces; these are
            // dropped rather than encoded.
            if(arr[i].trim() == "") continue

            var wordIndex: Int
            // Words missing from the dictionary encode as 0, the same value used for padding.
            // The job's own map is read: a concurrent predictText sets the shared state back to 171.
            if( map[arr[i]] == null) {
                wordIndex = 0
            } else {
                wordIndex = map[arr[i]]!!
            }

            wordList.add(wordIndex)
        }

        var numberSequence = wordList.toIntArray()

        // The sequence becomes exactly maxLen long, e.g. with maxLen 4, [5,9] becomes [5,9,0,0]
        // and [1,2,3,4,5] becomes [1,2,3,4].
        var maxLen = (TextDetector.classifier!!.cache as Int)
        if (numberSequence.size > maxLen) {
            numberSequence = numberSequence.sliceArray(0 until maxLen)
        } else if (numberSequence.size < maxLen) {
            val list: ArrayList<Int> = ArrayList()
            list.addAll(numberSequence.asList())
            for (i in list.size until maxLen) {
                list.add(0)
            }
            numberSequence = list.toIntArray()
        }

        // The model is memory-mapped from the asset's start offset and declared length; the
        // mapping stays valid once the descriptor and stream are closed.
        val tflite = Interpreter((TextDetector.classifier!!.context as Context).assets.openFd("model.tflite").use { fileDescriptor ->
            FileInputStream(fileDescriptor.fileDescriptor).use { inputStream ->
                val startOffset = fileDescriptor.startOffset
                val declaredLength = fileDescriptor.declaredLength
                inputStream.channel.map(FileChannel.MapMode.READ_ONLY, startOffset, declaredLength)
            }
        })

        val input: FloatArray = numberSequence.map { it.toFloat() }.toFloatArray()

        val inputBatch = arrayOf(input)
        // The model writes two scores for the single input; only index 1 is read.
        val output = arrayOf(floatArrayOf(0.0f, 0.0f))

        tflite.run(inputBatch, output)
        tflite.close()

        // hamConfidence < 45 holds exactly when detection < about 20.29, i.e. output[0][1] < about
        // 0.0203. With a score of 0.03, detection is 30, hamConfidence is 79 and spamConfidence is 17.5.
        val detection = (1000.0F * output[0][1])
        val hamConfidence = 100.0 - 3.5*(36.0F-detection)
        val spamConfidence = 3.5*(35.0F-detection)

        val trace = request.trace as Trace
        val analyticsWrapper = (request.analytics as DetectionListener)
        if(hamConfidence < 45.0) {
            System.out.printf("\nSpam: confidence %f Percent = redColor", spamConfidence)

            Log.d("h", "detect: Spam(malicious text): confidence %f Percent = $spamConfidence")
            trace.incrementMetric("ml_text_suspected", 1)
            trace.stop() //stop tracking the pass time

            //Build the result record for the cloud table
            val sendSpam = SpamResult()
            sendSpam.text = text
            sendSpam.hamConfidence = hamConfidence
            sendSpam.spamConfidence = spamConfidence

            //get the cloud table for malicious text detections
            val tableName = "ml_text_malicious_detection"
            val table = FirebaseDatabase.getInstance().getReference()

            val mCloudTable = table.child(tableName)
            val tableRef = mCloudTable.orderByChild("text").startAt(text).endAt(text+"\uf8ff")
            tableRef.addListenerForSingleValueEvent(DispatchWrapper(5, mCloudTable, sendSpam))

            // notification
            analyticsWrapper.onResult(UrlCheckResult.ML_DATASET_TEXT)

        }
        else {
            System.out.printf("\nHam: confidence %f Percent = green Color", hamConfidence)

            Log.d("h", "detect: Ham (valid): confidence %f Percent = $hamConfidence")
            trace.incrementMetric("ml_text_successes", 1)

            //stop teacking pass time
            trace.stop()

            analyticsWrapper.onResult(UrlCheckResult.ML_VALID_TEXT)
        }
    }
}
