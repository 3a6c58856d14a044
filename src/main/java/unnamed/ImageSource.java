package unnamed;

/**
 * Where the image of a ViewFlingerScroller item comes from.
 */
public enum ImageSource {
	INVALID, DEFAULT, DRAWABLE, URL
}
