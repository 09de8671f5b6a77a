/*
 * Prepares the model, classifies any pending text and range when a classifier exists, then sets
 * classificationDone whether or not anything was classified.
 */
package unnamed

fun pendingTaskProcessor(model: SelectionState): suspend () -> Unit = {
    model.prepare()

    val request = model.pendingRequest()
    if (request != null) {
        val text = request.first
        val range = request.second
        val classifier = model.classifier
        if (classifier != null) {
            classifier.classify(text, range)
        }
    }

    model.classificationDone = true
}
