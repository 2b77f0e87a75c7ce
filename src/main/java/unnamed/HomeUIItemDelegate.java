package unnamed;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;

/** The base of the home list's row delegates: it holds the presenter the rows report to. */
@SuppressWarnings("rawtypes")
public abstract class HomeUIItemDelegate extends AdapterDelegate {

    protected HomepagePresenter presenter;

    public void setPresenter(HomepagePresenter presenter) {
        this.presenter = presenter;
    }

    public void onDestroy() {
        presenter = null;
    }
}
