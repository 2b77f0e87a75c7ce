package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.List;

/**
 * A row delegate with its inflater and context. The fixed-row form claims the rows of one class
 * (any row, for null) and shows its layout as it is.
 */
public abstract class BaseHomeDelegate extends HomeUIItemDelegate {

    protected final LayoutInflater inflater;
    protected final Context context;
    private final Class<?> rowClass;
    private final int layoutId;

    public BaseHomeDelegate(LayoutInflater inflater, Context context) {
        this(inflater, context, null, 0);
    }

    protected BaseHomeDelegate(LayoutInflater inflater, Context context, Class<?> rowClass, int layoutId) {
        this.inflater = inflater;
        this.context = context;
        this.rowClass = rowClass;
        this.layoutId = layoutId;
    }

    @Override
    protected boolean isForViewType(@NonNull Object items, int position) {
        return rowClass == null || rowClass.isInstance(((List<?>) items).get(position));
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new RecyclerView.ViewHolder(inflater.inflate(layoutId, parent, false)) {
        };
    }

    @Override
    protected void onBindViewHolder(@NonNull Object items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
    }
}
