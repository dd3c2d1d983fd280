package generalUtils.event;

/**
 * Event posted on the EventBus. type says what happened (4: a record was deleted, 5: the promo
 * lists changed, 7: a record's volumes changed); data is the object it concerns, or null.
 */
public class AppEvent {
    public final int type;
    public final Object data;

    public AppEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
