/*
 * Outcome of a render: an error code, or the output file path.
 */
package unnamed;

interface RenderResultListener {
    void onError(int i);

    void onSuccess(String s);
}
