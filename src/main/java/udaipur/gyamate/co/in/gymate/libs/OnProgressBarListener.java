package udaipur.gyamate.co.in.gymate.libs;

/**
 * Interface for passing the percentage of progressBar Update from Async to UI
 */
public interface OnProgressBarListener {
    /**
     * len is the current progress and max the total it is measured against.
     */
    public void onProgressChange(int len, int max);
}
