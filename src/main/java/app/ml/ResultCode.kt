/*
 * There is only one constant, so every classifier failure carries the same code.
 */
package app.ml

/**
 * Why a text-classifier run ended without a verdict (DetectionListener.onError).
 */
enum class ResultCode {
    ML_CLASSIFIER_ERROR
}
