/*
 * Receives a final string result; partial results are ignored unless overridden.
 */
package generalUtils.util;

public abstract class StringCallback {
    public void onPartialResult(String partialResult) {

    }
    public abstract void onResult(String result);
}
