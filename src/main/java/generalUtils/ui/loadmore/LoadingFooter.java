package generalUtils.ui.loadmore;

/**
 * The last item while more pages may follow; shown as the loading row.
 */
public class LoadingFooter extends LoadMoreItem {
	@Override
	public boolean isLoading() {
		return true;
	}
}
