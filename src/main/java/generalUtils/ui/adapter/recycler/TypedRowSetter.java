package generalUtils.ui.adapter.recycler;

/**
 * Adds no methods. Setter arrays returned by createRowSetters are typed with it.
 */
public interface TypedRowSetter<E, RVH> extends RowSetter<E,RVH>{
    /**
     * Type safe row view setter
     */
}
