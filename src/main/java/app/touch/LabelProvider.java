package app.touch;

/**
 * Provides a label.
 */
public interface LabelProvider {
    /**
     * Returns the label.
     */
    String getLabel();
}
