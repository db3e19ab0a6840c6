/*
 * When a log writer stops, triggers another upload if the current upload type is batchInQuantum;
 * running events are ignored.
 */
package unnamed;

class QuantumUploadListener implements UploadListener {
    final InitTask task;

    QuantumUploadListener(InitTask task) {
        this.task = task;
    }

    @Override
    public void onUploadState(boolean callStop) {
        if (callStop) {
            String uploadType = LogManager.getInstance().getUploadType();
            if (UploadMode.batchInQuantum.name().equals(uploadType)) {
                task.controller.upload(task.context);
            }
        }
    }
}
