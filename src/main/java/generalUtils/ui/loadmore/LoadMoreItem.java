package generalUtils.ui.loadmore;

/**
 * An item of a LoadMoreManager list. An item that matches one already listed updates it instead
 * of being added again.
 */
public abstract class LoadMoreItem {
	public boolean isLoading() {
		return false;
	}

	public boolean matches(LoadMoreItem other) {
		return equals(other);
	}

	public void update(LoadMoreItem other) {
	}
}
