package unnamed;

/** Asks a scene page to refresh. */
public class FragmentRefreshData {
}
