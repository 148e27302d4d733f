// Stand-in for the DSBridge library (not served): the reply channel of one page call.
package wendu.dsbridge;

public interface CompletionHandler<T> {
    /** Last answer: the page's callback gets the value and is released. */
    void complete(T value);

    void complete();

    /** One answer of several: the page's callback gets the value and stays. */
    void setProgressData(T value);
}
