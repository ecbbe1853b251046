// Stand-in for EpMedia's VideoHandle.OnEditorListener (EpMedia is not served); called off the UI thread.
package VideoHandle;

public interface OnEditorListener {
    void onSuccess();

    void onFailure();

    /** 0..1 */
    void onProgress(float progress);
}
