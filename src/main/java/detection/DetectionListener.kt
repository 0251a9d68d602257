package detection

import app.components.ResultListener
import app.ml.ResultCode

/**
 * Listener of one text-classifier run (TextDetector.predictText): onResult gets the verdict
 * (ML_DATASET_TEXT or ML_VALID_TEXT), onError is called when the classifier could not start.
 */
interface DetectionListener : ResultListener {
    fun onError(code: ResultCode)
}
